package cn.peldarel.game.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.game.R;
import cn.peldarel.game.role.Role;

/**
 * Shows the player's own role card when the roles are dealt (103000), with its name and summary.
 */
public class RoleDialog extends GameDialog {

    private ImageView role;
    private ImageView role_title;
    private TextView title;
    private TextView summary;
    private View mConfirm;

    public RoleDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    /**
     * roleNo picks the card, the title image, the name and the summary alike, and the summary
     * reads "name: summary". The dialog does not close itself, so the listener has to dismiss it.
     */
    public void setData(int roleNo, View.OnClickListener clickListener) {
        role.setImageResource(Role.getCardRoleRid(roleNo));
        role_title.setImageResource(Role.getTitleRoleRid(roleNo));
        summary.setText(Role.getName(roleNo) + ": " + Role.getSummary(roleNo));
        mConfirm.setOnClickListener(clickListener);
    }

    @Override
    void initView() {
        // The card fills the whole screen from the top, and only the confirm button can end it.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dialogWindow.setContentView(R.layout.dialog_role);
        mConfirm = findViewById(R.id.confirm);
        role = findViewById(R.id.role);
        role_title = findViewById(R.id.role_title);
        title = findViewById(R.id.tv_title);
        summary = findViewById(R.id.summary);
        title.setText(R.string.game_your_role);
    }
}
