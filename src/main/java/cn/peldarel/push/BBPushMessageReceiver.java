/*
 * Receives Xiaomi push callbacks. Pass-through messages and clicked notification messages are
 * forwarded as raw content to the shared PushHandler with mode 2 or 1, which match PushConfig's
 * transmission and notification types. When a register command returns, the new registration id is
 * stored as the type-2 device token if it differs from the stored one. Sync init is then
 * restarted, but only if type 2 is the token type currently in use.
 */
package cn.peldarel.push;

import android.content.Context;

import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.log.BBLog;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class BBPushMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mMessage;
    private int mPushMode;
    private static final String TAG = BBPushMessageReceiver.class.getSimpleName();

    @Override//透传消息回调
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        mPushMode = message.getPassThrough();
        // Mode 2 is PUSH_TYPE_TRANSMITION, so the handler counts the message as received and may
        // post a notification for it.
        PushHandler.sharedInstance().pushMessageHandle(mMessage, 2);
    }

    @Override//通知消息回调
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        mPushMode = message.getPassThrough();
        // Mode 1 is PUSH_TYPE_NOTIFYCATION, for which the handler opens the main activity directly
        // instead of building a notification.
        PushHandler.sharedInstance().pushMessageHandle(mMessage, 1);
    }

    @Override//命令消息回调
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if (arguments != null && MiPushClient.COMMAND_REGISTER.equals(command)) {
            // Only a single argument is taken as the registration id, and results with any other
            // argument count are ignored.
            if (arguments.size() == 1) {
                mRegId = arguments.get(0);
                BBLog.i(TAG, "XIAOMI Push RegID = " + mRegId);
                String token = DeviceTokenMananger.getDeviceTokenByType(2);
                if (mRegId != null && !mRegId.equals(token)) {
                    DeviceTokenMananger.setDeviceTokenByType(2, mRegId);
                    BBLog.i(TAG, "mi push sdk token changed, old_token:" + token + ", new_token:" + mRegId);
                    if (DeviceTokenMananger.getDeviceTokenUsedType() == 2){
                        SysModule.get().startSyncInit(context);
                    }
                }
            }
        }
    }

}
