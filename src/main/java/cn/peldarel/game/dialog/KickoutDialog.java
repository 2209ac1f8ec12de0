package cn.peldarel.game.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.peldarel.game.R;
import cn.peldarel.common.data.User;

/**
 * The host's confirmation before removing a player from the room.
 */
public class KickoutDialog extends GameDialog {

    private TextView mContent;
    private TextView mConfirm;
    private View mCancel;

    public KickoutDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    public void setData(User user) {
        // The seat is shown 1-based: seqId 0 appears as seat 1. A null user, userGame or userBase
        // throws.
        mContent.setText(mContext.getString(R.string.game_kick_title, user.userGame.seqId + 1, user.userBase.nickName));
    }

    /**
     * Neither button dismisses the dialog on its own; the runnables must do that. Both must be
     * non-null, or the click throws.
     */
    public void setOnClickListener(final Runnable onConfirm, final Runnable onCancel) {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm.run();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel.run();
            }
        });
    }

    @Override
    void initView() {
        // A touch outside closes the dialog without running onCancel.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        mContent = findViewById(R.id.content);
        mConfirm = findViewById(R.id.confirm);
        mConfirm.setText(R.string.game_kick);
        mCancel = findViewById(R.id.cancel);
        // The shared message layout is reused here, with its cancel button shown.
        mCancel.setVisibility(View.VISIBLE);
    }
}
