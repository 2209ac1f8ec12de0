/*
 * Binds one MsgData to a row layout, showing msg.user.userBase.portraitUrl in the portrait image.
 * setMsg or setVariable(12, ...) stores the message, sets dirty bit 0x1 under the object lock and
 * requests a rebind; invalidateAll sets 0x2. executeBindings reads and clears the bits and, when
 * either is set, walks the three-step null-checked chain and hands the result to
 * DataBindingImageUtil.bingImage. The content view is mapped but receives nothing from the
 * binding.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.redpacket.R;

public class RedpacketMsgViewLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only content is found by resource id (slot 2); the root and portrait take slots 0 and 1
        // through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
    }
    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final cn.peldarel.devlib.widget.BBImageView portrait;
    // variables
    @Nullable
    private cn.peldarel.common.data.MsgData mMsg;
    /**
     * Bit 0x1 marks a new msg, 0x2 a full rebind; the constructor's invalidateAll turns the
     * all-ones start into 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RedpacketMsgViewLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are filled in one walk, and the casts assume the layout keeps these view
        // types in them.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.portrait = (cn.peldarel.devlib.widget.BBImageView) bindings[1];
        this.portrait.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment may drop a pending 0x1, harmlessly, since executeBindings tests
                // 0x1 and 0x2 together.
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

    /**
     * Only id 12 is handled, via setMsg; any other id returns false and leaves the binding
     * unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 12 :
                setMsg((cn.peldarel.common.data.MsgData) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference (null allowed) and schedules the rebind; the portrait updates only when
     * executeBindings runs.
     */
    public void setMsg(@Nullable cn.peldarel.common.data.MsgData Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public cn.peldarel.common.data.MsgData getMsg() {
        return mMsg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock so a setMsg during this pass sets fresh bits
        // for a later pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.peldarel.common.data.MsgData msg = mMsg;
        java.lang.String msgUserUserBasePortraitUrl = null;
        cn.peldarel.common.data.User msgUser = null;
        cn.peldarel.common.data.UserBase msgUserUserBase = null;

        // Either bit passes the 0x3 mask, so setMsg and invalidateAll both recompute the portrait.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null at any step (msg, msg.user or userBase) stops the chain and leaves the
                // URL null, which is still passed to bingImage.
                if (msg != null) {
                    // read msg.user
                    msgUser = msg.user;
                }


                if (msgUser != null) {
                    // read msg.user.userBase
                    msgUserUserBase = msgUser.userBase;
                }


                if (msgUserUserBase != null) {
                    // read msg.user.userBase.portraitUrl
                    msgUserUserBasePortraitUrl = msgUserUserBase.portraitUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingImageUtil.bingImage(this.portrait, msgUserUserBasePortraitUrl);
        }
    }

    @NonNull
    public static RedpacketMsgViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketMsgViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (RedpacketMsgViewLayoutBinding)android.databinding.DataBindingUtil.<RedpacketMsgViewLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.redpacket_msg_view_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RedpacketMsgViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketMsgViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.redpacket_msg_view_layout, null, false), bindingComponent);
    }
    @NonNull
    public static RedpacketMsgViewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedpacketMsgViewLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Views not carrying this layout's tag are refused with a RuntimeException.
        if (!"layout/redpacket_msg_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedpacketMsgViewLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): msg
        flag 1 (0x2L): null
    flag mapping end*/
}
