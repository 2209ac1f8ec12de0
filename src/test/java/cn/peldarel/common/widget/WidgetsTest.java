package cn.peldarel.common.widget;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.common.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The title bar, the send-code button and the keyboard-watching root of the screens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titleBarRightKeyShowsOnlyWithTextAndBackClosesScreen() {
        // An empty attribute set, so the bar shows its defaults: no right key and an empty title.
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(bar);
        assertEquals(View.GONE, bar.getRightView().getVisibility());
        assertEquals("", bar.getText());

        List<View> clicked = new ArrayList<>();
        bar.setRightText("Share");
        bar.setRightClickListener(clicked::add);
        assertEquals(View.VISIBLE, bar.getRightView().getVisibility());
        bar.getRightView().performClick();
        // GroupInfoActivity tells its keys apart by comparing with getRightView().
        assertTrue(clicked.get(0) == bar.getRightView());
        // Clearing the text hides the key again.
        bar.setRightText(null);
        assertEquals(View.GONE, bar.getRightView().getVisibility());

        bar.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownButtonBlocksResendForAMinute() {
        CuntdownButton button = new CuntdownButton(activity);
        button.setText("Get code");
        assertFalse(button.isCountDown());
        button.markSucc();
        assertTrue(button.isCountDown());
        assertFalse(button.isEnabled());
        // 30 s in, the button is still counting and disabled.
        TestSupport.advance(30000);
        assertTrue(button.isCountDown());
        assertFalse(button.isEnabled());
        // 61 s in total, past the minute: the button is enabled again and its text restored.
        TestSupport.advance(31000);
        assertFalse(button.isCountDown());
        assertTrue(button.isEnabled());
        assertEquals("Get code", button.getText().toString());
    }

    @Test
    public void keyboardLayoutReportsHiddenWhenItGrowsBack() {
        KeyboardRelativeLayout root = new KeyboardRelativeLayout(activity);
        List<Integer> states = new ArrayList<>();
        root.setOnkbdStateListener(states::add);
        // The first layout only sets the baseline and reports nothing.
        root.layout(0, 0, 480, 800);
        root.layout(0, 0, 480, 780);   // small change: no keyboard
        root.layout(0, 0, 480, 400);   // keyboard up
        root.layout(0, 0, 480, 800);   // keyboard down
        // Only the shrink to 400 px and the return to 800 report; the 20 px shrink does not.
        assertEquals(Arrays.asList(-2, -3), states);
    }
}
