/*
 * Wraps a GroupData as a list item whose item type is the group share layout resource id, so an
 * adapter can choose that row layout.
 */
package cn.peldarel.profile.userlist.list.data;

import cn.peldarel.common.data.GroupData;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.profile.R;

public class GroupListItemShareData extends BaseItemData<GroupData>{

    public GroupListItemShareData(GroupData data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.widget_group_item_share;
    }
}
