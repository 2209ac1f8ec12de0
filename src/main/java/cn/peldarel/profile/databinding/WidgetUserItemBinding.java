/*
 * Binds a single user row, a portrait and a nickname, to one User, and opens that user's profile
 * when the portrait is tapped. setUser sets dirty bit 1 and invalidateAll sets bit 2.
 * executeBindings reads and clears both bits in one step, then updates the image and text whenever
 * either bit is set. The click listener is attached only on a full refresh, and it reads the
 * current user at tap time rather than capturing it.
 */
package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.ProfileCommonHandler;
import cn.peldarel.profile.R;

public class WidgetUserItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The attention button has no binding expression, so it is found by its id.
        sViewsWithIds.put(R.id.attention, 3);
    }

    public final ImageButton attention;
    public final BBImageView head;
    private final LinearLayout mboundView0;
    private final EmojiTextView mboundView2;
    private User mUser;
    /**
     * Routes portrait clicks back into _internalCallbackOnClick with source id 1.
     */
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    public WidgetUserItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots, 0 to 3: the root, the portrait, the nickname, and the id-only attention
        // button.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.attention = (ImageButton) bindings[3];
        this.head = (BBImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Created after the views are mapped and before invalidateAll, so the first binding pass
        // can attach it.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static WidgetUserItemBinding inflate(LayoutInflater inflater) {
        return WidgetUserItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return WidgetUserItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return WidgetUserItemBinding.bind(inflater.inflate(cn.peldarel.game.R.layout.widget_user_item, null, false), bindingComponent);
    }

    public static WidgetUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WidgetUserItemBinding) DataBindingUtil.inflate(inflater, cn.peldarel.game.R.layout.widget_user_item, root, attachToRoot, bindingComponent);
    }

    public static WidgetUserItemBinding bind(View view) {
        return WidgetUserItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetUserItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only views tagged for this layout; any other view fails fast.
        if (!"layout/widget_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetUserItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 on its own means full refresh. It is caught by mask 3 for the data and by mask
            // 2 for the listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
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
            // Bit 1 refreshes the portrait and nickname but does not re-attach the click listener.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public User getUser() {
        return this.mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock keeps a concurrent setUser from being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String userBaseNickName = null;
        UserBase userBase = null;
        String userBasePortraitUrl = null;
        User user = this.mUser;

        // With a null user or null userBase, url and nickname stay null, and those nulls are
        // passed to the image and text views.
        if ((dirtyFlags & 3L) != 0) {
            if (user != null) {
                userBase = user.userBase;
            }

            if (userBase != null) {
                userBaseNickName = userBase.nickName;
                userBasePortraitUrl = userBase.portraitUrl;
            }
        }


        // Attached only on a full refresh, normally once from the constructor, because the same
        // listener object serves every later user.
        if ((2L & dirtyFlags) != 0) {

            this.head.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 3L) != 0) {
            DataBindingImageUtil.bingImage(this.head, userBasePortraitUrl);
            this.mboundView2.setText(userBaseNickName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads mUser at click time, so the tap opens whichever user was bound most recently,
        // possibly null. sourceId is not checked because only one callback exists.
        User userVar = this.mUser;
        ProfileCommonHandler.setartProfile(getRoot().getContext(), userVar);
    }
}
