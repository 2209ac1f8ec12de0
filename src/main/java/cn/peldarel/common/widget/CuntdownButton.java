package cn.peldarel.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.peldarel.common.R;

/**
 * "Send code" button: after a code was sent it is disabled and counts the seconds until a new
 * code may be asked for.
 */
public class CuntdownButton extends Button {

    private static final int COUNT_SECONDS = 60;

    private CountDownTimer mTimer = null;
    private CharSequence mText = null;

    public CuntdownButton(Context context) {
        super(context);
    }

    public CuntdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CuntdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCountDown() {
        return mTimer != null;
    }

    /**
     * The code was sent: disables the button and counts down, then restores its text and enables
     * it again.
     */
    public void markSucc() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mText = getText();
        }
        setEnabled(false);
        setText(getContext().getString(R.string.common_countdown, COUNT_SECONDS));
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.common_countdown, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }
}
