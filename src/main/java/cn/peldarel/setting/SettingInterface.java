/*
 * Hooks this module's settings screens into the shared settings entry point.
 */
package cn.peldarel.setting;

import cn.peldarel.common.modules.SettingModule;

public class SettingInterface {

    public static void init(){
        SettingModule.register(new SettingModuleApiImpl());
    }
}
