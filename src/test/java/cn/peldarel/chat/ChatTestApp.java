package cn.peldarel.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.peldarel.TestSupport;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.werewolf.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** For the chat, search and red packet tests: the app started as Alice, and its screens driven. */
public final class ChatTestApp {

    private ChatTestApp() {
    }

    /** A fresh stand-in, Alice logged in and sys/init answered. */
    public static void login() {
        // These permissions are granted up front, so no screen waits on a permission request.
        TestSupport.loginAsMe(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysModule.get().startSyncInit(RuntimeEnvironment.getApplication());
        TestSupport.runSysInit();
    }

    public static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = TestSupport.launch(MainActivity.class);
        // One frame is laid out before returning, so views and list children exist when the caller
        // looks for them.
        TestSupport.frame(c.get());
        return c;
    }

    /** Opens MainActivity's chat tab and answers its session list. */
    public static ListView chatTab(Activity main) {
        ((com.roughike.bottombar.BottomBar) main.findViewById(cn.peldarel.werewolf.R.id.bottom_bar))
                .getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return f.getView().findViewById(R.id.list);
            }
        }
        // Returns null when the click attached no ChatFragment.
        return null;
    }

    /** Waits for the row of list holding text. */
    public static View waitRow(Activity activity, ListView list, String text) {
        View[] found = new View[1];
        TestSupport.waitFor(text, () -> (found[0] = row(activity, list, text)) != null);
        return found[0];
    }

    /** Waits until from has started an activity of cls, and runs it with that intent. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        // The intent is kept across polls. getNextStartedActivity takes each intent off the queue,
        // so intents for other classes are dropped while a match, once found, stays found.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && cls.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        ActivityController<T> c = TestSupport.launch(cls, next[0]);
        TestSupport.frame(c.get());
        return c;
    }

    /** The row of list (not counting header views) whose views hold text, or null. */
    public static View row(Activity activity, ListView list, String text) {
        // A frame is run first, so the list's children reflect the latest adapter data.
        TestSupport.frame(activity);
        // Only children on screen are searched, so a row scrolled out of view counts as absent.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static void click(ListView list, View row) {
        // The position is taken from the view, so it counts header views the way the list itself
        // does.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    static boolean holds(View v, String text) {
        // A hidden view and everything inside it are skipped, so a GONE badge or hidden text never
        // matches.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text only has to be contained, so a row holding longer text still matches.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (holds(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
