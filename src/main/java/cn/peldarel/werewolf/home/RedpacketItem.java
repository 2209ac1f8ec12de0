/*
 * Wraps a Red value as list item data whose item type is the red packet item layout id.
 */
package cn.peldarel.werewolf.home;

import cn.peldarel.common.data.Red;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.werewolf.R;

public class RedpacketItem extends BaseItemData<Red> {

    public RedpacketItem(Red data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return R.layout.redpacket_item;
    }
}
