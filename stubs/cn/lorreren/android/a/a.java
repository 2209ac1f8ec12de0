/*
 * Stand-in for a missing part of the device-fingerprint SDK (cn.lorreren.android): its settings
 * (d_3 = ask for permissions at first start, a_4 = session lifetime in ms).
 */
package cn.lorreren.android.a;

public final class a {
    public static boolean d_3 = false;
    public static long a_4 = 24L * 60 * 60 * 1000;
}
