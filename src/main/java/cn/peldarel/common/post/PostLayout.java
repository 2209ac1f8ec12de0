/*
 * Combines a text field, a face panel and a send action into one input bar, and keeps the soft
 * keyboard and the face panel from showing together. The panel's insert callback feeds emoji text,
 * delete and send sentinels into the field. send hands the text to a SendListener and then clears
 * it. showKeyboard and hideKeyboard report visibility to a KeyboardListener, and checkHide and
 * checkShow re-check the panel state after short delays.
 */
package cn.peldarel.common.post;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.common.R;
import cn.peldarel.common.databinding.PostLayoutBinding;
import cn.peldarel.common.post.widget.OnPostStateChangeListener;
import cn.peldarel.devlib.others.KeyboardUtil;

//发言模块的键盘操作
public class PostLayout extends LinearLayout {


    /**
     * Inflated once in init and attached to this layout; every method reaches its views through
     * it, and init also binds this object as the layout's handler.
     */
    private PostLayoutBinding mBinding = null;

    private KeyboardListener mKeyboardListener = null;
    private SendListener mSendListener = null;

    public PostLayout(Context context) {
        super(context);
        init();
    }

    public PostLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.post_layout, this, true);
        mBinding.setHandler(this);
        // A touch going down on the trans view hides the keyboard and the whole bar; returning
        // false leaves the touch unconsumed.
        mBinding.trans.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    setVisibility(View.GONE);
                }
                return false;
            }
        });
        mBinding.faceLayout.setOnStateChangedListener(new OnPostStateChangeListener() {

            @Override
            public void onEditChanged(int hasText) {

            }

            @Override
            public void onTextInsert(String emo) {
                if (PostConfig.POST_EMOJI.equals(emo)) {
                    mBinding.sendmsg.performClick();
                } else if (PostConfig.BACK_EMOJI.equals(emo)) {
                    // A synthetic DEL key press makes the field delete before the cursor as a
                    // keyboard backspace does.
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    mBinding.editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);

                } else {
                    // Ordinary emoji text is inserted at the selection start, so it lands at the
                    // cursor rather than at the end.
                    int index = mBinding.editText.getSelectionStart();
                    Editable editable = mBinding.editText.getText();
                    if (editable != null) {
                        editable.insert(index, emo);
                    }
                }
            }

            @Override
            public void onStateChanged(int state) {
            }
        });

    }

    /**
     * Toggles between the face panel and the keyboard; when opening the panel the keyboard is
     * hidden first so both are not shown at once.
     */
    public void switchFace(View view) {
        if (mBinding.faceLayout.getVisibility() == View.VISIBLE) {
            mBinding.faceLayout.setVisibility(View.GONE);
            showKeyboard();
        } else {
            hideKeyboard();
            mBinding.faceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is cleared after the listener call, and it is cleared even when no listener is set.
     */
    public void send(View view) {
        if (mSendListener != null) {
            mSendListener.onSend(mBinding.editText.getText().toString());
        }
        mBinding.editText.setText("");

    }

    public void showKeyboard() {
        // Hiding the panel first keeps it from showing alongside the keyboard.
        mBinding.faceLayout.setVisibility(View.GONE);
        KeyboardUtil.showSoftKeyPadDelay(getContext(), mBinding.editText);
        if (mKeyboardListener != null) {
            mKeyboardListener.onVisibleChange(true);
        }
    }

    public void hideKeyboard() {
        KeyboardUtil.hideSoftKeyPad(getContext(), mBinding.editText);
        if (mKeyboardListener != null) {
            mKeyboardListener.onVisibleChange(false);
        }
    }

    /**
     * 200 ms later, collapses the whole bar unless the face panel is visible at that moment, so
     * the bar stays up while the panel is showing.
     */
    public void checkHide() {
        mBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.faceLayout.getVisibility() == View.GONE) {
                    setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    /**
     * 50 ms later, closes the face panel if it is open and gives the text field focus.
     */
    public void checkShow() {
        mBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.faceLayout.getVisibility() == View.VISIBLE) {
                    mBinding.faceLayout.setVisibility(View.GONE);
                }
                mBinding.editText.requestFocus();
            }
        }, 50);
    }

    public View getFace(){
        return mBinding.faceLayout;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    public void setSendListener(SendListener sendListener) {
        mSendListener = sendListener;
    }


    public interface SendListener {
        public void onSend(String str);
    }

    public interface KeyboardListener {
        public void onVisibleChange(boolean show);
    }
}
