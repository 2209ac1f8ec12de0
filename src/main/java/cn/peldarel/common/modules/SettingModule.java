/*
 * Static holder for the SettingModuleApi; get returns the last registered one, or null if none is
 * registered.
 */
package cn.peldarel.common.modules;

public class SettingModule {
    private SettingModule() {

    }

    private static SettingModuleApi mApi = null;

    public static void register(SettingModuleApi api) {
        mApi = api;
    }

    public static SettingModuleApi get() {
        return mApi;
    }
}
