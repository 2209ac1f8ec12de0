package cn.peldarel.common.modules;

/**
 * Static holder for the profile implementation; get returns null until register is called.
 */
public class ProfileModule {
    private ProfileModule() {
    }

    private static ProfileModuleApi mApi = null;

    public static void register(ProfileModuleApi api) {
        mApi = api;
    }

    public static ProfileModuleApi get() {
        return mApi;
    }
}
