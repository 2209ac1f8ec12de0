/*
 * Binds a User to an online-list row that shows a portrait, nickname, grade, room state and a join
 * control. setUser or setVariable records the User and requests a rebind. executeBindings then
 * pulls the nickname and portrait URL from userBase, and passes the whole User to
 * DataBindingUserUtil helpers for the grade, join and status views, and the URL to
 * DataBindingImageUtil for the portrait. Every child view is found by binding tag, so
 * sViewsWithIds is null.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OnlineItemViewLayoutMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is located by id; mapBindings relies on the tags alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView grade;
    public final TextView join;
    private final LinearLayout mboundView0;
    public final TextView nickname;
    public final cn.peldarel.devlib.widget.BBImageView portrait;
    public final TextView roomState;
    // variables
    private cn.peldarel.common.data.User mUser;

    /**
     * Begins with every bit set so a bind is pending. 0x1 records a new User and 0x2 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    public OnlineItemViewLayoutMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are 0 root layout, 1 portrait, 2 nickname, 3 grade, 4 room state and 5 join.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.grade = (TextView) bindings[3];
        this.grade.setTag(null);
        this.join = (TextView) bindings[5];
        this.join.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.portrait = (cn.peldarel.devlib.widget.BBImageView) bindings[1];
        // All five children, the portrait included, have their binding tag cleared after capture.
        this.portrait.setTag(null);
        this.roomState = (TextView) bindings[4];
        this.roomState.setTag(null);
        setRootTag(root);
        // Guarantees one pass that hands even a null User to the helpers.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone still triggers the full set of writes, because executeBindings
                // checks 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 25 is the only variable id mapped for this layout; a non-User value fails the
            // cast, and other ids return false.
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setUser(cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The notified id matches the one setVariable accepts, so listeners and setVariable agree
        // on which variable changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset together under the lock, and the rest of the pass uses
            // only the local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String dataUserBaseNickName = null;
        java.lang.String dataUserBasePortraitUrl = null;
        cn.peldarel.common.data.User User = mUser;
        cn.peldarel.common.data.UserBase dataUserBase = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null User or userBase leaves the nickname and portrait URL null, and those
                // nulls reach the text view and the image helper.
                if (User != null) {
                    // read User.userBase
                    dataUserBase = User.userBase;
                }


                if (dataUserBase != null) {
                    // read User.userBase.nickName
                    dataUserBaseNickName = dataUserBase.nickName;
                    // read User.userBase.portraitUrl
                    dataUserBasePortraitUrl = dataUserBase.portraitUrl;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The grade, join and status helpers receive the whole User, possibly null, and derive
            // their display from it; nickname and portrait receive single fields.
            cn.peldarel.common.databinding.DataBindingUserUtil.bingGrade(this.grade, User);
            cn.peldarel.common.databinding.DataBindingUserUtil.bindJoin(this.join, User);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, dataUserBaseNickName);
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.portrait, dataUserBasePortraitUrl);
            cn.peldarel.common.databinding.DataBindingUserUtil.bindStatus(this.roomState, User);
        }
    }
    public static OnlineItemViewLayoutMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OnlineItemViewLayoutMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This layout is resolved from the profile module's resources, and the result of
        // DataBindingUtil is cast to this class.
        return (OnlineItemViewLayoutMainBinding)DataBindingUtil.inflate(inflater, cn.peldarel.profile.R.layout.online_item_view_layout_main, root, attachToRoot, bindingComponent);
    }
    public static OnlineItemViewLayoutMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OnlineItemViewLayoutMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.profile.R.layout.online_item_view_layout_main, null, false), bindingComponent);
    }
    public static OnlineItemViewLayoutMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OnlineItemViewLayoutMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's root tag is accepted; anything else throws before
        // any child is mapped.
        if (!"layout/online_item_view_layout_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineItemViewLayoutMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): User
        flag 1 (0x2L): null
    flag mapping end*/
}
