/*
 * Wraps a User as a voter grid item whose type is the layout id that VoteViewTable declares.
 */
package cn.peldarel.game.data;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.game.R;

public class VoteItem extends BaseItemData<User> {

    public VoteItem(User data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.vote_user_view_layout;
    }

}
