package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;

/**
 * One row of the spectator list: the spectator's portrait and nickname, bound from the variable
 * user (BR 25).
 */
public class SpectateViewLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final BBImageView mboundView1;
    private final TextView mboundView2;
    private User mUser;
    private long mDirtyFlags = -1;

    public SpectateViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BBImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything and bit 0x1 means user changed. Both are tested
            // together as 0x3.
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
            case 25:
                // A non-User value throws ClassCastException. Null is accepted and clears the row.
                setUser((User) variable);
                return true;
            default:
                return false;
        }
    }

    public void setUser(User user) {
        // The user is stored before the dirty bit is set, so the rebind reads the new user.
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = mUser;
        // These stay null when user or user.userBase is null. The nulls are still passed to both
        // views, so a row rebound with no user does not keep the previous spectator's portrait and
        // name.
        UserBase userUserBase = null;
        String userUserBasePortraitUrl = null;
        String userUserBaseNickName = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Each step guards the next dereference; a missing user or userBase gives nulls
            // instead of an exception.
            if (user != null) {
                // read user.userBase
                userUserBase = user.userBase;
            }
            if (userUserBase != null) {
                // read user.userBase.portraitUrl and user.userBase.nickName
                userUserBasePortraitUrl = userUserBase.portraitUrl;
                userUserBaseNickName = userUserBase.nickName;
            }
        }
        // Views are touched only when one of the two bits was set; a pass with no changes leaves
        // them alone.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingImageUtil.bingImage(this.mboundView1, userUserBasePortraitUrl);
            TextViewBindingAdapter.setText(this.mboundView2, userUserBaseNickName);
        }
    }

    public static SpectateViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SpectateViewLayoutBinding>inflate(inflater, R.layout.spectate_view_layout, root, attachToRoot, bindingComponent);
    }
    public static SpectateViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.spectate_view_layout, null, false), bindingComponent);
    }
    public static SpectateViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/spectate_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpectateViewLayoutBinding(bindingComponent, view);
    }
}
