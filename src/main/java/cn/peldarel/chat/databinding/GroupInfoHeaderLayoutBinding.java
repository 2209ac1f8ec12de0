package cn.peldarel.chat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.chat.group.GroupInfoActivity;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.GroupInfo;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;

/**
 * Binds group_info_header_layout: the group's picture, name and member counts come from
 * info.group; onoff (the settings switch) is exposed as a field. handler is only stored.
 */
public class GroupInfoHeaderLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only onoff is reached by id. Slots 0 to 4 are the root and the four views with bound
        // values.
        sViewsWithIds.put(R.id.onoff, 5);
    }
    // views
    private final LinearLayout mboundView0;
    private final BBImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    public final ImageView onoff;
    // variables
    private GroupInfoActivity mHandler;
    private GroupInfo mInfo;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GroupInfoHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root, the four bound views and onoff at slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BBImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.onoff = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the whole layout dirty. Since 0x4 & 0x6 is non-zero, the next
                // executeBindings sets every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 8 is handler and 9 is info, matching setInfo's notifyPropertyChanged(9). Any other
            // id returns false.
            case 8 :
                setHandler((GroupInfoActivity) variable);
                break;
            case 9 :
                setInfo((GroupInfo) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting handler marks no flag and requests no rebind, as no bound view reads it.
     */
    public void setHandler(GroupInfoActivity Handler) {
        this.mHandler = Handler;
    }
    public GroupInfoActivity getHandler() {
        return mHandler;
    }
    /**
     * Marks info dirty (0x2) and schedules a rebind. notifyPropertyChanged(9) tells this binding's
     * observers that info changed.
     */
    public void setInfo(GroupInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public GroupInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a change arriving during this pass
        // sets them again for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupInfo info = mInfo;
        GroupData infoGroup = null;
        String infoGroupPicUrl = null;
        String infoGroupGName = null;
        String infoGroupMaleNum = null;
        String infoGroupFemaleNum = null;

        // Runs when info (0x2) or the whole layout (0x4) is dirty. A handler change alone (0x1)
        // binds nothing.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null info or null info.group leaves all four values null, and null goes to
                // every view.
                if (info != null) {
                    // read info.group
                    infoGroup = info.group;
                }
                if (infoGroup != null) {
                    infoGroupPicUrl = infoGroup.picUrl;
                    infoGroupGName = infoGroup.gName;
                    // The member counts are ints and are shown as their decimal text, e.g. 12
                    // gives "12".
                    infoGroupMaleNum = Integer.toString(infoGroup.maleNum);
                    infoGroupFemaleNum = Integer.toString(infoGroup.femaleNum);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingImageUtil.bingImage(this.mboundView1, infoGroupPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoGroupGName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoGroupMaleNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoGroupFemaleNum);
        }
    }

    public static GroupInfoHeaderLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GroupInfoHeaderLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GroupInfoHeaderLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.group_info_header_layout, root, attachToRoot, bindingComponent);
    }
    public static GroupInfoHeaderLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GroupInfoHeaderLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.group_info_header_layout, null, false), bindingComponent);
    }
    public static GroupInfoHeaderLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GroupInfoHeaderLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from group_info_header_layout carries this tag. Any other view
        // throws.
        if (!"layout/group_info_header_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupInfoHeaderLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): info
        flag 2 (0x4L): null
    flag mapping end*/
}
