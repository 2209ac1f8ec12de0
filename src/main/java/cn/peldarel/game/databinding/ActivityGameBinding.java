package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.peldarel.common.post.PostLayout;
import cn.peldarel.game.R;
import cn.peldarel.game.view.MsgView;
import cn.peldarel.game.view.PlayersView;
import cn.peldarel.game.view.SpectateListView;

/**
 * Holds the views of the game room screen: the seat grid, the header and the post bar (both
 * included layouts with their own bindings), the spectator list, the chat list, the guide overlay
 * and the bullet and gift layers. It has no variables.
 */
public class ActivityGameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both included layouts are direct children of the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"game_activity_header_layout", "msg_post_layout_fake"},
                new int[] {1, 2},
                new int[] {R.layout.game_activity_header_layout, R.layout.msg_post_layout_fake});
        // Views with an id but no expressions, slots 3 to 13. The constructor reads the bindings
        // array by these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.spectate_list, 4);
        sViewsWithIds.put(R.id.tutorial, 5);
        sViewsWithIds.put(R.id.tutorial_small, 6);
        sViewsWithIds.put(R.id.msg_view, 7);
        sViewsWithIds.put(R.id.guide, 8);
        sViewsWithIds.put(R.id.guide_prepare, 9);
        sViewsWithIds.put(R.id.hand, 10);
        sViewsWithIds.put(R.id.post, 11);
        sViewsWithIds.put(R.id.giftView, 12);
        sViewsWithIds.put(R.id.bulletView, 13);
    }
    public final FrameLayout bulletView;
    public final FrameLayout giftView;
    public final FrameLayout guide;
    public final ImageView guidePrepare;
    public final ImageView hand;
    public final GameActivityHeaderLayoutBinding header;
    public final MsgView msgView;
    public final PlayersView playerView;
    public final PostLayout post;
    public final MsgPostLayoutFakeBinding postLayout;
    public final FrameLayout root;
    public final SpectateListView spectateList;
    public final ImageView tutorial;
    public final ImageView tutorialSmall;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the real flags.
     */
    private long mDirtyFlags = -1;

    public ActivityGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 14 must match sIncludes and the highest slot index 13, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bulletView = (FrameLayout) bindings[13];
        this.giftView = (FrameLayout) bindings[12];
        this.guide = (FrameLayout) bindings[8];
        this.guidePrepare = (ImageView) bindings[9];
        this.hand = (ImageView) bindings[10];
        this.header = (GameActivityHeaderLayoutBinding) bindings[1];
        this.msgView = (MsgView) bindings[7];
        this.playerView = (PlayersView) bindings[3];
        this.post = (PostLayout) bindings[11];
        this.postLayout = (MsgPostLayoutFakeBinding) bindings[2];
        this.root = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks, so bind() cannot be run twice on the same
        // view.
        this.root.setTag(null);
        this.spectateList = (SpectateListView) bindings[4];
        this.tutorial = (ImageView) bindings[5];
        this.tutorialSmall = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; hasPendingBindings reads it.
            mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated too, so the next pass rebinds them.
        header.invalidateAll();
        postLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this binding or either included binding has work to do.
        return header.hasPendingBindings() || postLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing of its own to bind; only the included layouts are bound.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(postLayout);
    }

    public static ActivityGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGameBinding>inflate(inflater, R.layout.activity_game, root, attachToRoot, bindingComponent);
    }
    public static ActivityGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the layout params of the XML root are dropped.
        return bind(inflater.inflate(R.layout.activity_game, null, false), bindingComponent);
    }
    public static ActivityGameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view that carries the activity_game layout tag is accepted. Any other view
        // throws.
        if (!"layout/activity_game_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGameBinding(bindingComponent, view);
    }
}
