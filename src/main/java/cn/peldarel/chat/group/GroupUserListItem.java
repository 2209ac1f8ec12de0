/*
 * Wraps a User as a list row whose item type is the group-user layout id, the same id
 * GroupUserRecyclerViewTable declares.
 */
package cn.peldarel.chat.group;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;

public class GroupUserListItem extends BaseItemData<User> {
    public GroupUserListItem(User data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.widget_group_user_item;
    }
}
