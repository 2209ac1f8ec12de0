/*
 * Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (com.chad.library),
 * which no registry here serves. Own small adapter: rows inflated by a layout registered per item
 * type (MultiItemEntity.getItemType()), optional header views above the rows, and a load-more row
 * below them that asks its listener for the next page once when it is shown.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // Outside the 0x7f... range of layout ids, which are the item types.
    private static final int TYPE_HEADER = 0x00000111;
    private static final int TYPE_LOAD_MORE = 0x00000222;

    protected List<T> mData;
    private final SparseIntArray mLayouts = new SparseIntArray();

    private LinearLayout mHeaderLayout;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mEnableLoadMore = false;
    private boolean mLoading = false;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mEnableLoadMore = true;
        mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean shown = getLoadMoreCount() == 1;
        mEnableLoadMore = enable;
        if (!enable) {
            mLoading = false;
        }
        if (shown != (getLoadMoreCount() == 1)) {
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived (or failed): the load-more row may ask again. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    public boolean isLoading() {
        return mLoading;
    }

    // The load-more row only follows rows that are there: the first page is asked for by the
    // caller itself.
    private int getLoadMoreCount() {
        return mLoadMoreListener != null && mEnableLoadMore && mData.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index >= mData.size()) {
            return TYPE_LOAD_MORE;
        }
        T item = mData.get(index);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return new BaseViewHolder(mHeaderLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView loading = new TextView(parent.getContext());
            loading.setText("…");
            loading.setGravity(android.view.Gravity.CENTER);
            loading.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(loading);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            if (!mLoading) {
                mLoading = true;
                final RequestLoadMoreListener listener = mLoadMoreListener;
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                };
                // Not from inside the RecyclerView's layout pass.
                if (mRecyclerView != null) {
                    mRecyclerView.post(ask);
                } else {
                    ask.run();
                }
            }
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }
}
