/*
 * Binds the settings screen layout to a User and a SettingActivity handler. The constructor maps
 * the layout's views into fields, and each setter records its change as a bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads and clears those bits and applies only what they
 * select: the location switch's checked state from user.userBase.bolHidePosition, and four click
 * listeners that forward to the handler. The static inflate and bind methods create instances, and
 * bind first checks the root view's tag.
 */
package cn.peldarel.setting.databinding;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.view.View;

import cn.peldarel.setting.R;

public class ActivitySettingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: title_bar goes to slot 6 and
     * cache_size to slot 7, which match the casts in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.cache_size, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1, mboundView2 and mboundView3 get the clear, user-agree and contact-us listeners
     * in executeBindings.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    public final android.widget.TextView cacheSize;
    /**
     * Checked exactly when bolHidePosition is 0.
     */
    public final android.widget.Switch locationSwitch;
    public final android.widget.Button logout;
    public final cn.peldarel.common.widget.TitleBar titleBar;
    // variables
    private cn.peldarel.common.data.User mUser;
    private cn.peldarel.setting.SettingActivity mHandler;
    // listeners
    private OnClickListenerImpl mHandlerOnClearClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnLogoutClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnUserAgreeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnUserContactUsClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 8 slots: indexes 0 to 5 come from tagged views in the layout, and 6 and 7 come
        // from sViewsWithIds. Only the tagged views have their tag cleared below; titleBar and
        // cacheSize keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cacheSize = (android.widget.TextView) bindings[7];
        this.locationSwitch = (android.widget.Switch) bindings[4];
        this.locationSwitch.setTag(null);
        this.logout = (android.widget.Button) bindings[5];
        this.logout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.titleBar = (cn.peldarel.common.widget.TitleBar) bindings[6];
        setRootTag(root);
        // Forces a first pass even if no setter is ever called. With user and handler still null,
        // that pass checks the switch, because the position stays 0, and sets null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 lies inside both masks, 0x6 and 0x5, so the next
                // pass runs every block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // BR.user
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            // BR.handler
            case 8 :
                setHandler((cn.peldarel.setting.SettingActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set, so the pass that the bit triggers reads the new
     * user. notifyPropertyChanged(25) tells this binding's observers that user changed.
     */
    public void setUser(cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }
    /**
     * Same order as setUser, but with bit 0x1 and id 8.
     */
    public void setHandler(cn.peldarel.setting.SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public cn.peldarel.setting.SettingActivity getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 to the superclass for observed fields, and this method reports
        // no change for any id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs during this pass sets its
        // bit again and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userUserBaseBolHidePosition = 0;
        cn.peldarel.setting.SettingActivity handler = mHandler;
        boolean userUserBaseBolHidePositionInt0 = false;
        android.view.View.OnClickListener handlerOnClearClickAndroidViewViewOnClickListener = null;
        cn.peldarel.common.data.User user = mUser;
        android.view.View.OnClickListener handlerOnLogoutClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnUserContactUsClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnUserAgreeClickAndroidViewViewOnClickListener = null;
        cn.peldarel.common.data.UserBase userUserBase = null;

        // Runs when user changed or on a full invalidate. A null user or null userBase leaves the
        // position at 0, so the switch ends up checked. For example, bolHidePosition 1 unchecks it
        // and 0 checks it.
        if ((dirtyFlags & 0x6L) != 0) {


                if (user != null) {
                    // read user.userBase
                    userUserBase = user.userBase;
                }
                if (userUserBase != null) {
                    // read user.userBase.bolHidePosition
                    userUserBaseBolHidePosition = userUserBase.bolHidePosition;
                }


                // read user.userBase.bolHidePosition == 0
                userUserBaseBolHidePositionInt0 = (userUserBaseBolHidePosition) == (0);
        }
        // Runs when handler changed or on a full invalidate. A null handler leaves all four
        // listeners null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (handler != null) {
                    // read (handler)::onClearClick
                    handlerOnClearClickAndroidViewViewOnClickListener = (((mHandlerOnClearClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClearClickAndroidViewViewOnClickListener).setValue(handler));
                }

                if (handler != null) {
                    // read (handler)::onLogoutClick
                    handlerOnLogoutClickAndroidViewViewOnClickListener = (((mHandlerOnLogoutClickAndroidViewViewOnClickListener == null) ? (mHandlerOnLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnLogoutClickAndroidViewViewOnClickListener).setValue(handler));
                }

                if (handler != null) {
                    // read (handler)::onUserContactUsClick
                    handlerOnUserContactUsClickAndroidViewViewOnClickListener = (((mHandlerOnUserContactUsClickAndroidViewViewOnClickListener == null) ? (mHandlerOnUserContactUsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnUserContactUsClickAndroidViewViewOnClickListener).setValue(handler));
                }

                if (handler != null) {
                    // read (handler)::onUserAgreeClick
                    handlerOnUserAgreeClickAndroidViewViewOnClickListener = (((mHandlerOnUserAgreeClickAndroidViewViewOnClickListener == null) ? (mHandlerOnUserAgreeClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerOnUserAgreeClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Only bits 0x2 and 0x4 reach here, so a handler-only change leaves the switch state as it
        // was.
        if ((dirtyFlags & 0x6L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.locationSwitch, userUserBaseBolHidePositionInt0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passing null removes a listener that an earlier pass set, so the views stop
            // responding once the handler is cleared.
            this.logout.setOnClickListener(handlerOnLogoutClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(handlerOnClearClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnUserAgreeClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnUserContactUsClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.peldarel.setting.SettingActivity value;
        public OnClickListenerImpl setValue(cn.peldarel.setting.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the handler from the last setValue call. onClick runs only while the
            // listener is attached, and it is attached only when setValue got a non-null handler.
            this.value.onClearClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.peldarel.setting.SettingActivity value;
        public OnClickListenerImpl1 setValue(cn.peldarel.setting.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private cn.peldarel.setting.SettingActivity value;
        public OnClickListenerImpl2 setValue(cn.peldarel.setting.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUserContactUsClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private cn.peldarel.setting.SettingActivity value;
        public OnClickListenerImpl3 setValue(cn.peldarel.setting.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUserAgreeClick(arg0);
        }
    }
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySettingBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.activity_setting, null, false), bindingComponent);
    }
    public static ActivitySettingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal "layout/activity_setting_0". Any other tag, including
        // null, throws a RuntimeException that quotes the tag it found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
