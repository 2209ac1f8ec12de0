package cn.peldarel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, seen as the layout shrinking or
 * growing by more than a quarter of its height.
 */
public class KeyboardRelativeLayout extends RelativeLayout {

    private static final int KEYBOARD_STATE_SHOW = -2;
    private static final int KEYBOARD_STATE_HIDE = -3;

    private OnKybdsChangeListener mListener = null;

    private boolean mIsKeyboardShown = false;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkbdStateListener(OnKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes (rotation) are no keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = Math.max(h, oldh) / 4;
        if (oldh - h > threshold && !mIsKeyboardShown) {
            mIsKeyboardShown = true;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        } else if (h - oldh > threshold && mIsKeyboardShown) {
            mIsKeyboardShown = false;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface OnKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
