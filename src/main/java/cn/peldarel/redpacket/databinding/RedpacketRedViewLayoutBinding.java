/*
 * Shows one red packet, taken from a Red object, in two alternative layouts, big and small. The
 * red's leftTime decides which layout is visible. The sender's nickname and portrait URL are
 * written into both layouts. Calling setRed, or setVariable with id 20, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears those bits under the instance lock and
 * writes text, images and visibility into the views. The static inflate and bind factories build
 * the instance; bind refuses any view whose tag does not name this layout.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.view.CountDownView;

public class RedpacketRedViewLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression. The portrait container is mapped to
     * slot 8 of the bindings array, which is why the constructor casts bindings[8] to it and never
     * clears its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.portrait, 8);
    }

    final public TextView contentBig;
    final public TextView contentSmall;
    final public CountDownView countDown;
    final public ImageView packetBig;
    final public ImageView packetSmall;
    final public RelativeLayout portrait;
    final public BBImageView portraitBig;
    final public BBImageView portraitSmall;
    final public RelativeLayout root;
    private Red mRed;
    /**
     * Dirty bits: 0x1 means a new red was set and 0x2 means a full invalidation. Every view update
     * in executeBindings runs when either bit of the mask 0x3 is set. The initial all-ones value
     * is replaced by 2 in the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RedpacketRedViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 9 views into slots 0 to 8, found by their binding tags or by the
        // id table. Each tagged view then has its tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentBig = (TextView) bindings[7];
        this.contentBig.setTag(null);
        this.contentSmall = (TextView) bindings[5];
        this.contentSmall.setTag(null);
        this.countDown = (CountDownView) bindings[6];
        this.countDown.setTag(null);
        this.packetBig = (ImageView) bindings[4];
        this.packetBig.setTag(null);
        this.packetSmall = (ImageView) bindings[3];
        this.packetSmall.setTag(null);
        this.portrait = (RelativeLayout) bindings[8];
        this.portraitBig = (BBImageView) bindings[2];
        this.portraitBig.setTag(null);
        this.portraitSmall = (BBImageView) bindings[1];
        this.portraitSmall.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Links this binding to its root view. invalidateAll then schedules a first pass, so the
        // views get values even if setRed is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing drops a pending 0x1 bit. The result is the same,
            // because every update checks the combined mask 0x3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 20 is the id this binding uses for red, both here and in notifyPropertyChanged. Any
            // other id returns false and changes nothing.
            case 20 :
                setRed((Red) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setRed(@Nullable Red Red) {
        // Null is accepted; the next pass treats it as leftTime 0 with no user.
        this.mRed = Red;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public Red getRed() {
        return mRed;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so editing a Red in place never triggers a rebind;
        // setRed must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setRed that arrives during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int redLeftTime = 0;
        boolean redLeftTimeZero = false;
        String userBasePortraitUrl = null;
        int redLeftTimeZeroVisibleInvisible = 0;
        int redLeftTimeZeroInvisibleVisible = 0;
        String userBaseNickName = null;
        int redLeftTimeZeroGoneVisible = 0;
        Red red = mRed;
        User redUser = null;
        UserBase userBase = null;
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null red, leftTime stays 0 and the user stays null, so the zero-time
                // layout is shown with a blank name and portrait.
                if (red != null) {
                    // read red.leftTime
                    redLeftTime = red.leftTime;
                    // read red.user
                    redUser = red.user;
                }


                // read (red.leftTime) == (0)
                redLeftTimeZero = (redLeftTime) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(redLeftTimeZero) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // A null user or a null userBase leaves the nickname and the portrait URL null,
                // and those nulls are passed on to setText and bingImage.
                if (redUser != null) {
                    // read red.user.userBase
                    userBase = redUser.userBase;
                }


                // read (red.leftTime) == (0) ? View.VISIBLE : View.INVISIBLE
                redLeftTimeZeroVisibleInvisible = ((redLeftTimeZero) ? (View.VISIBLE) : (View.INVISIBLE));
                // read (red.leftTime) == (0) ? View.INVISIBLE : View.VISIBLE
                redLeftTimeZeroInvisibleVisible = ((redLeftTimeZero) ? (View.INVISIBLE) : (View.VISIBLE));
                // read (red.leftTime) == (0) ? View.GONE : View.VISIBLE
                redLeftTimeZeroGoneVisible = ((redLeftTimeZero) ? (View.GONE) : (View.VISIBLE));


                if (userBase != null) {
                    // read red.user.userBase.portraitUrl
                    userBasePortraitUrl = userBase.portraitUrl;
                    // read red.user.userBase.nickName
                    userBaseNickName = userBase.nickName;
                }
        }
        // Example: leftTime 0 shows contentBig, packetBig and portraitBig, makes the small three
        // INVISIBLE (they still take space) and removes countDown with GONE. leftTime 30 reverses
        // all of this and shows countDown.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (red.leftTime) == (0) ? View.VISIBLE : View.INVISIBLE
                this.contentBig.setVisibility(redLeftTimeZeroVisibleInvisible);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read red.user.userBase.nickName
                TextViewBindingAdapter.setText(this.contentBig, userBaseNickName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read red.user.userBase.nickName
                TextViewBindingAdapter.setText(this.contentSmall, userBaseNickName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read (red.leftTime) == (0) ? View.INVISIBLE : View.VISIBLE
                this.contentSmall.setVisibility(redLeftTimeZeroInvisibleVisible);
                // read (red.leftTime) == (0) ? View.GONE : View.VISIBLE
                this.countDown.setVisibility(redLeftTimeZeroGoneVisible);
                // read (red.leftTime) == (0) ? View.VISIBLE : View.INVISIBLE
                this.packetBig.setVisibility(redLeftTimeZeroVisibleInvisible);
                // read (red.leftTime) == (0) ? View.INVISIBLE : View.VISIBLE
                this.packetSmall.setVisibility(redLeftTimeZeroInvisibleVisible);
        }
        // Both portraits load the same URL; only their visibility differs.
        if ((dirtyFlags & 0x3L) != 0) {

                // read red.user.userBase.portraitUrl
                DataBindingImageUtil.bingImage(this.portraitBig, userBasePortraitUrl);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read (red.leftTime) == (0) ? View.VISIBLE : View.INVISIBLE
                this.portraitBig.setVisibility(redLeftTimeZeroVisibleInvisible);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read red.user.userBase.portraitUrl
                DataBindingImageUtil.bingImage(this.portraitSmall, userBasePortraitUrl);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read (red.leftTime) == (0) ? View.INVISIBLE : View.VISIBLE
                this.portraitSmall.setVisibility(redLeftTimeZeroInvisibleVisible);
        }
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RedpacketRedViewLayoutBinding) DataBindingUtil.<RedpacketRedViewLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.redpacket_red_view_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent view, then runs the same tag check as bind.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.redpacket_red_view_layout, null, false), bindingComponent);
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketRedViewLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not inflated from this layout; a view with no tag
        // gives a message ending in "null".
        if (!"layout/redpacket_red_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedpacketRedViewLayoutBinding(bindingComponent, view);
    }
}
