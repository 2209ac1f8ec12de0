/*
 * Static holder for the PushModuleApi; register overwrites it, and get may return null.
 */
package cn.peldarel.common.modules;

public class PushModule {
    private PushModule() {
    }

    private static PushModuleApi mApi = null;

    public static void register(PushModuleApi api) {
        mApi = api;
    }

    public static PushModuleApi get() {
        return mApi;
    }
}
