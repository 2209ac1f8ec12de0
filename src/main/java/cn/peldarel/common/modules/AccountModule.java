/*
 * Static holder for the one AccountModuleApi; register replaces it, and get returns null until
 * registered.
 */
package cn.peldarel.common.modules;

public class AccountModule {
    private AccountModule() {
    }

    private static AccountModuleApi mApi = null;

    public static void register(AccountModuleApi api) {
        mApi = api;
    }

    public static AccountModuleApi get() {
        return mApi;
    }
}
