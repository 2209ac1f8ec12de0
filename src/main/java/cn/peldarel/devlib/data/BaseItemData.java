/*
 * Wraps one payload of any type as a list item whose view type is read through
 * MultiItemEntity.getItemType, so a multi-type adapter can choose a layout per item.
 */
package cn.peldarel.devlib.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseItemData<T> implements MultiItemEntity {

    public T data;
    /**
     * Stays 0 until setItemType is called, so items that never set it share one view type.
     */
    private int mType = 0;

    public BaseItemData(T data) {
        this.data = data;
    }

    public void setItemType(int type) {
        mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    /**
     * The body is empty, so calling it on this class has no effect.
     */
    public void preload() {

    }
}
