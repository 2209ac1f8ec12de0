/*
 * Binds the home page layout to three inputs: a SysInitData, a User and an Integer invite-icon
 * switch. It also holds the binding of the included header layout (PageHomeHeaderBinding). Each
 * setter stores its value, sets one bit in mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * header binding, so the header is refreshed in the same pass as the page.
 */
package cn.peldarel.werewolf.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class PageHomeBinding extends ViewDataBinding {

    /**
     * Describes the one included layout: inside the view at binding slot 1, page_home_header is
     * included and its binding is stored at slot 7 of the 19-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 8 to 18, for views that have an id but no binding expression;
     * they are only exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 matches the slot count later passed to mapBindings; slots 0 to 6 hold tagged views
        // with expressions and slot 7 holds the header binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[]{"page_home_header"}, new int[]{7}, new int[]{cn.peldarel.werewolf.R.layout.page_home_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.hp, 8);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.redpacket, 9);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.announce, 10);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.ll_online, 11);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.online_title, 12);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.online_list, 13);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.ll_spectate, 14);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.spectate_title, 15);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.refresh_spectate, 16);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.spectate_list, 17);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.anim, 18);
    }
    // views
    public final android.widget.ImageView addFriend;
    public final android.widget.FrameLayout anim;
    public final android.widget.FrameLayout announce;
    public final android.widget.RelativeLayout coin;
    public final android.widget.TextView coinText;
    public final cn.peldarel.werewolf.databinding.PageHomeHeaderBinding header;
    public final android.widget.RelativeLayout hp;
    public final android.widget.LinearLayout llOnline;
    public final android.widget.LinearLayout llRedpacket;
    public final android.widget.LinearLayout llSpectate;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView5;
    public final android.widget.ListView onlineList;
    public final android.widget.RelativeLayout onlineTitle;
    public final cn.peldarel.devlib.widget.recyclerview.CommonRecyclerView redpacket;
    public final android.widget.TextView refreshSpectate;
    public final android.widget.ListView spectateList;
    public final android.widget.RelativeLayout spectateTitle;
    // variables
    private cn.peldarel.common.data.SysInitData mSysInitData;
    private cn.peldarel.common.data.User mUser;
    private java.lang.Integer mBolSwitchInviteIcon;
    /**
     * Bits: 0x1 header change, 0x2 sysInitData, 0x4 user, 0x8 invite switch, 0x10 full
     * invalidation. Starting at -1 sets every bit, so the first pass refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public PageHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields; the header binding is field 0, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.addFriend = (android.widget.ImageView) bindings[6];
        // Each expression-bound view has its tag reset to null once the bindings array has located
        // it.
        this.addFriend.setTag(null);
        this.anim = (android.widget.FrameLayout) bindings[18];
        this.announce = (android.widget.FrameLayout) bindings[10];
        this.coin = (android.widget.RelativeLayout) bindings[3];
        this.coin.setTag(null);
        this.coinText = (android.widget.TextView) bindings[4];
        this.coinText.setTag(null);
        this.header = (cn.peldarel.werewolf.databinding.PageHomeHeaderBinding) bindings[7];
        // Attaches the included header binding as a child of this binding.
        setContainedBinding(this.header);
        this.hp = (android.widget.RelativeLayout) bindings[8];
        this.llOnline = (android.widget.LinearLayout) bindings[11];
        this.llRedpacket = (android.widget.LinearLayout) bindings[2];
        this.llRedpacket.setTag(null);
        this.llSpectate = (android.widget.LinearLayout) bindings[14];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.onlineList = (android.widget.ListView) bindings[13];
        this.onlineTitle = (android.widget.RelativeLayout) bindings[12];
        this.redpacket = (cn.peldarel.devlib.widget.recyclerview.CommonRecyclerView) bindings[9];
        this.refreshSpectate = (android.widget.TextView) bindings[16];
        this.spectateList = (android.widget.ListView) bindings[17];
        this.spectateTitle = (android.widget.RelativeLayout) bindings[15];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views show their default values
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them. 0x10 alone matches every mask
                // tested in executeBindings (0x12, 0x14, 0x18), so this one bit forces all page
                // views to refresh.
                mDirtyFlags = 0x10L;
        }
        // The header keeps its own flags, so it has to be invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one from a setter that ran during a bind pass, means
            // work remains.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, since executeBindings ends by binding it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setSysInitData((cn.peldarel.common.data.SysInitData) variable);
        }
        else if (25 == variableId) {
            setUser((cn.peldarel.common.data.User) variable);
        }
        else if (1 == variableId) {
            setBolSwitchInviteIcon((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x2, which only drives the visibility of coin and llRedpacket. A null value is
     * allowed and makes both views GONE.
     */
    public void setSysInitData(cn.peldarel.common.data.SysInitData SysInitData) {
        this.mSysInitData = SysInitData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public cn.peldarel.common.data.SysInitData getSysInitData() {
        return mSysInitData;
    }
    /**
     * Marks bit 0x4, which drives the cash text and the hp text; a null user shows zero in both.
     */
    public void setUser(cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }
    /**
     * Marks bit 0x8, which picks the addFriend drawable; a null value behaves like 0.
     */
    public void setBolSwitchInviteIcon(java.lang.Integer BolSwitchInviteIcon) {
        this.mBolSwitchInviteIcon = BolSwitchInviteIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public java.lang.Integer getBolSwitchInviteIcon() {
        return mBolSwitchInviteIcon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((cn.peldarel.werewolf.databinding.PageHomeHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(cn.peldarel.werewolf.databinding.PageHomeHeaderBinding Header, int fieldId) {
        // Field id 0 of the header sets bit 0x1 and returns true to report the change; other field
        // ids are ignored.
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
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. A setter that runs during this
        // pass therefore sets a fresh bit and causes a later pass, instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String userCash = null;
            int userUserAssetCashNum = 0;
            int userHpHp = 0;
        cn.peldarel.common.data.SysInitData sysInitData = mSysInitData;
        java.lang.Integer bolSwitchInviteIcon = mBolSwitchInviteIcon;
        android.graphics.drawable.Drawable bolSwitchInviteIconAddFriendDrawable = null;
        java.lang.String userHp = null;
        cn.peldarel.common.data.User user = mUser;
        cn.peldarel.common.data.AppConfig sysInitDataAppConfig = null;
        int sysInitDataAppConfigBolMyCash = 0;
        int coinBoolSysInitDataAppConfigBolMyCashOneCommonPrivilegeVisibleGone = 0;
        cn.peldarel.common.data.UserAsset userUserAsset = null;
        cn.peldarel.common.data.UserHp userUserHp = null;


        // Runs when sysInitData changed or on full invalidation. A missing sysInitData or
        // appConfig leaves bolMyCash at 0.
        if ((dirtyFlags & 0x12L) != 0) {



                if (sysInitData != null) {
                    // read sysInitData.appConfig
                    sysInitDataAppConfig = sysInitData.appConfig;
                }


                if (sysInitDataAppConfig != null) {
                    // read sysInitData.appConfig.bolMyCash
                    sysInitDataAppConfigBolMyCash = sysInitDataAppConfig.bolMyCash;
                }


                // read sysInitData.appConfig.bolMyCash == 1
                boolean sysInitDataAppConfigBolMyCashOne = (sysInitDataAppConfigBolMyCash) == (1);
            if((dirtyFlags & 0x12L) != 0) {
                if(sysInitDataAppConfigBolMyCashOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Only bolMyCash equal to 1 shows the cash views; for example, 1 gives VISIBLE, while
            // 0 or 2 give GONE.
            coinBoolSysInitDataAppConfigBolMyCashOneCommonPrivilegeVisibleGone = ((sysInitDataAppConfigBolMyCashOne) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs when user changed or on full invalidation. A null user, userAsset or userHp leaves
        // the matching number at 0.
        if ((dirtyFlags & 0x14L) != 0) {



                if (user != null) {
                    // read user.userAsset
                    userUserAsset = user.userAsset;
                    // read user.userHp
                    userUserHp = user.userHp;
                }


                // cashNum feeds the coin text. For example, 1234 becomes 12.34 by float division
                // and is shown between the withdraw and yuan strings. 1200 shows as 12.0, because
                // Float.toString keeps a decimal place.
                if (userUserAsset != null) {
                    // read user.userAsset.cashNum
                    userUserAssetCashNum = userUserAsset.cashNum;
                }
                // hp is shown as a plain integer; for example, 80 gives "80".
                if (userUserHp != null) {
                    // read user.userHp.hp
                    userHpHp = userUserHp.hp;
                }
                // read Integer.toString(user.userHp.hp)
                userHp = java.lang.Integer.toString(userHpHp);

                // cashNum is stored in cents
                userCash = (coinText.getResources().getString(cn.peldarel.werewolf.R.string.withdraw)) + (java.lang.Float.toString(((float) userUserAssetCashNum) / (100f))) + (coinText.getResources().getString(cn.peldarel.werewolf.R.string.yuan));
        }
        // Runs when the invite switch changed or on full invalidation. safeUnbox turns a null
        // Integer into 0, so null picks the same drawable as 0.
        if ((dirtyFlags & 0x18L) != 0) {

                // read bolSwitchInviteIcon == 0
                boolean bolSwitchInviteIconZero = DynamicUtil.safeUnbox(bolSwitchInviteIcon) == (0);
            if((dirtyFlags & 0x18L) != 0) {
                if(bolSwitchInviteIconZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0 selects icon_home_hb_share; any other value, such as 1 or 10, selects
            // icon_hb_share_10.
            bolSwitchInviteIconAddFriendDrawable = ((bolSwitchInviteIconZero) ? (getDrawableFromResource(addFriend, cn.peldarel.werewolf.R.drawable.icon_home_hb_share)) : (getDrawableFromResource(addFriend, cn.peldarel.werewolf.R.drawable.icon_hb_share_10)));
        }

        // All values are computed first and then written to views under the same masks, so each
        // view is touched only when its input changed.
        if ((dirtyFlags & 0x18L) != 0) {

                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.addFriend, bolSwitchInviteIconAddFriendDrawable);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // coin and llRedpacket share one visibility value, so they always show or hide
                // together.
                this.coin.setVisibility(coinBoolSysInitDataAppConfigBolMyCashOneCommonPrivilegeVisibleGone);
                this.llRedpacket.setVisibility(coinBoolSysInitDataAppConfigBolMyCashOneCommonPrivilegeVisibleGone);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.coinText, userCash);
                // The hp text goes to the unnamed text view in slot 5.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userHp);
        }
        // The header is bound last on every pass, whatever bits were set here; it refreshes only
        // what its own flags mark.
        executeBindingsOn(header);
    }
    public static PageHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates page_home into root, attaching it only when attachToRoot is
        // true, and creates this binding for it.
        return android.databinding.DataBindingUtil.<PageHomeBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.page_home, root, attachToRoot, bindingComponent);
    }
    public static PageHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached view.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.page_home, null, false), bindingComponent);
    }
    public static PageHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the page_home layout tag. Any other view, including one with a
        // null tag, is rejected with a RuntimeException.
        if (!"layout/page_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageHomeBinding(bindingComponent, view);
    }
}
