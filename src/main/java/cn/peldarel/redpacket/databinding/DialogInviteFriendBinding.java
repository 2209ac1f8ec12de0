/*
 * Data binding class for the dialog_invite_friend layout. The constructor maps the root and its
 * two image views into fields and schedules a first binding. The User variable is stored, but no
 * view reads it, so executeBindings only clears the dirty flags. The static inflate and bind
 * overloads all end in the constructor after a layout tag check.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.redpacket.R;

public class DialogInviteFriendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 of the bindings array. Slot 0 is the tagged root and has no entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.invite_image, 1);
        sViewsWithIds.put(R.id.invite_friend, 2);
    }
    // views
    public final ImageView inviteFriend;
    public final ImageView inviteImage;
    private final LinearLayout mboundView0;
    // variables
    private User mUser;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 3 slots: the root at 0 and the two images at 1 and 2. The root's binding
     * tag is cleared before invalidateAll schedules the first pass.
     */
    public DialogInviteFriendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.inviteFriend = (ImageView) bindings[2];
        this.inviteImage = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 1 (0x2) marks a full rebind. requestRebind schedules executeBindings.
     */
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

    /**
     * Variable id 25 goes to setUser. Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 25 :
                    setUser((User) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Only stores the user. No flag is set and no rebind is requested, since nothing in this
     * layout reads it.
     */
    public void setUser(User User) {
        this.mUser = User;
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock and does nothing else, because the layout has no bound
     * expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogInviteFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id comes from the werewolf module's R class, not from this package's R.
     */
    public static DialogInviteFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogInviteFriendBinding)DataBindingUtil.<DialogInviteFriendBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_invite_friend, root, attachToRoot, bindingComponent);
    }
    public static DialogInviteFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogInviteFriendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_invite_friend, null, false), bindingComponent);
    }
    public static DialogInviteFriendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root not tagged as layout/dialog_invite_friend_0 throws RuntimeException.
     */
    public static DialogInviteFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_invite_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogInviteFriendBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
