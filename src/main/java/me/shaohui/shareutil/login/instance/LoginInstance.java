/*
 * Declares what each login platform implements: starting a login, fetching user info from a token,
 * checking whether the app is installed, handling an activity result and releasing resources.
 */
package me.shaohui.shareutil.login.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.result.BaseToken;

public abstract class LoginInstance {
    /**
     * The constructor body is empty, so none of its arguments are kept here.
     */
    public LoginInstance(final Activity activity, LoginListener loginListener, boolean fetchUserInfo) {

    }

    public abstract void doLogin(Activity activity, LoginListener loginListener, boolean fetchUserInfo);

    public abstract void fetchUserInfo(BaseToken token);

    public abstract boolean isInstall(Context context);

    public abstract void handleResult(int requestCode, int resultCode, Intent data);

    public abstract void recycle();
}
