package cn.peldarel.devlib.others;

import android.content.Context;
import android.content.SharedPreferences;

import cn.peldarel.devlib.DevLibInterface;

/**
 * Values kept in one preference file of the application; DevLibInterface.init must have run.
 */
public class SharedPreferenceHelper {

    private static final String PREF_NAME = "devlib_pref";

    private static SharedPreferences getPref() {
        // Looked up on every call. The framework caches SharedPreferences per name, so the file is
        // not read again.
        return DevLibInterface.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key saved under another type throws ClassCastException.
        return getPref().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, and the new value can be read back at once.
        getPref().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPref().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        getPref().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return getPref().getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        getPref().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as null.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }
}
