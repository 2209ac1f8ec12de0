/*
 * Static holder for the SysModuleApi; the last register wins, and get returns null before that.
 */
package cn.peldarel.common.modules;

public class SysModule {
    private SysModule() {
    }

    private static SysModuleApi mApi = null;

    public static void register(SysModuleApi api) {
        mApi = api;
    }

    public static SysModuleApi get() {
        return mApi;
    }
}
