/*
 * Binds the layout for another user's red packet: that user's portrait and nickname, plus the
 * packet amount shown in yuan. The two variables each own one dirty bit, 0x1 for red and 0x2 for
 * otheruser, and bit 0x4 means invalidate all. executeBindings evaluates and applies only the
 * groups whose mask overlaps the copied flags. The close and confirm text views are exposed by id,
 * while the head, nickname and amount views are driven by the bound data.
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

public class DialogOtherRedpacketBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Confirm and close are found by id at slots 4 and 5. Slots 1 to 3 hold the data-bound
        // head, nickname and amount views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.close, 5);
    }
    // views
    public final TextView close;
    public final TextView confirm;
    public final BBImageView head;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private Red mRed;
    private User mOtheruser;
    /**
     * Every bit starts set, so the first executeBindings pass refreshes both groups.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogOtherRedpacketBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0, the three bound views at 1 to 3, and the id-mapped
        // confirm and close at 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.close = (TextView) bindings[5];
        this.confirm = (TextView) bindings[4];
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks, 0x5 for red and 0x6 for otheruser. One invalidation
                // therefore refreshes the amount text, the portrait and the nickname together.
                mDirtyFlags = 0x4L;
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
        // Id 20 selects red and id 13 selects otheruser. A value of the wrong type throws
        // ClassCastException from the cast, and an unknown id returns false.
        switch(variableId) {
            case 20 :
                setRed((Red) variable);
                break;
            case 13 :
                setOtheruser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setRed(Red Red) {
        this.mRed = Red;
        synchronized(this) {
            // Only the red bit is set. A rebind caused by this setter leaves the portrait and
            // nickname untouched unless bit 0x2 or 0x4 is also pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public Red getRed() {
        return mRed;
    }
    public void setOtheruser(User Otheruser) {
        this.mOtheruser = Otheruser;
        synchronized(this) {
            // Sets bit 0x2, so this change recomputes only the 0x6 group: the portrait and the
            // nickname.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public User getOtheruser() {
        return mOtheruser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. A setter that runs
        // during this pass marks its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView3MboundView3ResourcesGetString0 = null;
        java.lang.String mboundView3AndroidStringYuanMboundView3Re = null;
        int mboundView3AndroidStringYuanMboundView3ReadAmount = 0;
        java.lang.String otheruserUserBaseNickName = null;
        Red red = mRed;
        User otheruser = mOtheruser;
        java.lang.String otheruserUserBasePortraitUrl = null;
        UserBase otheruserUserBase = null;

        // This is the amount group. The amount is divided by 100 as a float and the yuan string,
        // read from mboundView3's resources, is appended. For example, amount 1250 becomes 12.5f,
        // which gives "12.5" plus the yuan string. Amount 100 gives "1.0", not "1".
        if ((dirtyFlags & 0x5L) != 0) {

                // A null red leaves the amount at 0. The text is then still built, as "0.0"
                // followed by the yuan string, rather than left empty.
                if (red != null) {
                    // read red.amount
                    mboundView3AndroidStringYuanMboundView3ReadAmount = red.amount;
                }


                // read (Float.toString(red.amount / 100f))
                mboundView3AndroidStringYuanMboundView3Re = (Float.toString(((float) (mboundView3AndroidStringYuanMboundView3ReadAmount)) / 100f));
            // read mboundView3.getResources().getString(R.string.yuan)
            mboundView3MboundView3ResourcesGetString0 = mboundView3.getResources().getString(R.string.yuan);


            // read (Float.toString(red.amount / 100f)) + (mboundView3.getResources().getString(R.string.yuan))
            mboundView3AndroidStringYuanMboundView3Re = mboundView3AndroidStringYuanMboundView3Re + mboundView3MboundView3ResourcesGetString0;
        }
        // userBase is read only when otheruser is non-null, and nickname and portrait only when
        // userBase is non-null. A missing object at either level leaves both values null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (otheruser != null) {
                    // read otheruser.userBase
                    otheruserUserBase = otheruser.userBase;
                }

                if (otheruserUserBase != null) {
                    // read otheruser.userBase.nickName
                    otheruserUserBaseNickName = otheruserUserBase.nickName;
                    // read otheruser.userBase.portraitUrl
                    otheruserUserBasePortraitUrl = otheruserUserBase.portraitUrl;
                }
        }
        // The values are applied in a separate check after all of them are computed. When data is
        // missing, TextViewBindingAdapter.setText and the image helper are still called, with null
        // values.
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingImageUtil.bingImage(this.head, otheruserUserBasePortraitUrl);
            TextViewBindingAdapter.setText(this.mboundView2, otheruserUserBaseNickName);
        }
        // This runs only when bit 0x1 or 0x4 was set, so changing otheruser alone does not rewrite
        // the amount text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringYuanMboundView3Re);
        }
    }

    public static DialogOtherRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOtherRedpacketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogOtherRedpacketBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_other_redpacket, root, attachToRoot, bindingComponent);
    }
    public static DialogOtherRedpacketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOtherRedpacketBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then lets bind check the root tag.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_other_redpacket, null, false), bindingComponent);
    }
    public static DialogOtherRedpacketBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogOtherRedpacketBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker fails with a RuntimeException that carries
        // the tag found.
        if (!"layout/dialog_other_redpacket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOtherRedpacketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): red
        flag 1 (0x2L): otheruser
    flag mapping end*/
}
