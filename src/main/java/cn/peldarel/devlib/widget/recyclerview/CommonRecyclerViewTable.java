/*
 * Contract for a list row type: supply layout resource ids, then bind a BaseItemData item onto a
 * BaseViewHolder.
 */
package cn.peldarel.devlib.widget.recyclerview;

import cn.peldarel.devlib.data.BaseItemData;

import com.chad.library.adapter.base.BaseViewHolder;

public interface CommonRecyclerViewTable {
    /**
     * 得到对象应显示的view的layout_id。
     *
     * @return layout_id
     */
    int[] getLayoutId();

    void convert(BaseViewHolder holder, BaseItemData item);
}
