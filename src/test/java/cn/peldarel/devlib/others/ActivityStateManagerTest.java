package cn.peldarel.devlib.others;

import cn.peldarel.TestSupport;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.data.ActivityStateData;
import cn.peldarel.devlib.event.EventBusMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityStateManagerTest {

    /** Records the background flags of the state events. */
    public static class Recorder {
        final List<Boolean> background = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusMessage msg) {
            // Every message reaching this recorder must be the state command 10001.
            assertEquals(10001, msg.cmd);
            background.add(((ActivityStateData) msg.data).mIsBackground);
        }
    }

    private final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        // The bus is static, so the recorder is removed after each test or it would hear the next.
        ActivityStateManager.BUS_ACTIVITY_STATE.unregister(recorder);
    }

    @Test
    public void postsOnlyWhenTheAppGoesToOrComesFromTheBackground() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        TestSupport.advance(1000);
        // Registered only once the first activity is up and its events have run, so the start-up
        // change is not recorded.
        ActivityStateManager.BUS_ACTIVITY_STATE.register(recorder);

        // Going from one activity to the next is no change.
        first.pause();
        // The second is set up before the first stops, as in a real switch; stopping first would
        // leave no activity shown in between.
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.stop();
        TestSupport.advance(1000);
        assertEquals(new ArrayList<Boolean>(), recorder.background);
        assertFalse(ActivityStateManager.isApplicationBackground());
        assertTrue(ActivityStateManager.isForeground(second.get()));
        assertFalse(ActivityStateManager.isForeground(first.get()));

        // Home: the app goes to the background, then comes back.
        second.pause().stop();
        // The flag changes at the stop itself; the events are checked only after the clock has
        // run.
        assertTrue(ActivityStateManager.isApplicationBackground());
        TestSupport.advance(1000);
        second.restart().resume();
        TestSupport.advance(1000);
        assertEquals(Arrays.asList(true, false), recorder.background);
        assertFalse(ActivityStateManager.isApplicationBackground());
    }
}
