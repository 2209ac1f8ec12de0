/*
 * Wraps a User as a list item whose type is the spectator layout id that SpectateViewTable
 * declares.
 */
package cn.peldarel.game.data;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.game.R;

public class SpectateItem extends BaseItemData<User> {
    public SpectateItem(User data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // The layout id doubles as the item type, so it must match SpectateViewTable's
        // getLayoutId.
        return R.layout.spectate_view_layout;
    }
}
