/*
 * Binds a User to a list-item layout that shows the user's portrait, nickname and a follow-state
 * button, and opens the user's profile when the portrait is tapped. setUser stores the user, sets
 * dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings later snapshots
 * those bits and pushes user-derived values into the views. Any change to mDirtyFlags happens
 * while holding the instance lock, so setUser and a running bind can interleave without losing a
 * pending change. Instances come only from the static inflate and bind methods, which check the
 * root view's layout tag before constructing.
 */
package cn.peldarel.profile.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.account.R;
import cn.peldarel.common.data.User;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.widget.BBImageView;

/**
 * Implementing the click Listener lets the shared OnClickListener object route every tap back into
 * _internalCallbackOnClick on this instance.
 */
public class WidgetGroupUserItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 and 6 are filled by looking views up by resource id rather than by layout tag.
        // Their ids come from two different R classes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sex, 5);
        sViewsWithIds.put(cn.peldarel.chat.R.id.level, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageButton attention;
    @NonNull
    public final BBImageView head;
    @NonNull
    public final TextView level;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final EmojiTextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final ImageView sex;
    // variables
    @Nullable
    private User mUser;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Returning false means no observable field inside User triggers a rebind; the super call
     * passes 0 observed fields. Only setUser or invalidateAll refresh the views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 means the user changed and bit 0x2 means a full refresh; higher bits are used only
     * on a local copy inside executeBindings. The -1 start value is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public WidgetGroupUserItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 7 slots: indices 0 to 4 come from tagged views in the layout, and 5
        // and 6 from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.attention = (android.widget.ImageButton) bindings[4];
        // Tags are cleared once a view is mapped. sex and level are not cleared here because they
        // were located by id.
        this.attention.setTag(null);
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.level = (TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.sex = (ImageView) bindings[5];
        // Storing this binding in the root's tag lets DataBindingUtil find it again from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first full bind is scheduled here. Without it the portrait would never get its click
        // listener, because that is attached only when bit 0x2 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x2 alone makes executeBindings
                // recompute everything that bit 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, including a user change that arrived during a bind, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 25 is the user variable. A non-User argument throws ClassCastException from the
            // cast.
            case 25 :
                setUser((User) variable);
                break;
            default:
                // False tells the caller that this layout has no variable with the given id.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable User User) {
        // The field is written before the lock is taken. The dirty bit, property notification and
        // rebind request that follow make the new value visible on the next bind.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setUser during the bind re-sets
            // 0x1 and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userIsSelf = 0;
        int followHasFollow = 0;
        boolean userIsSelfEqual0 = false;
        int userIsSelfEqual0ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable drawableAndroidGraphicsDrawableDrawableDrawableTmp = null;
        boolean followHasFollowEqual0 = false;
        int followHasFollowed = 0;
        boolean followHasFollowedNot0 = false;
        java.lang.String navBaseNickName = null;
        cn.peldarel.common.data.UserFollow followFromUser = null;
        cn.peldarel.common.data.User UserFromMUser = mUser;
        cn.peldarel.common.data.UserBase navBaseFromUser = null;
        android.graphics.drawable.Drawable drawableBinding = null;
        java.lang.String navBaseUserBase = null;

        // Either dirty bit recomputes every user-derived value. With a null user the ints stay 0
        // and the strings stay null, so the row shows the follow-row VISIBLE, the gz drawable and
        // no name or portrait.
        if ((dirtyFlags & 0x3L) != 0) {

                if (UserFromMUser != null) {
                    // read User.isSelf
                    userIsSelf = UserFromMUser.isSelf;
                    // read User.userFollow
                    followFromUser = UserFromMUser.userFollow;
                    // read User.userBase
                    navBaseFromUser = UserFromMUser.userBase;
                }


                // read User.isSelf == 0
                userIsSelfEqual0 = (userIsSelf) == (0);
            // Bits 0x4 and 0x8 only record on the local copy which isSelf branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(userIsSelfEqual0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                if (followFromUser != null) {
                    // read User.userFollow.hasFollow
                    followHasFollow = followFromUser.hasFollow;
                }
                if (navBaseFromUser != null) {
                    // read User.userBase.nickName
                    navBaseNickName = navBaseFromUser.nickName;
                    // read User.userBase.portraitUrl
                    navBaseUserBase = navBaseFromUser.portraitUrl;
                }


                // read User.isSelf == 0 ? View.VISIBLE : View.GONE
                if(userIsSelfEqual0) {
                        // isSelf 0 shows mboundView3. Any other value, for example 1, hides it
                        // with GONE, so no layout space is kept.
                        userIsSelfEqual0ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                        userIsSelfEqual0ViewVISIBLEViewGONE = android.view.View.GONE;
                }


                // read User.userFollow.hasFollow == 0
                followHasFollowEqual0 = (followHasFollow) == (0);
            // 0x40 is set only when hasFollow is non-zero. That bit gates the hasFollowed read
            // below.
            if((dirtyFlags & 0x3L) != 0) {
                if(followHasFollowEqual0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // hasFollowed is read only for users with a non-zero hasFollow. For example, hasFollow 1
        // and hasFollowed 0 picks but_fans_25_ygz, while hasFollowed 2 picks but_fans_25_hxgz.
        if ((dirtyFlags & 0x40L) != 0) {

                if (followFromUser != null) {
                    // read User.userFollow.hasFollowed
                    followHasFollowed = followFromUser.hasFollowed;
                }


                // read User.userFollow.hasFollowed != 0
                followHasFollowedNot0 = (followHasFollowed) != (0);
            if((dirtyFlags & 0x40L) != 0) {
                if(followHasFollowedNot0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        // followHasFollowedNot0 ? but_fans_25_hxgz : but_fans_25_ygz
        if(followHasFollowedNot0) {
                drawableAndroidGraphicsDrawableDrawableDrawableTmp = getDrawableFromResource(attention, cn.peldarel.chat.R.drawable.but_fans_25_hxgz);
        }
        else {
                drawableAndroidGraphicsDrawableDrawableDrawableTmp = getDrawableFromResource(attention, cn.peldarel.chat.R.drawable.but_fans_25_ygz);
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // hasFollow 0 always gives but_fans_25_gz whatever hasFollowed holds. Otherwise
                // the drawable chosen in the block above is used.
                if(followHasFollowEqual0) {
                        drawableBinding = getDrawableFromResource(attention, cn.peldarel.chat.R.drawable.but_fans_25_gz);
                } else {
                        drawableBinding = drawableAndroidGraphicsDrawableDrawableDrawableTmp;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are updated together on either dirty bit. A null nickname or portrait
            // URL is passed through unchanged.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.attention, drawableBinding);
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.head, navBaseUserBase);
            this.mboundView2.setText(navBaseNickName);
            this.mboundView3.setVisibility(userIsSelfEqual0ViewVISIBLEViewGONE);
        }
        // The listener is attached only on a full refresh, not on every setUser, because it does
        // not depend on the user.
        if ((dirtyFlags & 0x2L) != 0) {
            this.head.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // User
        cn.peldarel.common.data.User UserFromMUser = mUser;

        // mUser is read at click time, so the latest user is used. The value is null if no user
        // was ever set.
        cn.peldarel.profile.ProfileCommonHandler.setartProfile(getRoot().getContext(), UserFromMUser);
    }
    @NonNull
    public static WidgetGroupUserItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetGroupUserItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the view to the given parent.
        return (WidgetGroupUserItemBinding)android.databinding.DataBindingUtil.<WidgetGroupUserItemBinding>inflate(inflater, cn.peldarel.profile.R.layout.widget_group_user_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WidgetGroupUserItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetGroupUserItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is still checked.
        return bind(inflater.inflate(cn.peldarel.profile.R.layout.widget_group_user_item, null, false), bindingComponent);
    }
    @NonNull
    public static WidgetGroupUserItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetGroupUserItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout, otherwise a RuntimeException is thrown that includes
        // the tag that was found.
        if (!"layout/widget_group_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetGroupUserItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.isSelf == 0 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): user.isSelf == 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): user.userFollow.hasFollowed != 0 ? @drawable/but_fans_25_hxgz : @drawable/but_fans_25_ygz
        flag 5 (0x20L): user.userFollow.hasFollowed != 0 ? @drawable/but_fans_25_hxgz : @drawable/but_fans_25_ygz
        flag 6 (0x40L): user.userFollow.hasFollow == 0 ? @drawable/but_fans_25_gz : (hasFollowed drawable)
        flag 7 (0x80L): user.userFollow.hasFollow == 0 ? @drawable/but_fans_25_gz : (hasFollowed drawable)
    flag mapping end*/
}
