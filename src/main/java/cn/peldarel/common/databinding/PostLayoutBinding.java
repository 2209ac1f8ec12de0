/*
 * Binds the post_layout views to a PostLayout handler, so the emoji image calls switchFace and the
 * send button calls send. The constructor maps the inflated view tree into fields, then
 * invalidateAll marks the binding dirty and requests a rebind. setHandler also sets a dirty bit,
 * and executeBindings later consumes the bits and attaches the listeners. The static inflate and
 * bind methods are the entry points, and bind rejects any view whose tag is not the expected
 * layout tag. A User can be stored and read back, but it is not used when binding.
 */
package cn.peldarel.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.peldarel.common.R;
import cn.peldarel.common.data.User;
import cn.peldarel.common.emoji.widget.EmojiconEditText;

public class PostLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids map to slots 3 to 5 of the bindings array; slots 0 to 2 have no entry here,
     * and their tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trans, 3);
        sViewsWithIds.put(R.id.edit_text, 4);
        sViewsWithIds.put(R.id.face_layout, 5);
    }
    // views
    public final EmojiconEditText editText;
    public final android.widget.ImageView emoji;
    public final cn.peldarel.common.post.widget.FaceToolLayout faceLayout;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Button sendmsg;
    public final android.view.View trans;
    // variables
    private cn.peldarel.common.post.PostLayout mHandler;
    private OnClickListenerImpl mHandlerSendAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerSwitchFaceAndroidViewViewOnClickListener;
    private User mUser;
    /**
     * Bit 0x1 marks a handler change and 0x4 marks a full invalidate; executeBindings acts when
     * either is set (mask 0x5). The all-ones start value is replaced by 0x4 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PostLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 6 matches the array slots 0 to 5 read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editText = (EmojiconEditText) bindings[4];
        this.emoji = (android.widget.ImageView) bindings[1];
        // The tags of the views found without an id are cleared once they have been mapped.
        this.emoji.setTag(null);
        this.faceLayout = (cn.peldarel.common.post.widget.FaceToolLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendmsg = (android.widget.Button) bindings[2];
        this.sendmsg.setTag(null);
        this.trans = (android.view.View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced, but 0x4 alone
                // still passes the 0x5 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x4 set at construction, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
                    // Id 8 selects the handler and 25 the user; any other id returns false, so the
                    // caller knows the variable was not handled here.
                    if (8 == variableId) {
                        setHandler((cn.peldarel.common.post.PostLayout) variable);
                    }
                    else if (25 == variableId) {
                        setUser((User) variable);
                    }
                    else {
                        variableSet = false;
                    }
            return variableSet;
    }

    public void setHandler(cn.peldarel.common.post.PostLayout Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The dirty bit is set before notifying and requesting a rebind, so the next
            // executeBindings pass sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public cn.peldarel.common.post.PostLayout getHandler() {
        return mHandler;
    }
    public void setUser(User User) {
        // This only stores the user: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads mUser.
        this.mUser = User;
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setHandler call during this
        // pass sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            cn.peldarel.common.post.PostLayout handler = mHandler;
            View.OnClickListener handlerSendAndroidViewViewOnClickListener = null;
            View.OnClickListener handlerSwitchFaceAndroidViewViewOnClickListener = null;

        // Each listener object is created once and then only retargeted through setValue. Example:
        // after setHandler(h) the flags are 0x1, 0x1 & 0x5 is nonzero, so both listeners now point
        // at h.
        if (((dirtyFlags & 0x5L) != 0) && (handler != null)) {
            // read handler::send
            handlerSendAndroidViewViewOnClickListener = (((mHandlerSendAndroidViewViewOnClickListener == null) ? (mHandlerSendAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerSendAndroidViewViewOnClickListener).setValue(handler));
            // read handler::switchFace
            handlerSwitchFaceAndroidViewViewOnClickListener = (((mHandlerSwitchFaceAndroidViewViewOnClickListener == null) ? (mHandlerSwitchFaceAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerSwitchFaceAndroidViewViewOnClickListener).setValue(handler));
        }
        // With a null handler both locals stay null, so this branch clears both click listeners.
        if ((dirtyFlags & 0x5L) != 0) {

            this.emoji.setOnClickListener(handlerSwitchFaceAndroidViewViewOnClickListener);
            this.sendmsg.setOnClickListener(handlerSendAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.peldarel.common.post.PostLayout value;
        public OnClickListenerImpl setValue(cn.peldarel.common.post.PostLayout value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked view, to send on the most recently set
            // handler.
            this.value.send(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.peldarel.common.post.PostLayout value;
        public OnClickListenerImpl1 setValue(cn.peldarel.common.post.PostLayout value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked view, to switchFace on the most recently set
            // handler.
            this.value.switchFace(arg0); 
        }
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static PostLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PostLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id comes from the cn.peldarel.pay R class, so that resource must exist there.
        return android.databinding.DataBindingUtil.<PostLayoutBinding>inflate(inflater, cn.peldarel.pay.R.layout.post_layout, root, attachToRoot, bindingComponent);
    }
    public static PostLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PostLayoutBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes the result through bind, which checks the root tag.
        return bind(inflater.inflate(cn.peldarel.pay.R.layout.post_layout, null, false), bindingComponent);
    }
    public static PostLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/post_layout_0; any other tag, including null,
        // throws.
        if (!"layout/post_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }    
        return new PostLayoutBinding(bindingComponent, view);
    }
}
