/*
 * Binds the layout for the current user's own red packet: the portrait of the packet's user and
 * the amount shown in yuan, both taken from one Red variable. setRed sets bit 0x1 and requests a
 * rebind. executeBindings copies the flags, reads red to amount and red to user to userBase to
 * portraitUrl with a null check at each step, builds the amount text and applies both values. The
 * content, confirm and inviteFriend views are exposed by id and are not touched by the binding.
 */
package cn.peldarel.redpacket.databinding;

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

import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.redpacket.R;

public class DialogSelfRedpacketBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take slots 3 to 5. Slots 1 and 2 are the data-bound head and amount
        // text.
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.invite_friend, 5);
    }
    // views
    public final TextView confirm;
    public final TextView content;
    public final BBImageView head;
    public final LinearLayout inviteFriend;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    // variables
    private Red mRed;
    /**
     * Every bit starts set, so the first pass always runs the 0x3 group.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogSelfRedpacketBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots in total. Only the root, head and amount text have their tags
        // cleared, because the others are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.confirm = (TextView) bindings[4];
        this.content = (TextView) bindings[3];
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.inviteFriend = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so an invalidation refreshes the portrait and the
                // amount even when red has not changed.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 20 is the only variable. Any other id returns false, and a value that is not a Red
        // fails the cast.
        switch(variableId) {
            case 20 :
                setRed((Red) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setRed(Red Red) {
        this.mRed = Red;
        synchronized(this) {
            // Sets the only data bit before notifying id 20 and scheduling the rebind, so the pass
            // that follows sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public Red getRed() {
        return mRed;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setRed during this pass marks work
        // for the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView2MboundView2ResourcesGetString0 = null;
        Red red = mRed;
        User redUser = null;
        java.lang.String redUserUserBasePortraitUrl = null;
        java.lang.String mboundView2AndroidStringYuanMboundView2Re = null;
        UserBase redUserUserBase = null;
        int mboundView2AndroidStringYuanMboundView2ReadAmount = 0;

        // For example, amount 1999 gives 19.99f, and the text is "19.99" plus the yuan string. If
        // red is null, amount stays 0 and user stays null, giving the text "0.0" plus the yuan
        // string and a null portrait URL.
        if ((dirtyFlags & 0x3L) != 0) {

                // One null check covers both reads, so the amount and the user come from the same
                // Red object.
                if (red != null) {
                    // read red.amount
                    mboundView2AndroidStringYuanMboundView2ReadAmount = red.amount;
                    // read red.user
                    redUser = red.user;
                }


                // read (Float.toString(red.amount / 100f))
                mboundView2AndroidStringYuanMboundView2Re = (Float.toString(((float) (mboundView2AndroidStringYuanMboundView2ReadAmount)) / 100f));

                // The portrait is reached through red.user.userBase. A null at either level leaves
                // the URL null, and that null is still passed to the image helper.
                if (redUser != null) {
                    // read red.user.userBase
                    redUserUserBase = redUser.userBase;
                }

                if (redUserUserBase != null) {
                    // read red.user.userBase.portraitUrl
                    redUserUserBasePortraitUrl = redUserUserBase.portraitUrl;
                }
            // read mboundView2.getResources().getString(R.string.yuan)
            mboundView2MboundView2ResourcesGetString0 = mboundView2.getResources().getString(R.string.yuan);


            // read (Float.toString(red.amount / 100f)) + (mboundView2.getResources().getString(R.string.yuan))
            mboundView2AndroidStringYuanMboundView2Re = mboundView2AndroidStringYuanMboundView2Re + mboundView2MboundView2ResourcesGetString0;
        }
        // The portrait and the amount text are always applied together, because they share the
        // single red bit.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingImageUtil.bingImage(this.head, redUserUserBasePortraitUrl);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringYuanMboundView2Re);
        }
    }

    public static DialogSelfRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogSelfRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogSelfRedpacketBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_self_redpacket, root, attachToRoot, bindingComponent);
    }
    public static DialogSelfRedpacketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogSelfRedpacketBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind check that the root tag matches this layout.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_self_redpacket, null, false), bindingComponent);
    }
    public static DialogSelfRedpacketBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogSelfRedpacketBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout fails here with a RuntimeException that reports
        // its tag.
        if (!"layout/dialog_self_redpacket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelfRedpacketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): red
    flag mapping end*/
}
