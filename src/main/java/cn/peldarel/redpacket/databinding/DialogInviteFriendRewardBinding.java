/*
 * Binds the invite-friend reward dialog layout to a User and shows that user's portrait in the
 * head image view. setUser sets dirty bit 0x1 and asks for a rebind. executeBindings later copies
 * and clears the flags, walks user to userBase to portraitUrl with a null check at each step, and
 * passes the result to the image helper. The static inflate and bind methods create an instance,
 * either from the layout resource or from a view that is already inflated.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.werewolf.R;

public class DialogInviteFriendRewardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final BBImageView head;
    private final LinearLayout mboundView0;
    // variables
    private User mUser;
    /**
     * Every bit starts set, so hasPendingBindings returns true until the first executeBindings
     * pass. Bit 0x1 tracks user and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogInviteFriendRewardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are two bound slots: index 0 is the root LinearLayout and index 1 is the head
        // image. No ids are mapped because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.head = (BBImageView) bindings[1];
        // The tags on bound views are cleared after mapping, so the binding markers do not stay on
        // the views.
        this.head.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing into them. 0x2 falls inside the 0x3
                // mask used in executeBindings, so the head image is rebound even when user has
                // not changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 25 is recognised. Any other id returns false, which tells the caller the variable
     * does not belong to this layout. A value that is not a User fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 25 :
                    setUser((User) variable);
                    break;
                default: {
                    variableSet = false;
                }
            }
        return variableSet;
    }

    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // It notifies with the same id 25 that setVariable matches, and only then schedules the
        // rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observable fields are tracked and field
        // changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setUser that runs during this pass
        // therefore sets its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userUserBasePortraitUrl = null;
        User user = mUser;
        UserBase userUserBase = null;

        // Example: a user whose userBase is null leaves portraitUrl null. That null is still
        // passed to the image helper below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.userBase
                    userUserBase = user.userBase;
                }

                if (userUserBase != null) {
                    // read user.userBase.portraitUrl
                    userUserBasePortraitUrl = userUserBase.portraitUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingImageUtil.bingImage(this.head, userUserBasePortraitUrl);
        }
    }

    public static DialogInviteFriendRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogInviteFriendRewardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogInviteFriendRewardBinding>inflate(inflater, R.layout.dialog_invite_friend_reward, root, attachToRoot, bindingComponent);
    }
    public static DialogInviteFriendRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogInviteFriendRewardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // It inflates with no parent and no attachment, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.dialog_invite_friend_reward, null, false), bindingComponent);
    }
    public static DialogInviteFriendRewardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogInviteFriendRewardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from any other layout fails here with
        // a RuntimeException that names the tag it found.
        if (!"layout/dialog_invite_friend_reward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogInviteFriendRewardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
