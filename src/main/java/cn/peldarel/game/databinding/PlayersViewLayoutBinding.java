package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.peldarel.game.R;
import cn.peldarel.game.view.OperationView;

/**
 * Holds the views of the seat grid: the two-column seats, the centre cards, the included live
 * layout, the operation bar and the two card layers the deal, swap and flop animations use. It has
 * no variables.
 */
public class PlayersViewLayoutBinding extends ViewDataBinding {
    /**
     * The 7 given to IncludedLayouts is the same slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view_live is a direct child of the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // view_live sits inside the root (index 0), and its binding is stored in slot 1.
        sIncludes.setIncludes(0,
                new String[] {"view_live"},
                new int[] {1},
                new int[] {R.layout.view_live});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.users, 2);
        sViewsWithIds.put(R.id.cards, 3);
        sViewsWithIds.put(R.id.operation_view, 4);
        sViewsWithIds.put(R.id.anim_cards, 5);
        sViewsWithIds.put(R.id.open_cards, 6);
    }
    public final FrameLayout animCards;
    public final GridView cards;
    public final ViewLiveBinding liveLayout;
    private final RelativeLayout mboundView0;
    public final FrameLayout openCards;
    public final OperationView operationView;
    public final GridView users;
    private long mDirtyFlags = -1;

    public PlayersViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root (0), the included live layout (1) and the five views with ids (2
        // to 6).
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.animCards = (FrameLayout) bindings[5];
        this.cards = (GridView) bindings[3];
        // Slot 1 holds the included layout's binding object, not a View.
        this.liveLayout = (ViewLiveBinding) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openCards = (FrameLayout) bindings[6];
        this.operationView = (OperationView) bindings[4];
        this.users = (GridView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating this binding also invalidates the included layout, so both rebind together.
        liveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when either this binding or the included one has something to rebind.
        return liveLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This binding has nothing of its own to bind, so a pass only runs the included layout's
        // bindings.
        executeBindingsOn(liveLayout);
    }

    public static PlayersViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PlayersViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlayersViewLayoutBinding>inflate(inflater, R.layout.players_view_layout, root, attachToRoot, bindingComponent);
    }
    public static PlayersViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PlayersViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.players_view_layout, null, false), bindingComponent);
    }
    public static PlayersViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PlayersViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from players_view_layout passes; any other view throws.
        if (!"layout/players_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayersViewLayoutBinding(bindingComponent, view);
    }
}
