/*
 * Calling init registers a new ProfileModuleApiImpl with ProfileModule.
 */
package cn.peldarel.profile;

import cn.peldarel.common.modules.ProfileModule;

public class ProfileModuleInterface {
    public static void init() {
        ProfileModule.register(new ProfileModuleApiImpl());
    }
}
