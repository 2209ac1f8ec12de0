/*
 * Carries out the shared settings interface by starting either the settings screen or the user
 * agreement screen from any given context.
 */
package cn.peldarel.setting;

import android.content.Context;

import cn.peldarel.common.modules.SettingModuleApi;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;

public class SettingModuleApiImpl implements SettingModuleApi {

    @Override
    public void startSetting(Context context) {
        ZXActivityJumpHelper.startActivity(context, SettingActivity.class);
    }

    @Override
    public void startUserUserAgreeMent(Context context) {
        ZXActivityJumpHelper.startActivity(context, UserAgreeMentActivity.class);
    }
}
