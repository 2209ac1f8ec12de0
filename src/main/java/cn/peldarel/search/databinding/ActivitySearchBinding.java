/*
 * Binds the search screen's layout: a root linear layout, an included user-item layout, a title
 * bar, a search field and a clear icon. The static factories inflate or take a view, and the
 * constructor maps its children into fields. Setting the user marks a dirty bit and requests a
 * rebind. The later binding pass reads the bits and passes the user on to the included binding.
 */
package cn.peldarel.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.profile.databinding.WidgetUserItemSearchBinding;
import cn.peldarel.search.R;

public class ActivitySearchBinding extends ViewDataBinding {

    /**
     * Declares one included layout at slot 1 inside slot 0 of a five-slot table; together with
     * sViewsWithIds this gives slots 0 to 4, the array indices the constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView clear;
    private final WidgetUserItemSearchBinding mboundView1;
    private final LinearLayout mboundView0;
    public final EditText search;
    public final TitleBar titleBar;
    private User mUser;
    /**
     * Bit 0x1 means the user changed and bit 0x2 means a full invalidation; the lock on this
     * instance guards every read and write.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"widget_user_item_search"}, new int[]{1}, new int[]{R.layout.widget_user_item_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.clear, 4);
    }

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The second argument to super, zero, means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        clear = (ImageView) bindings[4];
        mboundView1 = (WidgetUserItemSearchBinding) bindings[1];
        // Registering the included binding makes it part of this binding's lifecycle.
        setContainedBinding(mboundView1);
        mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag undoes the layout tag that bind checked, so the view is not seen
        // as unbound later.
        mboundView0.setTag(null);
        search = (EditText) bindings[3];
        titleBar = (TitleBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySearchBinding) DataBindingUtil.<ActivitySearchBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.activity_search, root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.activity_search, null, false), bindingComponent);
    }

    public static ActivitySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's first variant is accepted; any other tag,
        // including null, throws.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so a full refresh reaches both layouts.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if either this binding or the included one has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 25 is the only variable accepted; any other id returns false, and the value is
            // left unused.
            case 25:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUser(User User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The property is announced under id 25 before the rebind is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setUser during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User User = mUser;

        // The mask 0x3 covers both bits, so either a new user or a full invalidation pushes the
        // user, even a null one, into the included binding.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView1.setUser(User);
        }
        // Runs the included binding's pending bindings right after its user is updated.
        executeBindingsOn(mboundView1);
    }
}
