/*
 * Contract for account services reached through AccountModule. It covers login state, login and
 * logout, the user id and User object, and a phone-number country activity started with an
 * IActivityResultCallback.
 */
package cn.peldarel.common.modules;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.callback.IActivityResultCallback;

public interface AccountModuleApi {
    boolean isLogin();
    void setIsLogin(boolean isLogin);

    void startPhoneNumCountryActivity(Activity context, IActivityResultCallback callback);

    void login(Context context);
    void logout(boolean isReLogin);

    void setUId(String uid);
    String getUId();

    User getUser();
    void setUser(User user);
}
