package cn.peldarel.game.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.peldarel.game.R;

/**
 * Shown after the result when the game gained HP.
 */
public class PlayGameRewardDialog extends HpChangeDialog {

    public PlayGameRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    int getTitleRes() {
        // This is read during construction, so it must stay a constant.
        return R.string.game_reward_title;
    }
}
