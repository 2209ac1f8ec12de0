package cn.peldarel.pay.wechat;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.app.AppIDManager;
import cn.peldarel.common.data.WechatOrderData;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat payment: hands the server's prepaid order to WeChat, whose answer comes back to the app's
 * wxapi.WXPayEntryActivity.
 */
public class WeChatUtil {

    public static boolean isWxInstalled(Context context) {
        // This uses the app's configured WeChat ID, while payment uses the ID carried in the
        // order.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppIDManager.sharedInstance().getWechatAppID(), false);
        return api.isWXAppInstalled();
    }

    /**
     * The order's fields are passed to WeChat unchanged.
     */
    public static void reqeustPay(Activity activity, WechatOrderData order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appId, false);
        // The app is registered under the order's ID before the request is sent.
        api.registerApp(order.appId);
        PayReq req = new PayReq();
        req.appId = order.appId;
        req.partnerId = order.partnerId;
        req.prepayId = order.prepayId;
        req.packageValue = order.packageValue;
        req.nonceStr = order.nonceStr;
        req.timeStamp = order.timeStamp;
        req.sign = order.sign;
        api.sendReq(req);
    }
}
