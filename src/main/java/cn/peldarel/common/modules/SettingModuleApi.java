/*
 * Contract for starting settings and the user agreement from a Context.
 */
package cn.peldarel.common.modules;

import android.content.Context;

public interface SettingModuleApi {

    void startSetting(Context context);

    void startUserUserAgreeMent(Context context);

}
