package cn.peldarel.devlib.widget.recyclerview;

import cn.peldarel.devlib.data.BaseItemData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter over BaseItemData rows whose item type is the layout id of its row: every layout of the
 * table is registered as its own type, and rows are bound by the table.
 */
public class CommonRecyclerViewAdapter extends BaseQuickAdapter<BaseItemData> {

    private final CommonRecyclerViewTable mTable;

    public CommonRecyclerViewAdapter(CommonRecyclerViewTable table, List<BaseItemData> data) {
        super(data);
        mTable = table;
        // The layout id is both the item type and the layout inflated for it, so every row's type
        // must be one of these ids.
        for (int layoutId : table.getLayoutId()) {
            addItemType(layoutId, layoutId);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemData item) {
        // The table binds every row.
        mTable.convert(helper, item);
    }
}
