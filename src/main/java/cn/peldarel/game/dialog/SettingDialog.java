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
 * The host's room setting: shows whether the room is public (property 0) or private (1) and
 * offers to switch it.
 */
public class SettingDialog extends GameDialog {

    private TextView mContent;
    private TextView mConfirm;
    private View mCancel;

    /**
     * This reads views bound by initView, so they must already exist when super(...) returns. The
     * view fields have no initializers, because an initializer would wipe them. Property 1 shows
     * private and offers public; any other value shows public and offers private.
     */
    public SettingDialog(@NonNull Context context, int property) {
        super(context, R.style.popup_dialog_style);
        mContent.setText(property == 1 ? R.string.game_setting_private : R.string.game_setting_public);
        mConfirm.setText(property == 1 ? R.string.game_setting_to_public : R.string.game_setting_to_private);
    }

    public void setData(View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        mCancel.setOnClickListener(onCancel);
        mConfirm.setOnClickListener(onConfirm);
    }

    @Override
    void initView() {
        // A tap outside closes the dialog without calling onCancel.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.game_setting_title);
        title.setVisibility(View.VISIBLE);
        mContent = findViewById(R.id.content);
        mConfirm = findViewById(R.id.confirm);
        mCancel = findViewById(R.id.cancel);
        mCancel.setVisibility(View.VISIBLE);
    }
}
