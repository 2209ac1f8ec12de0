/*
 * Base for the red-packet dialogs: a styled, full-size window pinned to the top, which touching
 * outside does not close. It calls each subclass's initView at the end of the constructor.
 */
package cn.peldarel.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.peldarel.redpacket.R;

public abstract class RedPacketDialog extends Dialog {

    public Context mContext;

    public RedPacketDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);

        mContext = context;

        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Runs after mContext is set, so initView can inflate with it. Subclass fields with
        // initializers are still unset at this point, and a subclass's constructor body runs only
        // afterwards.
        initView();
    }

    abstract void initView();
}
