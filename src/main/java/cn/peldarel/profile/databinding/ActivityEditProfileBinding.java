/*
 * Binds the profile edit screen: it finds the portrait, nickname and sex views once by index,
 * copies a User's portrait, nickname and sex text into them, and wires three row clicks to a
 * ProfileEditActivity handler. Setters record what changed as bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and updates only the views tied to
 * them, with 0x1 for the handler, 0x2 for the user and 0x4 for a full refresh. The static inflate
 * and bind methods build an instance from the layout after checking the root's tag.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.game.R;

public class ActivityEditProfileBinding extends ViewDataBinding {

    /**
     * There are no included layouts; sViewsWithIds maps views that are found by id to their slot
     * in the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title bar carries no bound expression, so it is found by id and put in slot 7, after
        // the seven tagged views in slots 0 to 6.
        sViewsWithIds.put(R.id.title_bar, 7);
    }
    // views
    public final cn.peldarel.devlib.widget.BBImageView head;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout portraitLayout;
    private final android.widget.LinearLayout nickNameLayout;
    private final android.widget.TextView nickNameText;
    private final android.widget.LinearLayout sexLayout;
    private final android.widget.TextView sexText;
    public final cn.peldarel.common.widget.TitleBar titleBar;
    // variables
    private cn.peldarel.profile.ProfileEditActivity mHandler;
    private cn.peldarel.common.data.User mUser;
    // listeners
    private OnClickListenerImpl mHandlerOnSexClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnNickNameClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnPortraitClickAndroidViewViewOnClickListener;

    public ActivityEditProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 8 views; each cast below must match the slot the layout gives that view.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.head = (cn.peldarel.devlib.widget.BBImageView) bindings[2];
        // Clears the layout's marker tag from each tagged view; titleBar was found by id and keeps
        // its tag.
        this.head.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.portraitLayout = (android.widget.LinearLayout) bindings[1];
        this.portraitLayout.setTag(null);
        this.nickNameLayout = (android.widget.LinearLayout) bindings[3];
        this.nickNameLayout.setTag(null);
        this.nickNameText = (android.widget.TextView) bindings[4];
        this.nickNameText.setTag(null);
        this.sexLayout = (android.widget.LinearLayout) bindings[5];
        this.sexLayout.setTag(null);
        this.sexText = (android.widget.TextView) bindings[6];
        this.sexText.setTag(null);
        this.titleBar = (cn.peldarel.common.widget.TitleBar) bindings[7];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits, including the all-ones start value, with 0x4. 0x4
                // falls inside both masks 0x5 and 0x6, so the next pass refreshes the listeners
                // and the user views together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an unknown id so the caller learns the layout has no such variable; 8
        // and 25 are the same ids the setters pass to notifyPropertyChanged.
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setHandler((cn.peldarel.profile.ProfileEditActivity) variable);
                break;
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            default:
                variableSet = false;
                break;
        }        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, then notifies observers and schedules a rebind; the listeners
     * change on the next pass, not at once.
     */
    public void setHandler(cn.peldarel.profile.ProfileEditActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public cn.peldarel.profile.ProfileEditActivity getHandler() {
        return mHandler;
    }
    /**
     * Sets bit 0x2; for this bit only the portrait, nickname and sex views are recomputed.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes made inside the User do not trigger a rebind; setUser
        // has to be called again to show them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the bits in one locked step, so a setter that runs during this pass
        // marks its change for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.peldarel.profile.ProfileEditActivity handler = mHandler;
        java.lang.String handlerSex = null;
        cn.peldarel.common.data.User user = mUser;
        java.lang.String userUserBaseNickName = null;
        android.view.View.OnClickListener handlerOnSexClickAndroidViewViewOnClickListener = null;
        int userUserBaseSex = 0;
        boolean userUserBaseSexIsOne = false;
        android.view.View.OnClickListener handlerOnNickNameClickAndroidViewViewOnClickListener = null;
        cn.peldarel.common.data.UserBase userUserBase = null;
        android.view.View.OnClickListener handlerOnPortraitClickAndroidViewViewOnClickListener = null;
        java.lang.String userUserBasePortraitUrl = null;

        // Example: after only setUser the bits are 0x2. 0x2 & 0x5 is 0, so the listeners are left
        // alone, while 0x2 & 0x6 is nonzero, so the user views update.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null handler the three listener locals stay null, and the clicks are
                // cleared further down.
                if (handler != null) {
                    // read handler::onSexClick(android.view.View)
                    handlerOnSexClickAndroidViewViewOnClickListener = (((mHandlerOnSexClickAndroidViewViewOnClickListener == null) ? (mHandlerOnSexClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnSexClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onNickNameClick(android.view.View)
                    handlerOnNickNameClickAndroidViewViewOnClickListener = (((mHandlerOnNickNameClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNickNameClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnNickNameClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onPortraitClick(android.view.View)
                    handlerOnPortraitClickAndroidViewViewOnClickListener = (((mHandlerOnPortraitClickAndroidViewViewOnClickListener == null) ? (mHandlerOnPortraitClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnPortraitClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read user.userBase
                userUserBase = ((user != null) ? user.userBase : null);


                // A null user or userBase leaves the nickname and portrait URL null and the sex at
                // 0.
                if (userUserBase != null) {
                    // read user.userBase.nickName
                    userUserBaseNickName = userUserBase.nickName;
                    // read user.userBase.sex
                    userUserBaseSex = userUserBase.sex;
                    // read user.userBase.portraitUrl
                    userUserBasePortraitUrl = userUserBase.portraitUrl;
                }


                // read user.userBase.sex == 1
                userUserBaseSexIsOne = userUserBaseSex == 1;
            if((dirtyFlags & 0x6L) != 0) {
                // Only sex 1 shows the male string; any other value, including the 0 used when
                // userBase is missing, shows the female string.
                if(userUserBaseSexIsOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read user.userBase.sex == 1 ? @string/male : @string/female
                handlerSex = ((userUserBaseSexIsOne) ? (sexText.getResources().getString(cn.peldarel.profile.R.string.male)) : (sexText.getResources().getString(cn.peldarel.profile.R.string.female)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener here removes any earlier click handling from the row.
            this.portraitLayout.setOnClickListener(handlerOnPortraitClickAndroidViewViewOnClickListener);
            this.nickNameLayout.setOnClickListener(handlerOnNickNameClickAndroidViewViewOnClickListener);
            this.sexLayout.setOnClickListener(handlerOnSexClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The portrait goes through the app's bingImage helper with the URL, which is null
            // when userBase is missing.
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.head, userUserBasePortraitUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, userUserBaseNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexText, handlerSex);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): user
        flag 2 (0x4L): null
        flag 3 (0x8L): user.userBase.sex == 1 ? @string/male : @string/female
        flag 4 (0x10L): user.userBase.sex == 1 ? @string/male : @string/female
    flag mapping end*/
    public static ActivityEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflate overloads that take no component use the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEditProfileBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }
    public static ActivityEditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditProfileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_edit_profile, null, false), bindingComponent);
    }
    public static ActivityEditProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditProfileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker was inflated from activity_edit_profile;
        // any other view is rejected.
        if (!"layout/activity_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditProfileBinding(bindingComponent, view);
    }
    /**
     * OnClickListenerImpl, Impl1 and Impl2 each forward a click to one handler method: sex,
     * nickname and portrait.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.peldarel.profile.ProfileEditActivity value;
        public OnClickListenerImpl setValue(cn.peldarel.profile.ProfileEditActivity value) {
            this.value = value;
            // Returns null for a null handler, so executeBindings sets a null listener instead of
            // one that would call a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSexClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.peldarel.profile.ProfileEditActivity value;
        public OnClickListenerImpl1 setValue(cn.peldarel.profile.ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNickNameClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private cn.peldarel.profile.ProfileEditActivity value;
        public OnClickListenerImpl2 setValue(cn.peldarel.profile.ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPortraitClick(arg0);
        }
    }
}
