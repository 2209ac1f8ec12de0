package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.game.R;

/**
 * Holds the views of the game room header (back, room number, spectator count, settings,
 * invite); it has no variables, so GameActivity drives every view through the public fields.
 */
public class GameActivityHeaderLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots, with slot 0 reserved for the root. The slot count passed to
     * mapBindings must be one more than the highest slot here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.z_id, 2);
        sViewsWithIds.put(R.id.spectate, 3);
        sViewsWithIds.put(R.id.setting, 4);
        sViewsWithIds.put(R.id.invite, 5);
    }
    public final ImageView backView;
    public final ImageView invite;
    private final RelativeLayout mboundView0;
    public final ImageView setting;
    public final TextView spectate;
    public final TextView zId;
    private long mDirtyFlags = -1;

    public GameActivityHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views with ids (slots 1 to 5).
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backView = (ImageView) bindings[1];
        this.invite = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout marker tag is removed from the root; setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.setting = (ImageView) bindings[4];
        this.spectate = (TextView) bindings[3];
        this.zId = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This layout has no variables, so a single bit stands for "rebind".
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
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flag is all that makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }

    public static GameActivityHeaderLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GameActivityHeaderLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GameActivityHeaderLayoutBinding>inflate(inflater, R.layout.game_activity_header_layout, root, attachToRoot, bindingComponent);
    }
    public static GameActivityHeaderLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GameActivityHeaderLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.game_activity_header_layout, null, false), bindingComponent);
    }
    public static GameActivityHeaderLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GameActivityHeaderLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from game_activity_header_layout passes; any other view throws.
        if (!"layout/game_activity_header_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameActivityHeaderLayoutBinding(bindingComponent, view);
    }
}
