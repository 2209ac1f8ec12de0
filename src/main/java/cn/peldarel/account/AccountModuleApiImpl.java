/*
 * Adapts AccountModuleApi to the AccountManager singleton. Seven of the nine calls forward
 * directly, while login and the country picker start activities through ZXActivityJumpHelper.
 */
package cn.peldarel.account;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.account.login.LoginActivity;
import cn.peldarel.account.login.phonelogin.PhoneNumCountryActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModuleApi;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.others.RequestCode;

public class AccountModuleApiImpl implements AccountModuleApi{
    @Override
    public void startPhoneNumCountryActivity(Activity activity, IActivityResultCallback iActivityResultCallback) {
        // A fresh request code ties this launch to its callback, which is registered under the
        // same code right after the launch.
        int requestcode = RequestCode.getNextRequestCode();
        ZXActivityJumpHelper.startActivityForResult(activity, requestcode, PhoneNumCountryActivity.class);
        ZXActivityJumpHelper.registCallback(requestcode, iActivityResultCallback);
    }

    @Override
    public User getUser() {
        return AccountManager.sharedInstance().getUser();
    }

    @Override
    public boolean isLogin() {
        return AccountManager.sharedInstance().isLogin();
    }

    @Override
    public String getUId() {
        return AccountManager.sharedInstance().getUId();
    }

    @Override
    public void setUser(User user) {
        AccountManager.sharedInstance().setUser(user);
    }

    @Override
    public void login(Context context) {
        // Only opens the login screen; the login state itself changes through setUId, setIsLogin
        // and setUser.
        ZXActivityJumpHelper.startActivity(context, LoginActivity.class);
    }

    @Override
    public void logout(boolean isForceLogout) {
        AccountManager.sharedInstance().logout(isForceLogout);
    }

    @Override
    public void setUId(String uId) {
        AccountManager.sharedInstance().setUId(uId);
    }

    @Override
    public void setIsLogin(boolean isLogin) {
        AccountManager.sharedInstance().setIsLogin(isLogin);
    }
}
