package cn.peldarel.common.oldwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView with an optional pull-to-refresh header and a scroll-to-bottom callback. Item clicks
 * report positions in the adapter, not counting the header.
 */
public class BdListView extends ListView {

    /**
     * The pulled height is half of the finger's way.
     */
    private static final int PULL_RATIO = 2;

    private BdIListCommonPullView mPullView = null;

    private OnScrollToBottomListener mOnScrollToBottomListener = null;

    private AbsListView.OnScrollListener mOnScrollListener = null;

    private float mDownY = -1;
    private boolean mPulling = false;

    private final AbsListView.OnScrollListener mInnerScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE && mOnScrollToBottomListener != null
                    && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                mOnScrollToBottomListener.onScrollToBottom();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public BdListView(Context context) {
        super(context);
        init();
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BdListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(mInnerScrollListener);
    }

    /**
     * The listener hears every scroll event; the list keeps its own bottom check beside it.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnSrollToBottomListener(OnScrollToBottomListener l) {
        mOnScrollToBottomListener = l;
    }

    /**
     * Puts the pull header on top of the list; null takes it away.
     */
    public void setPullRefresh(BdIListCommonPullView view) {
        if (mPullView != null) {
            removeHeaderView(mPullView.getView());
        }
        mPullView = view;
        if (mPullView != null) {
            addHeaderView(mPullView.getView(), null, false);
        }
    }

    /**
     * Scrolls to the top and refreshes as if pulled.
     */
    public void startPullRefresh() {
        if (mPullView == null) {
            return;
        }
        setSelection(0);
        mPullView.startRefresh(true);
    }

    public void completePullRefresh() {
        if (mPullView != null) {
            mPullView.done();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullView != null && !mPullView.isRefreshing()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDownY < 0) {
                        mDownY = ev.getY();
                    }
                    int height = (int) ((ev.getY() - mDownY) / PULL_RATIO);
                    if (getFirstVisiblePosition() == 0 && (height > 0 || mPulling)) {
                        if (!mPulling) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        mPulling = true;
                        mPullView.setPullHeight(Math.max(height, 0));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDownY = -1;
                    if (mPulling) {
                        mPulling = false;
                        mPullView.release();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return listener.onItemLongClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
