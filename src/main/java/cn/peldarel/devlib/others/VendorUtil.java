package cn.peldarel.devlib.others;

import android.os.Build;

/**
 * Tells the phone's maker from the build properties.
 */
public class VendorUtil {

    public static boolean isXiaoMi() {
        // Case-insensitive, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
