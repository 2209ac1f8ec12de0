/*
 * Data binding class for the dialog_friend_redpacket layout. The head image is bound to
 * user.userBase.portraitUrl. setUser marks the user flag and requests a rebind. executeBindings
 * then reads the URL null-safely and hands it to DataBindingImageUtil.bingImage. The other views
 * are exposed as fields, and the static inflate and bind overloads all end in the constructor.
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
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.redpacket.R;

public class DialogFriendRedpacketBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views with ids are listed. head in slot 1 is found through its binding tag instead,
     * because an expression is bound to it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_image, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }
    // views
    public final ImageView backImage;
    public final ImageView close;
    public final ImageView confirm;
    public final BBImageView head;
    private final LinearLayout mboundView0;
    // variables
    private User mUser;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 5 slots: the root at 0, head at 1 and the three mapped views at 2 to 4.
     * The binding tags on head and the root are cleared once they have been mapped.
     */
    public DialogFriendRedpacketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImage = (ImageView) bindings[2];
        this.close = (ImageView) bindings[3];
        this.confirm = (ImageView) bindings[4];
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag 1 (0x2), so the next pass rebinds every expression, including the portrait.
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
     * Sets flag 0 (0x1), notifies listeners of property 25 and schedules executeBindings, so the
     * portrait follows the new user on the next pass.
     */
    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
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

    /**
     * Mask 0x3 covers both a user change and a full rebind. After construction the flags are 0x2,
     * and 0x2 & 0x3 is non-zero, so bingImage runs even before any user is set, then with a null
     * URL.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.peldarel.common.data.User user = mUser;
        java.lang.String userUserBasePortraitUrl = null;
        cn.peldarel.common.data.UserBase userUserBase = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user or a null userBase leaves the URL null instead of throwing.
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

            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.head, userUserBasePortraitUrl);
        }
    }
    public static DialogFriendRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogFriendRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogFriendRedpacketBinding)DataBindingUtil.<DialogFriendRedpacketBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_friend_redpacket, root, attachToRoot, bindingComponent);
    }
    public static DialogFriendRedpacketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogFriendRedpacketBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_friend_redpacket, null, false), bindingComponent);
    }
    public static DialogFriendRedpacketBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view not tagged as layout/dialog_friend_redpacket_0 throws RuntimeException, so only this
     * layout can be bound.
     */
    public static DialogFriendRedpacketBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_friend_redpacket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogFriendRedpacketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
