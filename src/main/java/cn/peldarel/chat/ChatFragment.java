/*
 * Shows the user's chat sessions in a pull-to-refresh list and opens a one-to-one or group
 * conversation when a row is tapped. Loading goes through ImMessageManager.requestChatList, and
 * the result does not come back as a return value. It arrives as an EVENT_IM_SYNC_LIST event,
 * which the fragment receives only between onStart and onStop, and is then handed to
 * ChatListAdapter. A long press on a one-to-one session saves its user in mCurrUser and opens a
 * menu to blacklist, report or delete. The title bar's right button starts search, and the
 * university row posts a request.
 */
package cn.peldarel.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.chatmsg.ChatMsgActivity;
import cn.peldarel.chat.chatmsg.GroupMsgActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GroupUniversity;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.IMSessionListData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.SearchModule;
import cn.peldarel.common.oldwidget.BBListView;
import cn.peldarel.common.oldwidget.BBListViewPullView;
import cn.peldarel.common.oldwidget.BdIListCommonPullView;
import cn.peldarel.common.oldwidget.BdListView;
import cn.peldarel.common.oldwidget.LoadingView;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpConfig;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.StatusBarUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {

    private View mRoot;
    /**
     * Holds the most recently built menu dialog; mOperateItemClick acts only on clicks whose
     * dialog is this one.
     */
    private AlertDialog mMenuOperate = null;
    private Context mContext;
    /**
     * Set on each long press of a one-to-one session and read later by the menu actions. A newer
     * long press replaces it before older actions run.
     */
    private User mCurrUser;
    private BBListView mList;
    private LoadingView mLoadingView;
    private BBListViewPullView mPullView;
    private ChatListAdapter mAdapter;
    /**
     * Filled only from EVENT_IM_SYNC_LIST events; setChatListData reads this field rather than its
     * own parameter.
     */
    private IMSessionListData mData;
    private TextView mEmptyTip;
    private TitleBar mTitle = null;
    private LinearLayout ll_university;
    private TextView tv_university;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    /**
     * 作用描述 ：初始化view
     */
    private View initView() {
        // Every lookup below goes through mRoot, so this must run after onCreateView has inflated
        // it.
        mContext = getActivity();
        final View statusBar = mRoot.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The status bar placeholder is sized to the system status bar height so the title and
        // list start below it.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        statusBar.setLayoutParams(layoutParams);

        // 下拉刷新控件
        mList = mRoot.findViewById(R.id.list);

        //暂无数据文案
        mEmptyTip = mRoot.findViewById(R.id.empty_tip);

        // 加载更多时的底部控件（自定义：圆圈 + 加载中。。。）
        mLoadingView = new LoadingView(mContext);

        // 下拉刷新显示条
        mPullView = new BBListViewPullView(mContext);
        mList.setPullRefresh(mPullView);
        mLoadingView.setVisibility(View.GONE);

        mAdapter = new ChatListAdapter(getActivity());

        mList.setAdapter(mAdapter);

        // 下拉刷新监听器
        mPullView.setListPullRefreshListener(new BdIListCommonPullView.ListPullRefreshListener() {

            public void onListPullRefresh(boolean auto) {
                // A pull-down calls refresh(), which requests a manual reload.
                refresh();

            }
        });

        // 滚动到底部监听（暂不处理）
        mList.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            public void onScrollToBottom() {

            }
        });

        // 点击列表中条目操作
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only sessions of type 0 with a non-null user, or sessions of type 1, open a
                // screen; any other row does nothing.
                IMSessionData data = mAdapter.getItem(position);
                if (data.type == ChatConfig.SESSION_TYPE_CHAT && data.chat.user != null) {
                    ChatMsgActivity.startChatMsgActivity(getActivity(), data.chat.user);
                } else if (data.type == ChatConfig.SESSION_TYPE_GROUP) {
                    GroupMsgActivity.startGroupMsgActivity(getActivity(),data);
                }

            }

        });

        // listview的长按监听器
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMSessionData data = mAdapter.getItem(position);

                // Only one-to-one sessions get the menu, but true is returned for every row so a
                // long press never also counts as a tap.
                if (data.type == ChatConfig.SESSION_TYPE_CHAT) {
                    mCurrUser = data.chat.user;
                    showMenuOperate(mOperateItemClick);

                }

                return true;// true to indicate that the callback consumed
                // the long click，false 会回掉onItemClick
            }
        });

        mTitle = mRoot.findViewById(R.id.title_bar);
        //右侧搜素按钮点击
        mTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                SearchModule.get().startSearch(getActivity());
            }
        });

        ll_university=mRoot.findViewById(R.id.ll_university);
        tv_university=mRoot.findViewById(R.id.tv_university);

        ll_university.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHttpRequest<GroupUniversity> request = RequestFactory.createRequest(getActivity(), GroupUniversity.class);
                request.setMethod(ZXHttpConfig.HTTP_METHOD.HTTP_POST);
                request.setPath("group/university");
                // Posts with score 0. Only a failure shows a toast with the server's message;
                // success shows nothing.
                request.addParam("score",0);
                request.send(new ZXHttpCallback<GroupUniversity>() {
                    @Override
                    public void onResponse(ZXHttpResponse<GroupUniversity> response) {
                        if(!response.isSuccess()){
                            ToastUtil.showToast(getActivity(),response.mError.usermsg);
                        }

                    }
                });

            }
        });

        return mRoot;
    }

    private DialogInterface.OnClickListener mOperateItemClick = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {

            // which is the index in the items array built by showMenuOperate: 0 blacklist, 1
            // report, 2 delete. Both places must keep the same order.
            if (dialog == mMenuOperate) {
                switch (which) {
                    case 0:
                        DialogHelper.showDialog(getActivity(), getString(R.string.add_black_tip),
                                null, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable reads mCurrUser when it runs, not when the
                                        // menu item was tapped. After the blacklist request it
                                        // also removes that user's local chat record.
                                        addBlack(mCurrUser);
                                        delRecord(mCurrUser);
                                    }
                                });

                        break;
                    case 1:
                        DialogHelper.showDialog(getActivity(), getString(R.string.report_tip),
                                null, new Runnable() {
                                    @Override
                                    public void run() {
                                        reportUser(mCurrUser);
                                        delRecord(mCurrUser);

                                    }
                                });

                        break;

                    case 2:
                        // Delete removes the record at once, without the extra dialog used by the
                        // other two items.
                        delRecord(mCurrUser);
                        break;
                }
            }

        }
    };


    /**
     * 作用描述 ： 更多操作
     */
    public void showMenuOperate(DialogInterface.OnClickListener listener) {
        // The position of each entry here gives the which value that mOperateItemClick switches
        // on.
        final CharSequence[] itemsOperate = new CharSequence[]{
                getResources().getString(R.string.add_black),
                getResources().getString(R.string.report),
                getResources().getString(R.string.delete)
        };

        AlertDialog.Builder builderOperate = new AlertDialog.Builder(getActivity());
        builderOperate.setTitle(getResources().getString(R.string.chat_menu_title));
        builderOperate.setItems(itemsOperate, listener);
        // Kept in a field so mOperateItemClick can match the dialog that raised the click.
        mMenuOperate = builderOperate.create();
        mMenuOperate.setCanceledOnTouchOutside(true);
        mMenuOperate.show();

    }


    private void delRecord(User user) {
        ImMessageManager.sharedInstance().delRecord(user);
    }

    private void addBlack(User user) {
        CommonHttpRequest<Void> request = RequestFactory.createRequest(getActivity(), Void.class);
        request.setPath("anti/black");
        request.addParam("yUId", user.userBase.uId);
        // Sent with a null callback, so the outcome of the blacklist request is not shown to the
        // user.
        request.send(null);

    }

    private void reportUser(final User user) {
        CommonHttpRequest<Void> request = new CommonHttpRequest<>(Void.class);
        request.setPath("anti/report");
        // Reports the user with option 0. The callback toasts the server's message on failure, or
        // report_suc on success.
        request.addParam("option", 0);
        request.addParam("yUId", user.userBase.uId);
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if(!response.isSuccess()){
                    ToastUtil.showToast(getActivity(), response.mError.usermsg);
                }else{
                    ToastUtil.showToast(getActivity(), getString(R.string.report_suc));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // loadChatList returns true unconditionally, so completeLoading is not called here. The
        // pull state ends when EVENT_IM_SYNC_LIST arrives.
        if (!loadChatList(0)) {
            completeLoading(true);

        }
        // Redraws with whatever data the adapter already holds, while the new list is being
        // fetched.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onShow(boolean hasTip) {
        super.onShow(hasTip);
        // Showing the tab triggers the same non-manual reload as onResume.
        if (!loadChatList(0)) {
            completeLoading(true);
        }
    }

    /**
     * 作用描述 刷新会话列表
     */
    @Override
    public void refresh() {
        setRefreshTime();
        // Passing 1 makes loadChatList call requestChatList(true, false), marking this reload as
        // manual.
        if (!loadChatList(1))
            completeLoading(true);
    }

    /**
     * 作用描述 tab重复点击
     */
    @Override
    public void onDupSelected() {
        checkDupSelected();
    }

    /**
     * At the top of the list this starts a pull refresh. Otherwise it stops any fling, jumps to
     * position 2 when at least three rows are scrolled past, then smooth-scrolls to 0. For
     * example, with row 10 first it jumps to 2 and animates only the last two rows.
     */
    public void checkDupSelected() {
        if (mList != null) {
            if (mList.getFirstVisiblePosition() == 0) {
                mList.startPullRefresh();
            } else {
                ViewHelper.stopScroll(mList);
                if (mList.getFirstVisiblePosition() >= 3) {
                    mList.setSelection(2);
                }

                mList.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Keeps loadMore from starting a second load while the footer spinner is running.
     */
    private boolean isLoadingMore;

    /**
     * 作用描述 加载更多
     */
    public void loadMore() {
        setRefreshTime();
        if (!isLoadingMore) {
            // Since loadChatList returns true, this always takes the completeLoading(false) path
            // and removes the footer; the spinner branch is not reached.
            if (loadChatList(0))
                completeLoading(false);
            else {
                mLoadingView.startLoading();
                isLoadingMore = true;
            }
        }
    }


    /**
     * 作用描述 收尾工作
     */
    public void completeLoading(boolean hasMore) {
        // Ends the pull-refresh animation. hasMore true only stops the footer spinner, while false
        // removes the footer view from the list.
        mList.completePullRefresh();
        if (hasMore) {
            mLoadingView.stopLoading();
        } else {
            mList.removeFooterView(mLoadingView);
        }
    }


    /**
     * 生命周期函数： onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        mRoot = inflater.inflate(R.layout.chat_list_layout, container, false);

        // init view
        initView();

        return mRoot;
    }

    /**
     * 作用描述 含有Model数据
     */
    public void setChatListData(IMSessionListData data) {
        // Passes the field mData, not the data parameter; callers pass mData, so both are the
        // same. The empty tip shows when mData is null or has zero sessions.
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();

        if (mData == null || mData.session.size() == 0) {
            setWaterFlowNoDataTip(true);
        } else {
            setWaterFlowNoDataTip(false);
        }
    }

    public void setWaterFlowNoDataTip(boolean show) {
        if (show) {
            mEmptyTip.setVisibility(View.VISIBLE);
        } else {
            mEmptyTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on both buses, and onStop unsubscribes from both, so events are handled only
        // while the fragment is started.
        EventBusStation.BUS_IM.register(this);
        EventBusStation.BUS_DEFAULT.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusStation.BUS_IM.unregister(this);
        EventBusStation.BUS_DEFAULT.unregister(this);
    }

    /**
     * The last bolNewMsg value seen in a sync event, starting at 0.
     */
    private int mLastNewMsg = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.cmd) {
            //同步状态：新消息标记变化时重新拉取会话列表
            case EventBusCmdDefine.EVENT_SYNC_STATUS:
                SyncStatusData data = (SyncStatusData) event.data;
                // Reloads only when the new-message flag changes: 0 then 1 reloads, 1 then 1 does
                // not. The new value is stored after either case.
                if (mLastNewMsg != data.bolNewMsg) {
                    loadChatList(0);
                }
                mLastNewMsg = data.bolNewMsg;
                break;
            //会话列表返回
            case EventBusCmdDefine.EVENT_IM_SYNC_LIST:
                // Finishes any pull or footer loading before the new session list is stored and
                // shown.
                completeLoading(true);
                mData = (IMSessionListData) event.data;
                setChatListData(mData);
                break;
        }
    }

    /**
     * Any isManual above 0 counts as manual, and the second argument is always false. The result
     * is always true, which decides the branches in its callers.
     */
    public boolean loadChatList(int isManual) {
        ImMessageManager.sharedInstance().requestChatList(isManual>0,false);
        return true;
    }


}
