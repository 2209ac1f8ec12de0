/*
 * Binds the user dialog layout by finding its views once, holding one User, and writing that
 * user's grade, portrait, game count, win rate and charm number into the views on each rebind.
 * setUser or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * copies and clears those bits under the object's lock, then refreshes only the views that the set
 * bits cover. Bit 0x1 marks a new user, and bit 0x2 marks a full refresh that also rewrites the
 * fixed label texts. Instances come from the static inflate and bind methods, and bind rejects a
 * view whose tag does not name this layout.
 */
package cn.peldarel.game.databinding;

public class UserDialogLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the array that mapBindings fills, slots 9 to 23. Slots 0 to 8 are
     * not listed because those views are found through their layout tags and are the ones that
     * receive bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.kick_out, 9);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.report, 10);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.close, 11);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.portrait_bg, 12);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.seqId, 13);
        sViewsWithIds.put(cn.peldarel.account.R.id.sex, 14);
        sViewsWithIds.put(cn.peldarel.profile.R.id.position, 15);
        sViewsWithIds.put(cn.peldarel.account.R.id.nickname, 16);
        sViewsWithIds.put(cn.peldarel.game.R.id.info, 17);
        sViewsWithIds.put(cn.peldarel.game.R.id.game_log, 18);
        sViewsWithIds.put(cn.peldarel.game.R.id.charm, 19);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.medal_recylerview, 20);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.owner_op, 21);
        sViewsWithIds.put(cn.peldarel.werewolf.R.id.send_gift, 22);
        sViewsWithIds.put(cn.peldarel.profile.R.id.follow, 23);
    }
    public final android.widget.LinearLayout charm;
    public final android.widget.ImageView close;
    public final android.widget.TextView follow;
    public final android.widget.LinearLayout gameLog;
    public final android.widget.TextView grade;
    public final android.widget.LinearLayout info;
    public final android.widget.TextView kickOut;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    public final android.support.v7.widget.RecyclerView medalRecylerview;
    public final android.widget.TextView nickname;
    public final android.widget.LinearLayout ownerOp;
    public final cn.peldarel.devlib.widget.BBImageView portrait;
    public final android.widget.FrameLayout portraitBg;
    public final android.widget.TextView position;
    public final android.widget.TextView report;
    public final android.widget.TextView sendGift;
    public final android.widget.ImageView seqId;
    public final android.widget.ImageView sex;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2 before any binding pass runs.
     */
    private long mDirtyFlags = -1;
    /**
     * May be null; executeBindings then shows 0 for every count and passes a null portrait URL on.
     */
    private cn.peldarel.common.data.User mUser;

    public UserDialogLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 passed up means no observable fields are registered, which is why onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 24 slots, indices 0 through 23, which the casts below
        // read. Each index must match the one from sViewsWithIds or the layout tag, or a field
        // gets the wrong view or the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.charm = (android.widget.LinearLayout) bindings[19];
        this.close = (android.widget.ImageView) bindings[11];
        this.follow = (android.widget.TextView) bindings[23];
        this.gameLog = (android.widget.LinearLayout) bindings[18];
        this.grade = (android.widget.TextView) bindings[2];
        // Clearing the tag after lookup frees the view's tag slot; the same is done for each view
        // that receives bound values, slots 0 to 8.
        this.grade.setTag(null);
        this.info = (android.widget.LinearLayout) bindings[17];
        this.kickOut = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.medalRecylerview = (android.support.v7.widget.RecyclerView) bindings[20];
        this.nickname = (android.widget.TextView) bindings[16];
        this.ownerOp = (android.widget.LinearLayout) bindings[21];
        this.portrait = (cn.peldarel.devlib.widget.BBImageView) bindings[1];
        this.portrait.setTag(null);
        this.portraitBg = (android.widget.FrameLayout) bindings[12];
        this.position = (android.widget.TextView) bindings[15];
        this.report = (android.widget.TextView) bindings[10];
        this.sendGift = (android.widget.TextView) bindings[22];
        this.seqId = (android.widget.ImageView) bindings[13];
        this.sex = (android.widget.ImageView) bindings[14];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first pass, so the labels are filled and the user views show zeros even
        // before setUser is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, yet the user-driven views are still refreshed, because
            // executeBindings tests the mask 0x3, which includes this bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A bit from setUser or from invalidateAll counts as pending until executeBindings
            // zeroes mDirtyFlags.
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
            // 25 is the only id accepted. A non-User object here throws ClassCastException, and
            // any other id returns false without touching state.
            case 25 :
                setUser((cn.peldarel.common.data.User) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(cn.peldarel.common.data.User User) {
        // Null is accepted; the next pass then falls back to zeros for every count.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 25 that the user changed before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public cn.peldarel.common.data.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setUser call that arrives during
        // this pass sets a fresh bit instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or 0, so a missing user, asset, outcome or base still yields texts
        // such as "0" rather than a NullPointerException.
        java.lang.String userAssetCharmNumComcnmyhugBbBasedataUserAssetJavaLangString = null;
        int userAssetCharmNum = 0;
        cn.peldarel.common.data.UserAsset userAsset = null;
        int userOutcomeWinRate = 0;
        int userOutcomeTotalNum = 0;
        java.lang.String userBasePortraitUrl = null;
        cn.peldarel.common.data.UserOutcome userOutcome = null;
        cn.peldarel.common.data.User user = mUser;
        java.lang.String userOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeJavaLangString = null;
        cn.peldarel.common.data.UserBase userBase = null;
        java.lang.String userOutcomeTotalNumcomcnmyhugBbBasedataUserOutcomeJavaLangString = null;
        java.lang.String mboundView5AndroidStringGameWinPer = null;
        java.lang.String mboundView7AndroidStringCharmnum = null;
        java.lang.String mboundView3AndroidStringGameNum = null;

        // Runs when a new user (0x1) or a full refresh (0x2) is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each nested object is read only when its parent is non-null, so a User without
            // userAsset still shows its win rate and total.
            if (user != null) {
                userAsset = user.userAsset;
                userOutcome = user.userOutcome;
                userBase = user.userBase;
            }


            if (userAsset != null) {
                userAssetCharmNum = userAsset.charmNum;
            }
            // For example, winRate 55 and totalNum 120 become "55", then a space, then the percent
            // string for mboundView6, and "120" for mboundView4. A charmNum of 7 becomes "7" for
            // mboundView8.
            if (userOutcome != null) {
                // read userOutcome.winRate
                userOutcomeWinRate = userOutcome.winRate;
                // read userOutcome.totalNum
                userOutcomeTotalNum = userOutcome.totalNum;
            }
            if (userBase != null) {
                userBasePortraitUrl = userBase.portraitUrl;
            }

            // read Integer.toString(userAsset.charmNum)
            userAssetCharmNumComcnmyhugBbBasedataUserAssetJavaLangString = java.lang.Integer.toString(userAssetCharmNum);
            // read Integer.toString(userOutcome.winRate)
            java.lang.String userOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeJavaLangIntegertoString = java.lang.Integer.toString(userOutcomeWinRate);
            // read Integer.toString(userOutcome.totalNum)
            userOutcomeTotalNumcomcnmyhugBbBasedataUserOutcomeJavaLangString = java.lang.Integer.toString(userOutcomeTotalNum);
            // read (Integer.toString(userOutcome.winRate) + ' ') + (@string/percent)
            userOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeJavaLangString = userOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeJavaLangIntegertoString + ' '
            + (mboundView6.getResources().getString(cn.peldarel.game.R.string.percent));
        }
        // The grade view receives the whole user, possibly null, and the other views receive the
        // strings built above. The portrait URL is null when the user or its userBase is null.
        if ((dirtyFlags & 0x3L) != 0) {
            cn.peldarel.common.databinding.DataBindingUserUtil.bingGrade(this.grade, user);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userOutcomeTotalNumcomcnmyhugBbBasedataUserOutcomeJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userOutcomeWinRatecomcnmyhugBbBasedataUserOutcomeJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, userAssetCharmNumComcnmyhugBbBasedataUserAssetJavaLangString);
            cn.peldarel.common.databinding.DataBindingImageUtil.bingImage(this.portrait, userBasePortraitUrl);
        }
        // Only a full refresh rewrites these fixed labels, since they depend on no variable.
        // mboundView3 gets the game_num string followed by a colon, while mboundView5 and
        // mboundView7 get their strings followed by a space.
        if ((dirtyFlags & 0x2L) != 0) {

            mboundView3AndroidStringGameNum = (mboundView3.getResources().getString(cn.peldarel.game.R.string.game_num) + (":"));

            mboundView7AndroidStringCharmnum = (mboundView7.getResources().getString(cn.peldarel.game.R.string.charmnum) + (" "));

            mboundView5AndroidStringGameWinPer = (mboundView5.getResources().getString(cn.peldarel.game.R.string.game_win_per) + (" "));

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringGameNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5AndroidStringGameWinPer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7AndroidStringCharmnum);
        }
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
    public static UserDialogLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and lets DataBindingUtil inflate the layout and
        // build the binding.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDialogLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UserDialogLayoutBinding)android.databinding.DataBindingUtil.<UserDialogLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.user_dialog_layout, root, attachToRoot, bindingComponent);
    }
    public static UserDialogLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDialogLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.user_dialog_layout, null, false), bindingComponent);
    }
    public static UserDialogLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDialogLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with a RuntimeException
        // instead of a bad cast later.
        if (!"layout/user_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDialogLayoutBinding(bindingComponent, view);
    }
}
