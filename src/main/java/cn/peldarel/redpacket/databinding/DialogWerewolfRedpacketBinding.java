/*
 * Binds a User to a dialog layout whose only data-driven view is the head image, which receives
 * user.userBase.portraitUrl. setUser or setVariable stores the user, sets bit 0x1 in mDirtyFlags
 * under the object lock and asks for a rebind. executeBindings later reads and clears those flags
 * and passes the URL to DataBindingImageUtil.bingImage. Every static inflate and bind method ends
 * in the constructor, which maps the views and calls invalidateAll, so the first pass always runs.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.redpacket.R;

public class DialogWerewolfRedpacketBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id and the bindings slot each fills (2 to 4); the root and head
        // take slots 0 and 1 through their binding tags, so they are not listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.ImageView confirm;
    @NonNull
    public final cn.peldarel.devlib.widget.BBImageView head;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private cn.peldarel.common.data.User mUser;
    /**
     * Pending-change bits: 0x1 means the user was set, 0x2 means rebind everything. The all-ones
     * start value is replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogWerewolfRedpacketBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once into a 5-slot array; the casts below depend on the layout
        // keeping these slots and view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImage = (android.widget.ImageView) bindings[2];
        this.close = (android.widget.ImageView) bindings[3];
        this.confirm = (android.widget.ImageView) bindings[4];
        this.head = (cn.peldarel.devlib.widget.BBImageView) bindings[1];
        this.head.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending 0x1 bit, which loses nothing
                // because executeBindings treats 0x1 and 0x2 alike under its 0x3 mask.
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

    /**
     * Only id 25 is accepted and routed to setUser; any other id returns false and changes
     * nothing, and a non-User value for id 25 fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the head view changes only when executeBindings runs, not inside this call.
     */
    public void setUser(@Nullable cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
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
        // Copies and clears the flags in one locked step, so a setUser arriving during this pass
        // sets fresh bits and gets another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.peldarel.common.data.User user = mUser;
        java.lang.String userUserBasePortraitUrl = null;
        cn.peldarel.common.data.UserBase userUserBase = null;

        // After setUser (0x1) or invalidateAll (0x2) the URL is recomputed; a null user or null
        // userBase leaves it null.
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

    @NonNull
    public static DialogWerewolfRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogWerewolfRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogWerewolfRedpacketBinding)android.databinding.DataBindingUtil.<DialogWerewolfRedpacketBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_werewolf_redpacket, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogWerewolfRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogWerewolfRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_werewolf_redpacket, null, false), bindingComponent);
    }
    @NonNull
    public static DialogWerewolfRedpacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogWerewolfRedpacketBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view lacking this layout tag is rejected with a RuntimeException before any binding is
        // built.
        if (!"layout/dialog_werewolf_redpacket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWerewolfRedpacketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
