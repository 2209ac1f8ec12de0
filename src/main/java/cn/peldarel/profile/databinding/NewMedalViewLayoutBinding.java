/*
 * Binds a Medal to a small view showing a name and a description. setData or setVariable stores
 * the Medal, marks it dirty and requests a rebind, and executeBindings copies medalName and
 * medalDesc into the two TextViews. Instances come from the static inflate methods, or from bind
 * on an already inflated view that carries the expected root tag. The picture view is located by
 * id and exposed to callers, but nothing here sets its image.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.common.data.Medal;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

public class NewMedalViewLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The picture view sits in slot 3 and is found by id; the name, description and root are
        // found by their binding tags.
        sViewsWithIds.put(R.id.pic, 3);
    }
    // views
    public final TextView desc;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final BBImageView pic;
    // variables
    private Medal mData;

    /**
     * All bits set at start so the binding is pending. Bit 0x1 means a new Medal and bit 0x2 a
     * full invalidation; both are tested together through the 0x3 mask.
     */
    private long mDirtyFlags = -1L;
    public NewMedalViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout, 1 the name, 2 the description and 3 the picture.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[2];
        this.desc.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        this.pic = (BBImageView) bindings[3];
        setRootTag(root);
        // Schedules the first bind, so both text views are written even before a Medal is given.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 is enough, since any bit in 0x3 causes every view
                // of this layout to be rewritten.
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
            // Variable id 5 is the only one this layout takes; the value must be a Medal or null,
            // otherwise the cast throws.
            case 5 :
                setData((Medal) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setData(Medal Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change before the rebind runs, and the rebind itself is only
        // scheduled, not executed here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Medal getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local copy of the flags is what this pass works from; clearing the field under
            // the lock lets a concurrent setData queue a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String dataMedalDesc = null;
        java.lang.String dataMedalName = null;
        cn.peldarel.common.data.Medal Data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Medal both strings stay null, and the name and description views
                // receive null text.
                if (Data != null) {
                    // read Data.medalDesc
                    dataMedalDesc = Data.medalDesc;
                    // read Data.medalName
                    dataMedalName = Data.medalName;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, dataMedalDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataMedalName);
        }
    }
    public static NewMedalViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NewMedalViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout is resolved through DataBindingUtil, which must map it to this class for the
        // cast to succeed.
        return (NewMedalViewLayoutBinding)DataBindingUtil.inflate(inflater, cn.peldarel.game.R.layout.new_medal_view_layout, root, attachToRoot, bindingComponent);
    }
    public static NewMedalViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NewMedalViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflation without a parent goes through bind, so the root tag check applies here too.
        return bind(inflater.inflate(cn.peldarel.game.R.layout.new_medal_view_layout, null, false), bindingComponent);
    }
    public static NewMedalViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NewMedalViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind refuses any view whose root tag is not this layout's tag, throwing with the tag it
        // found.
        if (!"layout/new_medal_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewMedalViewLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
