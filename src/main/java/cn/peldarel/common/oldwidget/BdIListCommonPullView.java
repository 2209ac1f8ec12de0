package cn.peldarel.common.oldwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.peldarel.common.R;

/**
 * Pull-to-refresh header of a BdListView: as tall as it was pulled, telling whether letting go
 * refreshes, and showing a spinner while the refresh runs.
 */
public class BdIListCommonPullView extends BdIListPage {

    private final Context mContext;
    private final int mRefreshHeight;

    private LinearLayout mLayout = null;
    private ProgressBar mProgress = null;
    private TextView mText = null;

    private boolean mRefreshing = false;

    private ListPullRefreshListener mListPullRefreshListener = null;

    public BdIListCommonPullView(Context context) {
        mContext = context;
        mRefreshHeight = context.getResources().getDimensionPixelSize(R.dimen.common_pull_refresh_height);
    }

    @Override
    public View createView() {
        mLayout = new LinearLayout(mContext);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        mProgress = new ProgressBar(mContext);
        mProgress.setVisibility(View.GONE);
        mLayout.addView(mProgress, new LinearLayout.LayoutParams(mRefreshHeight / 2, mRefreshHeight / 2));
        mText = new TextView(mContext);
        mText.setText(R.string.common_pull_to_refresh);
        mLayout.addView(mText);
        return mLayout;
    }

    @Override
    public void onClick() {
    }

    public void setListPullRefreshListener(ListPullRefreshListener listener) {
        mListPullRefreshListener = listener;
    }

    boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Follows the finger: the header takes the pulled height.
     */
    void setPullHeight(int height) {
        getView();
        setHeight(height);
        mText.setText(height >= mRefreshHeight ? R.string.common_release_to_refresh : R.string.common_pull_to_refresh);
    }

    /**
     * The finger let go: refreshes when pulled far enough, else folds away.
     */
    void release() {
        if (mLayout != null && mLayout.getLayoutParams().height >= mRefreshHeight) {
            startRefresh(false);
        } else {
            done();
        }
    }

    /**
     * Shows the refreshing state and tells the listener.
     *
     * @param autoPull true when the list started it, false when the user pulled
     */
    void startRefresh(boolean autoPull) {
        getView();
        mRefreshing = true;
        setHeight(mRefreshHeight);
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(R.string.common_refreshing);
        if (mListPullRefreshListener != null) {
            mListPullRefreshListener.onListPullRefresh(autoPull);
        }
    }

    void done() {
        getView();
        mRefreshing = false;
        mProgress.setVisibility(View.GONE);
        mText.setText(R.string.common_pull_to_refresh);
        setHeight(0);
    }

    private void setHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mLayout.getLayoutParams();
        lp.height = height;
        mLayout.setLayoutParams(lp);
    }

    public interface ListPullRefreshListener {
        void onListPullRefresh(boolean autoPull);
    }
}
