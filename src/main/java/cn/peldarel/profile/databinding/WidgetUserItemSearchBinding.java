/*
 * Binds one User to a search result row showing a portrait, a nickname, a sex icon and an "ID:"
 * label, and hides the whole row when no user is set. setUser stores the user, sets bit 0x1 in
 * mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings later reads
 * and clears those bits and pushes the values into the views. The row click listener is attached
 * only on a 0x2 pass, and a tap passes the current mUser to ProfileCommonHandler.setartProfile.
 * The static inflate and bind methods build an instance only for a view that carries the
 * widget_user_item_search layout tag.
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
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.ProfileCommonHandler;
import cn.peldarel.profile.R;

public class WidgetUserItemSearchBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final BBImageView head;
    private final LinearLayout itemLayout;
    private final EmojiTextView nickName;
    private final ImageView sexIcon;
    private final TextView werewolfIdText;
    private User mUser;
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public WidgetUserItemSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's five tagged views into an array by index: 0 is the row, 1 the
        // portrait, 2 the name, 3 the sex icon and 4 the ID text. Clearing each tag afterwards
        // removes the markers used for this lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nickName = (EmojiTextView) bindings[2];
        this.nickName.setTag(null);
        this.sexIcon = (ImageView) bindings[3];
        this.sexIcon.setTag(null);
        this.werewolfIdText = (TextView) bindings[4];
        this.werewolfIdText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // Must come after clickListener is assigned, because the 0x2 pass it schedules attaches
        // that listener to the row.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit from setUser is dropped. The 0x2
                // bit alone still passes the 0x3 mask and rebinds every view.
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
            // Only variable id 25 is accepted, and any other id returns false so the caller knows
            // this binding has no such variable.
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
            // Bit 0x1 triggers all the view updates but not the listener hookup, which needs bit
            // 0x2.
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
        // Returning false means no fields are observed, so edits made inside the User after
        // setUser stay off screen until setUser or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setUser that arrives during a bind
        // sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userBaseSexType = false;
        int userBaseSex = 0;
        String userBaseNameText = null;
        Drawable workSexDrawableAndroidDrawableDrawable = null;
        boolean isUserNull = false;
        int userBaseWerewolfIdInt = 0;
        int commonViewVISIBLEViewVISIBLE = 0;
        String userBaseAvatarText = null;
        String werewolfIdString = null;
        User user = mUser;
        UserBase userBase = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read user == null
                isUserNull = user == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(isUserNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                if (user != null) {
                    // read user.userBase
                    userBase = user.userBase;
                }

                // read user == null ? View.GONE : View.VISIBLE
                commonViewVISIBLEViewVISIBLE = ((isUserNull) ? (View.GONE) : (View.VISIBLE));

                // With a null user or a null userBase the locals keep their defaults: a null name
                // and avatar, an ID of 0 and a sex of 0. The label then reads "ID:0" and the girl
                // icon is chosen, while a null user also makes the row GONE.
                if (userBase != null) {
                    // read user.userBase.nickName
                    userBaseNameText = userBase.nickName;
                    // read user.userBase.werewolfId
                    userBaseWerewolfIdInt = userBase.werewolfId;
                    // read user.userBase.sex
                    userBaseSex = userBase.sex;
                    // read user.userBase.portraitUrl
                    userBaseAvatarText = userBase.portraitUrl;
                }

                // read String.valueOf(user.userBase.werewolfId)
                werewolfIdString = String.valueOf(userBaseWerewolfIdInt);

                // read user.userBase.sex == 1
                userBaseSexType = userBaseSex == 1;
            if((dirtyFlags & 0x3L) != 0) {
                // Only a sex of exactly 1 selects icon_home_boy_13, and 0, 2 or any other value
                // selects icon_home_girl_13.
                if(userBaseSexType) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                    // read user.userBase.sex == 1 ? @drawable/icon_home_boy_13 : @drawable/icon_home_girl_13
                    workSexDrawableAndroidDrawableDrawable = userBaseSexType ? getDrawableFromResource(this.sexIcon, R.drawable.icon_home_boy_13)
                        : getDrawableFromResource(this.sexIcon, R.drawable.icon_home_girl_13);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingImageUtil.bingImage(this.head, userBaseAvatarText);
            this.itemLayout.setVisibility(commonViewVISIBLEViewVISIBLE);
            this.nickName.setText(userBaseNameText);
            ImageViewBindingAdapter.setImageDrawable(this.sexIcon, workSexDrawableAndroidDrawableDrawable);
            // For a werewolfId of 12345 this yields the text "ID:12345".
            String werewolfIdTextJavaLangStringRew =((("ID:"+werewolfIdString)));
            werewolfIdText.setText(werewolfIdTextJavaLangStringRew);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on an invalidateAll pass, so the listener is attached once and is not
            // reattached on each setUser.
            this.itemLayout.setOnClickListener(this.clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        User user = mUser;

        // Reads mUser at tap time, so the profile opened follows the latest setUser even though
        // the listener was attached only once. mUser may be null here if no user was set.
        ProfileCommonHandler.setartProfile(getRoot().getContext(), user);
    }

    public static WidgetUserItemSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and binds in one step, and attachToRoot decides
        // whether the row is added to root.
        return DataBindingUtil.<WidgetUserItemSearchBinding>inflate(inflater, R.layout.widget_user_item_search, root, attachToRoot, bindingComponent);
    }

    public static WidgetUserItemSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.widget_user_item_search, null, false), bindingComponent);
    }

    public static WidgetUserItemSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's expected tag, and a view from another layout or
        // a view with no tag throws a RuntimeException.
        if (!"layout/widget_user_item_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetUserItemSearchBinding(bindingComponent, view);
    }
}
