/*
 * A TextView that counts down whole seconds. setTime starts a java.util.Timer that ticks every
 * second on its own thread and posts each remaining value to a main-thread Handler, which formats
 * it with BBTimeUtil. Once the count drops below zero, stop is posted, which cancels the timer and
 * calls the listener; forceStop cancels without calling it.
 */
package cn.peldarel.redpacket.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.peldarel.devlib.time.BBTimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends TextView {

    private final String TAG = "CountDownView___";
    private Timer mTimer = null;
    /**
     * Replaced on every setTime call and may be null, in which case the countdown finishes
     * silently.
     */
    private onFinishListerner mListener;
    private final int RED_LINE = 5;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setTime(final long time, onFinishListerner listerner) {
        mListener = listerner;
        super.setVisibility(VISIBLE);
        // Cancelling the earlier timer keeps only one countdown driving the text when setTime is
        // called again.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimer = new Timer();
        // The captured timer tags this countdown, so a finish post from a timer that was already
        // replaced does not stop the newer one.
        final Timer timer = mTimer;
        // ticks once per second on the timer thread; text updates go through the main-thread handler
        mTimer.schedule(new TimerTask() {
            // Example with time 3: the first tick runs at 0 ms and shows 2, then 1 at 1 s and 0 at
            // 2 s; at 3 s the value is -1, so the countdown stops. The starting value itself is
            // never shown.
            long duration = time;

            @Override
            public void run() {
                duration--;
                if (duration < 0) {
                    // stop is posted to the main thread, so onFinish is called on the main thread.
                    cancel();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTimer == timer) {
                                stop();
                            }
                        }
                    });
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshtext(duration);
                    }
                });

            }
        }, 0, 1000);

    }

    public void setTime(long time) {
        setTime(time, null);
    }

    public void refreshtext(long leftTime) {
        // leftTime is in seconds, while BBTimeUtil is given milliseconds.
        String timeStr = BBTimeUtil.getTimeSting(leftTime * 1000);
        setText(timeStr);
    }

    public void forceStop(){
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Dropping every pending post also drops any queued finish post, so the listener never
        // fires after forceStop.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mListener != null) {
            mListener.onFinish();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * main thread, so posted text updates and onFinish run there.
     */
    private Handler mHandler = new Handler();

    public interface onFinishListerner {
        void onFinish();
    }

}
