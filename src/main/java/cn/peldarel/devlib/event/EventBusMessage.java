/*
 * Mutable message object for an event bus: an int command plus an optional context, request code,
 * URI and serializable payload. Each constructor sets only the leading fields it takes. The others
 * stay null or 0 until the caller assigns them.
 */
package cn.peldarel.devlib.event;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

public class EventBusMessage {

    public int cmd;

    public Context context;

    public int requestCode;

    public Uri uri;

    public Serializable data;

    public EventBusMessage(int cmd) {
        this.cmd = cmd;
    }

    public EventBusMessage(int cmd, Context context) {
        this.cmd = cmd;
        this.context = context;
    }

    public EventBusMessage(int cmd, Context context, int requestCode) {
        this.cmd = cmd;
        this.context = context;
        this.requestCode = requestCode;
    }
}
