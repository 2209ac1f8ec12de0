/*
 * Lists the user's cash log entries, with pull-to-refresh and paging when the list scrolls to the
 * bottom. A refresh fetches the first page from the cash list path and replaces the held list and
 * total. loadMore sends the last pageKey as logId and merges the next page into the same list. The
 * isLoadingMore flag stops a second page request from starting while one is pending, and
 * completeLoading decides whether the footer loading view stays or is removed.
 */
package cn.peldarel.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.balance.model.CashListAdapter;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.CashLogList;
import cn.peldarel.common.data.CashLogListData;
import cn.peldarel.common.oldwidget.BBListView;
import cn.peldarel.common.oldwidget.BBListViewPullView;
import cn.peldarel.common.oldwidget.BdIListCommonPullView;
import cn.peldarel.common.oldwidget.BdListView;
import cn.peldarel.common.oldwidget.LoadingView;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class CashListActivity extends BaseStatusBarActivity {

    private BBListView mList;
    private TextView mBalance;
    private TextView mEmptyTip;

    private LoadingView mLoadingView;
    private BBListViewPullView mPullView;

    /**
     * Set once loadMore has sent a page request and cleared when the reply is handled; while true,
     * further scroll-to-bottom events are ignored.
     */
    private boolean isLoadingMore;
    private CashListAdapter mAdapter;
    /**
     * A single list reused across pages: refresh clears and refills it, loadMore merges into it,
     * and its hasMore and pageKey drive the paging.
     */
    private CashLogList mData = new CashLogList();

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, CashListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_list_layout);
        init();
    }


    private void init() {
        mList = findViewById(R.id.list);
        mEmptyTip = findViewById(R.id.empty_tip);
        mBalance = findViewById(R.id.content);

        mAdapter = new CashListAdapter(this);
        mLoadingView = new LoadingView(this);
        mPullView = new BBListViewPullView(this);
        mList.setPullRefresh(mPullView);
        // The footer is attached once here and starts invisible until setData decides from hasMore
        // whether to show it.
        mList.addFooterView(mLoadingView);
        mLoadingView.setVisibility(View.INVISIBLE);
        mList.setAdapter(mAdapter);
        mPullView.setListPullRefreshListener(new BdIListCommonPullView.ListPullRefreshListener() {
            @Override
            public void onListPullRefresh(boolean autoPull) {
                refresh();
            }
        });
        mList.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                loadMore();
            }
        });
        mList.startPullRefresh();
    }

    /**
     * Reply handling, including stopping the pull spinner, happens inside loadData's callback.
     */
    public void refresh() {
        if (!loadData()) {
            completeLoading(true);
        }
    }

    private boolean loadData() {
        CommonHttpRequest<CashLogListData> request = RequestFactory.createRequest(CashLogListData.class);
        request.setPath(BalanceHttpConfig.MALL_CASHLIST);
        request.send(new ZXHttpCallback<CashLogListData>() {
            @Override
            public void onResponse(ZXHttpResponse<CashLogListData> response) {
                // On failure or empty data the spinner is stopped, but isLoadingMore is not
                // reset.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(CashListActivity.this, response.mError.usermsg);
                    completeLoading(true);
                    return;
                }
                if (response.mData == null) {
                    completeLoading(true);
                    return;
                }
                // The footer is kept only when the reply has a non-null log list with entries and
                // a non-zero hasMore; otherwise it is marked no-more and removed.
                if (response.mData != null && response.mData.cashLogList != null
                        && response.mData.cashLogList.cashLog != null
                        && response.mData.cashLogList.hasMore != 0) {
                    completeLoading(true);
                } else {
                    completeLoading(false);
                }
                mBalance.setText(response.mData.totalCash);
                // Clearing before merging makes a refresh replace the list instead of appending a
                // second copy of the first page.
                mData.clear();
                mData.merge(response.mData.cashLogList);
                setData(mData);
                isLoadingMore = false;

            }
        });
        return true;
    }

    public void loadMore() {
        if (isLoadingMore) {
            return;
        }
        // When loadMoreData declines because hasMore is 0, the footer switches to no-more and is
        // detached; otherwise the footer spinner starts and the flag is set once the request has
        // been sent.
        if (!loadMoreData()) {
            completeLoading(false);
        } else {
            mLoadingView.startLoading();
            isLoadingMore = true;
        }
    }

    private boolean loadMoreData() {
        // A hasMore of 0 means the last merged reply reported no further pages, so no request is
        // sent.
        if (mData != null && mData.hasMore == 0) {
            return false;
        }
        CommonHttpRequest<CashLogListData> request = RequestFactory.createRequest(CashLogListData.class);
        request.setPath(BalanceHttpConfig.MALL_CASHLIST);
        if (mData != null) {
            // The pageKey of the last merged page serves as the cursor for the next page.
            request.addParam("logId", mData.pageKey);
        }
        request.send(new ZXHttpCallback<CashLogListData>() {
            @Override
            public void onResponse(ZXHttpResponse<CashLogListData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(CashListActivity.this, response.mError.usermsg);
                    completeLoading(true);
                    isLoadingMore = false;
                    return;
                }
                if (response.mData == null) {
                    completeLoading(true);
                    isLoadingMore = false;
                    return;
                }

                // A successful page always keeps the footer whatever the reply's hasMore; setData
                // then hides it when hasMore is not 1.
                completeLoading(true);
                mBalance.setText(response.mData.totalCash);
                mData.merge(response.mData.cashLogList);
                setData(mData);
                isLoadingMore = false;
            }
        });

        return true;
    }

    /**
     * With true the footer spinner stops and the footer stays; with false it is marked no-more and
     * detached, and this class never adds it back.
     */
    public void completeLoading(boolean hasMore) {
        mList.completePullRefresh();
        if (hasMore) {
            mLoadingView.stopLoading();
        } else {
            mLoadingView.stopLoadingNoMore();
            mList.removeFooterView(mLoadingView);
        }
    }

    /**
     * The footer is visible only when hasMore is exactly 1, and the empty tip shows when the list
     * holds no entries.
     */
    public void setData(CashLogList data) {
        mAdapter.setData(data);
        mList.loadImage();

        if (data.hasMore == 1) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }

        if (data == null || data.getCashLogNum() == 0) {
            setWaterFlowNoDataTip(true);
        } else {
            setWaterFlowNoDataTip(false);
        }
    }

    public void setWaterFlowNoDataTip(boolean isShow) {

        if (isShow) {
            mEmptyTip.setVisibility(View.VISIBLE);
        } else {
            mEmptyTip.setVisibility(View.GONE);
        }
    }
}
