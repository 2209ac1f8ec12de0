/*
 * Stand-in for a missing part of the device-fingerprint SDK (cn.lorreren.android): the codec f.g
 * stores the session with. The SDK's encoding is not rebuilt: values are kept as plain UTF-8 text
 * (a(byte[]) / a(String) and d / e are each other's inverse).
 */
package cn.lorreren.android.c;

import java.nio.charset.StandardCharsets;

public final class a {

    public static String a(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] a(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String d(String text) {
        return text;
    }

    public static String e(String text) {
        return text;
    }
}
