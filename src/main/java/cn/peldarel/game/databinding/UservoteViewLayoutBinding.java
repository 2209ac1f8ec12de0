/*
 * Wraps the user vote view layout by finding its seven views once and exposing them as fields. It
 * binds no variables, so a rebind only clears the dirty flag. Instances come from the static
 * inflate and bind methods, which check the root view's tag before construction.
 */
package cn.peldarel.game.databinding;

public class UservoteViewLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 through 6 of the array mapBindings fills; slot 0 holds the root, which
     * needs no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait, 1);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait_num, 2);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.user_status, 3);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.role, 4);
        sViewsWithIds.put(cn.peldarel.game.R.id.forfeit, 5);
        sViewsWithIds.put(cn.peldarel.game.R.id.votes, 6);
    }
    public final android.widget.ImageView forfeit;
    public final cn.peldarel.devlib.widget.BBImageView portrait;
    public final android.widget.ImageView portraitNum;
    public final android.widget.TextView role;
    /**
     * Holds the LinearLayout from slot 0. Inside the constructor a parameter with the same name
     * shadows it, so root there means the passed view and this.root means this field.
     */
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView userStatus;
    public final cn.peldarel.devlib.widget.recyclerview.MeasureRecyclerView votes;
    private long mDirtyFlags = -1;

    public UservoteViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6, match the indices cast below; a mismatch would hand a field the
        // wrong view or fail the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.forfeit = (android.widget.ImageView) bindings[5];
        this.portrait = (cn.peldarel.devlib.widget.BBImageView) bindings[1];
        this.portraitNum = (android.widget.ImageView) bindings[2];
        this.role = (android.widget.TextView) bindings[4];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.userStatus = (android.widget.ImageView) bindings[3];
        this.votes = (cn.peldarel.devlib.widget.recyclerview.MeasureRecyclerView) bindings[6];
        // Uses the constructor parameter rather than the field, because the parameter shadows the
        // field here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the one bit so hasPendingBindings reports true until the first pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and changes nothing.
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bit under the lock makes hasPendingBindings turn false; there is nothing to
        // write to the views.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static UservoteViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UservoteViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UservoteViewLayoutBinding)android.databinding.DataBindingUtil.<UservoteViewLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.uservote_view_layout, root, attachToRoot, bindingComponent);
    }
    public static UservoteViewLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UservoteViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check covers this path as
        // well.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.uservote_view_layout, null, false), bindingComponent);
    }
    public static UservoteViewLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UservoteViewLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view whose tag is not this layout's, including a view
        // with no tag.
        if (!"layout/uservote_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UservoteViewLayoutBinding(bindingComponent, view);
    }
}
