package cn.peldarel.werewolf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.peldarel.TestSupport;

/**
 * The README's start command (`mvn test -Dtest=AppStart`), not a test: starts the server stand-in,
 * logs in as its user the way the login page does on success, launches MainActivity as the launcher
 * would, prints what the screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.loginAsMe(Manifest.permission.READ_PHONE_STATE);
        TestSupport.runSysInit();
        // The stand-in's other players: Bob waits in his room, Carol, Dave and Eve play a game.
        long bobs = TestSupport.call("z/create", 10002, 0, "&type=1").getLongValue("gId");
        TestSupport.call("g/join", 10002, bobs, "");
        long carols = TestSupport.call("z/create", 10003, 0, "&type=1").getLongValue("gId");
        // Three players join and get ready before user 10003 starts the game.
        for (long uId : new long[]{10003, 10004, 10005}) {
            TestSupport.call("g/join", uId, carols, "");
            TestSupport.call("g/ready", uId, carols, "");
        }
        TestSupport.call("g/start", 10003, carols, "");
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        // 40 rounds of 50 ms on both the scheduler and the real clock, about 2 s in all. This lets
        // responses from background threads land.
        for (int i = 0; i < 40; i++) {
            TestSupport.advance(50);
            Thread.sleep(50);
        }
        // Measured and laid out at 1080x1920 before drawing and before print checks positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== The screen of " + activity.getClass().getSimpleName() + " ==");
        print(root);
        // The bitmap matches the 1080x1920 layout.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved target/start-screen.png ==");
    }

    /**
     * Prints the text of each shown, non-empty TextView, depth-first.
     */
    private static void print(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Hidden views are skipped along with their children. So are views whose left edge lies
        // outside the 1080 px width.
        if (!view.isShown() || at[0] < 0 || at[0] >= 1080) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
