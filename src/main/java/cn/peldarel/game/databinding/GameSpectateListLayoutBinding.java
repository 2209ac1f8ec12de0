package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;

/**
 * Holds the views of the spectator list: the own portrait or the "spectate" button, and the row of
 * spectators. It has no variables.
 */
public class GameSpectateListLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.users, 1);
        sViewsWithIds.put(R.id.spectate, 2);
        // This id comes from the cn.peldarel.werewolf R class, not this module's. It must match
        // the id used in the layout, or portrait ends up null.
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait, 3);
    }
    private final LinearLayout mboundView0;
    public final BBImageView portrait;
    public final TextView spectate;
    public final RecyclerView users;
    private long mDirtyFlags = -1;

    public GameSpectateListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus users (1), spectate (2) and portrait (3).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.portrait = (BBImageView) bindings[3];
        this.spectate = (TextView) bindings[2];
        this.users = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There are no variables, so a single bit stands for "rebind".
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
            // Only the flag needs clearing; nothing is bound.
            mDirtyFlags = 0;
        }
    }

    public static GameSpectateListLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GameSpectateListLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GameSpectateListLayoutBinding>inflate(inflater, R.layout.game_spectate_list_layout, root, attachToRoot, bindingComponent);
    }
    public static GameSpectateListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GameSpectateListLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.game_spectate_list_layout, null, false), bindingComponent);
    }
    public static GameSpectateListLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GameSpectateListLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from game_spectate_list_layout passes; any other view throws.
        if (!"layout/game_spectate_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameSpectateListLayoutBinding(bindingComponent, view);
    }
}
