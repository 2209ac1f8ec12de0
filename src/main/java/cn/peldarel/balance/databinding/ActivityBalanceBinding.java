/*
 * Binds the balance screen's layout to two variables: a SysInitData whose app config decides
 * whether the withdraw area is shown, and a User whose asset cash count is shown as text. The
 * setters record which variable changed as a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views that
 * depend on the changed variables. The static inflate and bind methods build the binding from the
 * layout or from an already inflated view.
 */
package cn.peldarel.balance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.balance.R;
import cn.peldarel.common.data.AppConfig;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserAsset;

/**
 * Bit 0x1 stands for sysInitData, 0x2 for user and 0x4 for invalidateAll. The masks 0x5 and 0x6
 * make a full invalidation refresh both views.
 */
public class ActivityBalanceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 are not
     * listed here, so they are the views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.withdraw, 3);
        sViewsWithIds.put(R.id.income_record, 4);
        sViewsWithIds.put(R.id.withdraw_record, 5);
        sViewsWithIds.put(R.id.remind, 6);
    }

    public final TextView content;
    public final LinearLayout incomeRecord;
    private final LinearLayout rootLayout;
    private SysInitData mSysInitData;
    private User mUser;
    public final TextView remind;
    public final TextView withdraw;
    private final LinearLayout withdrawLayout;
    public final LinearLayout withdrawRecord;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityBalanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 7 slots, indexed as in sViewsWithIds plus the tagged root, content text
        // and withdraw layout at 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[1];
        // The tag is cleared once mapping is done, so the binding tag does not stay on views that
        // are bound.
        this.content.setTag(null);
        this.incomeRecord = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.withdrawLayout = (LinearLayout) bindings[2];
        this.withdrawLayout.setTag(null);
        this.remind = (TextView) bindings[6];
        this.withdraw = (TextView) bindings[3];
        this.withdrawRecord = (LinearLayout) bindings[5];
        setRootTag(root);
        // Queues the first full bind so both views get values even if neither variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing them, because 0x4 already forces both the 0x5
            // and 0x6 branches in executeBindings.
            mDirtyFlags = 0x4L;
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
            case 24:
                setSysInitData((SysInitData) variable);
                break;
            case 25:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSysInitData(SysInitData sysInitData) {
        this.mSysInitData = sysInitData;
        synchronized (this) {
            // The field is written before the flag is set, so the rebind that follows reads the
            // new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public SysInitData getSysInitData() {
        return mSysInitData;
    }

    public void setUser(User user) {
        this.mUser = user;
        synchronized (this) {
            // Only the user bit is set, so the next pass recomputes the cash text but leaves the
            // withdraw visibility as it is.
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
        // Takes the pending bits and clears them in one locked step. A setter that runs after this
        // adds its bit again and requests another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppConfig sysInitDataAppConfig = null;
        SysInitData sysInitData = mSysInitData;
        int sysInitDataAppConfigBolWithdrawViewVISIBLEViewGONE = 0;
        String userUserAssetCashNumFloat = null;
        User user = mUser;
        int sysInitDataAppConfigBolWithdraw = 0;
        UserAsset userUserAsset = null;
        int userUserAssetCashNum = 0;

        // Runs when sysInitData changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {


            // A null sysInitData or a null appConfig leaves bolWithdraw at 0, which hides the
            // withdraw layout.
            if (sysInitData != null) {
                // read sysInitData.appConfig
                sysInitDataAppConfig = sysInitData.appConfig;
            }


            if (sysInitDataAppConfig != null) {
                // read sysInitData.appConfig.bolWithdraw
                sysInitDataAppConfigBolWithdraw = sysInitDataAppConfig.bolWithdraw;
            }

            // Only a bolWithdraw of exactly 1 gives View.VISIBLE. Any other value, 0 and 2
            // included, gives View.GONE.
            boolean sysInitDataAppConfigBolWithdrawInt1 = (sysInitDataAppConfigBolWithdraw) == (1);
            if ((dirtyFlags & 0x5L) != 0) {
                if (sysInitDataAppConfigBolWithdrawInt1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read sysInitData.appConfig.bolWithdraw == 1 ? View.VISIBLE : View.GONE
            sysInitDataAppConfigBolWithdrawViewVISIBLEViewGONE = ((sysInitDataAppConfigBolWithdraw) == (1)) ? (View.VISIBLE) : (View.GONE);
        }
        // Runs when user changed or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            if (user != null) {
                // read user.userAsset
                userUserAsset = user.userAsset;
            }
            // cashNum is divided by 100 before it is shown. For example 1234 gives 12.34f and the
            // text "12.34", and 100 gives "1.0". A null user or asset gives "0.0".
            if (userUserAsset != null) {
                // read user.userAsset.cashNum
                userUserAssetCashNum = userUserAsset.cashNum;
            }

            // read Float.toString(user.userAsset.cashNum / 100.0f)
            userUserAssetCashNumFloat = Float.toString(((float) (userUserAssetCashNum)) / 100.0f);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text is written only under the 0x6 mask, so a change to sysInitData alone leaves
            // the shown balance as it is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, userUserAssetCashNumFloat);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written only under the 0x5 mask, for the same reason as the text above.
            this.withdrawLayout.setVisibility(sysInitDataAppConfigBolWithdrawViewVISIBLEViewGONE);
        }
    }

    public static ActivityBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBalanceBinding) DataBindingUtil.<ActivityBalanceBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.activity_balance, root, attachToRoot, bindingComponent);
    }

    public static ActivityBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBalanceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root view's tag.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.activity_balance, null, false), bindingComponent);
    }

    public static ActivityBalanceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBalanceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag. Any other view is rejected with a
        // RuntimeException before the constructor runs.
        if (!"layout/activity_balance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBalanceBinding(bindingComponent, view);
    }
}
