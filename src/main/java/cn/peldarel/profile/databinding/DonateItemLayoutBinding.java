/*
 * Binds one donation record to a row. A User object supplies the nickname from its userBase, and
 * the charm count, gift count and time from its userCharmDonate; these are written into four
 * TextViews. Callers get an instance through the static inflate or bind methods, then hand over
 * the User with setData or setVariable. Each change sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads the
 * fields with null checks and pushes the text to the views. The image view is exposed to callers
 * but is never written here.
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

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

public class DonateItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.image to slot 5, so mapBindings finds the image view by its id rather than by a
     * binding tag; the other slots are filled from tags, which is why image alone is not
     * tag-cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 5);
    }
    // views
    public final TextView charmNum;
    public final TextView giftNum;
    public final BBImageView image;
    private final LinearLayout mboundView0;
    public final TextView nickname;
    public final TextView time;
    // variables
    private User mData;

    /**
     * Starts as -1L with every bit set, so the binding counts as pending from the moment it
     * exists. Bit 0x1 marks a newly set User and bit 0x2 a full invalidation; executeBindings acts
     * when either bit is set.
     */
    private long mDirtyFlags = -1L;
    public DonateItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 6-slot array from the view tree: slot 0 is the root LinearLayout, 1 the gift
        // count, 2 the nickname, 3 the charm count, 4 the time and 5 the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.charmNum = (TextView) bindings[3];
        // Tagged views have their tag cleared once they are captured, so the binding tags do not
        // stay on the views.
        this.charmNum.setTag(null);
        this.giftNum = (TextView) bindings[1];
        this.giftNum.setTag(null);
        this.image = (BBImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.time = (TextView) bindings[4];
        this.time.setTag(null);
        setRootTag(root);
        // Forces a first bind, so every text view is filled even if setData is never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, which drops a pending 0x1 bit. Nothing is lost,
                // because executeBindings treats 0x1 and 0x2 the same under its 0x3 mask.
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
            // Only variable id 5 is accepted, and it is cast to User, so a non-User value throws
            // ClassCastException. Any other id returns false to tell the caller that this layout
            // has no such variable.
            case 5 :
                setData((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setData(User Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id that setVariable accepts, then schedules
        // the rebind that will read the new User.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public User getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setData racing with this pass sets a
            // fresh bit and triggers a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String jLangStringCharmNumInt = null;
        java.lang.String jLangStringGiftNumInt = null;
        java.lang.String dataUserCharmDonateCharmN = null;
        cn.peldarel.common.data.UserCharmDonate dataUserCharmDonate = null;
        int dataUserCharmDonateCharmNum = 0;
        java.lang.String dataUserBaseNickName = null;
        cn.peldarel.common.data.UserBase Data2UserBase = null;
        int dataUserCharmDonateGiftNum = 0;
        java.lang.String dataUserCharmDonateTime = null;
        cn.peldarel.common.data.User Data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each level is null-checked. If Data or userCharmDonate is null, the counts stay
                // 0 and the time stays null; if userBase is null, the nickname stays null.
                if (Data != null) {
                    // read Data.userCharmDonate
                    dataUserCharmDonate = Data.userCharmDonate;
                    // read Data.userBase
                    Data2UserBase = Data.userBase;
                }


                if (dataUserCharmDonate != null) {
                    // read Data.userCharmDonate.charmNum
                    dataUserCharmDonateCharmNum = dataUserCharmDonate.charmNum;
                    // read Data.userCharmDonate.giftNum
                    dataUserCharmDonateGiftNum = dataUserCharmDonate.giftNum;
                    // read Data.userCharmDonate.time
                    dataUserCharmDonateTime = dataUserCharmDonate.time;
                }
                if (Data2UserBase != null) {
                    // read Data.userBase.nickName
                    dataUserBaseNickName = Data2UserBase.nickName;
                }


                // read (@string/donate_record_value) + charmNum
                jLangStringCharmNumInt = charmNum.getResources().getString(R.string.donate_record_value)+dataUserCharmDonateCharmNum;


                // read "x" + giftNum
                jLangStringGiftNumInt = "x" + dataUserCharmDonateGiftNum;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The texts are applied only when bit 0x1 or 0x2 is set; a null nickname or time is
            // passed on to the adapter as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.charmNum, jLangStringCharmNumInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.giftNum, jLangStringGiftNumInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, dataUserBaseNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataUserCharmDonateTime);
        }
    }
    public static DonateItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DonateItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DonateItemLayoutBinding)DataBindingUtil.inflate(inflater, cn.peldarel.game.R.layout.donate_item_layout, root, attachToRoot, bindingComponent);
    }
    public static DonateItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DonateItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag before
        // building the binding.
        return bind(inflater.inflate(cn.peldarel.game.R.layout.donate_item_layout, null, false), bindingComponent);
    }
    public static DonateItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DonateItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout; a view from any other layout makes bind
        // throw instead of mapping the wrong children.
        if (!"layout/donate_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DonateItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
