/*
 * Contract for filling in profile info, reported back through an IActivityResultCallback, and for
 * opening a given User's profile.
 */
package cn.peldarel.common.modules;

import android.content.Context;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.callback.IActivityResultCallback;

public interface ProfileModuleApi {
    /**
     * 开始完善资料
     */
    void startFillInfo(Context context, IActivityResultCallback callback);

    /**
     * 开始进入个人资料
     */
    void startProfile(Context context, User mUser);
}
