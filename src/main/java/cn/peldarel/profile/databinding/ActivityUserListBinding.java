package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.profile.R;

/**
 * Binding for the user list layout: no variables, only the title bar and the list found by id.
 */
public class ActivityUserListBinding extends ViewDataBinding {
    /**
     * Slot 0 is the root. The title bar and list are found by id into slots 1 and 2, so
     * mapBindings is given 3 slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    public final RecyclerView list;
    private final LinearLayout mboundView0;
    public final TitleBar titleBar;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to the single bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityUserListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag was already checked in bind(). It is cleared here, and setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, the one bit only stands for a full invalidation.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps hasPendingBindings correct,
            // though nothing here reads them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_user_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params apply until the caller adds the
        // view.
        return bind(inflater.inflate(R.layout.activity_user_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout fails here instead
        // of binding the wrong slots.
        if (!"layout/activity_user_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserListBinding(bindingComponent, view);
    }
}
