/*
 * Implements the common balance module API by opening the balance screen from any Context.
 */
package cn.peldarel.balance;

import android.content.Context;

import cn.peldarel.common.modules.BalanceModuleApi;

public class BalanceModuleApiImpl implements BalanceModuleApi {
    @Override
    public void startBalance(Context context) {
        BalanceActivity.startActivity(context);
    }
}
