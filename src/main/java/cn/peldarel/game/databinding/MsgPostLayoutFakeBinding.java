/*
 * Binds a User to the msg_post_layout_fake layout, showing in one TextView either the user's coin
 * count with a coin icon on its right or, when the count is zero, a charge label with no icon.
 * setUser and invalidateAll set bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits, derives the text and icon, and applies them.
 * The static inflate and bind methods build the binding, and the constructor schedules the first
 * bind.
 */
package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserAsset;
import cn.peldarel.game.R;

public class MsgPostLayoutFakeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the my_coin view id to slot 2 of the bindings array, so mapBindings can find that view
     * by its id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_coin, 2);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final LinearLayout myCoin;
    private User mUser;
    /**
     * Bit 0x1 is set by setUser and bit 0x2 by invalidateAll; starting at -1 sets every bit, so a
     * binding counts as pending before any call.
     */
    private long mDirtyFlags = -1L;

    public MsgPostLayoutFakeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the 3 views of the layout into one array, where index 2 is placed by the id map
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.myCoin = (LinearLayout) bindings[2];
        setRootTag(root);
        // Schedules the first bind, so the TextView is filled even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them; 2 alone falls inside the 0x3 mask that
            // executeBindings checks, so the TextView is rewritten.
            mDirtyFlags = 2L;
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
            // Only id 25, the id setUser reports, is accepted; a value that is not a User makes
            // the cast throw ClassCastException, and any other id returns false.
            case 25:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(User User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The field is written before the bit is set, so the rebind that follows reads the new
        // user.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside the User reaches the view only after setUser
        // or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setUser during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userUserAssetCoinNumString = null;
        boolean userUserAssetCoinNumInt0 = false;
        Drawable myCoinIconDrawableRightDrawable = null;
        String myCoinTextJavaLangStringTextViewAndroidStringCharge = null;
        User user = mUser;
        int userAssetCoinNum = 0;
        UserAsset userUserAsset = null;
        int userUserAssetCoinNumInt = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null user or null userAsset leaves the count at 0, so both cases show the charge
            // label.
            if (user != null) {
                // read user.userAsset
                userUserAsset = user.userAsset;
            }

            if (userUserAsset != null) {
                // read user.userAsset.coinNum
                userAssetCoinNum = userUserAsset.coinNum;
            }

            userUserAssetCoinNumInt = userAssetCoinNum;

            // read user.userAsset.coinNum == 0
            userUserAssetCoinNumInt0 = (userUserAssetCoinNumInt) == (0);
            // For coinNum 15 the else branch sets 0x4, the text becomes "15" and the icon is
            // loaded; for 0 the text is the charge string and the drawable is null, which clears
            // any icon left from an earlier bind.
            if ((dirtyFlags & 0x3L) != 0) {
                // 0x4 marks that the coin count text is needed
                if (userUserAssetCoinNumInt0) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // no coins: no icon, otherwise @drawable/icon_money_28
            myCoinIconDrawableRightDrawable = userUserAssetCoinNumInt0 ? null : getDrawableFromResource(mboundView1, R.drawable.icon_money_28);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // read String.valueOf(user.userAsset.coinNum)
            userUserAssetCoinNumString = String.valueOf(userUserAssetCoinNumInt);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // no coins: @string/charge, otherwise the coin count
            myCoinTextJavaLangStringTextViewAndroidStringCharge = userUserAssetCoinNumInt0 ? mboundView1.getResources().getString(R.string.charge) : userUserAssetCoinNumString;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both setters run on every pass where bit 0x1 or 0x2 was set, so the text and icon
            // always change together.
            TextViewBindingAdapter.setDrawableRight(this.mboundView1, myCoinIconDrawableRightDrawable);
            TextViewBindingAdapter.setText(this.mboundView1, myCoinTextJavaLangStringTextViewAndroidStringCharge);
        }
    }

    public static MsgPostLayoutFakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MsgPostLayoutFakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MsgPostLayoutFakeBinding) DataBindingUtil.inflate(inflater, R.layout.msg_post_layout_fake, root, attachToRoot, bindingComponent);
    }
    public static MsgPostLayoutFakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MsgPostLayoutFakeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is created detached and then checked and bound by
        // bind.
        return bind(inflater.inflate(R.layout.msg_post_layout_fake, null, false), bindingComponent);
    }
    public static MsgPostLayoutFakeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MsgPostLayoutFakeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other view raises
        // RuntimeException naming the tag it found.
        if (!"layout/msg_post_layout_fake_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MsgPostLayoutFakeBinding(bindingComponent, view);
    }
}
