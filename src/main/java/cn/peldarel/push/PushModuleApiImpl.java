/*
 * Exposes the stored type-2 device token, which the Xiaomi register callback writes, and reports
 * its type as 2.
 */
package cn.peldarel.push;

import cn.peldarel.common.modules.PushModuleApi;

public class PushModuleApiImpl implements PushModuleApi {

    @Override
    public String getDeviceToken() {
        return DeviceTokenMananger.getDeviceTokenByType(2);
    }

    @Override
    public int getDeviceTokenType() {
        return 2;
    }
}
