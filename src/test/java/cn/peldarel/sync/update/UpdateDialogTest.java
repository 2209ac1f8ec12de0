package cn.peldarel.sync.update;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.util.BdFileHelper;
import cn.peldarel.sync.R;
import cn.peldarel.sync.SysInitService;
import stubserver.SettingRoutes;
import stubserver.SysRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update offer: sys/init names a new version, the dialog downloads its apk. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private Application app;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() {
        // Storage write permission is granted, so the apk can be saved.
        TestSupport.loginAsMe(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A latest version of 2.0 is what makes sys/init offer the update.
        SysRoutes.latestVersion = "2.0";
        // Lets login work run, then clears started services. That way syncInit's next started
        // service is sys/init's own.
        TestSupport.advance(50);
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isDestroyed()) {
                activities.get(i).pause().stop().destroy();
            }
        }
        for (ServiceController<?> s : services) {
            s.destroy();
        }
    }

    private <T extends Service> T runService(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Start flags 0 and start id 1.
        ServiceController<T> c = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        services.add(c);
        return c.get();
    }

    /** sys/init runs as the app starts it; the dialog it opens, if any. */
    private UpdateDialog syncInit() {
        // Builds and runs the SysInitService the app asked for, then waits for the dialog activity
        // it may start.
        SysModule.get().startSyncInit(app);
        runService(SysInitService.class, shadowOf(app).getNextStartedService());
        // A one-element array lets the lambda hand the intent out.
        Intent[] dialog = new Intent[1];
        try {
            TestSupport.waitFor("update dialog", () -> (dialog[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError none) {
            return null;
        }
        assertEquals(UpdateDialog.class.getName(), dialog[0].getComponent().getClassName());
        ActivityController<UpdateDialog> c = Robolectric.buildActivity(UpdateDialog.class, dialog[0]).setup();
        activities.add(c);
        return c.get();
    }

    @Test
    public void downloadStoresTheNewApkAndHandsItToTheInstaller() throws Exception {
        UpdateDialog update = syncInit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0 is out.", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.down_direct).performClick();
        // Choosing download finishes the dialog and starts UpdateService.
        assertTrue(update.isFinishing());
        runService(UpdateService.class, shadowOf(update).getNextStartedService());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor("download finished", () -> {
            // The downloading notification id also carries the finished title once the file is
            // complete.
            Notification n = shadowOf(manager).getNotification(UpdateConfig.NOTIFY_DOWNLOADING_ID);
            return n != null && app.getString(R.string.update_downloaded).equals(shadowOf(n).getContentTitle().toString());
        });
        File apk = BdFileHelper.getFile("/" + UpdateConfig.FILE_NAME);
        // The saved file must match the server's apk byte for byte.
        assertTrue(Arrays.equals(SettingRoutes.apk, Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void cancelStopsTheDownloadAndTheOfferWaitsADay() {
        UpdateDialog update = syncInit();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(update.isFinishing());
        Intent stopped = shadowOf(update).getNextStoppedService();
        assertEquals(UpdateService.class.getName(), stopped.getComponent().getClassName());
        // The first dialog is destroyed before the second sync so it cannot linger.
        activities.get(0).pause().stop().destroy();

        // Right after a cancel, a second sys/init offers nothing.
        assertNull(syncInit());
    }
}
