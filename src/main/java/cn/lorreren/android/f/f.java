/*
 * Permission helpers: an SDK level check, a one-time runtime permission request, and a check for a
 * single permission. a(Activity) reads the "is_first" flag from the "fm_shared" preferences
 * through g.a_4 and clears it once the request block has run, so that block is not entered again
 * on later launches. a(Context, String) picks between two check calls based on target SDK, device
 * SDK and whether the permission is in RUNTIME_PERMISSIONS.
 */
package cn.lorreren.android.f;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

/**
 * 权限相关的操作
 */
public final class f {
    private final static String[] RUNTIME_PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * 判断SDK版本是否大于等于指定版本
     */
    public static boolean a(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * 检查所需的所有权限并请求权限，该方法只有在第一次启动SDK时的第一次获取过程中生效
     *
     * @return 返回值为是否为第一次获取权限
     */
    public static boolean a(Activity activity) {
        boolean isFirstTime = false;
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        SharedPreferences sp = g.a_4(activity);
        isFirstTime = sp.getBoolean("is_first", true);
        if (targetSdkVersion >= Build.VERSION_CODES.M && a(Build.VERSION_CODES.M)
                && cn.lorreren.android.a.a.d_3 && isFirstTime) {
            // targetSdkVersion>=23时在运行时申请尚未授予的权限
            String[] permissions = new String[3];
            int c = 0;
            for (String per :
                    RUNTIME_PERMISSIONS) {
                if (activity.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    permissions[c++] = per;
                }
            }
            if (c > 0) {
                // 180 is the request code the activity receives back with the result.
                activity.requestPermissions(Arrays.copyOf(permissions, c), 180);
            }
            // The flag is cleared even when nothing was requested, and the method then returns
            // false. It returns true only when the flag was still true but another condition
            // skipped the block.
            sp.edit().putBoolean("is_first", false).commit();
            isFirstTime = false;
        }
        return isFirstTime;
    }

    /**
     * 确认指定权限是否已经确认
     */
    public static boolean a(Context context, String permission) {
        boolean has = true;
        // checkSelfPermission is used only for the permissions listed in RUNTIME_PERMISSIONS under runtime
        // permissions; all others use checkCallingOrSelfPermission.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M ||
                !a(Build.VERSION_CODES.M) || !h.a(permission, RUNTIME_PERMISSIONS)) {
            has = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            has = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        return has;
    }

    /**
     * 是否为2.2以下的版本
     */
    public static boolean d() {
        // FROYO is API 8, so this is true at API 8 or lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
    }
}
