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
 * Shown after the result when the game changed the player's HP; the subclass gives the title.
 */
abstract class HpChangeDialog extends GameDialog {

    private TextView mContent;
    private View mClose;

    HpChangeDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * This is called from initView during construction, before the subclass constructor body runs,
     * so it must return a constant and read no subclass fields.
     */
    abstract int getTitleRes();

    public void setData(int hp, View.OnClickListener onClose) {
        // The HP value is formatted into the game_hp_num string.
        mContent.setText(mContext.getString(R.string.game_hp_num, hp));
        mClose.setOnClickListener(onClose);
    }

    @Override
    void initView() {
        // Touches outside do not close it, so the close listener passed to setData is the intended
        // way out.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getTitleRes());
        title.setVisibility(View.VISIBLE);
        mContent = findViewById(R.id.content);
        mClose = findViewById(R.id.confirm);
    }
}
