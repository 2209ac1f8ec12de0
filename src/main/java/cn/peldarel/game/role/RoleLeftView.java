/*
 * Left-hand seat view; its context-only constructor inflates the left role layout before the base
 * class looks up children.
 */
package cn.peldarel.game.role;

import android.content.Context;
import android.util.AttributeSet;

import cn.peldarel.game.R;

public class RoleLeftView extends BaseRoleView {



    public RoleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleLeftView(Context context) {
        super(context, R.layout.role_left_view_layout);
    }

}
