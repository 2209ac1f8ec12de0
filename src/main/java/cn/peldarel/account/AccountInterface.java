/*
 * Registers an AccountModuleApiImpl with AccountModule when init is called.
 */
package cn.peldarel.account;

import cn.peldarel.common.modules.AccountModule;

public class AccountInterface {
    private static final String TAG = AccountInterface.class.getName();

    public static void init() {
        AccountModule.register(new AccountModuleApiImpl());
    }
}
