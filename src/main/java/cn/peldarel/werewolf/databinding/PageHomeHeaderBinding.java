/*
 * Binds the home header layout to a User and a SyncStatusData. It fills the portrait, nickname,
 * level, game count, win rate and charm views, as well as a lock text and three fixed labels.
 * Setters store the value, set a bit in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings takes and clears the bits, reads the nested user fields behind null checks and
 * writes only the views tied to the changed inputs. Nothing inside a User is observed, so changing
 * its fields after setUser marks nothing dirty; setUser must be called again to refresh.
 */
package cn.peldarel.werewolf.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class PageHomeHeaderBinding extends ViewDataBinding {

    /**
     * No layouts are included in the header, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots 11 to 19 for views that have an id but no expression; slots 0 to 10 hold
     * tagged views with expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.join_fast, 11);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.join_standard, 12);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.info, 13);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.game_log, 14);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.charm, 15);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.helper, 16);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.rank, 17);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.create, 18);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.search, 19);
    }
    // views
    public final android.widget.LinearLayout charm;
    public final android.widget.TextView create;
    public final android.widget.LinearLayout gameLog;
    public final android.widget.TextView helper;
    public final android.widget.LinearLayout info;
    public final android.widget.ImageView joinFast;
    public final android.widget.ImageView joinStandard;
    public final android.widget.TextView level;
    public final android.widget.TextView levellimit;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView10;
    private final cn.peldarel.devlib.widget.BBImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    public final android.widget.TextView rank;
    public final android.widget.TextView search;
    // variables
    private cn.peldarel.common.data.User mUser;
    private cn.peldarel.common.data.SyncStatusData mSyncStatusData;
    /**
     * Bits: 0x1 user, 0x2 syncStatusData, 0x4 full invalidation. The -1 start sets them all for
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    public PageHomeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // 20 slots cover indexes 0 to 19 of the views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.charm = (android.widget.LinearLayout) bindings[15];
        this.create = (android.widget.TextView) bindings[18];
        this.gameLog = (android.widget.LinearLayout) bindings[14];
        this.helper = (android.widget.TextView) bindings[16];
        this.info = (android.widget.LinearLayout) bindings[13];
        this.joinFast = (android.widget.ImageView) bindings[11];
        this.joinStandard = (android.widget.ImageView) bindings[12];
        this.level = (android.widget.TextView) bindings[4];
        // Each expression-bound view has its tag reset to null once located.
        this.level.setTag(null);
        this.levellimit = (android.widget.TextView) bindings[1];
        this.levellimit.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (cn.peldarel.devlib.widget.BBImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rank = (android.widget.TextView) bindings[17];
        this.search = (android.widget.TextView) bindings[19];
        setRootTag(root);
        // Queues the first pass, so the fixed labels and the default values appear before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches the user mask 0x5, the sync mask 0x6 and the labels-only mask
                // 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no child binding, so pending work is only this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setUser((cn.peldarel.common.data.User) variable);
        }
        else if (23 == variableId) {
            setSyncStatusData((cn.peldarel.common.data.SyncStatusData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, which refreshes every user-derived view, and announces property 25.
     */
    public void setUser(cn.peldarel.common.data.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }
    /**
     * Marks bit 0x2, which refreshes only levellimit, and announces property 23.
     */
    public void setSyncStatusData(cn.peldarel.common.data.SyncStatusData SyncStatusData) {
        this.mSyncStatusData = SyncStatusData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public cn.peldarel.common.data.SyncStatusData getSyncStatusData() {
        return mSyncStatusData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock. Flags set during this pass therefore
        // trigger a later pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.peldarel.common.data.SyncStatusData syncStatusData = this.mSyncStatusData;
        int userUserAssetCharmNumInt = 0;
        java.lang.String syncStatusDataStandardLockText = null;
        java.lang.String userCharmString = null;
        java.lang.String userTotalNumString = null;
        int userUserOutcomeTotalNum = 0;
        java.lang.String userUserBaseNickName = null;
        int userUserOutcomeWinRate = 0;
        java.lang.String userUserBasePortraitUrl = null;
        java.lang.String userWinString = null;
        cn.peldarel.common.data.User user = mUser;
        cn.peldarel.common.data.UserAsset userUserAsset = null;
        cn.peldarel.common.data.UserOutcome userUserOutcome = null;
        cn.peldarel.common.data.UserBase userUserBase = null;


        // Each nested object is read only if it is non-null. A null user, or a null part of it,
        // leaves the numbers at 0 and the strings at null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (user != null) {
                    // read user.userAsset
                    userUserAsset = user.userAsset;
                    // read user.userOutcome
                    userUserOutcome = user.userOutcome;
                    // read user.userBase
                    userUserBase = user.userBase;
                }


                // With no userAsset, charm shows "0".
                if (userUserAsset != null) {
                    // read user.userAsset.charmNum
                    userUserAssetCharmNumInt = userUserAsset.charmNum;
                }
                // winRate and totalNum default to 0 together when userOutcome is missing. The win
                // text is the rate followed by the percent string; for example, 55 gives "55" and
                // then that string.
                if (userUserOutcome != null) {
                    // read user.userOutcome.winRate
                    userUserOutcomeWinRate = userUserOutcome.winRate;
                    // read user.userOutcome.totalNum
                    userUserOutcomeTotalNum = userUserOutcome.totalNum;
                }
                // Without userBase, nickName and portraitUrl stay null, so the nickname text is
                // cleared.
                if (userUserBase != null) {
                    // read user.userBase.nickName
                    userUserBaseNickName = userUserBase.nickName;
                    // read user.userBase.portraitUrl
                    userUserBasePortraitUrl = userUserBase.portraitUrl;
                }
                // read Integer.toString(user.userAsset.charmNum)
                userCharmString = java.lang.Integer.toString(userUserAssetCharmNumInt);

                // read Integer.toString(user.userOutcome.totalNum)
                userTotalNumString = java.lang.Integer.toString(userUserOutcomeTotalNum);

                // read Integer.toString(user.userOutcome.winRate) + (mboundView8.getResources().getString(R.string.percent))
                userWinString = (java.lang.Integer.toString(userUserOutcomeWinRate)) + (mboundView8.getResources().getString(cn.peldarel.werewolf.R.string.percent));
        }

        // Runs when syncStatusData changed or on full invalidation; a null syncStatusData sets the
        // levellimit text to null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (syncStatusData != null) {
                    // read syncStatusData.standardLockText
                    syncStatusDataStandardLockText = syncStatusData.standardLockText;
                }
        }

        // Writes run after all reads, so each view receives its final value once per pass.
        if ((dirtyFlags & 0x5L) != 0) {

            // bingGrade receives the whole user rather than one field, so it also gets a null user
            // as is.
            cn.peldarel.common.databinding.DataBindingUserUtil.bingGrade(this.level, user);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, userCharmString);
            // The portrait view is given the URL string, which may be null.
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.mboundView2, userUserBasePortraitUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userUserBaseNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userTotalNumString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, userWinString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.levellimit, syncStatusDataStandardLockText);
        }
        // The labels depend on no variable, only on resources. They are set only on the first pass
        // or after invalidateAll, for example as the game_num string followed by ":".
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, (mboundView5.getResources().getString(cn.peldarel.werewolf.R.string.game_num)) + ":");
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, (mboundView7.getResources().getString(cn.peldarel.werewolf.R.string.game_win_per)) + ":");
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, (mboundView9.getResources().getString(cn.peldarel.werewolf.R.string.charmnum)) + ":");
        }
    }
    public static PageHomeHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates page_home_header into root, attaching it only when attachToRoot
        // is true, and creates this binding.
        return android.databinding.DataBindingUtil.<PageHomeHeaderBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.page_home_header, root, attachToRoot, bindingComponent);
    }
    public static PageHomeHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then binds the result.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.page_home_header, null, false), bindingComponent);
    }
    public static PageHomeHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PageHomeHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for page_home_header is accepted; any other tag, null included,
        // throws a RuntimeException.
        if (!"layout/page_home_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PageHomeHeaderBinding(bindingComponent, view);
    }
}
