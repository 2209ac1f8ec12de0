/*
 * Right-hand seat view; its context-only constructor inflates the right role layout before the
 * base class looks up children.
 */
package cn.peldarel.game.role;

import android.content.Context;
import android.util.AttributeSet;

import cn.peldarel.game.R;

public class RoleRightView extends BaseRoleView {

    public RoleRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleRightView(Context context) {
        super(context, R.layout.role_right_view_layout);
    }

}
