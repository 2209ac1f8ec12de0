/*
 * Runs a WeChat authorization for account binding and passes the reply to one static callback.
 * bind stores the API in shared static state and starts _ShareActivity with TYPE. action sends a
 * SendAuth request through that API, and handleResult lets the API parse a returned intent. Both
 * action and handleResult dereference mIwxapi, so bind must be called before either.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class BindUtil {

    final static int TYPE = 800;

    private static IWXAPI mIwxapi;

    private static int mPlatform;

    private static IWxCallback mCallBack;

    public interface IWxCallback {
        void onResp(BaseResp resp);
    }

    public static void setWxCallback(IWxCallback callback) {
        BindUtil.mCallBack = callback;
    }

    public static void bind(Context context, IWXAPI api) {
        mIwxapi = api;
        context.startActivity(_ShareActivity.newInstance(context, TYPE));
    }

    static void action(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_account_bind";
        // The current time in milliseconds becomes the transaction id, so requests made in
        // different milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        mIwxapi.sendReq(req);
    }

    static void handleResult(Intent data) {
        mIwxapi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                // If no callback is registered, the response is dropped.
                if (mCallBack != null) {
                    mCallBack.onResp(baseResp);
                }
            }
        });
    }

    public static void recycle() {
    }

}
