/*
 * Data binding class for the dialog_bind_phone layout. The constructor maps the inflated views
 * into public fields by index and schedules a first binding. The User variable is stored but no
 * view expression reads it, so executeBindings only clears the dirty flags. The static inflate and
 * bind overloads all end in the constructor, and bind first checks the root view's layout tag.
 */
package cn.peldarel.redpacket.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.widget.CuntdownButton;
import cn.peldarel.redpacket.R;

public class DialogBindPhoneBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array returned by mapBindings. Slot 0 is the tagged root, so
     * it has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.country_sel, 3);
        sViewsWithIds.put(R.id.country, 4);
        sViewsWithIds.put(R.id.phone_input, 5);
        sViewsWithIds.put(R.id.phone_vcode, 6);
        sViewsWithIds.put(R.id.count_down, 7);
        sViewsWithIds.put(R.id.complete, 8);
    }
    // views
    public final ImageView close;
    public final TextView complete;
    public final CuntdownButton countDown;
    public final TextView country;
    public final LinearLayout countrySel;
    private final LinearLayout mboundView0;
    public final EditText phoneInput;
    public final EditText phoneVcode;
    public final ScrollView scrollView;
    // variables
    private User mUser;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 9 slots: the root at 0 and the mapped views at 1 to 8. Each slot is cast
     * to its field. The root's binding tag is then cleared, and invalidateAll schedules the first
     * binding pass.
     */
    public DialogBindPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[2];
        this.complete = (TextView) bindings[8];
        this.countDown = (CuntdownButton) bindings[7];
        this.country = (TextView) bindings[4];
        this.countrySel = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneInput = (EditText) bindings[5];
        this.phoneVcode = (EditText) bindings[6];
        this.scrollView = (ScrollView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2), which stands for a full rebind. requestRebind then schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Pending while any dirty flag is set. No included layouts need checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted, and it is routed to setUser. Any other id returns false so
     * the caller knows this binding has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 25 :
                    setUser((User) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Only stores the user. Unlike the friend binding, it sets no dirty flag and requests no
     * rebind.
     */
    public void setUser(User User) {
        this.mUser = User;
    }
    public User getUser() {
        return mUser;
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. There are no view expressions, so nothing else
     * runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogBindPhoneBinding)DataBindingUtil.<DialogBindPhoneBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.dialog_bind_phone, root, attachToRoot, bindingComponent);
    }
    public static DialogBindPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and goes through bind, so the layout tag check applies.
     */
    public static DialogBindPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.dialog_bind_phone, null, false), bindingComponent);
    }
    public static DialogBindPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root tag written by the data binding layout proves the view came from dialog_bind_phone.
     * Any other view throws RuntimeException.
     */
    public static DialogBindPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBindPhoneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
