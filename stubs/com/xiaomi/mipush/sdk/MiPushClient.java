/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry here serves; the push service
 * is not rebuilt. registerPush gives this install a registration id (made once, then kept in the
 * preferences "mipush_standin") and sends it as a register command result to the app's
 * PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.trim().isEmpty() || appKey == null || appKey.trim().isEmpty()) {
            throw new IllegalArgumentException("mi push app id and key are needed");
        }
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            // A local random UUID; real ids come from Xiaomi's push servers.
            regId = UUID.randomUUID().toString();
            prefs.edit().putString("regId", regId).apply();
        }
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(MiPushCommandMessage.KEY_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId)));
        context.sendBroadcast(intent);
    }
}
