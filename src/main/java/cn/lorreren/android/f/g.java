/*
 * Reads and writes the "fm_shared" preferences, including a session record made of a timestamp
 * "pre", an encoded "ses" value and an encoded "demote" string. a_5 rebuilds that record and sets
 * its o flag, and a(Context, data) encodes it and commits it back. Each call reassigns the static
 * c (and a_3), so those fields only hold whatever the latest call opened.
 */
package cn.lorreren.android.f;

import android.content.Context;
import android.content.SharedPreferences;

public final class g {
    private static SharedPreferences c = null;
    private static SharedPreferences.Editor a_3 = null;

    /**
     * 获取一个存储默认文件的Editor
     */
    public static SharedPreferences.Editor a(Context paramContext) {
        // Opens the file through the application context, so the passed context is not kept.
        c = paramContext.getApplicationContext().getSharedPreferences("fm_shared",
                Context.MODE_PRIVATE);
        a_3 = c.edit();
        return a_3;
    }

    /**
     * 获取默认文件
     */
    public static SharedPreferences a_4(Context paramContext) {
        return a(paramContext, "fm_shared");
    }

    /**
     * 获取指定文件
     */
    public static SharedPreferences a(Context paramContext,
                                      String fileName) {
        c = paramContext.getApplicationContext().getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        return c;
    }

    /**
     * 加载session信息
     */
    public static cn.lorreren.android.d.g a_5(Context paramContext) {
        boolean isEmptyKey = true;
        boolean isEmptyDemoteKey = true;
        cn.lorreren.android.d.g data = new cn.lorreren.android.d.g();
        c = a(paramContext, "fm_shared");
        data.j = c.getLong("pre", -1L);
        String sessionValue = c.getString("ses", "-1");
        // "-1" is the default returned when "ses" is missing; only a stored value is passed
        // through cn.lorreren.android.c.a.a to get bytes.
        if (sessionValue.equals("-1")) {
            isEmptyKey = true;
        } else {
            sessionValue = new String(cn.lorreren.android.c.a.a(sessionValue));
            isEmptyKey = false;
        }
        data.at = sessionValue;
        sessionValue = c.getString("demote", null);
        // isEmptyDemoteKey ends true only when the processed demote string equals
        // "XX||XX||XX||XX||XX", ignoring case. A missing or null-processed value gets that default
        // text but is marked false.
        if (sessionValue == null) { // key为空
            data.au = "XX||XX||XX||XX||XX";
            isEmptyDemoteKey = false;
        } else {
            sessionValue = cn.lorreren.android.c.a.e(sessionValue);
            if (sessionValue == null) {
                data.au = "XX||XX||XX||XX||XX";
                isEmptyDemoteKey = false;
            } else {
                data.au = sessionValue;
                if (sessionValue.equalsIgnoreCase("XX||XX||XX||XX||XX")) {
                    isEmptyDemoteKey = true;
                } else {
                    isEmptyDemoteKey = false;
                }
            }
        }

        long preTime = data.j;
        long currentTime = System.currentTimeMillis() - preTime;
        // o is true when the session is missing, there is no timestamp, the elapsed time exceeds
        // a.a_4, or demote is not the default. For example, with a_4 at 30000, a pre 1000 ms ago
        // and everything stored, o stays false.
        if (isEmptyKey || preTime == -1
                || currentTime > cn.lorreren.android.a.a.a_4 || !isEmptyDemoteKey) {
            data.o = true;
        } else {
            data.o = false;
        }

        return data;
    }

    /**
     * 保存session信息(降级参数也需要使用先关参数加密后保存)
     */
    public static void a(Context paramContext, cn.lorreren.android.d.g data) {
        if (data == null) {
            // A null argument is replaced by a new cn.lorreren.android.d.g before its fields are
            // encoded.
            data = new cn.lorreren.android.d.g();
        }
        long preTime = data.j;
        String sessionValue = data.at;
        String demoteValue = data.au;
        // Stored through c.a.a(byte[]) and c.a.d; a_5 reads them back through c.a.a(String) and
        // c.a.e.
        sessionValue = cn.lorreren.android.c.a.a(sessionValue.getBytes());
        demoteValue = cn.lorreren.android.c.a.d(demoteValue);
        a_3 = a(paramContext);
        a_3.putLong("pre", preTime);
        a_3.putString("ses", sessionValue);
        a_3.putString("demote", demoteValue);
        // commit writes synchronously before returning.
        a_3.commit();
    }

}
