package cn.peldarel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.network.HttpInterface;
import cn.peldarel.sync.SysInitService;
import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in, fresh for each test, logging in as its user, waiting on
 * the main looper while its answers come back on a worker thread, and laying out and opening screens.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server stand-in with its state seeded anew, once the last test's answers have landed. */
    public static StubServer server() {
        waitForAnswers();
        StubServer s = StubServer.start();
        s.reset();
        return s;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request sent so far has been answered and its answer run. */
    public static void waitForAnswers() {
        ThreadPoolExecutor pool;
        try {
            Method executor = HttpInterface.class.getDeclaredMethod("getExecutor");
            executor.setAccessible(true);
            pool = (ThreadPoolExecutor) executor.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor("answers", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A fresh stand-in, these permissions granted and its user (Db.ME) logged in. */
    public static StubServer loginAsMe(String... permissions) {
        StubServer server = server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        AccountModule.get().setUId(String.valueOf(Db.ME));
        AccountModule.get().setIsLogin(true);
        return server;
    }

    /** As loginAsMe, with the user's record set as well. */
    public static StubServer loginAsMeWithUser(String... permissions) {
        StubServer server = loginAsMe(permissions);
        AccountModule.get().setUser(JSON.parseObject(Db.users.get(Db.ME).toJSONString(), User.class));
        return server;
    }

    /** Runs the sys/init service the app started, as the system would, and waits for its answer. */
    public static void runSysInit() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (SysInitService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(SysInitService.class, service).create().startCommand(0, 1);
            }
        }
        waitFor("sys/init", () -> SysModule.get().getSysInitData().appConfig.redPTime > 0
                && SysModule.get().getSysInitData().appConfig.chatMsgPTime > 0
                && SysModule.get().getSysInitData().appConfig.gamePTime > 0);
    }

    /** Runs pending frames (bindings) and lays the activity's window out at 1080x1920. */
    public static void frame(Activity activity) {
        frame(activity.getWindow().getDecorView());
    }

    /** Runs pending frames (bindings) and lays a window's root view out at 1080x1920. */
    public static void frame(View root) {
        advance(50);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        advance(50);
    }

    /** Waits for `from` to start an activity, checks it is of class cls, builds and lays it out. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next[0]).setup().get();
        frame(activity);
        return activity;
    }

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /** Creates, starts and resumes the activity, kept for closeLaunched. */
    public static <A extends Activity> ActivityController<A> launch(Class<A> cls) {
        return launch(cls, null);
    }

    /** The same, with the intent that started it. */
    public static <A extends Activity> ActivityController<A> launch(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    /** Destroys what launch opened, so its polls and bus subscriptions end with the test. */
    public static void closeLaunched() {
        for (ActivityController<?> controller : LAUNCHED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        LAUNCHED.clear();
    }

    /** Sends path to the stand-in as user uId (another player's own request) and returns its data. */
    public static JSONObject call(String path, long uId, long gId, String more) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("uId=" + uId + "&gId=" + gId + more).getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(path + ": " + body, body.contains("\"errno\":0"));
            return JSON.parseObject(body).getJSONObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
