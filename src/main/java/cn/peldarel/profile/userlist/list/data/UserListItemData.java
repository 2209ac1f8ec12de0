/*
 * Wraps a User as a list item whose item type is the plain user row layout resource id.
 */
package cn.peldarel.profile.userlist.list.data;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.profile.R;

public class UserListItemData extends BaseItemData<User> {


    public UserListItemData(User data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.widget_user_item;
    }
}
