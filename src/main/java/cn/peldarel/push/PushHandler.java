/*
 * Handles incoming push messages. A JSON string is parsed into PushData, an analytics event is
 * logged according to the mode, and an acknowledgement request is sent. A notification or launch
 * is considered only when the app is in the background or the screen is off. Messages with remind
 * == 2 are skipped, and the rest are deduplicated against an in-memory LRU of the last 50 push
 * ids. Non-click messages must also exceed a persisted highest push id. The singleton holds the
 * dedup table and a decoded large icon that are shared across calls.
 */
package cn.peldarel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.LruCache;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.log.BBLog;
import cn.peldarel.devlib.network.ZXHttpRequest;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.VendorUtil;
import cn.peldarel.push.data.PushData;
import cn.peldarel.push.utils.BadgeUtils;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PushHandler {

    private static PushHandler mInstance;

    private PushHandler(){
        // Remembers the 50 most recently handled push ids and evicts older ones, so a repeat that
        // arrives after 50 other ids is no longer caught here.
        mDupTable = new LruCache<>(50);
    }

    private static final String TAG = PushHandler.class.getSimpleName();

    /**
     * Creates the instance lazily on the first call and returns that same instance on later calls.
     */
    public static PushHandler sharedInstance(){
        if (mInstance == null){
            mInstance = new PushHandler();
        }
        return mInstance;
    }


    public void pushMessageHandle(String message, int mode) {
        try {

            // Any exception from parsing or handling is caught below and printed, and the message
            // is then dropped.
            PushData pushData = BBJsonUtil.fromJsonString(message, PushData.class);
            pushMessageHandle(pushData, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param pushData 数据
     * @param pushMode 推送类型 ，透传或者默认提醒
     */
    public void pushMessageHandle(PushData pushData,int pushMode){
        BBLog.i(TAG, "PUSH_MESSAGE:" + pushData + "pushMode:" + pushMode);
        // A null PushData is ignored entirely, with no analytics event, acknowledgement or
        // notification.
        if (pushData != null) {
            // The event name depends on the mode: 1 counts a notification click, 2 a pass-through
            // receipt and 0 a socket receipt. Any other mode logs no event but still continues.
            if (pushMode == PushConfig.PUSH_TYPE_NOTIFYCATION){
                MobclickAgent.onEvent(DevLibInterface.getApplication(), "push_message_click");
            }else if (pushMode == PushConfig.PUSH_TYPE_TRANSMITION){
                MobclickAgent.onEvent(DevLibInterface.getApplication(), "push_message_received");
            }else if (pushMode == PushConfig.PUSH_TYPE_SOCKET){
                MobclickAgent.onEvent(DevLibInterface.getApplication(), "push_message_socket_received");
            }
            // The acknowledgement is sent for every non-null message, before any foreground or
            // duplicate check, and carries the push id, source and type.
            ZXHttpRequest<Void> req =  new ZXHttpRequest<>(Void.class);
            req.setUrl("http://api.service.example/" + PushConfig.PUSH_ACK);
            req.addParam("pushId", pushData.pushId);
            req.addParam("fromType", pushData.from);
            req.addParam("pushType",pushData.type);
            req.send(null);
            try {
                // The mode is stored on the data so it travels with the push_data intent extra.
                pushData.mPushMode = pushMode;
                // In the foreground with the screen on, the message is only logged. Launching or
                // notifying happens only when the app is in the background or the screen is off.
                if (!ActivityStateManager.sharedInstance().getIsBackGround()
                        && ActivityStateManager.sharedInstance().getIsScreenOn()) {
                    BBLog.i(TAG,"IsBackGround push:"+pushData);
                }else{
                    if (pushData.remind == 2) {
                        // remind == 2: no notification is shown
                    } else if (mDupTable.get(pushData.pushId) == null) {
                        mDupTable.put(pushData.pushId, "");
                        sendNotificationHandle(pushData.body, pushData.mPushType,pushData.wId,pushData.tId,pushMode,pushData.settings,pushData.pushId,pushData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final long MIN_INV = 3000;

    private long mLastSoundAndShake = 0;

    private LruCache<Long, Object> mDupTable = null;

    /**
     * Decoded once when the singleton is created and reused as the large icon for every
     * notification.
     */
    private Bitmap mIcon = BitmapFactory.decodeResource(DevLibInterface.getApplication().getResources(),
            R.drawable.icon);


    /**
     * Mode 1 (a clicked notification) starts the main activity at once with the push data and
     * returns. Other modes build and post a notification whose tap opens the main activity.
     */
    public void sendNotificationHandle(String msgString, int pushType,int wId,int tId,int pushMode,int settings,long pushId,PushData pushData) {
        try {
            Context context = DevLibInterface.getApplication().getApplicationContext();

            Intent intent = new Intent();
            intent.setClassName(context,
                    "cn.peldarel.werewolf.MainActivity");
            intent.putExtra("pushType",pushType);
            intent.putExtra("push_data",pushData);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the activity is started from the application context.
            // CLEAR_TOP brings an existing main activity forward and removes any activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (pushMode == PushConfig.PUSH_TYPE_NOTIFYCATION){
                DevLibInterface.getApplication().startActivity(intent);
                return;
            }

            Intent intentMain = new Intent();
            intentMain.setClassName(context,
                    "cn.peldarel.werewolf.MainActivity");
            // SINGLE_TOP reuses the main activity if it is already on top, delivering this intent
            // to it instead of creating a new instance.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentMain.putExtra("push_data",pushData);
            intentMain.putExtra("pushType",pushType);
            // Persisted watermark: a push is shown only if its id exceeds the highest id stored so
            // far. For example, with 100 stored, 101 passes and is saved, while 100 or 99 returns
            // without a notification. The default of 0 lets any positive id through on first use.
            if (SharedPreferenceHelper.getLong(PushConfig.KEY_PUSH_ID,0L)<pushId){
                SharedPreferenceHelper.saveLong(PushConfig.KEY_PUSH_ID,pushId);
            }else{
                return ;
            }

            BBLog.e(TAG, "show push==================");

            NotificationManager sendNotice = (NotificationManager) context
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(DevLibInterface.getApplication());
            RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The sound is set to null, so the notification posts silently.
            mBuilder.setSound(null);
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setLargeIcon(mIcon);
            mBuilder.setContentTitle(DevLibInterface.getApplication().getString(R.string.app_name));
            mBuilder.setContentText(msgString);
            mBuilder.setTicker(msgString);

            // The app_name resource id serves as the request code. With FLAG_UPDATE_CURRENT, each
            // new notification updates the extras of the same pending intent instead of adding
            // another.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    R.string.app_name,
                    intentMain,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setSmallIcon(R.drawable.icon); // 设置通知小ICON

            Notification actNotice = mBuilder.build();

            // On Xiaomi devices the badge count is set reflectively through the notification's
            // extraNotification field and its setMessageCount method. If either is missing, the
            // exception is printed and the notification is still posted. Other devices use
            // BadgeUtils.
            if (VendorUtil.isXiaoMi()){
                try {
                    Field field = actNotice.getClass().getDeclaredField("extraNotification");
                    Object extraNotification = field.get(actNotice);
                    Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                    method.invoke(extraNotification, pushData.badge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                BadgeUtils.setBadge(DevLibInterface.getApplication(), pushData.badge);
            }
            // Because pushType is the notification id, a later notification of the same type
            // replaces the earlier one instead of stacking.
            sendNotice.notify(pushType, actNotice);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
