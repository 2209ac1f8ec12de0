/*
 * Stand-in for the device-fingerprint SDK's entry class (cn.lorreren.android.FMAgent), which no
 * registry here serves; the fingerprint service is not rebuilt. onEvent answers a plain "black box"
 * made of the device model, the Android release and the SDK version field of d.e, joined with "^^".
 */
package cn.lorreren.android;

import android.content.Context;
import android.os.Build;

public class FMAgent {

    public static String onEvent(Context context) {
        return Build.MODEL + "^^" + Build.VERSION.RELEASE + "^^" + cn.lorreren.android.d.e.W;
    }
}
