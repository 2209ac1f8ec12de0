package cn.peldarel.game.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.peldarel.game.R;
import cn.peldarel.common.data.Share;
import cn.peldarel.devlib.data.IntentData;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.profile.userlist.UserListShareActivity;

/**
 * The room invite: the share text and link of the game, with a button that copies them and one
 * that picks friends to invite (UserListShareActivity).
 */
public class ShareDialog extends GameDialog {

    private TextView mContent;
    private Share mShare;
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * The content is "text\nurl", and a null part is left out, so with both null the content is
     * empty. The invite button passes this Share on, which means it passes null before setData is
     * called.
     */
    public void setData(Share share) {
        mShare = share;
        mContent.setText((share.text != null ? share.text + "\n" : "") + (share.url != null ? share.url : ""));
    }

    @Override
    void initView() {
        // Every button dismisses the dialog, and a tap outside closes it too.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.dialog_game_message);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.game_share_title);
        title.setVisibility(View.VISIBLE);
        mContent = findViewById(R.id.content);
        TextView copy = findViewById(R.id.confirm);
        copy.setText(R.string.game_share_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This copies what the dialog shows, not the raw Share, under the clip label
                // "invite".
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", mContent.getText()));
                ToastUtil.showToast(mContext, mContext.getString(R.string.game_share_copied));
                dismiss();
            }
        });
        TextView invite = findViewById(R.id.invite);
        invite.setVisibility(View.VISIBLE);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentData<Share> data = new IntentData<>();
                data.data = mShare;
                ZXActivityJumpHelper.startActivity(mContext, UserListShareActivity.class, data);
                dismiss();
            }
        });
        TextView close = findViewById(R.id.cancel);
        close.setText(R.string.game_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
