/*
 * Binds a red-packet list item to one Red value, which supplies a portrait image, a nickname and
 * three views whose visibility depends on whether leftTime is zero. setRed and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock. When either bit is set, it reads the Red, its user and that user's
 * userBase, and pushes the results into the views. Instances come from the static inflate and bind
 * methods, and bind rejects a view whose tag does not name this layout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.redpacket.view.CountDownView;
import cn.peldarel.werewolf.R;

public class RedpacketItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView content;
    public final CountDownView countDown;
    public final ImageView packetBig;
    public final ImageView packetSmall;
    public final BBImageView portrait;

    public final RelativeLayout rlPortrait;
    // variables
    private Red mRed;

    /**
     * Starts with every bit set and is narrowed to 0x2 by invalidateAll in the constructor. Bit
     * 0x1 marks a new Red and 0x2 a full rebind, and executeBindings does its work when either bit
     * is set.
     */
    private long mDirtyFlags = -1L;

    public RedpacketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Gathers the layout's six views into an array indexed 0 to 5, and each cast below must
        // match the view type at its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[5];
        this.content.setTag(null);
        this.countDown = (CountDownView) bindings[2];
        this.countDown.setTag(null);
        this.packetBig = (ImageView) bindings[4];
        this.packetBig.setTag(null);
        this.packetSmall = (ImageView) bindings[3];
        this.packetSmall.setTag(null);
        this.portrait = (BBImageView) bindings[1];
        this.portrait.setTag(null);
        this.rlPortrait = (RelativeLayout) bindings[0];
        this.rlPortrait.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The first pass runs before any setRed, so the item starts out drawn as if leftTime were
        // 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is absorbed into 0x2, and both bits lead
            // to the same work.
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
            case 20:
                setRed((Red) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The Red is stored but not observed, because onFieldChange always returns false. Later edits
     * to its fields appear only after another setRed or invalidateAll.
     */
    public void setRed(Red Red) {
        this.mRed = Red;
        synchronized (this) {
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
        // Reading and clearing the flags under the same lock the setters use means a flag set
        // during this pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String userBaseNickName = null;
        int leftTime = 0;
        int countDownVisibility = 0;
        User redUser = null;
        int packetBigVisibility = 0;
        int packetSmallVisibility = 0;
        UserBase userBase = null;
        Red red = mRed;
        boolean leftTimeZero = false;
        String userBasePortraitUrl = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null Red leaves leftTime at 0, so it is drawn like an expired packet with a null
            // portrait URL and a null nickname.
            if (red != null) {
                leftTime = red.leftTime;
                redUser = red.user;
            }

            // Example: leftTime 30 gives countDown VISIBLE, packetBig INVISIBLE and packetSmall
            // VISIBLE, while leftTime 0 gives GONE, VISIBLE and INVISIBLE. Only exactly 0 counts,
            // so a negative value still shows the countdown.
            leftTimeZero = leftTime == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (leftTimeZero) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // A null user or userBase leaves the URL and nickname null, and those nulls are still
            // passed to the views below.
            if (redUser != null) {
                userBase = redUser.userBase;
            }

            // an expired packet hides the countdown and shows the big packet
            countDownVisibility = leftTimeZero ? View.GONE : View.VISIBLE;
            packetBigVisibility = leftTimeZero ? View.VISIBLE : View.INVISIBLE;
            packetSmallVisibility = leftTimeZero ? View.INVISIBLE : View.VISIBLE;
            if (userBase != null) {
                userBasePortraitUrl = userBase.portraitUrl;
                userBaseNickName = userBase.nickName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingImageUtil.bingImage(this.portrait, userBasePortraitUrl);
            this.countDown.setVisibility(countDownVisibility);
            this.packetBig.setVisibility(packetBigVisibility);
            this.packetSmall.setVisibility(packetSmallVisibility);
            TextViewBindingAdapter.setText(this.content, userBaseNickName);
        }
    }

    public static RedpacketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RedpacketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RedpacketItemBinding) DataBindingUtil.<RedpacketItemBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.redpacket_item, root, attachToRoot, bindingComponent);
    }
    public static RedpacketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RedpacketItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check applies.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.redpacket_item, null, false), bindingComponent);
    }
    public static RedpacketItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RedpacketItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from redpacket_item fails this check and gets a RuntimeException
        // that includes the tag it has.
        if (!"layout/redpacket_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedpacketItemBinding(bindingComponent, view);
    }
}
