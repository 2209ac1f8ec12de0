/*
 * Stand-in for a missing part of the device-fingerprint SDK (cn.lorreren.android): its logger
 * (a = error, d = debug; r = debug output on).
 */
package cn.lorreren.android.f;

import android.util.Log;

public final class e {

    public static boolean r = false;

    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (r) {
            Log.d(tag, msg);
        }
    }
}
