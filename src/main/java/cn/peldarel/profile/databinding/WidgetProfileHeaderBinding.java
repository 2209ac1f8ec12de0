/*
 * Binds a User to a profile header that shows the portrait twice, a sex icon, the position line,
 * the nickname, an ID line and two counts. Taps on the portrait, the follow block and the fans
 * block start three different actions. setUser sets dirty bit 0x1 and invalidateAll sets 0x2,
 * always under the instance lock. executeBindings snapshots and clears those bits, reads userBase
 * and userFollow with null checks, derives strings, drawables and a visibility, and writes them to
 * the views. Click listeners are attached only on a full refresh and read mUser when the tap
 * happens. The static inflate and bind methods are the entry points, and bind checks the root
 * view's layout tag.
 */
package cn.peldarel.profile.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

/**
 * Implementing the click Listener lets the three shared OnClickListener objects call back into
 * _internalCallbackOnClick with their own source ids.
 */
public class WidgetProfileHeaderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 14 are resolved by resource id, not by layout tag. fans_remind comes from a
        // different module's R class than the others.
        sViewsWithIds.put(R.id.ff_head, 11);
        sViewsWithIds.put(R.id.attention, 12);
        sViewsWithIds.put(cn.peldarel.game.R.id.fans_remind, 13);
        sViewsWithIds.put(R.id.fans, 14);
    }
    // views
    @NonNull
    public final TextView attention;
    @NonNull
    public final TextView attentionNum;
    @NonNull
    public final TextView fans;
    @NonNull
    public final TextView fansNum;
    @NonNull
    public final ImageView fansRemind;
    @NonNull
    public final android.widget.FrameLayout ffHead;
    @NonNull
    public final BBImageView head;
    @NonNull
    public final TextView id;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final BBImageView mboundView1;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView position;
    // variables
    @Nullable
    private User mUser;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each callback is bound to one clickable view and carries a distinct source id: mCallback6 is
     * 1 for head, mCallback7 is 2 for mboundView7, and mCallback8 is 3 for mboundView9.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No User field is observed, so the views change only through setUser or invalidateAll.
        return false;
    }

    /**
     * Bit 0x1 means the user changed and bit 0x2 means a full refresh; bits 0x4 to 0x80 appear
     * only on the local copy in executeBindings. The initial -1 is overwritten by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    public WidgetProfileHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots are filled: 0 to 10 from tagged views and 11 to 14 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.attention = (TextView) bindings[12];
        this.attentionNum = (TextView) bindings[8];
        // Clearing the tag after mapping applies only to tagged views. attention, fans, fansRemind
        // and ffHead are not cleared because they were found by id.
        this.attentionNum.setTag(null);
        this.fans = (TextView) bindings[14];
        this.fansNum = (TextView) bindings[10];
        this.fansNum.setTag(null);
        this.fansRemind = (ImageView) bindings[13];
        this.ffHead = (android.widget.FrameLayout) bindings[11];
        this.head = (BBImageView) bindings[2];
        this.head.setTag(null);
        this.id = (TextView) bindings[6];
        this.id.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BBImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.name = (TextView) bindings[5];
        this.name.setTag(null);
        this.position = (TextView) bindings[4];
        this.position.setTag(null);
        // Stores this binding on the root so DataBindingUtil can later return it for that view.
        setRootTag(root);
        // listeners
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. That bind is the one that attaches the three click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, but executeBindings treats both bits the same
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, such as a user set while a bind was running, reports pending
            // work.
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
            // Variable id 25 is the user. Other values of the wrong type fail the cast with
            // ClassCastException.
            case 25 :
                setUser((User) variable);
                break;
            default:
                // Unknown ids return false and are otherwise ignored.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable User User) {
        // The field is written outside the lock. The bit set under the lock plus the rebind
        // request make the next executeBindings read it.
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
            // The bits are taken and cleared atomically, so a setUser racing with this bind
            // re-sets 0x1 and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String navBasePosition = null;
        java.lang.String werewolfIdString = null;
        java.lang.String userBaseNickName = null;
        int userFollowFollowNum = 0;
        int navBaseWerewolfId = 0;
        int navBaseBolHidePosition = 0;
        android.graphics.drawable.Drawable drawableAndroidGraphicsDrawableDrawableGetDrawableFromResourceMboundView3IcGirlRound16 = null;
        android.graphics.drawable.Drawable drawableAndroidGraphicsDrawableDrawableDrawableTmp = null;
        int navBaseSex = 0;
        int userFollowFanNum = 0;
        java.lang.String navBaseUserBase = null;
        java.lang.String fansNumString = null;
        cn.peldarel.common.data.UserFollow userFollowFromUser = null;
        cn.peldarel.common.data.User userFromMUser = mUser;
        int navBaseBolHidePositionEqual1ViewGONEViewVISIBLE = 0;
        java.lang.String followNumString = null;
        cn.peldarel.common.data.UserBase navBaseFromUser = null;
        boolean BBStringUtilCheckStringNavBasePosition = false;
        boolean navBaseBolHidePositionEqual1 = false;
        boolean navSexEqual1 = false;

        // With a null user, or null userBase and userFollow, every int stays 0 and every string
        // stays null. That yields "0" for both counts, "ID:0", the girl icon, a visible position
        // view and no position text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (userFromMUser != null) {
                    // read User.userFollow
                    userFollowFromUser = userFromMUser.userFollow;
                    // read User.userBase
                    navBaseFromUser = userFromMUser.userBase;
                }
                if (userFollowFromUser != null) {
                    // read User.userFollow.followNum
                    userFollowFollowNum = userFollowFromUser.followNum;
                    // read User.userFollow.fansNum
                    userFollowFanNum = userFollowFromUser.fansNum;
                }
                if (navBaseFromUser != null) {
                    // read User.userBase.position
                    navBasePosition = navBaseFromUser.position;
                    // read User.userBase.nickName
                    userBaseNickName = navBaseFromUser.nickName;
                    // read User.userBase.werewolfId
                    navBaseWerewolfId = navBaseFromUser.werewolfId;
                    // read User.userBase.bolHidePosition
                    navBaseBolHidePosition = navBaseFromUser.bolHidePosition;
                    // read User.userBase.sex
                    navBaseSex = navBaseFromUser.sex;
                    // read User.userBase.portraitUrl
                    navBaseUserBase = navBaseFromUser.portraitUrl;
                }


                // read "" + User.userFollow.followNum
                followNumString = ("") + (userFollowFollowNum);


                // read "" + User.userFollow.fansNum
                fansNumString = ("") + (userFollowFanNum);


                // read BBStringUtil.checkString(User.userBase.position)
                BBStringUtilCheckStringNavBasePosition = cn.peldarel.devlib.text.BBStringUtil.checkString(navBasePosition);


                // read "ID:" + User.userBase.werewolfId
                werewolfIdString = ("ID:") + (navBaseWerewolfId);


                // read User.userBase.bolHidePosition == 1
                navBaseBolHidePositionEqual1 = (navBaseBolHidePosition) == (1);


                // read User.userBase.sex == 1
                navSexEqual1 = (navBaseSex) == (1);
            // Bits 0x10 to 0x80 only mark on the local copy which branch each condition took.
            if((dirtyFlags & 0x3L) != 0) {
                if(BBStringUtilCheckStringNavBasePosition) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(navBaseBolHidePositionEqual1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(navSexEqual1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read BBStringUtil.checkString(User.userBase.position) ? @drawable/icon_ziliao_fuceng_lbs : null
                if(BBStringUtilCheckStringNavBasePosition) {
                        // A null drawable, chosen in the else branch, clears any left drawable
                        // left over from an earlier user.
                        drawableAndroidGraphicsDrawableDrawableDrawableTmp = getDrawableFromResource(position, R.drawable.icon_ziliao_fuceng_lbs);
                }
                else {
                        drawableAndroidGraphicsDrawableDrawableDrawableTmp = null;
                }
                // read User.userBase.bolHidePosition == 1 ? View.GONE : View.VISIBLE
                if(navBaseBolHidePositionEqual1) {
                        // bolHidePosition 1 hides the position line with GONE, so no space is
                        // kept. Any other value, including 0 from a null userBase, shows it.
                        navBaseBolHidePositionEqual1ViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                        navBaseBolHidePositionEqual1ViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
                // User.userBase.sex == 1 ? @drawable/icon_boy_round_16 : @drawable/icon_girl_round_16
                if(navSexEqual1) {
                        // Only sex 1 picks icon_boy_round_16. Every other value, including the 0
                        // default, falls to icon_girl_round_16.
                        drawableAndroidGraphicsDrawableDrawableGetDrawableFromResourceMboundView3IcGirlRound16 = getDrawableFromResource(mboundView3, R.drawable.icon_boy_round_16);
                }
                else {
                        drawableAndroidGraphicsDrawableDrawableGetDrawableFromResourceMboundView3IcGirlRound16 = getDrawableFromResource(mboundView3, R.drawable.icon_girl_round_16);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are refreshed together whenever either low bit is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionNum, followNumString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fansNum, fansNumString);
            // head and mboundView1 both receive the same portrait URL through bingImage.
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.head, navBaseUserBase);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.id, werewolfIdString);
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.mboundView1, navBaseUserBase);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, drawableAndroidGraphicsDrawableDrawableGetDrawableFromResourceMboundView3IcGirlRound16);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, userBaseNickName);
            // The drawable is set before the text, and visibility comes last, so a hidden position
            // view still holds current content.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.position, drawableAndroidGraphicsDrawableDrawableDrawableTmp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.position, navBasePosition);
            this.position.setVisibility(navBaseBolHidePositionEqual1ViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full refresh because they do not depend on the user.
        if ((dirtyFlags & 0x2L) != 0) {
            this.head.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback7);
            this.mboundView9.setOnClickListener(mCallback8);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the id given to each OnClickListener in the constructor; an unknown id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // navBase.portraitUrl
                java.lang.String navBasePortraitUrl = null;
                // navBase
                cn.peldarel.common.data.UserBase navBase = null;
                // user.userBase
                cn.peldarel.common.data.UserBase userUserBase = null;
                // user != null
                boolean userJavaLangObjectNull = false;
                // user
                cn.peldarel.common.data.User user = mUser;
                // ChatModule.get() != null
                boolean chatModuleGetJavaLangObjectNull = false;



                cn.peldarel.common.modules.ChatModule.get();
                // The image viewer is opened only when ChatModule.get() returns non-null, the user
                // is non-null and userBase is non-null; otherwise the tap does nothing.
                // portraitUrl itself may still be null when passed.
                chatModuleGetJavaLangObjectNull = (cn.peldarel.common.modules.ChatModule.get()) != (null);
                if (chatModuleGetJavaLangObjectNull) {



                    userJavaLangObjectNull = (user) != (null);
                    if (userJavaLangObjectNull) {


                        userUserBase = user.userBase;


                        navBase = userUserBase;


                        if (navBase != null) {
                            // navBase.portraitUrl
                            navBasePortraitUrl = navBase.portraitUrl;
                            cn.peldarel.common.modules.ChatModule.get().startImage(getRoot().getContext(), navBasePortraitUrl);
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // user
                cn.peldarel.common.data.User user = mUser;



                // The user is passed whether or not it is null.
                cn.peldarel.profile.ProfileCommonHandler.startAttentionActivity(getRoot().getContext(), user);
                break;
            }
            case 3: {
                // localize variables for thread safety
                // user
                cn.peldarel.common.data.User user = mUser;



                // The user is passed whether or not it is null.
                cn.peldarel.profile.ProfileCommonHandler.startFansActivity(getRoot().getContext(), user);
                break;
            }
        }
    }
    @NonNull
    public static WidgetProfileHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetProfileHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and may attach it to the given parent.
        return (WidgetProfileHeaderBinding)android.databinding.DataBindingUtil.<WidgetProfileHeaderBinding>inflate(inflater, R.layout.widget_profile_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WidgetProfileHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetProfileHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still runs.
        return bind(inflater.inflate(cn.peldarel.profile.R.layout.widget_profile_header, null, false), bindingComponent);
    }
    @NonNull
    public static WidgetProfileHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetProfileHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown that shows the
        // tag actually found.
        if (!"layout/widget_profile_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetProfileHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.userBase.sex == 1 ? @drawable/icon_boy_round_16 : @drawable/icon_girl_round_16
        flag 3 (0x8L): user.userBase.sex == 1 ? @drawable/icon_boy_round_16 : @drawable/icon_girl_round_16
        flag 4 (0x10L): BBStringUtil.checkString(user.userBase.position) ? @drawable/icon_ziliao_fuceng_lbs : null
        flag 5 (0x20L): BBStringUtil.checkString(user.userBase.position) ? @drawable/icon_ziliao_fuceng_lbs : null
        flag 6 (0x40L): user.userBase.bolHidePosition == 1 ? View.GONE : View.VISIBLE
        flag 7 (0x80L): user.userBase.bolHidePosition == 1 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
