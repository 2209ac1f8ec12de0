/*
 * Binds a profile summary layout to a User and a SysInitData, which are the only two of its four
 * variables that trigger a view refresh. Each data setter stores its value, ORs a bit into
 * mDirtyFlags under the object lock, and requests a rebind; executeBindings later takes and clears
 * those bits in one step. It then recomputes only the values whose bits were set. Bit 1 marks
 * system data, bit 8 marks the user, and bit 16, set by invalidateAll, forces both groups at once.
 * Whether the viewer is looking at their own profile decides which rows are shown, and an app
 * setting decides whether the balance row appears.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.AppConfig;
import cn.peldarel.common.data.MedalList;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserAsset;
import cn.peldarel.common.data.UserOutcome;
import cn.peldarel.common.databinding.DataBindingUserUtil;
import cn.peldarel.profile.ProfileFragment;

public class WidgetProfileListBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, so
     * mapBindings can find them by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.level, 14);
        sViewsWithIds.put(cn.peldarel.game.R.id.medal, 15);
        sViewsWithIds.put(cn.peldarel.game.R.id.game_log, 16);
        sViewsWithIds.put(cn.peldarel.game.R.id.charm_num, 17);
    }

    public final LinearLayout balance;

    public final LinearLayout charmNum;

    public final LinearLayout coinNum;

    public final LinearLayout gameLog;
    public final LinearLayout level;
    /**
     * The mboundView fields are views found by tag; their number is their slot in the bindings
     * array.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView10;
    private final ImageButton mboundView11;
    private final TextView mboundView12;
    private final ImageButton mboundView13;
    private final ImageButton mboundView2;
    private final TextView mboundView5;
    private final TextView mboundView7;
    private final ImageButton mboundView8;
    private final View mboundView9;
    public final LinearLayout medal;
    public final RecyclerView medalRecylerview;
    private ProfileFragment mHandler;
    private MedalList mMedalList;
    private SysInitData mSysInitData;
    private User mUser;
    /**
     * Bit set of pending work: 1 for sysInitData, 8 for user, 16 for a full refresh. Read and
     * reset only inside synchronized blocks.
     */
    private long mDirtyFlags;

    public WidgetProfileListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so nothing is lost before invalidateAll below narrows it to
        // the full-refresh bit.
        this.mDirtyFlags = -1L;
        // 18 slots, numbered 0 to 17, covering both tagged views and the four id-only views listed
        // in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.balance = (LinearLayout) bindings[4];
        // Clears the binding tag once the view is mapped, so the tag cannot be matched again
        // later.
        this.balance.setTag(null);
        this.charmNum = (LinearLayout) bindings[17];
        this.coinNum = (LinearLayout) bindings[6];
        this.coinNum.setTag(null);
        this.gameLog = (LinearLayout) bindings[16];
        this.level = (LinearLayout) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.medal = (LinearLayout) bindings[15];
        this.medalRecylerview = (RecyclerView) bindings[3];
        this.medalRecylerview.setTag(null);
        // Ties this binding to the root view so it can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public static WidgetProfileListBinding inflate(LayoutInflater inflater) {
        return WidgetProfileListBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetProfileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return WidgetProfileListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetProfileListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return WidgetProfileListBinding.bind(inflater.inflate(cn.peldarel.profile.R.layout.widget_profile_list, null, false), bindingComponent);
    }

    public static WidgetProfileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WidgetProfileListBinding) DataBindingUtil.inflate(inflater, cn.peldarel.profile.R.layout.widget_profile_list, root, attachToRoot, bindingComponent);
    }

    public static WidgetProfileListBinding bind(View view) {
        return WidgetProfileListBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetProfileListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout, so a binding is never built
        // over the wrong hierarchy.
        if (!"layout/widget_profile_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetProfileListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 alone stands for every group, because both masks, 17
            // and 24, include it.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, including right after construction.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 24:
                setSysInitData((SysInitData) variable);
                break;
            case 8:
                setHandler((ProfileFragment) variable);
                break;
            case 10:
                setMedalList((MedalList) variable);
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

    public void setSysInitData(SysInitData SysInitData) {
        this.mSysInitData = SysInitData;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Reports the change to property listeners, then queues a rebind. Several setter calls
        // before the rebind runs are merged into one pass through the OR'd bits.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public SysInitData getSysInitData() {
        return this.mSysInitData;
    }

    public void setHandler(ProfileFragment Handler) {
        // Only stores the handler; no dirty bit is set and no rebind is requested, so views are
        // not refreshed by this call alone.
        this.mHandler = Handler;
    }

    public ProfileFragment getHandler() {
        return this.mHandler;
    }

    public void setMedalList(MedalList MedalList) {
        // Only stores the list, with no dirty bit and no rebind.
        this.mMedalList = MedalList;
    }

    public MedalList getMedalList() {
        return this.mMedalList;
    }

    public void setUser(User User) {
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public User getUser() {
        return this.mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing is refreshed through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags together, so a setter called during this pass sets fresh
        // bits and queues its own rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int roleSelfVisibilityInt = 0;
        String userAssetCharmNum = null;
        int roleBolMyCashVisibilityInt = 0;
        UserAsset userAsset = null;
        String textViewMboundView10UserOutcomeWinRate = null;
        AppConfig appConfig = null;
        String roleCashNumProfileFragmentYuan = null;
        int userAssetCoinNumInt = 0;
        int userAssetCharmNumInt = 0;
        String userAssetCoinNum = null;
        int userAssetCashNum = 0;
        int userOutcomeWinRate = 0;
        SysInitData sysInitData = this.mSysInitData;
        UserOutcome userOutcome = null;
        int bolMyCash = 0;
        boolean roleBolMyCash = false;
        User user = this.mUser;
        int isSelf = 0;
        boolean roleSelf = false;

        // Mask 17 is true when sysInitData changed or on a full refresh.
        if ((dirtyFlags & 17L) != 0) {
            if (sysInitData != null) {
                appConfig = sysInitData.appConfig;
            }
            if (appConfig != null) {
                bolMyCash = appConfig.bolMyCash;
            }
            // Only the value 1 counts as enabled. A null sysInitData or appConfig leaves bolMyCash
            // at 0, so balance ends up GONE (8).
            roleBolMyCash = bolMyCash == 1;
            if ((dirtyFlags & 17L) != 0) {
                if (roleBolMyCash) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            roleBolMyCashVisibilityInt = ((roleBolMyCash) ? (0) : (8));
        }

        // Mask 24 is true when user changed or on a full refresh.
        if ((dirtyFlags & 24L) != 0) {
            if (user != null) {
                isSelf = user.isSelf;
                userAsset = user.userAsset;
                userOutcome = user.userOutcome;
            }
            // isSelf 0 means hidden: roleSelf becomes true and the self-only views get GONE (8);
            // any other value shows them (0). A null user also reads as 0, so those views are
            // hidden and the counters show "0".
            roleSelf = isSelf == 0;
            if ((dirtyFlags & 24L) != 0) {
                if (roleSelf) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            if (userAsset != null) {
                userAssetCharmNumInt = userAsset.charmNum;
                userAssetCashNum = userAsset.cashNum;
                userAssetCoinNumInt = userAsset.coinNum;
            }
            if (userOutcome != null) {
                userOutcomeWinRate = userOutcome.winRate;
            }
            roleSelfVisibilityInt = ((roleSelf) ? (8) : (0));
            userAssetCharmNum = String.valueOf(userAssetCharmNumInt);
            userAssetCoinNum = String.valueOf(userAssetCoinNumInt);
            // For example, winRate 55 becomes "55" followed by the percent string resource.
            textViewMboundView10UserOutcomeWinRate = Integer.toString(userOutcomeWinRate) + mboundView10.getResources().getString(cn.peldarel.profile.R.string.percent);
            // cash is stored in cents
            roleCashNumProfileFragmentYuan = Float.toString(((float) userAssetCashNum) / 100.0F) + mboundView5.getResources().getString(cn.peldarel.profile.R.string.yuan);
        }

        if ((dirtyFlags & 17L) != 0) {
            // Each view update uses the same mask as the value it reads, so unchanged groups are
            // not touched.
            this.balance.setVisibility(roleBolMyCashVisibilityInt);
        }
        if ((dirtyFlags & 24L) != 0) {
            this.coinNum.setVisibility(roleSelfVisibilityInt);
            // Grade and medal list are handed the whole User, which may be null, and do their own
            // reading of it.
            DataBindingUserUtil.bingGrade(this.mboundView1, user);
            TextViewBindingAdapter.setText(this.mboundView10, textViewMboundView10UserOutcomeWinRate);
            this.mboundView11.setVisibility(roleSelfVisibilityInt);
            TextViewBindingAdapter.setText(this.mboundView12, userAssetCharmNum);
            this.mboundView13.setVisibility(roleSelfVisibilityInt);
            this.mboundView2.setVisibility(roleSelfVisibilityInt);
            TextViewBindingAdapter.setText(this.mboundView5, roleCashNumProfileFragmentYuan);
            TextViewBindingAdapter.setText(this.mboundView7, userAssetCoinNum);
            this.mboundView8.setVisibility(roleSelfVisibilityInt);
            this.mboundView9.setVisibility(roleSelfVisibilityInt);
            DataBindingMedalUtil.bindMedalList(this.medalRecylerview, user);
        }
    }
}
