/*
 * Shows a dialog with a text field, a close control and a confirm button for entering a number.
 * Editing enables the confirm button only while the text passes BBStringUtil.checkString. Clicks
 * do nothing until setCallback attaches the listeners. Confirm parses the trimmed text as an int
 * and passes it to inputDone, and close calls inputCancel.
 */
package cn.peldarel.werewolf.home.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.R;

/**
 * 输入房间号弹框
 */
public class SearchDialog extends Dialog {
    private final int KEYBOARD_BOX_SIZE = DevLibInterface.getApplication().getResources().getDimensionPixelOffset(R.dimen.default_gap_120);
    private final int TYPE_COMMON_NUM = 0;
    private final int TYPE_REINPUT = TYPE_COMMON_NUM + 1;
    private final int TYPE_DELETE = TYPE_COMMON_NUM + 2;
    private InputCallback mInputCallback;

    private GridView mSelectorView;
    private StringBuffer mContent = new StringBuffer();
    private EditText mInputContentView;
    private View mConfirmBtn;
    private View mClose;
    protected Context mContext;


    public interface InputCallback {

        public void inputDone(int num);

        public void inputCancel();
    }


    /**
     * The layout is fixed to join_game_dialog_layout; setContentView must come before initView
     * because the findViewById calls need that content.
     */
    public SearchDialog(@NonNull Context context, int layoutResID) {
        super(context, R.style.popup_dialog_style);
        mContext = context;
        setContentView(R.layout.join_game_dialog_layout);
        // Touching outside dismisses the dialog without calling inputCancel, which only the close
        // control triggers.
        this.setCanceledOnTouchOutside(true);
        initView();

    }


    public void initView() {
        mInputContentView = findViewById(R.id.input_content);
        mClose = findViewById(R.id.close);
        mConfirmBtn = findViewById(R.id.confirm_btn);
        mInputContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The button state is recomputed on every edit, so clearing the field turns
                // confirm off again.
                if (BBStringUtil.checkString(content)) {
                    mConfirmBtn.setEnabled(true);
                } else {
                    mConfirmBtn.setEnabled(false);
                }
            }
        });
        // Asks KeyboardUtil to raise the soft keyboard for the input field after a delay.
        KeyboardUtil.showSoftKeyPadDelay(getContext(), mInputContentView);
    }

    public void doSearch(){
        String content = mInputContentView.getText().toString();
        // The text is checked again because doSearch is public. A callback must already be set,
        // and parseInt throws NumberFormatException on text that is not a plain int, for example
        // "12a" or "99999999999", which is past Integer.MAX_VALUE.
        if (BBStringUtil.checkString(content)) {
            mInputCallback.inputDone(Integer.parseInt(content.trim()));
        }
    }

    public void setCallback(InputCallback callback) {
        mInputCallback = callback;
        // Setting the callback again replaces both listeners, so only the latest callback receives
        // events.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputCallback.inputCancel();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

}
