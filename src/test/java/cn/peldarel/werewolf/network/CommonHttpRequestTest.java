package cn.peldarel.werewolf.network;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.peldarel.TestSupport;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.sync.SyncStatusManager;
import cn.peldarel.sync.SysInitService;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Db;
import stubserver.StubServer;

import static cn.peldarel.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpRequestTest {

    /** Records the default bus's commands and whether they came on the main thread. */
    public static class BusRecorder {
        /**
         * Filled by the bus; offMain is OR-ed, so a single delivery off the main thread stays
         * recorded.
         */
        final List<Integer> cmds = new ArrayList<>();
        boolean offMain;

        @Subscribe
        public void onEvent(EventBusMessage msg) {
            cmds.add(msg.cmd);
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }
    }

    /** Keeps the answer a request called back with. */
    static class Answer<T> implements ZXHttpCallback<T> {
        /**
         * Null until the callback runs; the tests wait for it to become non-null.
         */
        ZXHttpResponse<T> response;

        @Override
        public void onResponse(ZXHttpResponse<T> response) {
            this.response = response;
        }
    }

    private final BusRecorder mBus = new BusRecorder();
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = TestSupport.server();
        // Each test starts logged out with no uId.
        AccountModule.get().setUId(null);
        AccountModule.get().setIsLogin(false);
        // A new recorder each test, unregistered in tearDown; registering the same object twice
        // makes EventBus throw.
        EventBusStation.BUS_DEFAULT.register(mBus);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The poll is stopped first, so no new request starts during the wait.
        SyncStatusManager.getInst().stopPolling();
        // Lets answers still on their way arrive in this test, not the next.
        Thread.sleep(300);
        TestSupport.advance(0);
        // Unregistered only after late answers are delivered, so they land in this test's
        // recorder.
        EventBusStation.BUS_DEFAULT.unregister(mBus);
    }

    private void logIn(String uId) {
        AccountModule.get().setUId(uId);
        AccountModule.get().setIsLogin(true);
    }

    /** Logging in starts sys/init and the status poll; both answers arrive parsed on the main thread. */
    @Test
    public void loginLoadsInitAndStatusFromTheServer() {
        Db.status(Db.ME).put("msgNewNum", 2);
        logIn(String.valueOf(Db.ME));
        Application app = RuntimeEnvironment.getApplication();
        // The service intent that logging in started; buildService runs it by hand with flags 0
        // and startId 1.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<SysInitService> service = Robolectric.buildService(SysInitService.class, started)
                .create().startCommand(0, 1);

        waitFor("sys/init and sync/status", () -> mBus.cmds.contains(EventBusCmdDefine.EVENT_SYS_INIT)
                && mBus.cmds.contains(EventBusCmdDefine.EVENT_SYNC_STATUS));
        assertFalse(mBus.offMain);
        // statusPTime of 30000 comes from the server's init data.
        assertEquals(30000, SysModule.get().getSysInitData().appConfig.statusPTime);
        assertEquals("Service", SysModule.get().getSysInitData().appConfig.csUser.userBase.nickName);
        SyncStatusData status = SysModule.get().getSyncStatusData();
        assertEquals(2, status.msgNewNum);
        assertEquals("Alice", AccountModule.get().getUser().userBase.nickName);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A failed sys/init shows the server's message, keeps the init data it had and stops the service. */
    @Test
    public void aFailedInitStopsTheService() {
        mServer.route("sys/init", req -> {
            throw new StubServer.Fail("busy");
        });
        logIn(String.valueOf(Db.ME));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<SysInitService> service = Robolectric.buildService(SysInitService.class, started)
                .create().startCommand(0, 1);

        waitFor("the service stopped", () -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        // Init data from before stays non-null although this init failed.
        assertNotNull(SysModule.get().getSysInitData());
    }

    /** A server failure carries the server's usermsg; an unreachable host gets a message of its own. */
    @Test
    public void failuresCarryAUserMessage() {
        Answer<Void> refused = new Answer<>();
        CommonHttpRequest<Void> request = RequestFactory.createRequest(Void.class);
        request.setPath("no/such/path");
        request.send(refused);
        Answer<User> unreachable = new Answer<>();
        CommonHttpRequest<User> lost = RequestFactory.createRequest(User.class);
        // A .invalid host never resolves, so this fails without reaching any server.
        lost.setUrl("http://unreachable.invalid/u/profile");
        lost.send(unreachable);

        waitFor("both answers", () -> refused.response != null && unreachable.response != null);
        assertFalse(refused.response.isSuccess());
        // The server echoes the path with a leading slash.
        assertEquals("unknown path /no/such/path", refused.response.mError.usermsg);
        assertFalse(unreachable.response.isSuccess());
        assertNull(unreachable.response.mData);
        assertEquals(RuntimeEnvironment.getApplication().getString(cn.peldarel.devlib.R.string.network_error),
                unreachable.response.mError.usermsg);
    }

    /**
     * An answer saying the session is invalid makes the status poll post the log-out command; a
     * request sent logged out gets the same answer without it.
     */
    @Test
    public void invalidSessionPostsLogout() {
        Answer<Void> loggedOut = new Answer<>();
        CommonHttpRequest<Void> request = RequestFactory.createRequest(Void.class);
        request.setPath("red/status");
        request.send(loggedOut);
        // Sent while logged out, it gets the not-logged-in errno but posts no log-out command.
        waitFor("logged-out answer", () -> loggedOut.response != null);
        assertEquals(StubServer.ERRNO_NOT_LOGGED_IN, loggedOut.response.mError.errno);
        assertFalse(mBus.cmds.contains(EventBusCmdDefine.EVENT_CMD_DO_LOGIN_OUT));
        // Logging in as 99999 starts the status poll, whose invalid-session answer posts the
        // log-out.
        logIn("99999");
        waitFor("log-out command", () -> mBus.cmds.contains(EventBusCmdDefine.EVENT_CMD_DO_LOGIN_OUT));
        // A poll that failed posts no status event.
        assertFalse(mBus.cmds.contains(EventBusCmdDefine.EVENT_SYNC_STATUS));
    }

    /** setJsonKey reads one member as the class given; a byte[] param is uploaded as a file. */
    @Test
    public void jsonKeyAndUpload() {
        mServer.route("t/uppic", req -> {
            JSONObject data = new JSONObject();
            data.put("picKey", mServer.putFile("pic.jpg", req.files.get("picFile")));
            return data;
        });
        mServer.route("t/game", req -> {
            JSONObject data = new JSONObject();
            data.put("gId", req.longParam("gId", 0));
            return data;
        });
        // Compared byte for byte after the upload and the file lookup.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9};
        Answer<String> upload = new Answer<>();
        CommonHttpRequest<String> request = RequestFactory.createRequest(String.class);
        request.setUrl("https://media.example/t/uppic");
        request.addParam("picFile", jpeg);
        request.setJsonKey("picKey");
        request.send(upload);
        Answer<Long> game = new Answer<>();
        CommonHttpRequest<Long> gameRequest = RequestFactory.createRequest(Long.class);
        gameRequest.setPath("t/game");
        gameRequest.addParam("gId", 1);
        // gId is added twice; the later 7L wins, as the answer of 7 shows.
        gameRequest.addParam("gId", 7L);
        // Only data.gId is read, as a Long.
        gameRequest.setJsonKey("gId");
        gameRequest.send(game);

        waitFor("both answers", () -> upload.response != null && game.response != null);
        assertTrue(upload.response.isSuccess());
        // The server answers with a URL for the stored file, and mData is that string.
        assertEquals("http://media.app.example/files/pic.jpg", upload.response.mData);
        assertArrayEquals(jpeg, mServer.file(upload.response.mData));
        assertEquals(Long.valueOf(7), game.response.mData);
    }

    /** A cancelled request, and one of an activity that is destroyed, never call back. */
    @Test
    public void cancelledRequestsDoNotCallBack() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<String> served = Collections.synchronizedList(new ArrayList<>());
        mServer.route("t/slow", req -> {
            try {
                // Each request is held here until release, so the cancel and the destroy happen
                // while both are in flight; the wait is capped at 10 seconds.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Records on the server side that a request arrived, whether or not it is called back.
            served.add(req.param("n"));
            return null;
        });
        ActivityController<BaseActivity> activity = Robolectric.buildActivity(BaseActivity.class).create();
        Answer<Void> ofActivity = new Answer<>();
        Answer<Void> cancelled = new Answer<>();
        Answer<Void> kept = new Answer<>();
        CommonHttpRequest<Void> first = RequestFactory.createRequest(activity.get(), Void.class);
        first.setPath("t/slow");
        first.addParam("n", "activity");
        first.send(ofActivity);
        CommonHttpRequest<Void> second = RequestFactory.createRequest(Void.class);
        second.setPath("t/slow");
        second.addParam("n", "cancelled");
        second.send(cancelled);
        second.cancel();
        activity.destroy();
        release.countDown();
        // Both reached the server; being served does not mean being called back.
        waitFor("both served", () -> served.size() == 2);
        CommonHttpRequest<Void> third = RequestFactory.createRequest(Void.class);
        third.setPath("t/slow");
        // Once this later answer arrives, plus the sleep and advance, any callback from the first
        // two would have run.
        third.send(kept);

        waitFor("the kept answer", () -> kept.response != null);
        Thread.sleep(200);
        TestSupport.advance(0);
        // Both stay null although the server served them.
        assertNull(ofActivity.response);
        assertNull(cancelled.response);
    }
}
