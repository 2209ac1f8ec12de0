package cn.peldarel.game.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.peldarel.common.data.GameResult;
import cn.peldarel.game.R;
import cn.peldarel.game.data.ResultAdapter;

/**
 * The game result: who won, then one row per seat with its final role and the players who voted
 * for it, and a row of those who abstained.
 */
public class ResultDialog extends GameDialog {

    private TextView mSummary;
    private ListView mVotes;
    private View mClose;

    public ResultDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * Strings come from the passed activity, not mContext. Closing is left to onClose, because
     * touches outside are ignored.
     */
    public void setData(GameResult result, Activity activity, View.OnClickListener onClose) {
        // winCamp 1 means wolves won and 3 means the tanner won; any other value, including
        // unknown ones, shows as the good side winning.
        int camp = result.winCamp == 1 ? R.string.game_result_wolf_win
                : result.winCamp == 3 ? R.string.game_result_tanner_win : R.string.game_result_good_win;
        // isWin 1 reads as a win; any other value reads as a loss.
        mSummary.setText(activity.getString(camp) + " · "
                + activity.getString(result.isWin == 1 ? R.string.game_result_win : R.string.game_result_lost));
        ResultAdapter adapter = new ResultAdapter(activity);
        mVotes.setAdapter(adapter);
        adapter.setData(result.userVote);
        mClose.setOnClickListener(onClose);
    }

    @Override
    void initView() {
        // Outside touches are ignored, so the result stays up until onClose acts.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_result);
        mSummary = findViewById(R.id.summary);
        mVotes = findViewById(R.id.votes);
        mClose = findViewById(R.id.close);
    }
}
