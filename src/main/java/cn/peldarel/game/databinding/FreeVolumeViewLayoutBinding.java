package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.peldarel.game.R;

/**
 * The free-mic volume meter: a bar (0..100) bound from the variable progress (BR 18).
 */
public class FreeVolumeViewLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final ProgressBar mboundView1;
    private float mProgress;
    /**
     * Starts with every bit set, so the binding counts as pending from the start. The constructor
     * then narrows this to the full-rebind bit.
     */
    private long mDirtyFlags = -1;

    public FreeVolumeViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything and bit 0x1 means progress changed. executeBindings
            // tests 0x3, so either bit pushes the value to the bar.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 18:
                // A null variable fails on unboxing with a NullPointerException, and a non-Float
                // value throws ClassCastException.
                setProgress((Float) variable);
                return true;
            default:
                return false;
        }
    }

    public void setProgress(float progress) {
        // The value is stored before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.mProgress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock. A setProgress arriving during this pass
            // sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float progress = mProgress;
        // The cast truncates toward zero: 42.9 shows as 42 and -0.5 as 0. ProgressBar clamps
        // anything outside its range.
        if ((dirtyFlags & 0x3L) != 0) {
            // read (int) progress
            this.mboundView1.setProgress((int) progress);
        }
    }

    public static FreeVolumeViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FreeVolumeViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FreeVolumeViewLayoutBinding>inflate(inflater, R.layout.free_volume_view_layout, root, attachToRoot, bindingComponent);
    }
    public static FreeVolumeViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FreeVolumeViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.free_volume_view_layout, null, false), bindingComponent);
    }
    public static FreeVolumeViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FreeVolumeViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's inflater tag is accepted; any other view, or one with
        // no tag, throws.
        if (!"layout/free_volume_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FreeVolumeViewLayoutBinding(bindingComponent, view);
    }
}
