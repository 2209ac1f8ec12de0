package cn.peldarel.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.peldarel.TestSupport;
import cn.peldarel.common.modules.PushModule;
import cn.peldarel.sync.SysInitService;
import stubserver.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push through the Xiaomi stand-in: registering, and messages becoming notifications. */
@RunWith(RobolectricTestRunner.class)
public class BBPushMessageReceiverTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lets startup work run, then clears its started services, so later checks see only what
        // registering starts.
        TestSupport.advance(50);
        shadowOf(app).clearStartedServices();
    }

    /** The push service hands a pass-through message to the app, as MiPush does. */
    private void push(long pushId, int type, String body) {
        MiPushMessage message = new MiPushMessage();
        // Pass-through, so the app builds the notification rather than the push service.
        message.setPassThrough(1);
        // The body is placed inside JSON quotes unescaped, so it must contain no quotes or
        // backslashes.
        message.setContent("{\"pushId\":" + pushId + ",\"mPushType\":" + type + ",\"body\":\"" + body + "\",\"type\":\"chat\"}");
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName());
        intent.putExtra(MiPushMessage.KEY_MESSAGE, message);
        app.sendBroadcast(intent);
        // Every push is acknowledged, including ones that are not shown.
        TestSupport.waitFor("ack of " + pushId, () -> SettingRoutes.pushAcks.contains(pushId));
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensMainActivity() {
        push(101, 1, "Bob sent you a message");

        // The notification id is the push type: type 1 shows under id 1.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertNotNull(shown);
        assertEquals("Bob sent you a message", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("cn.peldarel.werewolf.MainActivity", open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pushType", -1));
    }

    @Test
    public void aRepeatedOrOlderPushIsAcknowledgedButNotShownAgain() {
        push(201, 1, "first");
        // Cleared so that showing the repeat again would be visible.
        notifications.cancelAll();
        push(201, 1, "first again");
        // The same pushId is not shown twice.
        assertNull(shadowOf(notifications).getNotification(1));

        push(150, 2, "older");
        // 150 is below the last id seen, 201, so it is treated as older and not shown.
        assertNull(shadowOf(notifications).getNotification(2));
        // One acknowledgement per delivery: 201 twice, then 150.
        assertEquals(3, SettingRoutes.pushAcks.size());

        push(202, 2, "newer");
        // 202 is above 201, so it is shown.
        assertNotNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void registeringStoresTheTokenAndSendsSysInitOnlyWhenItChanged() {
        String token = PushModule.get().getDeviceToken();
        // Registration during setUp already stored a token.
        assertNotNull(token);

        MiPushClient.registerPush(app, "2882303761517000000", "5551700000000");
        TestSupport.advance(50);
        // Registering again with an unchanged token starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        // Changes the stored type-2 token so the next registration counts as a change.
        DeviceTokenMananger.setDeviceTokenByType(2, "old-token");
        MiPushClient.registerPush(app, "2882303761517000000", "5551700000000");
        TestSupport.advance(50);
        // The stored token is put back to the one the push client returns.
        assertEquals(token, PushModule.get().getDeviceToken());
        Intent sysInit = shadowOf(app).getNextStartedService();
        assertTrue(sysInit != null && SysInitService.class.getName().equals(sysInit.getComponent().getClassName()));
    }
}
