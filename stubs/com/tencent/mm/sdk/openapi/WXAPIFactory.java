/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves; WeChat itself is
 * not rebuilt. The stand-in plays an installed WeChat that answers at once: sendReq keeps the answer
 * (sign-in: errCode 0 with the auth code "standin-wx-code"; payment: unpaid, errCode -2, unless a
 * test called setNextPayAnswerForTest) and, as WeChat does, opens the app's
 * <package>.wxapi.WXEntryActivity (sign-in) or WXPayEntryActivity (payment) when the manifest
 * declares it; handleIntent hands the kept answer to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static BaseResp sAnswer;
    private static int sNextPayAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    /** Test hook: the next payment answers errCode (0 = paid); later ones answer unpaid again. */
    public static void setNextPayAnswerForTest(int errCode) {
        sNextPayAnswer = errCode;
    }

    private static final class StandInApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;
        private boolean mRegistered;

        StandInApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            mAppId = appId;
            mRegistered = true;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered || mAppId == null) {
                return false;
            }
            String entry;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = "standin-wx-code";
                resp.state = ((SendAuth.Req) req).state;
                resp.transaction = req.transaction;
                sAnswer = resp;
                entry = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp resp = new PayResp();
                resp.errCode = sNextPayAnswer;
                sNextPayAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.prepayId = ((PayReq) req).prepayId;
                resp.extData = ((PayReq) req).extData;
                resp.transaction = req.transaction;
                sAnswer = resp;
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            Intent intent = new Intent().setComponent(new ComponentName(mContext.getPackageName(), mContext.getPackageName() + entry));
            if (mContext.getPackageManager().resolveActivity(intent, 0) != null) {
                mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp answer = sAnswer;
            if (answer == null || handler == null) {
                return false;
            }
            sAnswer = null;
            handler.onResp(answer);
            return true;
        }
    }
}
