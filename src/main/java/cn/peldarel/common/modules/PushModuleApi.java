/*
 * Contract exposing the push device token and an int for its type.
 */
package cn.peldarel.common.modules;

public interface PushModuleApi {
    String getDeviceToken();

    /**
     * 获取push类型
     */
    int getDeviceTokenType();
}
