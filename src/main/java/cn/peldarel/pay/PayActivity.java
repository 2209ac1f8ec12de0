/*
 * Screen for buying one item. It reads an ItemData from its launch intent, shows the item's name
 * and price, and offers Alipay and WeChat buttons. A tap posts to pay/new, and the returned order
 * goes to the WeChat or Alipay helper, whichever it has parameters for. Outcomes come back through
 * the Alipay callback or through a "pay_result" extra in onActivityResult; success and failure are
 * reported to pay/result. When the server confirms result 1, the screen closes with RESULT_OK.
 * payType and mOrderData, set by the last order request, must exist before a result is reported.
 */
package cn.peldarel.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.ItemData;
import cn.peldarel.common.data.OrderData;
import cn.peldarel.common.data.PayResultData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.util.CommonProgressUtil;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.pay.alipay.AliUtil;
import cn.peldarel.pay.wechat.WeChatUtil;
import cn.peldarel.pay.wxapi.WXPayEntryBaseActivity;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class PayActivity extends BaseStatusBarActivity {

    private View mAliButton = null;
    private View mWechatButton = null;
    private TextView mItem = null;

    private ItemData mData;

    /**
     * Created along with the activity, so delayed polls run on the activity's thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Remembers the method of the last tapped button, so the later pay/result report sends the
     * same pType as the order.
     */
    private int payType;

    private OrderData mOrderData;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buttons are matched by object identity with the views found in onCreate.
            if (v == mAliButton) {
                reqeustNewPay(PayConfig.PAY_TYPE_ALI);
            } else if (v == mWechatButton) {
                reqeustNewPay(PayConfig.PAY_TYPE_WECHAT);
            }

        }
    };

    private ZXHttpCallback mPayResultCallback = new ZXHttpCallback<PayResultData>() {

        @Override
        public void onResponse(ZXHttpResponse<PayResultData> response) {
            if (!response.isSuccess()) {
                ToastUtil.showToast(PayActivity.this, response.mError.usermsg);
            } else {
                final PayResultData resultData = (PayResultData)response.mData;
                // Only result 1 closes the screen; any other confirmed result leaves it open with
                // no message.
                if (resultData.result == 1) {
                    Intent data = new Intent();
                    data.putExtra("name", resultData.itemName);
                    // Three polls are queued at 500 ms, 1000 ms and 2000 ms. They only call
                    // SysModule, so they still run after finish() below has closed the screen.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SysModule.get().requestPolling();
                        }
                    }, 500);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SysModule.get().requestPolling();
                        }
                    }, 1000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SysModule.get().requestPolling();
                        }
                    }, 2000);
                    // The caller receives the purchased item's name in the "name" extra.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    };

    /**
     * The item travels under the "data" extra that onCreate reads. requestId comes back to the
     * caller's onActivityResult.
     */
    public static void startActivityForResult(BaseActivity mActivity, ItemData data, int requestId) {
        Intent intent = new Intent(mActivity, PayActivity.class);
        intent.putExtra("data",data);
        mActivity.startActivityForResult(intent, requestId);
    }

    /**
     * The Fragment overload starts from the fragment itself, so the result is delivered to that
     * fragment.
     */
    public static void startActivityForResult(Fragment mFragment, ItemData data, int requestId) {
        Intent intent = new Intent(mFragment.getActivity(), PayActivity.class);
        intent.putExtra("data",data);
        mFragment.startActivityForResult(intent, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_layout);
        mAliButton = findViewById(R.id.ali_pay);
        mWechatButton = findViewById(R.id.wechat_pay);
        mItem = findViewById(R.id.item);

        mAliButton.setOnClickListener(mOnClickListener);
        mWechatButton.setOnClickListener(mOnClickListener);
        // With no item in the intent, the screen shows a toast and closes at once.
        mData = (ItemData) getIntent().getSerializableExtra("data");
        if (mData == null) {
            ToastUtil.showToast(this, "请传递购买商品");
            finish();
        } else {
            // The label is the pay_service text formatted with the name, followed by priceStr.
            // Gray covers the formatted part. price_color covers as many characters as the decimal
            // digits of price: a 10-character label with price 30 colors characters 10 to 12. Any
            // extra characters in priceStr stay uncolored.
            String itemText = String.format(getString(R.string.pay_service), mData.name);
            SpannableStringBuilder span = new SpannableStringBuilder(itemText);
            span.append(mData.priceStr);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_gray)), 0, itemText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_color)), itemText.length(),
                    itemText.length() + Integer.toString(mData.price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mItem.setText(span);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls on every resume, including when the user returns from a payment app.
        SysModule.get().requestPolling();
    }

    private void reqeustNewPay(int pay_type) {
        // The spinner stays up until the order reply arrives and is hidden first thing in the
        // callback.
        CommonProgressUtil.showProgress(this);
        payType = pay_type;
        CommonHttpRequest<OrderData> request = RequestFactory.createRequest(this, OrderData.class);
        request.setPath(PayHttpConfig.PAY_NEW);
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("pType", pay_type);
        request.addParam("itemId", mData.itemId);

        request.send(new ZXHttpCallback<OrderData>() {
            @Override
            public void onResponse(ZXHttpResponse<OrderData> response) {
                CommonProgressUtil.hideProgress(PayActivity.this);
                mOrderData = (OrderData) response.mData;
                // WeChat parameters take priority when both are present. If neither is present,
                // the spinner is hidden and nothing else happens.
                if (mOrderData.weixin != null) {
                    if (!WeChatUtil.isWxInstalled(PayActivity.this)) {
                        ToastUtil.showToast(PayActivity.this, "微信未安装！");
                    } else {
                        WeChatUtil.reqeustPay(PayActivity.this, mOrderData.weixin);
                        // The order is stored where the WeChat payment entry screen can read it
                        // once WeChat returns.
                        WXPayEntryBaseActivity.setOrderData(mOrderData);
                    }
                } else if (mOrderData.ali != null) {
                    // Alipay reports its outcome through the same callback used for pay/result
                    // replies.
                    AliUtil.reqeustPay(PayActivity.this, mOrderData, mPayResultCallback);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 支付结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results carrying a "pay_result" string are handled; everything else is ignored.
        if (data != null) {
            String str = data.getStringExtra("pay_result");
            if (str != null) {

                CommonHttpRequest<PayResultData> request = RequestFactory.createRequest(this, PayResultData.class);
                request.setPath(PayHttpConfig.PAY_RESULT);

                // Success reports pResult 1 and failure reports 2, each with the order id from the
                // last order request. A cancel sends nothing to the server and only shows a toast.
                String errorStr = "";
                if (str.equalsIgnoreCase("success")) {
                    request.addParam("uId", AccountModule.get().getUId());
                    request.addParam("pType", payType);
                    request.addParam("orderId", mOrderData.orderId);
                    request.addParam("pResult", 1);
                    request.send(mPayResultCallback);
                    errorStr = "支付成功！";
                } else if (str.equalsIgnoreCase("fail")) {
                    request.addParam("uId", AccountModule.get().getUId());
                    request.addParam("pType", payType);
                    request.addParam("orderId", mOrderData.orderId);
                    request.addParam("pResult", 2);
                    request.send(mPayResultCallback);
                    errorStr = "支付失败！";
                } else if (str.equalsIgnoreCase("cancel")) {
                    errorStr = "支付取消";
                }
                ToastUtil.showToast(this, errorStr);
            }
        }
    }
}
