package cn.peldarel.devlib.others;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.EventCmdDevDefine;
import cn.peldarel.devlib.data.ActivityStateData;
import cn.peldarel.devlib.event.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Follows the activity resumed last (BaseActivity reports onResume/onPause) to tell whether the app is
 * in the background. When the app goes to the background or comes back, an EventBusMessage
 * EVENT_CMD_DEV_ACTIVITY_STATE carrying an ActivityStateData is posted on BUS_ACTIVITY_STATE; going
 * from one activity to the next is no such change.
 */
public class ActivityStateManager {

    /**
     * A bus of its own, apart from the default EventBus, so only subscribers registered on it get
     * these state messages.
     */
    public static final EventBus BUS_ACTIVITY_STATE = new EventBus();

    /** How long no activity may be resumed before the app counts as gone to the background. */
    private static final long BACKGROUND_DELAY = 500;

    private static final ActivityStateManager sInstance = new ActivityStateManager();

    /**
     * The delayed background check runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // The activity resumed last, until it pauses; none means no activity of the app is shown.
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private String mTopActivityName = null;
    // No activity has been shown yet: the first one resumed brings the app to the foreground.
    private boolean mIsBackground = true;

    /**
     * Runs BACKGROUND_DELAY ms after the top activity paused. If nothing resumed in the meantime,
     * the app turns background and the change is posted once.
     */
    private final Runnable mCheckBackground = new Runnable() {
        @Override
        public void run() {
            if (mTopActivity.get() == null && !mIsBackground) {
                mIsBackground = true;
                postState();
            }
        }
    };

    public static ActivityStateManager sharedInstance() {
        return sInstance;
    }

    public void onResume(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
        mTopActivityName = activity.getClass().getName();
        // An activity resumed within the delay, so the pending check is dropped and a switch
        // between activities posts nothing.
        mHandler.removeCallbacks(mCheckBackground);
        if (mIsBackground) {
            mIsBackground = false;
            postState();
        }
    }

    public void onPause(Activity activity) {
        // Only the top activity's pause counts. A late pause from an activity that a newer resume
        // already replaced is ignored.
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
            // Removing first keeps a single pending check, timed from this pause.
            mHandler.removeCallbacks(mCheckBackground);
            mHandler.postDelayed(mCheckBackground, BACKGROUND_DELAY);
        }
    }

    private void postState() {
        ActivityStateData data = new ActivityStateData();
        // mTopActivityName outlives the pause, so the background message names the activity that
        // was last on top.
        data.mTopActivity = mTopActivityName;
        data.mIsBackground = mIsBackground;
        EventBusMessage message = new EventBusMessage(EventCmdDevDefine.EVENT_CMD_DEV_ACTIVITY_STATE);
        message.data = data;
        BUS_ACTIVITY_STATE.post(message);
    }

    private static boolean readScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen on.
        return pm == null || pm.isInteractive();
    }

    /** True while no activity of the app is resumed. */
    public boolean getIsBackGround() {
        // This reads mTopActivity, not mIsBackground, so it turns true at the pause itself, with
        // no delay.
        return mTopActivity.get() == null;
    }

    public boolean getIsScreenOn() {
        return readScreenOn(DevLibInterface.getApplication());
    }

    public static boolean isApplicationBackground() {
        return sInstance.getIsBackGround();
    }

    /** True when the activity is the one resumed on top. */
    public static boolean isForeground(Activity activity) {
        // null is never foreground.
        return activity != null && sInstance.mTopActivity.get() == activity;
    }
}
