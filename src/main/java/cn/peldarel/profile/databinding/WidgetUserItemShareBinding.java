/*
 * Binds one User to a share list row showing a selection mark, a portrait and a nickname. setUser
 * records the user with dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings reads and
 * clears those bits before pushing the values into the views. The click listener goes on the
 * portrait rather than the row and is attached only on a 0x2 pass, and a tap hands the current
 * mUser to ProfileCommonHandler.setartProfile. Unlike the search row, this row is never hidden.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.ProfileCommonHandler;
import cn.peldarel.profile.R;

public class WidgetUserItemShareBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final ImageView checkbox;
    public final BBImageView head;
    private final LinearLayout itemLayout;
    private final EmojiTextView nickName;
    private User mUser;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public WidgetUserItemShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps the four tagged views by index: 0 is the row, 1 the checkbox, 2 the portrait and 3
        // the name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkbox = (ImageView) bindings[1];
        this.checkbox.setTag(null);
        this.head = (BBImageView) bindings[2];
        this.head.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nickName = (EmojiTextView) bindings[3];
        this.nickName.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // Runs after clickListener is set, so the scheduled 0x2 pass can attach that listener to
        // the portrait.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing into them, and the 0x2 bit still satisfies
                // the 0x3 mask, so every view is refreshed along with the listener hookup.
                mDirtyFlags = 0x2L;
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
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Accepts only variable id 25 and reports false for every other id.
            case 25 :
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(User user) {
        this.mUser = user;
        synchronized(this) {
            // Bit 0x1 refreshes the checkbox, the portrait and the name, but it does not attach
            // the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so flipping mInnerIsSelect on the same User does not update the
        // checkbox until setUser or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a concurrent setUser set a new bit and
        // so get its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userInnerIsSelectBoolean = false;
        String userBaseNameText = null;
        Drawable workCheckboxDrawableAndroidDrawableDrawable = null;
        String userBaseAvatarText = null;
        User user = mUser;
        UserBase userBase = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null user the selection flag stays false and userBase stays null, so the
                // false-branch drawable is shown and the avatar and name are bound as null.
                if (user != null) {
                    // read user.mInnerIsSelect
                    userInnerIsSelectBoolean = user.mInnerIsSelect;
                    // read user.userBase
                    userBase = user.userBase;
                }
            if((dirtyFlags & 0x3L) != 0) {
                // A true mInnerIsSelect picks iocn_select_green_n, and a false one picks
                // iocn_select_green_s.
                if(userInnerIsSelectBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                    // read user.mInnerIsSelect ? @drawable/iocn_select_green_n : @drawable/iocn_select_green_s
                    workCheckboxDrawableAndroidDrawableDrawable = userInnerIsSelectBoolean ? getDrawableFromResource(this.checkbox, R.drawable.iocn_select_green_n)
                        : getDrawableFromResource(this.checkbox, R.drawable.iocn_select_green_s);

                if (userBase != null) {
                    // read user.userBase.nickName
                    userBaseNameText = userBase.nickName;
                    // read user.userBase.portraitUrl
                    userBaseAvatarText = userBase.portraitUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.checkbox, workCheckboxDrawableAndroidDrawableDrawable);
            DataBindingImageUtil.bingImage(this.head, userBaseAvatarText);
            this.nickName.setText(userBaseNameText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the portrait receives the listener, so taps on other parts of the row are not
            // routed through this binding.
            this.head.setOnClickListener(this.clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        User user = mUser;

        // mUser is read at tap time, so it reflects the latest setUser, and it may be null if no
        // user was set.
        ProfileCommonHandler.setartProfile(getRoot().getContext(), user);
    }

    public static WidgetUserItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This layout resource comes from the cn.peldarel.game R class, not this module's R, so the
        // id must exist in that package.
        return DataBindingUtil.<WidgetUserItemShareBinding>inflate(inflater, cn.peldarel.game.R.layout.widget_user_item_share, root, attachToRoot, bindingComponent);
    }

    public static WidgetUserItemShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the tag check applies to this path too.
        return bind(inflater.inflate(cn.peldarel.game.R.layout.widget_user_item_share, null, false), bindingComponent);
    }

    public static WidgetUserItemShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is missing or belongs to another layout throws a RuntimeException
        // instead of being bound.
        if (!"layout/widget_user_item_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetUserItemShareBinding(bindingComponent, view);
    }
}
