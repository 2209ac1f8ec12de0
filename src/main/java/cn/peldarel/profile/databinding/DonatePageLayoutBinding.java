package cn.peldarel.profile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.peldarel.common.data.DonateRecord;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.profile.R;

/**
 * Binds a DonateRecord (variable data, id 5) to the donation page: the charm total in the header;
 * the rows go through the list's adapter. Dirty bits: 0x1 is data, 0x2 is a full invalidation.
 */
public class DonatePageLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar and list are found by id into slots 3 and 2. charmNum is found by its
        // binding tag into slot 1, which is cleared below.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    public final TextView charmNum;
    public final ListView list;
    private final LinearLayout mboundView0;
    public final TitleBar titleBar;
    // variables
    private DonateRecord mData;
    /**
     * -1 marks every bit dirty before the first pass; invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DonatePageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.charmNum = (TextView) bindings[1];
        this.charmNum.setTag(null);
        this.list = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        switch(variableId) {
            // Only id 5 is taken. Any other id returns false and leaves the binding unchanged.
            case 5 :
                setData((DonateRecord) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only marks the data bit and schedules a rebind, so the header changes on the next pass, not
     * here. Null is accepted.
     */
    public void setData(DonateRecord Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public DonateRecord getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataCharmNum = 0;
        String stringValueOfDataCharmNum = null;
        DonateRecord data = mData;
        // 0x3 covers a new record or a full invalidation. A null record reads charmNum as 0, so
        // the header shows "0", never "null"; charmNum 1200 shows "1200".
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.charmNum
                    dataCharmNum = data.charmNum;
                }
                // read String.valueOf(data.charmNum)
                stringValueOfDataCharmNum = String.valueOf(dataCharmNum);
        }
        // Both flag tests use the same mask, so the text is set only when the value was just
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.charmNum, stringValueOfDataCharmNum);
        }
    }
    @NonNull
    public static DonatePageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DonatePageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DonatePageLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.donate_page_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DonatePageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DonatePageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.donate_page_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DonatePageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DonatePageLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/donate_page_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DonatePageLayoutBinding(bindingComponent, view);
    }
}
