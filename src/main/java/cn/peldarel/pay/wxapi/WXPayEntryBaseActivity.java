package cn.peldarel.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.peldarel.common.app.AppIDManager;
import cn.peldarel.common.data.OrderData;
import cn.peldarel.common.data.PayResultData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.pay.PayConfig;
import cn.peldarel.pay.PayHttpConfig;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answer to a payment and reports it for the order PayActivity stored (pType 3,
 * pResult 1 when WeChat says paid, else 2); a paid answer from the server starts a poll, which
 * brings the new coin count.
 */
public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The first answer takes this order and clears it, so a repeated answer cannot report the same
     * order twice.
     */
    private static OrderData sOrderData;

    private IWXAPI mApi;

    public static void setOrderData(OrderData orderData) {
        sOrderData = orderData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, AppIDManager.sharedInstance().getWechatAppID(), false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so it returns the newest answer, not the one that started the
        // activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        OrderData order = sOrderData;
        sOrderData = null;
        // An answer with no stored order is not reported, and the screen just closes.
        if (order == null) {
            finish();
            return;
        }
        CommonHttpRequest<PayResultData> request = RequestFactory.createRequest(PayResultData.class);
        request.setPath(PayHttpConfig.PAY_RESULT);
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("pType", PayConfig.PAY_TYPE_WECHAT);
        request.addParam("orderId", order.orderId);
        // errCode 0 is WeChat's "paid"; a failure or a cancel is reported as not paid.
        request.addParam("pResult", resp.errCode == 0 ? 1 : 2);
        // The activity stays open until the server answers, then finishes whatever the outcome.
        request.send(new ZXHttpCallback<PayResultData>() {
            @Override
            public void onResponse(ZXHttpResponse<PayResultData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WXPayEntryBaseActivity.this, response.mError.usermsg);
                } else if (response.mData.result == 1) {
                    SysModule.get().requestPolling();
                } else {
                    ToastUtil.showToast(WXPayEntryBaseActivity.this, response.mData.result_msg);
                }
                finish();
            }
        });
    }
}
