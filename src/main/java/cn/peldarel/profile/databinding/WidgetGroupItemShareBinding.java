/*
 * Binds a GroupData to a selectable share row made of a checkbox image, a head image and a group
 * name in an EmojiTextView. setGroup or setVariable stores the group and requests a rebind.
 * executeBindings then reads picUrl, mInnerIsSelect and gName, picks one of two drawables for the
 * checkbox from the selection flag, loads the picture through DataBindingImageUtil and sets the
 * name text on the EmojiTextView.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

public class WidgetGroupItemShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every child, including the head image, is located by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView checkbox;
    public final BBImageView head;
    private final LinearLayout rootLayout;
    private final EmojiTextView groupName;
    // variables
    private GroupData mGroup;

    /**
     * All bits are set initially. 0x1 records a new group and 0x2 a full invalidation; 0x4 and 0x8
     * appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public WidgetGroupItemShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are 0 root layout, 1 checkbox, 2 head and 3 group name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkbox = (ImageView) bindings[1];
        this.checkbox.setTag(null);
        this.head = (BBImageView) bindings[2];
        this.head.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupName = (EmojiTextView) bindings[3];
        this.groupName.setTag(null);
        setRootTag(root);
        // The first pass runs even with no group, so the checkbox always starts with a drawable.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, which the 0x3 test treats like a new group, so
                // every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 7 maps to the group; a value that is not GroupData fails the cast, and unknown
            // ids return false.
            case 7 :
                setGroup((GroupData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setGroup(GroupData Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change for the same id setVariable handles, then schedules the bind that picks
        // up the new selection state.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public GroupData getGroup() {
        return mGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot taken under the lock is the only copy this pass changes, so the 0x4/0x8
            // bits set below never reach mDirtyFlags.
            mDirtyFlags = 0;
        }

        java.lang.String dataPicUrl = null;
        cn.peldarel.common.data.GroupData Group = mGroup;
        boolean dataMInnerIsSelect = false;
        android.graphics.drawable.Drawable checkboxDrawableCheckboxAndroidDrawableIocnSelectGreenNElseCheckboxAndroidDrawableIocnSelectGreenS = null;
        java.lang.String dataGName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Group leaves picUrl and gName null and the selection flag false.
                if (Group != null) {
                    // read Group.picUrl
                    dataPicUrl = Group.picUrl;
                    // read Group.mInnerIsSelect
                    dataMInnerIsSelect = Group.mInnerIsSelect;
                    // read Group.gName
                    dataGName = Group.gName;
                }
            // Records the chosen branch in the local copy as 0x8 for selected and 0x4 for not
            // selected. Both bits lie outside the 0x3 mask tested below, so the final writes
            // happen either way.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataMInnerIsSelect) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Group.mInnerIsSelect ? @drawable/iocn_select_green_n : @drawable/iocn_select_green_s
                checkboxDrawableCheckboxAndroidDrawableIocnSelectGreenNElseCheckboxAndroidDrawableIocnSelectGreenS = dataMInnerIsSelect ? getDrawableFromResource(checkbox, R.drawable.iocn_select_green_n) : getDrawableFromResource(checkbox, R.drawable.iocn_select_green_s);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable, head URL and name are always applied together whenever bit 0x1 or 0x2
            // was set.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkbox, checkboxDrawableCheckboxAndroidDrawableIocnSelectGreenNElseCheckboxAndroidDrawableIocnSelectGreenS);
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.head, dataPicUrl);
            // Sets the text on the EmojiTextView directly rather than through
            // TextViewBindingAdapter, as the other text views in these layouts do.
            this.groupName.setText(dataGName);
        }
    }
    public static WidgetGroupItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WidgetGroupItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout comes from the chat module's resources, and DataBindingUtil must map it to
        // this class for the cast to hold.
        return (WidgetGroupItemShareBinding)DataBindingUtil.inflate(inflater, cn.peldarel.chat.R.layout.widget_group_item_share, root, attachToRoot, bindingComponent);
    }
    public static WidgetGroupItemShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WidgetGroupItemShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then hands the view to bind, so the tag check still runs.
        return bind(inflater.inflate(cn.peldarel.chat.R.layout.widget_group_item_share, null, false), bindingComponent);
    }
    public static WidgetGroupItemShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WidgetGroupItemShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's root tag; any other tag, null included, makes
        // bind throw and names the tag it saw.
        if (!"layout/widget_group_item_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetGroupItemShareBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Group
        flag 1 (0x2L): null
        flag 2 (0x4L): Group.mInnerIsSelect is false
        flag 3 (0x8L): Group.mInnerIsSelect is true
    flag mapping end*/
}
