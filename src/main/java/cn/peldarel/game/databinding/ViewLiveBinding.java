/*
 * Wraps the live view layout by finding ten views, among them the video grid container, the volume
 * views, the status and reminder texts and the portrait, and exposing all but the root as fields.
 * No variables are bound, so invalidateAll only sets one dirty bit and executeBindings simply
 * clears it. Instances come from the static inflate and bind methods, which check the root view's
 * tag before building the binding.
 */
package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;
import cn.peldarel.game.live.ui.GridVideoViewContainer;
import cn.peldarel.game.live.view.FreeVolumeView;
import cn.peldarel.game.live.view.VolumeView;

public class ViewLiveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot, 1 through 9, in the array mapBindings fills. The ids are taken from
     * two packages, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.grid_video_view_container, 1);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.freeVolume, 2);
        sViewsWithIds.put(R.id.freeVolumeImage, 3);
        sViewsWithIds.put(R.id.rl_volume, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait_bg, 6);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait, 7);
        sViewsWithIds.put(R.id.volumeImage, 8);
        sViewsWithIds.put(R.id.remind, 9);
    }
    public final RelativeLayout freeVolume;
    public final FreeVolumeView freeVolumeImage;
    public final GridVideoViewContainer gridVideoViewContainer;
    /**
     * The root layout stays private; the constructor only clears its tag after lookup.
     */
    private final RelativeLayout mboundView0;
    public final BBImageView portrait;
    public final RelativeLayout portraitBg;
    public final TextView remind;
    public final RelativeLayout rlVolume;
    public final TextView tvStatus;
    public final VolumeView volumeImage;
    private long mDirtyFlags = -1;

    public ViewLiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, 0 to 9, match the indices cast below; a mismatch with sViewsWithIds would
        // give a field the wrong view or fail the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.freeVolume = (RelativeLayout) bindings[2];
        this.freeVolumeImage = (FreeVolumeView) bindings[3];
        this.gridVideoViewContainer = (GridVideoViewContainer) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.portrait = (BBImageView) bindings[7];
        this.portraitBg = (RelativeLayout) bindings[6];
        this.remind = (TextView) bindings[9];
        this.rlVolume = (RelativeLayout) bindings[4];
        this.tvStatus = (TextView) bindings[5];
        this.volumeImage = (VolumeView) bindings[8];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit, so hasPendingBindings reports true until the next pass clears
            // it.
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
        // This binding takes no variables, so every id is rejected and nothing changes.
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor registered zero fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen under the lock so a concurrent invalidateAll is not lost. The copy
        // is not used further, because no view receives bound values.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ViewLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewLiveBinding)DataBindingUtil.<ViewLiveBinding>inflate(inflater, R.layout.view_live, root, attachToRoot, bindingComponent);
    }
    public static ViewLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.view_live, null, false), bindingComponent);
    }
    public static ViewLiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here with a
        // RuntimeException rather than a bad cast later.
        if (!"layout/view_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLiveBinding(bindingComponent, view);
    }
}
