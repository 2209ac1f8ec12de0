/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves; QQ, WeChat and
 * Weibo sign-in are not rebuilt. login (platform 1 QQ, 3 WeChat, 5 Weibo) answers on the main
 * thread with the stand-in's tokens, which the server stand-in checks: QQ access token
 * "standin-qq-token" with openid "standin-qq-openid", WeChat "standin-wx-code", Weibo
 * "standin-weibo-token". Other platforms fail.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.BaseToken;
import me.shaohui.shareutil.login.result.BaseUser;
import me.shaohui.shareutil.login.result.QQToken;
import me.shaohui.shareutil.login.result.QQUser;

public class LoginUtil {

    public static void login(Activity activity, final int platform, final LoginListener listener) {
        // activity is ignored and no platform app opens; loginCancel never comes from here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (platform) {
                    case 1:
                        listener.loginSuccess(new LoginResult(1, new QQToken("standin-qq-token", "standin-qq-openid"), new QQUser("QQ user")));
                        break;
                    case 3:
                        listener.loginSuccess(new LoginResult(3, new BaseToken("standin-wx-code", null), new BaseUser("WeChat user")));
                        break;
                    case 5:
                        listener.loginSuccess(new LoginResult(5, new BaseToken("standin-weibo-token", null), new BaseUser("Weibo user")));
                        break;
                    default:
                        listener.loginFailure(new IllegalArgumentException("unknown login platform " + platform));
                        break;
                }
            }
        });
    }
}
