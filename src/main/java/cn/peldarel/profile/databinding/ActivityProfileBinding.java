/*
 * Binds the profile screen layout to a User and a ProfileActivity handler, and drives two included
 * bindings (header and list) that get the same user. Setters record a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, then updates only the
 * sections whose bits are set: follow styling, visibility and child users; the image-button
 * callback; and the chat and attention click listeners. invalidateAll sets a bit that every
 * section tests, so the first pass after construction writes everything. Clicks on the image
 * button reach _internalCallbackOnClick, which finishes the handler activity.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserFollow;
import cn.peldarel.profile.ProfileActivity;
import cn.peldarel.profile.R;

/**
 * Implements OnClickListener.Listener so the shared mCallback4 listener can route clicks back into
 * _internalCallbackOnClick.
 */
public class ActivityProfileBinding extends ViewDataBinding implements OnClickListener.Listener{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views at binding indices 1 and 2 host the widget_profile_list and
        // widget_profile_header includes. Those includes' roots land at indices 9 and 8 of the
        // ten-slot array that mapBindings returns, and the constructor casts them to the child
        // binding types.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"widget_profile_list"},
            new int[] {9},
            new int[] {cn.peldarel.profile.R.layout.widget_profile_list});
        sIncludes.setIncludes(2, 
            new String[] {"widget_profile_header"},
            new int[] {8},
            new int[] {cn.peldarel.profile.R.layout.widget_profile_header});
        sViewsWithIds = null;
    }
    // views
    public final TextView follow;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final WidgetProfileListBinding mboundView11;
    private final FrameLayout mboundView2;
    private final ImageButton mboundView3;
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView5;
    private final LinearLayout mboundView6;
    public final WidgetProfileHeaderBinding profileHead;
    /**
     * A single listener for the image button. It forwards to _internalCallbackOnClick with source
     * id 1 and reads mHandler only at click time, so a later handler change needs no reassignment.
     */
    private final View.OnClickListener mCallback4;
    // variables
    private ProfileActivity mHandler;
    /**
     * Cached across rebinds, so a new handler reuses the same listener object through setValue
     * instead of allocating another.
     */
    private cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl mHandlerOnChatClickAndroidViewViewOnClickListener;
    private cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl1 mHandlerOnAttentionClickAndroidViewViewOnClickListener;
    private User mUser;
    /**
     * Bits: 0x1 is a header field change, 0x2 the handler, 0x4 the user and 0x8 a full
     * invalidation. The field starts with every bit set, and the constructor's invalidateAll
     * narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observed field slot. Slot 0 is the header include,
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.follow = (android.widget.TextView) bindings[7];
        this.follow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetProfileListBinding) bindings[9];
        // Registers the include as a child, so its pending state and execution are driven from
        // this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.profileHead = (WidgetProfileHeaderBinding) bindings[8];
        setContainedBinding(this.profileHead);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Must run after all fields are assigned, because invalidateAll calls into profileHead and
        // mboundView11.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 is part of every mask
                // executeBindings tests (0xa, 0xc and 0x8).
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full rebind also rewrites the header and list
        // includes.
        profileHead.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either include has unapplied changes; it checks
        // its own flags first, under the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileHead.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 routes to setHandler and id 25 to setUser. Any other id returns false and leaves
        // all state unchanged.
        switch(variableId) {
            case 8 :
                setHandler((ProfileActivity) variable);
                break;
            case 25 :
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(ProfileActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: a fresh handler sets bit 0x2. Then 0x2 & 0xa is nonzero, so the listeners
            // are rebuilt, while 0x2 & 0xc is zero, so the user views are skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public ProfileActivity getHandler() {
        return mHandler;
    }
    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header include, is observed. Its fieldId 0 sets bit 0x1 and
        // returns true, which requests a rebind; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileHead((WidgetProfileHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileHead(WidgetProfileHeaderBinding ProfileHead, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter racing with this pass adds
        // its bit for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userIsSelf = 0;
        boolean userIsSelfInt0 = false;
        int userIsSelfVisibility = 0;
        UserFollow userUserFollow = null;
        int userFollowHasFollow = 0;
        boolean userFollowHasFollowInt0 = false;
        cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl handlerOnChatClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable followDrawableLeft = null;
        int followTextColor = 0;
        ProfileActivity handler = mHandler;
        cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl1 handlerOnAttentionClickAndroidViewViewOnClickListener = null;
        User user = mUser;
        // 0xa is the handler bit (0x2) plus full invalidation (0x8). With a null handler both
        // listener locals stay null, so the setOnClickListener calls below clear any earlier
        // listeners.
        if ((dirtyFlags & 0xaL) != 0) {
                if (handler != null) {
                    if (mHandlerOnChatClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnChatClickAndroidViewViewOnClickListener = new cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl();
                    }
                    handlerOnChatClickAndroidViewViewOnClickListener = mHandlerOnChatClickAndroidViewViewOnClickListener.setValue(handler);
                    if (mHandlerOnAttentionClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnAttentionClickAndroidViewViewOnClickListener = new cn.peldarel.profile.databinding.ActivityProfileBinding.OnClickListenerImpl1();
                    }
                    handlerOnAttentionClickAndroidViewViewOnClickListener = mHandlerOnAttentionClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // 0xc is the user bit (0x4) plus full invalidation (0x8). A null user leaves isSelf and
        // hasFollow at 0, which gives a visible mboundView4, light_black text and the
        // icon_me_guanzhu drawable.
        if ((dirtyFlags & 0xcL) != 0) {

                if (user != null) {
                    // read user.isSelf
                    userIsSelf = user.isSelf;
                    // read user.userFollow
                    userUserFollow = user.userFollow;
                }


                // read user.isSelf == 0
                userIsSelfInt0 = (userIsSelf) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                if(userIsSelfInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                if (userUserFollow != null) {
                    // read user.userFollow.hasFollow
                    userFollowHasFollow = userUserFollow.hasFollow;
                }

                // read user.isSelf == 0 ? View.VISIBLE : View.GONE
                userIsSelfVisibility = userIsSelfInt0 ? View.VISIBLE : View.GONE;

                // read user.userFollow.hasFollow == 0
                userFollowHasFollowInt0 = (userFollowHasFollow) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                if(userFollowHasFollowInt0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read user.userFollow.hasFollow == 0 ? @color/light_black : @color/follow
                followTextColor = userFollowHasFollowInt0 ? getColorFromResource(follow, cn.peldarel.profile.R.color.light_black) : getColorFromResource(follow, cn.peldarel.profile.R.color.follow);
                // read user.userFollow.hasFollow == 0 ? @drawable/icon_me_guanzhu : @drawable/icon_me_yiguanzhu
                followDrawableLeft = userFollowHasFollowInt0 ? getDrawableFromResource(follow, cn.peldarel.profile.R.drawable.icon_me_guanzhu) : getDrawableFromResource(follow, cn.peldarel.profile.R.drawable.icon_me_yiguanzhu);
        }

        // Example: setUser alone leaves dirtyFlags at 0x4. 0x4 & 0xc is nonzero, so this block
        // runs; 0x4 & 0x8 and 0x4 & 0xa are zero, so neither listener block runs.
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setDrawableLeft(this.follow, followDrawableLeft);
                this.follow.setTextColor(followTextColor);
                this.mboundView11.setUser(user);
                this.mboundView4.setVisibility(userIsSelfVisibility);
                this.profileHead.setUser(user);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Set only on full invalidation, since mCallback4 resolves the handler when
                // clicked rather than when bound.
                this.mboundView3.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                this.mboundView5.setOnClickListener(handlerOnChatClickAndroidViewViewOnClickListener);
                this.mboundView6.setOnClickListener(handlerOnAttentionClickAndroidViewViewOnClickListener);
        }
        // Runs the includes after the setUser calls above, so they bind the new user in this same
        // pass.
        executeBindingsOn(profileHead);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProfileActivity value;
        /**
         * Returning null for a null activity lets executeBindings pass the result straight to
         * setOnClickListener to clear the listener.
         */
        public OnClickListenerImpl setValue(ProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onChatClick on whatever activity was last passed to setValue.
            this.value.onChatClick(arg0) ; 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ProfileActivity value;
        public OnClickListenerImpl1 setValue(ProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAttentionClick(arg0) ; 
        }
    }
    /**
     * sourceId is not checked, because mCallback4 is the only callback created. Copying mHandler
     * to a local keeps the null check and the finish call on the same reference.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        ProfileActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.finish();
        }
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProfileBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.peldarel.game.R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.game.R.layout.activity_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag activity_profile_0; any other tag, or none,
        // throws instead of mapping the wrong view tree.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
