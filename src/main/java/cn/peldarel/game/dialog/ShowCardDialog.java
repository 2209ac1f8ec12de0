/*
 * Shows a full-screen dialog with one role's card and title images and a fixed heading, and hides
 * the summary text. initView looks up the views. setData uses those views, so it must run after
 * initView. setData fills the two images and attaches the caller's listener to the confirm view.
 */
package cn.peldarel.game.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.common.R;
import cn.peldarel.game.role.Role;

public class ShowCardDialog extends GameDialog {

    private ImageView role;
    private ImageView role_title;
    private TextView title;
    private TextView summary;
    private View mConfirm;

    public ShowCardDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * Both drawable ids come from Role for the same roleId. Calling this again replaces the images
     * and the confirm listener.
     */
    public void setData(int roleId, View.OnClickListener clickListener){
        role.setImageResource(Role.getCardRoleRid(roleId));
        role_title.setImageResource(Role.getTitleRoleRid(roleId));
        mConfirm.setOnClickListener(clickListener);
    }

    @Override
    void initView() {
        // Outside touches are ignored, so the card stays up until the caller's confirm handling
        // acts.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dialogWindow.setContentView(cn.peldarel.game.R.layout.dialog_role);
        mConfirm = findViewById(cn.peldarel.game.R.id.confirm);
        role = findViewById(cn.peldarel.game.R.id.role);
        role_title = findViewById(cn.peldarel.game.R.id.role_title);
        title = findViewById(cn.peldarel.game.R.id.tv_title);
        summary = findViewById(cn.peldarel.game.R.id.summary);
        // The summary stays hidden and the heading is always the same text. Only the images and
        // the listener vary per call.
        summary.setVisibility(View.GONE);
        title.setText(cn.peldarel.game.R.string.card_title_other);
    }
}
