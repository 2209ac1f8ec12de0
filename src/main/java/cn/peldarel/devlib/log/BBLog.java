package cn.peldarel.devlib.log;

import android.util.Log;

/**
 * Log output of the library and the app.
 */
public class BBLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
