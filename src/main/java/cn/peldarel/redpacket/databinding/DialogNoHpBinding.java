/*
 * Holds the views of the no-HP dialog: a close image, two text views found by id, and the root
 * layout. A User can be stored through setVariable or setUser, but no view reads it. setUser sets
 * no dirty bit, and executeBindings only clears the flags. The class therefore inflates the layout
 * and exposes close, playGame and known to callers.
 */
package cn.peldarel.redpacket.databinding;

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

import cn.peldarel.common.data.User;
import cn.peldarel.redpacket.R;

public class DialogNoHpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.play_game, 2);
        sViewsWithIds.put(R.id.known, 3);
    }
    // views
    public final ImageView close;
    public final TextView known;
    private final LinearLayout mboundView0;
    public final TextView playGame;

    public DialogNoHpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root plus the three id-mapped views. Only the root has its tag
        // cleared, because the others are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[1];
        this.known = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playGame = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs and
                // zeroes the flags.
                mDirtyFlags = 0x2L;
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
        // Id 25 is the only variable accepted. Any other id returns false and leaves mUser
        // untouched.
        switch(variableId) {
            case 25 :
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUser(User User) {
        // This only stores the reference. No dirty bit, property notification or rebind follows,
        // so the views are not refreshed by this call.
        this.mUser = User;
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // variables
    private User mUser;
    /**
     * The field is declared after the methods, but its initializer runs as soon as super()
     * returns. The all-ones value is therefore in place before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The whole pass is reading and resetting the flags. There are no expressions to evaluate,
        // so the pass only marks the binding as up to date.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogNoHpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNoHpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogNoHpBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_no_hp, root, attachToRoot, bindingComponent);
    }
    public static DialogNoHpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNoHpBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_no_hp, null, false), bindingComponent);
    }
    public static DialogNoHpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNoHpBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, with a RuntimeException that reports the
        // tag actually found.
        if (!"layout/dialog_no_hp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNoHpBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
    flag mapping end*/
}
