/*
 * Wraps a User as a list item typed by the user share layout, which is a different row from the
 * plain user layout.
 */
package cn.peldarel.profile.userlist.list.data;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.profile.R;

public class UserListItemShareData extends BaseItemData<User>{

    public UserListItemShareData(User data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.widget_user_item_share;
    }
}
