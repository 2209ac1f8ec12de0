/*
 * Drives a page layout from two inputs: a SysInitData whose appConfig switches the addFriend and
 * coin views between VISIBLE and GONE, and a User whose hp and cash amount fill two text views.
 * Each setter stores its value, sets its own dirty bit (0x1 or 0x2) under the object lock and
 * requests a rebind. executeBindings snapshots the bits and recomputes only the group whose bit is
 * set, with 0x4 from invalidateAll selecting both. The static inflate and bind methods build the
 * object, and the constructor's invalidateAll ensures the first pass applies both groups.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.redpacket.R;

public class PageRedpacketBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 are found by resource id; slots 0 to 4 (root, coin, cashView, hp,
        // addFriend) come from binding tags, and only those tagged views have their tags cleared
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.announce, 5);
        sViewsWithIds.put(R.id.diffuseView, 6);
        sViewsWithIds.put(R.id.redpacket, 7);
        sViewsWithIds.put(R.id.anim, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView addFriend;
    @NonNull
    public final android.widget.FrameLayout anim;
    @NonNull
    public final android.widget.FrameLayout announce;
    @NonNull
    public final android.widget.RelativeLayout coin;
    @NonNull
    public final cn.peldarel.redpacket.view.DiffuseView diffuseView;
    @NonNull
    public final android.widget.TextView hp;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView cashView;
    @NonNull
    public final android.widget.FrameLayout redpacket;
    // variables
    @Nullable
    private cn.peldarel.common.data.SysInitData mSysInitData;
    @Nullable
    private cn.peldarel.common.data.User mUser;
    /**
     * Bit 0x1 is sysInitData, 0x2 is user, 0x4 rebinds everything; the constructor's invalidateAll
     * replaces the all-ones start with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PageRedpacketBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 9 slots in one walk; each cast below assumes the layout still holds that view type
        // in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addFriend = (android.widget.ImageView) bindings[4];
        this.addFriend.setTag(null);
        this.anim = (android.widget.FrameLayout) bindings[8];
        this.announce = (android.widget.FrameLayout) bindings[5];
        this.coin = (android.widget.RelativeLayout) bindings[1];
        this.coin.setTag(null);
        this.diffuseView = (cn.peldarel.redpacket.view.DiffuseView) bindings[6];
        this.hp = (android.widget.TextView) bindings[3];
        this.hp.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cashView = (android.widget.TextView) bindings[2];
        this.cashView.setTag(null);
        this.redpacket = (android.widget.FrameLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment may drop pending 0x1 or 0x2 bits, but 0x4 falls inside both the 0x5
                // and 0x6 masks, so every view is still recomputed.
                mDirtyFlags = 0x4L;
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

    /**
     * Id 24 goes to setSysInitData and id 25 to setUser; other ids return false with no state
     * change.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 24 :
                setSysInitData((cn.peldarel.common.data.SysInitData) variable);
                break;
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the visibility of addFriend and coin depends on this value, so only the 0x5 group is
     * recomputed.
     */
    public void setSysInitData(@Nullable cn.peldarel.common.data.SysInitData SysInitData) {
        this.mSysInitData = SysInitData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Nullable
    public cn.peldarel.common.data.SysInitData getSysInitData() {
        return mSysInitData;
    }

    /**
     * Only the hp and cashView texts depend on this value, so only the 0x6 group is recomputed.
     */
    public void setUser(@Nullable cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so only the setters and invalidateAll
        // can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a setter called mid-pass sets new bits and
        // causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sysInitDataAppConfigBolInviteEnable = 0;
        cn.peldarel.common.data.AppConfig sysInitDataAppConfig = null;
        int sysInitDataAppConfigBolMyCash = 0;
        cn.peldarel.common.data.SysInitData sysInitData = mSysInitData;
        java.lang.Boolean zeroSysInitDataAppConfigBolInviteEnable = false;
        java.lang.String userUserHpHpInt0Resources0 = null;
        cn.peldarel.common.data.UserAsset userUserAsset = null;
        int userUserHpHp = 0;
        cn.peldarel.common.data.User user = mUser;
        int sysInitDataAppConfigBolMyCashVISIBLEGONE = 0;
        int zeroSysInitDataAppConfigBolInviteEnableVISIBLEGONE = 0;
        java.lang.Boolean zeroSysInitDataAppConfigBolMyCash = false;
        int userUserAssetCashNum = 0;
        java.lang.String floatUserAssetCashNum100 = null;
        java.lang.String userUserAssetCashNum100 = null;
        cn.peldarel.common.data.UserHp userUserHp = null;

        // Entered when sysInitData changed (0x1) or on invalidateAll (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                if (sysInitData != null) {
                    // read sysInitData.appConfig
                    sysInitDataAppConfig = sysInitData.appConfig;
                }


                // A null sysInitData or appConfig leaves both settings at 0; only the exact value
                // 1 yields VISIBLE, so 0, 2 or a missing config all give GONE.
                if (sysInitDataAppConfig != null) {
                    // read sysInitData.appConfig.bolInviteEnable
                    sysInitDataAppConfigBolInviteEnable = sysInitDataAppConfig.bolInviteEnable;
                    // read sysInitData.appConfig.bolMyCash
                    sysInitDataAppConfigBolMyCash = sysInitDataAppConfig.bolMyCash;
                }


                // read sysInitData.appConfig.bolInviteEnable == 1
                zeroSysInitDataAppConfigBolInviteEnable = sysInitDataAppConfigBolInviteEnable == 1;
            if((dirtyFlags & 0x5L) != 0) {
                if(zeroSysInitDataAppConfigBolInviteEnable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read sysInitData.appConfig.bolInviteEnable == 1 ? View.VISIBLE : View.GONE
                zeroSysInitDataAppConfigBolInviteEnableVISIBLEGONE = ((zeroSysInitDataAppConfigBolInviteEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read sysInitData.appConfig.bolMyCash == 1
                zeroSysInitDataAppConfigBolMyCash = sysInitDataAppConfigBolMyCash == 1;
            if((dirtyFlags & 0x5L) != 0) {
                if(zeroSysInitDataAppConfigBolMyCash) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read sysInitData.appConfig.bolMyCash == 1 ? View.VISIBLE : View.GONE
                sysInitDataAppConfigBolMyCashVISIBLEGONE = ((zeroSysInitDataAppConfigBolMyCash) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Entered when user changed (0x2) or on invalidateAll (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // With no user, hp and cashNum stay 0, so hp shows "0" and the cash text starts
                // with "0.0".
                if (user != null) {
                    // read user.userAsset
                    userUserAsset = user.userAsset;
                    // read user.userHp
                    userUserHp = user.userHp;
                }


                // cashNum is divided by 100 as a float and printed with Float.toString, then the
                // yuan string is appended: 1234 gives "12.34", 5 gives "0.05", 100 gives "1.0",
                // and from 1000000000 up the quotient reaches 1.0E7 and prints in exponent form.
                if (userUserAsset != null) {
                    // read user.userAsset.cashNum
                    userUserAssetCashNum = userUserAsset.cashNum;
                }
                if (userUserHp != null) {
                    // read user.userHp.hp
                    userUserHpHp = userUserHp.hp;
                }


                // read user.userHp.hp
                userUserHpHpInt0Resources0 = java.lang.Integer.toString(userUserHpHp);


                // read ((float)user.userAsset.cashNum) / 100.0f
                floatUserAssetCashNum100 = java.lang.Float.toString(((float)userUserAssetCashNum) / 100.0f);


                // read ((float)user.userAsset.cashNum) / 100.0f followed by the yuan unit
                userUserAssetCashNum100 = new StringBuilder().append(floatUserAssetCashNum100).append(cashView.getResources().getString(R.string.yuan)).toString();
        }
        // The guard matters: the visibility locals default to 0, equal to View.VISIBLE, so
        // applying them without a sysInitData or full rebind would show both views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.addFriend.setVisibility(zeroSysInitDataAppConfigBolInviteEnableVISIBLEGONE);
            this.coin.setVisibility(sysInitDataAppConfigBolMyCashVISIBLEGONE);
        }
        // When only sysInitData changed the text locals stay null, so this guard keeps the hp and
        // cash texts from being blanked.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hp, userUserHpHpInt0Resources0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cashView, userUserAssetCashNum100);
        }
    }

    @NonNull
    public static PageRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PageRedpacketBinding)android.databinding.DataBindingUtil.<PageRedpacketBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.page_redpacket, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PageRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the tag check in bind.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.page_redpacket, null, false), bindingComponent);
    }
    @NonNull
    public static PageRedpacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageRedpacketBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker is rejected with a RuntimeException.
        if (!"layout/page_redpacket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageRedpacketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): sysInitData
        flag 1 (0x2L): user
        flag 2 (0x4L): null
        flag 3 (0x8L): sysInitData.appConfig.bolMyCash == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): sysInitData.appConfig.bolMyCash == 1 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): sysInitData.appConfig.bolInviteEnable == 1 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): sysInitData.appConfig.bolInviteEnable == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
