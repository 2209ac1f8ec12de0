package cn.peldarel.devlib.others;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class KeyboardUtil {

    /**
     * Milliseconds.
     */
    private static final long SHOW_DELAY = 200;

    /**
     * Focuses the view and opens the keyboard a little later, once the view is laid out.
     */
    public static void showSoftKeyPadDelay(final Context context, final View view) {
        // Focus comes first because showSoftInput acts only for the focused view.
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT: the keyboard opens as if the user had not asked for it
                    // explicitly.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, SHOW_DELAY);
    }

    public static void hideSoftKeyPad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
