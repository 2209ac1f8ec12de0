/*
 * Binds a spectator list item to one User. The nickname and portrait come from the user's
 * userBase, while the grade, join and room-state text are filled by helper methods that receive
 * the whole User. setUser sets bit 0x1, invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings clears those bits under the object lock and refreshes all five child views when
 * either bit is set. Instances come from the static inflate or bind methods, and bind rejects
 * views not tagged as this layout's root.
 */
package cn.peldarel.werewolf.databinding;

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
import cn.peldarel.common.databinding.DataBindingUserUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.werewolf.R;

public class SpectateItemViewLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView grade;
    public final TextView join;
    private final LinearLayout mboundView0;
    public final TextView nickname;
    public final BBImageView portrait;
    public final TextView roomState;
    // variables
    private User mUser;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2. Bit 0x1
     * marks a new User, and either bit triggers the full refresh.
     */
    private long mDirtyFlags = -1L;

    public SpectateItemViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views indexed 0 to 5, with the root LinearLayout at index 0; each cast must match
        // the layout's view type at its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.grade = (TextView) bindings[3];
        this.grade.setTag(null);
        this.join = (TextView) bindings[5];
        this.join.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.portrait = (BBImageView) bindings[1];
        this.portrait.setTag(null);
        this.roomState = (TextView) bindings[4];
        this.roomState.setTag(null);
        setRootTag(root);
        // The first pass runs with a null User, so the views get a null nickname and portrait URL
        // and the helpers receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        switch (variableId) {
            case 25:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The User is held but not observed, because onFieldChange returns false. Field edits made
     * after this call show only after setUser or invalidateAll runs again.
     */
    public void setUser(User User) {
        this.mUser = User;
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the setters' lock keeps a change made during this
        // pass for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        UserBase userBase = null;
        User user = mUser;
        String userBaseNickNameJavaLangString = null;
        String userBasePortraitUrlJavaLangString = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null User or userBase leaves both strings null, and the views still receive those
            // nulls.
            if (user != null) {
                userBase = user.userBase;
            }
            if (userBase != null) {
                userBasePortraitUrlJavaLangString = userBase.portraitUrl;
                userBaseNickNameJavaLangString = userBase.nickName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // These helpers get the User itself, possibly null, rather than its userBase.
            DataBindingUserUtil.bingGrade(this.grade, user);
            DataBindingUserUtil.bindJoin(this.join, user);
            TextViewBindingAdapter.setText(this.nickname, userBaseNickNameJavaLangString);
            DataBindingImageUtil.bingImage(this.portrait, userBasePortraitUrlJavaLangString);
            DataBindingUserUtil.bindStatus(this.roomState, user);
        }
    }

    public static SpectateItemViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateItemViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SpectateItemViewLayoutBinding) DataBindingUtil.<SpectateItemViewLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.spectate_item_view_layout, root, attachToRoot, bindingComponent);
    }
    public static SpectateItemViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateItemViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the root tag check applies.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.spectate_item_view_layout, null, false), bindingComponent);
    }
    public static SpectateItemViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SpectateItemViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails this check and gets a RuntimeException naming
        // the tag it has.
        if (!"layout/spectate_item_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpectateItemViewLayoutBinding(bindingComponent, view);
    }
}
