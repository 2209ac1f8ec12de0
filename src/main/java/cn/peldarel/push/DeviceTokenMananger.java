package cn.peldarel.push;

import cn.peldarel.devlib.others.SharedPreferenceHelper;

/**
 * Push tokens kept per vendor type (2 = Xiaomi) in the preferences, and which type is in use.
 */
public class DeviceTokenMananger {

    /**
     * The key is this prefix plus the type; type 2 is stored under "device_token_2".
     */
    private static final String KEY_TOKEN = "device_token_";
    private static final String KEY_USED_TYPE = "device_token_used_type";

    public static String getDeviceTokenByType(int type) {
        return SharedPreferenceHelper.getString(KEY_TOKEN + type);
    }

    public static void setDeviceTokenByType(int type, String token) {
        SharedPreferenceHelper.saveString(KEY_TOKEN + type, token);
    }

    public static int getDeviceTokenUsedType() {
        // 0 when no type has been saved yet.
        return SharedPreferenceHelper.getInt(KEY_USED_TYPE, 0);
    }

    public static void setDeviceTokenUsedType(int type) {
        SharedPreferenceHelper.saveInt(KEY_USED_TYPE, type);
    }
}
