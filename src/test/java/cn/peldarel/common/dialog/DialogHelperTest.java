package cn.peldarel.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.peldarel.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's message dialogs run the caller's Runnable of the key pressed. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void keysRunTheirRunnablesAndDialogViewIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();

        // The cancel text is null here, so the negative key keeps "Cancel", as checked below.
        DialogHelper.showCustomDialog(activity, "Leave the group?", () -> ran.add("ok"), () -> ran.add("cancel"),
                "Leave", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A short advance lets work posted by the click run before the checks.
        TestSupport.advance(10);
        assertFalse(dialog.isShowing());

        // The OK-only dialog has no cancel key.
        DialogHelper.showOkDialog(activity, true, "Try a small amount first", "Got it", () -> ran.add("try"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.advance(10);
        // Only "cancel" and "try" ran: pressing cancel never runs the first dialog's OK runnable.
        assertEquals(Arrays.asList("cancel", "try"), ran);

        Dialog view = DialogHelper.showDialogView(activity, new TextView(activity));
        assertTrue(view.isShowing());
        activity.finish();
        // Once the activity is finishing, showDialogView shows nothing and returns null.
        assertNull(DialogHelper.showDialogView(activity, new TextView(activity)));
    }
}
