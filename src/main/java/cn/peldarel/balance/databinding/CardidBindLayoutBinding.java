/*
 * Holds the views of the ID-card binding form, a title bar, two text fields, two image slots and a
 * certificate button, as public fields that its owner can use. It declares no variables, so
 * setVariable accepts nothing and executeBindings only clears the dirty flags. Building it still
 * follows the same order as the other bindings: map the views, tag the root and queue one empty
 * bind.
 */
package cn.peldarel.balance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.game.R;

/**
 * Callers reach the views through the fields. Nothing is pushed into the views by data binding.
 */
public class CardidBindLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 come from view ids, and slot 0 is the tagged root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(cn.peldarel.balance.R.id.name, 2);
        sViewsWithIds.put(cn.peldarel.balance.R.id.cardid, 3);
        sViewsWithIds.put(cn.peldarel.balance.R.id.ll_card_image_1, 4);
        sViewsWithIds.put(cn.peldarel.balance.R.id.card_image_1, 5);
        sViewsWithIds.put(cn.peldarel.balance.R.id.ll_card_image_2, 6);
        sViewsWithIds.put(cn.peldarel.balance.R.id.card_image_2, 7);
        sViewsWithIds.put(cn.peldarel.balance.R.id.certificate, 8);
    }

    // views
    public final ImageView cardImage1;
    public final ImageView cardImage2;
    public final EditText cardid;
    public final Button certificate;
    public final LinearLayout llCardImage1;
    public final LinearLayout llCardImage2;
    private final LinearLayout rootLayout;
    public final EditText name;
    public final TitleBar titleBar;
    /**
     * Set to all bits until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public CardidBindLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 9 slots, the root plus the eight listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardImage1 = (ImageView) bindings[5];
        this.cardImage2 = (ImageView) bindings[7];
        this.cardid = (EditText) bindings[3];
        this.certificate = (Button) bindings[8];
        this.llCardImage1 = (LinearLayout) bindings[4];
        this.llCardImage2 = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        this.name = (EditText) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one flag only makes hasPendingBindings report true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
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
        // There are no bindable variables, so every id is refused with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole effect. Once it runs, hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CardidBindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CardidBindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which builds this binding for the given layout.
        return (CardidBindLayoutBinding) DataBindingUtil.<CardidBindLayoutBinding>inflate(inflater, cn.peldarel.werewolf.R.layout.cardid_bind_layout, root, attachToRoot, bindingComponent);
    }

    public static CardidBindLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CardidBindLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then uses bind, so the tag check still runs.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.cardid_bind_layout, null, false), bindingComponent);
    }

    public static CardidBindLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CardidBindLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is rejected with a RuntimeException.
        if (!"layout/cardid_bind_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardidBindLayoutBinding(bindingComponent, view);
    }
}
