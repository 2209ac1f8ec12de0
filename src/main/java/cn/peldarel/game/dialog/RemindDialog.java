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
 * Shows the server's prompt for a night step or the vote (statusData.toast). Its OK button closes
 * it; the phase change closes it too.
 */
public class RemindDialog extends GameDialog {

    private TextView mContent;

    public RemindDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * It can be called again while shown to replace the prompt.
     */
    public void setData(String text) {
        mContent.setText(text);
    }

    @Override
    void initView() {
        // A touch outside closes it as well as the OK button.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        mContent = findViewById(R.id.content);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only closes the dialog; no callback runs, so the caller is not told.
                dismiss();
            }
        });
    }
}
