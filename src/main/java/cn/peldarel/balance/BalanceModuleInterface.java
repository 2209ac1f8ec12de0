/*
 * init registers this package's implementation with the common BalanceModule so it can open the
 * balance screen.
 */
package cn.peldarel.balance;

import cn.peldarel.common.modules.BalanceModule;

public class BalanceModuleInterface {
    public static void init() {
        BalanceModule.register(new BalanceModuleApiImpl());
    }
}
