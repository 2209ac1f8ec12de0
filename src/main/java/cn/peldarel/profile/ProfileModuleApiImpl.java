/*
 * Implements the profile module API that ProfileModule exposes to other code. startFillInfo
 * launches PersonalFillActivity for a result and ties the caller's callback to that launch by
 * request code. startProfile hands off to ProfileCommonHandler.
 */
package cn.peldarel.profile;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.ProfileModuleApi;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.others.RequestCode;

public class ProfileModuleApiImpl implements ProfileModuleApi {
    @Override
    public void startFillInfo(Context context, IActivityResultCallback callback) {
        // A new code per call; the callback registered below is keyed by this same code.
        int requestcode = RequestCode.getNextRequestCode();
        // The context is cast to Activity, so callers must pass an Activity or a
        // ClassCastException is thrown.
        ZXActivityJumpHelper.startActivityForResult((Activity) context, requestcode,
                PersonalFillActivity.class);
        ZXActivityJumpHelper.registCallback(requestcode, callback);
    }

    @Override
    public void startProfile(Context context, User user) {
        // Delegates to setartProfile with the same context and user.
        ProfileCommonHandler.setartProfile(context, user);
    }
}
