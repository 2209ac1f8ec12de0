package cn.peldarel.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base of the game room's dialogs. The constructor builds the views (initView), so callers may set
 * data straight after new and before show.
 */
public abstract class GameDialog extends Dialog {

    public Context mContext;

    public GameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // initView runs inside this constructor, before subclass field initializers. A subclass
        // field with an initializer would overwrite what initView assigned to it.
        initView();
    }

    abstract void initView();
}
