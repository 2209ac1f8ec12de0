package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.peldarel.common.data.User;
import cn.peldarel.profile.ProfileFragment;

/**
 * Binds the fragment_profile layout to two variables, handler (id 8) and user (id 25). The user is
 * passed on to the included header and list. Dirty bits: 0x1 is handler, 0x2 is user, and 0x4 is a
 * full invalidation.
 */
public class FragmentProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds widget_profile_header at slot 4 and widget_profile_list at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // mapBindings builds both included bindings from the layout inside slot 1 and places them
        // at slots 4 and 5.
        sIncludes.setIncludes(1,
            new String[] {"widget_profile_header", "widget_profile_list"},
            new int[] {4, 5},
            new int[] {cn.peldarel.profile.R.layout.widget_profile_header,
                cn.peldarel.profile.R.layout.widget_profile_list});
        // All views are found through binding tags, so no ids are mapped.
        sViewsWithIds = null;
    }
    // views
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final ImageButton mboundView2;
    private final ImageButton mboundView3;
    public final WidgetProfileHeaderBinding profileHead;
    public final WidgetProfileListBinding profileList;
    // variables
    private ProfileFragment mHandler;
    /**
     * Each listener object is kept and pointed at the current handler on every pass instead of
     * being recreated.
     */
    private OnClickListenerImpl mHandlerOnSettingClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnEditClickAndroidViewViewOnClickListener;
    private User mUser;
    /**
     * -1 marks every bit dirty before the first pass; invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.profileHead = (WidgetProfileHeaderBinding) bindings[4];
        // Registers the include with this binding, so a rebind it requests goes through this one.
        setContainedBinding(this.profileHead);
        this.profileList = (WidgetProfileListBinding) bindings[5];
        setContainedBinding(this.profileList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The includes are invalidated too, so a full invalidation redraws their views as well.
        profileHead.invalidateAll();
        profileList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting in either include also counts as pending here.
        if (profileHead.hasPendingBindings()) {
            return true;
        }
        if (profileList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only ids 8 and 25 are taken. Any other id returns false and leaves the binding
            // unchanged.
            case 8 :
                setHandler((ProfileFragment) variable);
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

    /**
     * Marks 0x1 and schedules a rebind. The listeners take the new handler on the next pass.
     */
    public void setHandler(ProfileFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public ProfileFragment getHandler() {
        return mHandler;
    }
    /**
     * Marks 0x2. Both includes receive this user on the next pass, not here.
     */
    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileFragment handler = mHandler;
        User user = mUser;
        OnClickListenerImpl handlerOnSettingClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlerOnEditClickAndroidViewViewOnClickListener = null;
        // 0x5: handler or full invalidation. A null handler clears both listeners.
        if ((dirtyFlags & 0x5L) != 0) {
                if (handler != null) {
                    if (mHandlerOnSettingClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The handler is non-null here, so setValue returns the listener itself.
                    handlerOnSettingClickAndroidViewViewOnClickListener = mHandlerOnSettingClickAndroidViewViewOnClickListener.setValue(handler);
                    if (mHandlerOnEditClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnEditClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlerOnEditClickAndroidViewViewOnClickListener = mHandlerOnEditClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                this.mboundView2.setOnClickListener(handlerOnSettingClickAndroidViewViewOnClickListener);
                this.mboundView3.setOnClickListener(handlerOnEditClickAndroidViewViewOnClickListener);
        }
        // 0x6: user or full invalidation; both includes get the same user in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
                this.profileHead.setUser(user);
                this.profileList.setUser(user);
        }
        // Run after the includes got the new user, so they show it in this same pass.
        executeBindingsOn(profileHead);
        executeBindingsOn(profileList);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProfileFragment value;
        public OnClickListenerImpl setValue(ProfileFragment value) {
            this.value = value;
            // Returns null for a null handler, so the view gets no listener rather than one whose
            // onClick would fail.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this object is attached, because setValue returns null
            // otherwise.
            this.value.onSettingClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ProfileFragment value;
        public OnClickListenerImpl1 setValue(ProfileFragment value) {
            this.value = value;
            // Returns null for a null handler, so the view gets no listener rather than one whose
            // onClick would fail.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditClick(arg0);
        }
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProfileBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.peldarel.profile.R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.profile.R.layout.fragment_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view fails here.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
}
