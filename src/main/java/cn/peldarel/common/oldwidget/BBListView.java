/*
 * A BdListView that installs its own scroll listener once, forwards every scroll callback to an
 * optional outer listener, and calls loadImage on reaching idle when image loading is enabled.
 * Pull to refresh is built lazily as one BBListViewPullView that later calls reuse.
 * setPullListener enables it first when needed. setOnScrollListener only records the outer
 * listener, so the inner one is never replaced.
 */
package cn.peldarel.common.oldwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 列表控件
 */
@Deprecated
public class BBListView extends BdListView {

    /**
     * Created on first enable and kept afterwards, even after disablePullRefresh.
     */
    private BBListViewPullView mPullView = null;
    /**
     * Listener supplied by callers; null means callbacks are not forwarded.
     */
    private AbsListView.OnScrollListener mOutterListener = null;
    private boolean enableLoadImage = false;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOutterListener != null) {
                mOutterListener.onScrollStateChanged(view, scrollState);
            }

            // The outer listener is told first, then loadImage runs when scrolling stops, once
            // enableLoadImage has been called.
            if (scrollState == SCROLL_STATE_IDLE && enableLoadImage) {
                loadImage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (mOutterListener != null) {
                mOutterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public BBListView(Context context) {
        super(context);
        init();
    }

    public BBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BBListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Goes to super because this class's own setOnScrollListener only stores the listener and
        // would not install it.
        super.setOnScrollListener(mOnScrollListener);
    }


    /**
     * 设置是否可以刷新
     */
    public void enablePullRefresh() {
        if (mPullView == null) {
            mPullView = new BBListViewPullView(getContext());
        }
        // Repeated calls attach the same pull view, so a listener set on it earlier stays in
        // place.
        setPullRefresh(mPullView);
    }

    public void enableLoadImage() {
        enableLoadImage = true;
    }

    public void disablePullRefresh() {
        // Detaches the view but keeps mPullView, so a later enablePullRefresh attaches the same
        // one again.
        super.setPullRefresh(null);
    }

    public void loadImage() {

    }

    public void setPullListener(BdIListCommonPullView.ListPullRefreshListener l) {
        // Builds and attaches the view on first use. If refresh was disabled after being enabled,
        // the view stays detached and only the listener is set.
        if (mPullView == null) {
            enablePullRefresh();
        }
        mPullView.setListPullRefreshListener(l);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Not passed to super: the internal listener stays installed and forwards to l, and null
        // stops forwarding.
        mOutterListener = l;
    }
}
