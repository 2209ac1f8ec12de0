/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry here serves: a pushed message
 * (passThrough 1 = handed to the app silently, 0 = a notification the user tapped). It travels to
 * the app's PushMessageReceiver in the extra KEY_MESSAGE of a com.xiaomi.mipush.RECEIVE_MESSAGE
 * broadcast.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    public static final String KEY_MESSAGE = "key_message";

    private String content;
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }
}
