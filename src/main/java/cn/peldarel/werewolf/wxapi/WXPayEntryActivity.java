package cn.peldarel.werewolf.wxapi;

import cn.peldarel.pay.wxapi.WXPayEntryBaseActivity;

/**
 * The activity WeChat returns a payment's answer to: it must live in the app's package, under
 * wxapi, with this name.
 */
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
}
