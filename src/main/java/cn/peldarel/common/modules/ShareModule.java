/*
 * Static holder for the ShareModuleApi; register overwrites it, and get returns null before
 * registration.
 */
package cn.peldarel.common.modules;

public class ShareModule {
    private ShareModule() {
    }

    private static ShareModuleApi mApi = null;

    public static void register(ShareModuleApi api) {
        mApi = api;
    }

    public static ShareModuleApi get() {
        return mApi;
    }
}
