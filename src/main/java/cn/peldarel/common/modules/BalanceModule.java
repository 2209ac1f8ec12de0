/*
 * Static holder for the BalanceModuleApi; get returns whatever register last stored, or null.
 */
package cn.peldarel.common.modules;

public class BalanceModule {
    private BalanceModule() {
    }

    private static BalanceModuleApi mApi = null;

    public static void register(BalanceModuleApi api) {
        mApi = api;
    }

    public static BalanceModuleApi get() {
        return mApi;
    }
}
