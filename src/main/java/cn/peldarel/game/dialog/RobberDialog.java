package cn.peldarel.game.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.peldarel.game.R;

/**
 * The robber's choice (109000): the server's prompt with "don't grab" and "grab".
 */
public class RobberDialog extends GameDialog {

    private TextView mContent;
    private TextView mSkip;
    private TextView mGrab;

    public RobberDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * Call only after initView has bound the views. Neither button dismisses the dialog here, so
     * each listener has to close it itself.
     */
    public void setData(String text, View.OnClickListener onSkip, View.OnClickListener onGrab) {
        mContent.setText(text);
        mSkip.setOnClickListener(onSkip);
        mGrab.setOnClickListener(onGrab);
    }

    @Override
    void initView() {
        // The player has to answer with a button, because a tap outside does not close it.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        mContent = findViewById(R.id.content);
        mSkip = findViewById(R.id.cancel);
        mSkip.setText(R.string.game_no_grab);
        mSkip.setVisibility(View.VISIBLE);
        mGrab = findViewById(R.id.confirm);
        mGrab.setText(R.string.game_grab);
    }
}
