/*
 * Implements the recycler-view table contract with no item layouts and a convert step that binds
 * nothing to the holder.
 */
package cn.peldarel.werewolf.home;

import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;

import com.chad.library.adapter.base.BaseViewHolder;

public class HomeRecyclerViewTable implements CommonRecyclerViewTable {


    @Override
    public int[] getLayoutId() {
        // An empty array registers no layouts with the table.
        return new int[0];
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseItemData data) {

    }
}
