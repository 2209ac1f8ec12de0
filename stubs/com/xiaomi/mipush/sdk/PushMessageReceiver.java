/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry here serves: the app's
 * receiver base; it turns a com.xiaomi.mipush.RECEIVE_MESSAGE broadcast into the callback for a
 * command result, a pass-through message or a tapped notification.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushCommandMessage.KEY_COMMAND);
        if (command != null) {
            onCommandResult(context, command);
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushMessage.KEY_MESSAGE);
        if (message != null) {
            if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
