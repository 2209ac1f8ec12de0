/*
 * Contract with a single method that starts balance from a Context.
 */
package cn.peldarel.common.modules;

import android.content.Context;

public interface BalanceModuleApi {
    void startBalance(Context context);
}
