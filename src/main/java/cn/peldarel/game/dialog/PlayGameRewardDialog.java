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
 * Shown after the result when the game gained HP.
 */
public class PlayGameRewardDialog extends GameDialog {

    private TextView mContent;
    private View mClose;

    public PlayGameRewardDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    public void setData(int hp, View.OnClickListener onClose) {
        mContent.setText(mContext.getString(R.string.game_hp_num, hp));
        mClose.setOnClickListener(onClose);
    }

    @Override
    void initView() {
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.game_reward_title);
        title.setVisibility(View.VISIBLE);
        mContent = (TextView) findViewById(R.id.content);
        mClose = findViewById(R.id.confirm);
    }
}
