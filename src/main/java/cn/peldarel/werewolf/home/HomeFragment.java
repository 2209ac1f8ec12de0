/*
 * Runs the home screen: it binds account and system status to a header of game-entry buttons,
 * fills online-player and spectatable-game lists from HTTP calls, and routes each button to
 * joining, creating or searching rooms or to web pages. While resumed, a Handler loop polls red
 * packet status; each accepted response feeds a one-at-a-time scrolling text ticker and a
 * horizontal red packet list. The last accepted status (mData) is shared state: it supplies the
 * next poll's cursor, the HP check before picking and the seqId that decides whether a response
 * replaces the list. Picking a packet runs request, dialog and coin-fly animation, with isPicking
 * and isPlayAnim tracking the progress. BUS_DEFAULT is registered only between onResume and
 * onPause, while BUS_PROFILE stays registered from onCreate to onDestroy.
 */
package cn.peldarel.werewolf.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.MsgData;
import cn.peldarel.common.data.MsgList;
import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.RedList;
import cn.peldarel.common.data.RedPacketStatus;
import cn.peldarel.common.data.RedPickData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.common.data.UserListData;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.BalanceModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.common.util.MusicService;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.profile.DonateRecordActivity;
import cn.peldarel.redpacket.RedPacketConfig;
import cn.peldarel.redpacket.RedPacketManager;
import cn.peldarel.redpacket.ResumeDialogManager;
import cn.peldarel.redpacket.dialog.NoHPDialog;
import cn.peldarel.redpacket.dialog.OtherRedPacketDialog;
import cn.peldarel.redpacket.dialog.SelfRedPacketDialog;
import cn.peldarel.redpacket.view.MsgView;
import cn.peldarel.werewolf.R;
import cn.peldarel.werewolf.databinding.PageHomeBinding;
import cn.peldarel.werewolf.home.view.OnlineAdapter;
import cn.peldarel.werewolf.home.view.SearchDialog;
import cn.peldarel.werewolf.home.view.SpectateAdapter;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private PageHomeBinding mBinding;
    private Context mContext;
    private OnlineAdapter mOnlineAdapter;
    private SpectateAdapter mSpectateAdapter;

    /**
     * Last status given to changeStatus; the standard-room join and create paths read
     * bolOpenStandard from it at click time.
     */
    private SyncStatusData mSyncStatusData;

    /**
     * Held so the search response and trygameSpectate can dismiss the dialog that started the
     * search.
     */
    private SearchDialog mSearchDialog;

    /**
     * Tab-visibility flag set by onShow; isShow() also requires the activity to be in the
     * foreground.
     */
    private boolean isShow;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is handed back to the fragment
        // framework; initView must run after this because every step in it reads mBinding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.page_home, container, false);
        mContext = getContext();
        initView();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh runs before the bus registration and the first poll, so the lists and the header
        // are requested before any status event can arrive.
        refresh();
        EventBusStation.BUS_DEFAULT.register(this);
        requestStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopRequestStatus clears every Handler message, including pending ticker checks; queued
        // text messages stay in mTextMsgList until the next insert.
        EventBusStation.BUS_DEFAULT.unregister(this);
        stopRequestStatus();
    }

    @Override
    public void onDupSelected() {
        // Selecting the already-selected tab reloads the status and both lists.
        refresh();
    }


    /**
     * One LayoutParams instance is shared by every ticker view; insertTextMsg overwrites its width
     * and height to MATCH_PARENT each time.
     */
    private FrameLayout.LayoutParams textLayoutParams;
    /**
     * FIFO of text messages waiting for the ticker: dealMsg appends, checkUpdate pops the head.
     * Because the oldest is dropped only when the size is above 50, the queue holds at most 51
     * entries.
     */
    private LinkedList<MsgData> mTextMsgList = new LinkedList<>();

    private void initView() {
        mOnlineAdapter = new OnlineAdapter(getActivity());
        mBinding.onlineList.setAdapter(mOnlineAdapter);
        mSpectateAdapter = new SpectateAdapter(getActivity());
        mBinding.spectateList.setAdapter(mSpectateAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.redpacket.setLayoutManager(
                layoutManager
        );
        // mMemberList is passed in here; refreshRed and reset change that same list and then call
        // notifyDataSetChanged instead of handing over a new one.
        mAdapter = new CommonRecyclerViewAdapter(new RedpacketRecyclerViewTable(onRedPacketClickListener), mMemberList);
        mBinding.redpacket.setAdapter(mAdapter);
        setUser(AccountModule.get().getUser());

        // All these views share one listener, which tells them apart by comparing view identity.
        mBinding.header.joinFast.setOnClickListener(onClickListener);
        mBinding.header.joinStandard.setOnClickListener(onClickListener);
        mBinding.header.rank.setOnClickListener(onClickListener);
        mBinding.header.helper.setOnClickListener(onClickListener);
        mBinding.header.create.setOnClickListener(onClickListener);
        mBinding.header.search.setOnClickListener(onClickListener);
        mBinding.header.charm.setOnClickListener(onClickListener);
        mBinding.header.gameLog.setOnClickListener(onClickListener);
        mBinding.header.level.setOnClickListener(onClickListener);
        mBinding.refreshSpectate.setOnClickListener(onClickListener);
        mBinding.addFriend.setOnClickListener(onClickListener);
        mBinding.coin.setOnClickListener(onClickListener);
        mBinding.hp.setOnClickListener(onClickListener);

        textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // Applies the status already held by SysModule, so the standard button and the level-limit
        // label are correct before the first refresh.
        changeStatus(SysModule.get().getSyncStatusData());

        mBinding.setUser(AccountModule.get().getUser());
        mBinding.setSysInitData(SysModule.get().getSysInitData());
        mBinding.setBolSwitchInviteIcon(SharedPreferenceHelper.getInt("bolSwitchInviteIcon", 0));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast join passes mode 1 and standard join passes mode 2; standard join does nothing
            // unless bolOpenStandard is exactly 1.
            if (v == mBinding.header.joinFast) {
                GameModule.get().fastJoin(mContext, 1);
            } else if (v == mBinding.header.joinStandard) {
                if (mSyncStatusData != null && mSyncStatusData.bolOpenStandard == 1) {
                    GameModule.get().fastJoin(mContext, 2);
                }
            } else if (v == mBinding.header.create) {
                doCreate();
            } else if (v == mBinding.header.search) {
                doSearchRoom();
            } else if (v == mBinding.header.rank) {
                gotoRankPage();
            } else if (v == mBinding.header.helper) {
                gotoHelpPage();
            } else if (v == mBinding.header.gameLog) {
                gotoGameLogPage();
            } else if (v == mBinding.header.charm) {
                gotoCharm();
            } else if (v == mBinding.header.level) {
                gotoLevel();
            } else if (v == mBinding.refreshSpectate) {
                getSpectateList();
            } else if (v == mBinding.addFriend) {
                inviteFriend();
            } else if (v == mBinding.coin) {
                MobclickAgent.onEvent(mContext, "home_coin");
                BalanceModule.get().startBalance(mContext);
            } else if (v == mBinding.hp) {
                // The HP button only explains itself with a centered toast.
                ToastUtil.showToast(mContext, R.string.redpacket_hp_remind, Gravity.CENTER);
            }
        }
    };

    /**
     * Stores the status even when no binding exists yet, so later click checks still see it.
     * bolOpenStandard 0 shows the level-limit label and the disabled image. Any other value, and a
     * null status, shows the normal image, although joining still needs exactly 1.
     */
    public void changeStatus(SyncStatusData syncStatusData) {
        mSyncStatusData = syncStatusData;
        if (mBinding == null || mBinding.header == null)
            return;
        if (syncStatusData != null) {
            mBinding.header.setSyncStatusData(syncStatusData);
            if (syncStatusData.bolOpenStandard == 0) {
                mBinding.header.levellimit.setVisibility(View.VISIBLE);
                mBinding.header.joinStandard.setImageResource(R.drawable.btn_home_dis);
            } else {
                mBinding.header.levellimit.setVisibility(View.GONE);
                mBinding.header.joinStandard.setImageResource(R.drawable.btn_home_standardfield);
            }


        } else {
            mBinding.header.levellimit.setVisibility(View.GONE);
            mBinding.header.joinStandard.setImageResource(R.drawable.btn_home_standardfield);
        }

    }

    public void refresh() {
        // changeStatus handles a missing binding itself, so it runs before the null check.
        changeStatus(SysModule.get().getSyncStatusData());
        if (mBinding != null) {
            // Without a view (MainActivity's first tab select) the lists wait for onResume.
            getOnlineList();
            getSpectateList();
            mBinding.setSysInitData(SysModule.get().getSysInitData());
            mBinding.setBolSwitchInviteIcon(SharedPreferenceHelper.getInt("bolSwitchInviteIcon", 0));
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered for the fragment's whole life, so profile events are received even while the
        // fragment is paused.
        EventBusStation.BUS_PROFILE.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBusStation.BUS_PROFILE.unregister(this);

    }

    /**
     * Shows the room-size dialog. When standard rooms are closed, the 6-8 button is only greyed
     * and stays clickable; its handler checks the status again and shows standardLockText instead
     * of creating the room.
     */
    private void doCreate() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.create_room_dialog_layout, null);
        final Button room_6_8 = mView.findViewById(R.id.room_6_8);

        if (mSyncStatusData == null || mSyncStatusData.bolOpenStandard != 1) {
            room_6_8.setBackgroundResource(R.drawable.btn_unenable_bg);
            room_6_8.setTextColor(getResources().getColor(R.color.unable_room));
        }
        final Dialog dialog = DialogHelper.showDialogView(getActivity(), mView);
        mView.findViewById(R.id.room_3_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // createRoom's last argument matches the fastJoin modes: 1 for the 3-5 room and 2
                // for the 6-8 room.
                GameModule.get().createRoom(mContext, 1, 1);
            }
        });
        room_6_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSyncStatusData != null && mSyncStatusData.bolOpenStandard == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    GameModule.get().createRoom(mContext, 1, 2);
                } else {
                    // With no status at all, the tap does nothing and the dialog stays open.
                    if (mSyncStatusData != null) {
                        ToastUtil.showToast(mContext, mSyncStatusData.standardLockText);
                    }
                }

            }
        });
    }

    /**
     * Posts uId to fl/game. On failure it toasts the server message; on success it hides the
     * online section when the list is null or userNum is 0 or less. The list, even a null one, is
     * still passed to the adapter before measureListView runs on the list view.
     */
    private void getOnlineList() {
        CommonHttpRequest<UserListData> request =  RequestFactory.createRequest(HomeFragment.this, UserListData.class);
        request.setPath("fl/game");
        request.addParam("uId",AccountModule.get().getUId());
        request.send(new ZXHttpCallback<UserListData>() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                }else {
                    UserListData data = (UserListData) response.mData;
                    UserList userList = data.userList;
                    if (userList == null || userList.userNum <= 0) {
                        mBinding.llOnline.setVisibility(View.GONE);
                    } else {
                        mBinding.llOnline.setVisibility(View.VISIBLE);
                    }
                    mOnlineAdapter.setData(userList);
                    ViewHelper.measureListView(mBinding.onlineList);
                }
            }
        });
    }

    /**
     * Same flow as getOnlineList for g/spectategamelist and the spectate section; it also runs
     * when the refreshSpectate button is tapped.
     */
    private void getSpectateList() {
        CommonHttpRequest<UserListData> request =  RequestFactory.createRequest(HomeFragment.this, UserListData.class);
        request.setPath("g/spectategamelist");
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback<UserListData>() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                }else{
                    UserListData data = (UserListData) response.mData;
                    UserList userList = data.userList;
                    if(userList == null || userList.userNum <= 0) {
                        mBinding.llSpectate.setVisibility(View.GONE);
                    } else {
                        mBinding.llSpectate.setVisibility(View.VISIBLE);
                    }
                    mSpectateAdapter.setData(userList);
                    ViewHelper.measureListView(mBinding.spectateList);
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the binding and animations can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {

        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_PROFILE_SYNC:
                setUser((User) event.data);
                break;
            case EventBusCmdDefine.EVENT_SYS_INIT:
                mBinding.setSysInitData(SysModule.get().getSysInitData());
                break;
            case EventBusCmdDefine.EVENT_REDPACKET_PICK:
                Red red = (Red) event.data;
                if (red != null) {
                    // isHP is false, so the animation that follows a pick reported through the bus
                    // shows no HP-cost toast.
                    playAddMoney(red.amount, false);
                }
                break;
        }
    }

    private void setUser(User user) {
        // Ignores a null user and events that arrive before the view exists.
        if (user == null || mBinding == null)
            return;
        mBinding.header.setUser(user);
    }

    private void doSearchRoom() {
        // Builds a new dialog for each search; the dialog stays open until a search succeeds or
        // the user cancels.
        mSearchDialog = new SearchDialog(getContext(), R.layout.join_game_dialog_layout);
        mSearchDialog.setCallback(new SearchDialog.InputCallback() {
            @Override
            public void inputDone(int zId) {
                searchAndJoinGame(zId);
            }

            @Override
            public void inputCancel() {
                if (mSearchDialog != null)
                    mSearchDialog.dismiss();
            }
        });
        mSearchDialog.show();

    }

    /**
     * Looks up room zId through z/search. If the game has started or the room is full, it offers
     * to spectate gId; otherwise it enters the game with the returned GameStatus. The search
     * dialog closes only on success, so after a failure the user can retry the search.
     */
    public void searchAndJoinGame(int zId) {
        CommonHttpRequest<GameStatus> request =  RequestFactory.createRequest(HomeFragment.this, GameStatus.class);
        request.setPath("z/search");
        request.addParam("zId", zId);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                }else {
                    GameStatus data = (GameStatus) response.mData;
                    if (data.isStart == 1 || data.isRoomFull == 1) {
                        trygameSpectate(data.gId);
                    } else {
                        GameModule.get().startGame(mContext, data);
                    }
                    if (mSearchDialog != null) {
                        mSearchDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Confirmation dialog: confirm closes it and spectates gId, cancel only closes it.
     */
    private void trygameSpectate(final int gId) {
        if (mSearchDialog != null) {
            mSearchDialog.dismiss();
        }
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.game_sepectate_dialog_layout, null);
        final Dialog dialog = DialogHelper.showDialogView(getActivity(), mView);
        mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                GameModule.get().gameSpectate(mContext, gId);
            }
        });
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens appConfig.helpUrl in the web view; does nothing until init data with appConfig has
     * arrived. The rank and game-log pages below follow the same pattern.
     */
    private void gotoHelpPage() {
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null && data.appConfig != null) {
            WebViewData webViewData = new WebViewData();
            webViewData.url = data.appConfig.helpUrl;
            WebviewModule.get().startWebview(getActivity(), webViewData);
        }
    }

    private void gotoRankPage() {
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null && data.appConfig != null) {
            WebViewData webViewData = new WebViewData();
            webViewData.url = data.appConfig.rankTopUrl;
            WebviewModule.get().startWebview(getActivity(), webViewData);
        }
    }

    public void gotoGameLogPage() {
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null && data.appConfig != null) {
            WebViewData webViewData = new WebViewData();
            webViewData.url = data.appConfig.gameLogUrl;
            WebviewModule.get().startWebview(getActivity(), webViewData);
        }
    }

    /**
     * Opens the donation record of the current user, keyed by the user's uId; it needs both user
     * and userBase to be present.
     */
    public void gotoCharm() {
        User user = AccountModule.get().getUser();
        if (user != null && user.userBase != null)
            DonateRecordActivity.startActivityForResult(getActivity(), user.userBase.uId);
    }

    /**
     * Opens appConfig.levelUrl; only the init data itself is checked here, not appConfig.
     */
    public void gotoLevel() {
        if(SysModule.get().getSysInitData() != null) {
            WebViewData data = new WebViewData();
            data.url = SysModule.get().getSysInitData().appConfig.levelUrl;
            WebviewModule.get().startWebview(getContext(), data);
        }
    }

    /**
     * Handler message codes: MSG_CHECK_POLLING tests whether the interval has elapsed, MSG_POLLING
     * performs a poll, CHECK_MSG_UPADTE tries to start the next ticker item.
     */
    private static final int MSG_CHECK_POLLING = 1;
    private static final int MSG_POLLING = 2;
    private static final int CHECK_MSG_UPADTE = 3;

    private static final int SCREEN_WIDTH = ViewHelper
            .getEquipmentWidth(DevLibInterface.getApplication());
    private static final int SCREEN_HEIGHT = ViewHelper
            .getEquipmentHeight(DevLibInterface.getApplication());
    /**
     * Time of the last poll, or of a background skip; MSG_CHECK_POLLING measures the interval from
     * it.
     */
    private long mLastPollingTime = 0;
    private long mPollingInterval;
    /**
     * True while no ticker item is animating; insertTextMsg clears it and the animation's end sets
     * it again, so only one message scrolls at a time.
     */
    private boolean mMsgFree = true;
    private Animator mMsgAnimator;
    private final int MAX_TEXT_MSG_NUM = 1000;
    private MsgView mMsgItem;
    /**
     * Remembers up to 1000 recently seen message ids so a message repeated across polls is queued
     * once. Once 1000 distinct ids have been stored, the least recently used id is evicted and
     * that message would be accepted again.
     */
    private LruCache<Integer, Object> mDupTable = new LruCache<>(MAX_TEXT_MSG_NUM);

    /**
     * LruCache rejects null values, so one shared placeholder object marks an id as seen.
     */
    private Object obj = new Object();

    /**
     * Pops one queued message only when the ticker is free and a context exists. Each enqueue and
     * each animation end posts CHECK_MSG_UPADTE, so the queue drains one message at a time.
     */
    public void checkUpdate() {
        if (mMsgFree && mContext!=null){
            if (mTextMsgList.size() > 0) {
                insertTextMsg(mTextMsgList.pop());
            }
        }
    }

    private void insertTextMsg(final MsgData msg) {
        // Cleared before anything else, so checks arriving during the animation leave the queue
        // alone.
        mMsgFree = false;
        mMsgItem = getMsgView(msg);
        mMsgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a ticker item opens the sender's profile.
                ProfileModule.get().startProfile(mContext, msg.user);
            }
        });
        textLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.announce.addView(mMsgItem, textLayoutParams
        );
        mMsgItem.setVisibility(View.VISIBLE);
        // The listener is attached after start(); it still receives the end callback, which comes
        // about 3000 ms later on this thread.
        mMsgAnimator = getAnimator(msg, mMsgItem);
        mMsgAnimator.start();
        mMsgAnimator.addListener(mAnimatorListener);
    }

    /**
     * Measures the view unconstrained, then animates its Y over 3000 ms linearly. It rises from
     * just below a band default_gap_106 tall to the point where it is centred in that band by 10%
     * of the time, holds until 90% and then exits above the band. Example with a 106 px band and a
     * 40 px view: Y goes from 146 to 33 by 300 ms, stays at 33 until 2700 ms, then reaches -40 at
     * 3000 ms.
     */
    private static Animator getAnimator(MsgData msg, MsgView view) {
        view.setData(msg);
        view.measure(0, 0);
        int distanceX = SCREEN_WIDTH + view.getMeasuredWidth();
        int distanceY = view.getResources().getDimensionPixelOffset(R.dimen.default_gap_106) - view.getMeasuredHeight();

        PropertyValuesHolder rotateValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.Y,
                        Keyframe.ofFloat(0f, view.getResources().getDimensionPixelOffset(R.dimen.default_gap_106) + view.getMeasuredHeight()),
                        Keyframe.ofFloat(.1f, distanceY * 0.5f),
                        Keyframe.ofFloat(.9f, distanceY * 0.5f),
                        Keyframe.ofFloat(1, -view.getMeasuredHeight())
                );

        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, rotateValuesHolder);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(3000);

        return objectAnimator;
    }

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Frees the ticker, removes the finished view and schedules the next message check.
            mMsgFree = true;
            if (mMsgItem != null) {
                ViewHelper.removeViewFromParent(mMsgItem);
                mMsgItem = null;
                mHandler.sendEmptyMessage(CHECK_MSG_UPADTE);
            }


        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * A fresh view for each message; getAnimator sets the same data again before measuring.
     */
    private MsgView getMsgView(MsgData msg) {
        MsgView msgView = new MsgView(mContext);
        msgView.setData(msg);
        return msgView;
    }

    /**
     * Posts the last accepted lastMId and statusSeqId as a cursor; the first poll after reset or
     * start has no mData and sends none. The response is handled later in setData, but showDialog
     * runs right away. The method always returns true, so MSG_POLLING always schedules the next
     * check.
     */
    private boolean syncRedPacketStatus() {
        CommonHttpRequest<RedPacketStatus> request =  RequestFactory.createRequest(RedPacketStatus.class);
        request.setPath("red/status");
        if (mData != null) {
            request.addParam("lastMId", mData.lastMId);
            request.addParam("lastStatusSeqId", mData.statusSeqId);
        }
        request.send(new ZXHttpCallback<RedPacketStatus>() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                }else{
                    setData((RedPacketStatus) response.mData);
                }
            }
        });

        showDialog();
        return true;
    }

    /**
     * Shows at most one popup: nothing while the tab or the activity is hidden or while either
     * manager already shows a dialog. The red packet dialog is tried first, and the resume dialog
     * is shown only when showRedPacket returns false.
     */
    private void showDialog() {
        if (!isShow())
            return;
        if (RedPacketManager.getInst().isShowDialog())
            return;
        if (ResumeDialogManager.getInst().isShowDialog())
            return;
        if (!RedPacketManager.getInst().showRedPacket(mContext))
            ResumeDialogManager.getInst().showDialog(mContext);
    }

    public void setData(RedPacketStatus data) {
        if(data != null) {
            // Messages are handled on every response, even one whose seqId is not newer.
            dealMsg(data.msgList);
        }
        if (data != null) {
            // While a pick is in progress, the header user is left alone, so it keeps its values
            // until the pick flow clears isPicking.
            if (mBinding != null && !isPicking) {
                mBinding.setUser(data.user);
            }
            // Replaces the list and the cursor only for a strictly newer statusSeqId. Example: if
            // seqId 7 is held and a response also carries 7, the list and mData stay as they are
            // and the next poll sends the same cursor.
            if (mData == null || data.statusSeqId > mData.statusSeqId) {
                refreshRed(data.redList);
                mData = data;
            }
        }
    }

    /**
     * Walks indices from msgNum-1 down to 0 and skips ids already in mDupTable. Every new id is
     * recorded, but only TYPE_TEXT messages are queued for the ticker; other types are marked seen
     * and dropped.
     */
    private void dealMsg(MsgList msgList) {
        if (msgList != null && msgList.msgNum != 0) {
            for (int i = msgList.msgNum - 1; i >= 0; --i) {
                MsgData msg = msgList.msg.get(i);
                if (mDupTable.get(msg.mId) == null) {
                    mDupTable.put(msg.mId, obj);
                }else{
                    continue;
                }
                switch (msg.mType) {
                    case RedPacketConfig.MsgType.TYPE_TEXT:
                        // Keeps the queue bounded by discarding the oldest waiting message.
                        if(mTextMsgList.size() > 50){
                            mTextMsgList.removeFirst();
                        }
                        mTextMsgList.add(msg);
                        mHandler.sendEmptyMessage(CHECK_MSG_UPADTE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * isPicking is set before the request so status polls stop overwriting the header; a failed
     * request clears it again, and success hands over to showRedPacket.
     */
    public void pickRedPacket(final Red red, final View view) {
        isPicking = true;
        MobclickAgent.onEvent(mContext, "redpacket_tree_onclick");
        CommonHttpRequest<RedPickData> request =  RequestFactory.createRequest(
                mContext, RedPickData.class);
        request.setPath("red/pick");
        request.addParam("redId", red.redId);
        request.send(new ZXHttpCallback<RedPickData>() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                    isPicking = false;
                }else {
                    showRedPacket(((RedPickData) response.mData).user, red);
                }
            }
        });
    }

    public void showRedPacket(User user, final Red red) {
        if (user == null) {
            return;
        }
        // For the user's own packet, the button plays the coin animation with the HP toast.
        // isPlayAnim tells the dismiss listener that the animation's end or cancel callback will
        // clear isPicking. If the dialog closes any other way, the listener clears isPicking
        // itself.
        if (user.isSelf == 1) {
            final SelfRedPacketDialog dialog = new SelfRedPacketDialog(mContext);
            dialog.setData(red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isPlayAnim = true;
                    playAddMoney(red.amount, true);

                }
            });
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isPlayAnim) {
                        isPicking = false;
                    }
                }
            });
        } else {
            // Another user's packet ends the pick flow at once; the dialog's button leads to the
            // invite page.
            isPicking = false;
            final OtherRedPacketDialog dialog = new OtherRedPacketDialog(mContext);
            dialog.setData(red, user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    inviteFriend();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shown when HP is 0 or less; its button starts a fast join in mode 1, like the header's
     * fast-join button.
     */
    public void showNoHP() {
        final NoHPDialog dialog = new NoHPDialog(mContext);
        dialog.setData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GameModule.get().fastJoin(mContext, 1);
            }
        });
        dialog.show();
    }

    private CommonRecyclerViewAdapter mAdapter = null;
    private List<BaseItemData> mMemberList = new LinkedList<>();

    /**
     * A null or empty list leaves the current items on screen; otherwise the items are replaced by
     * one RedpacketItem per Red in redList.red.
     */
    private void refreshRed(RedList redList) {

        if (redList == null || redList.redNum == 0) {
            return;
        }

        mMemberList.clear();
        for (Red red : redList.red) {
            mMemberList.add(new RedpacketItem(red));
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Starts polling at once, then keeps repeating every appConfig.redPTime milliseconds, or every
     * 1000 ms when no init data (no positive redPTime) is available. Called from onResume.
     */
    public void requestStatus() {
        mLastPollingTime = System.currentTimeMillis();
        SysInitData data = SysModule.get().getSysInitData();
        mPollingInterval = data != null && data.appConfig != null && data.appConfig.redPTime > 0 ? data.appConfig.redPTime : 1000;
        // Removing a pending MSG_POLLING first keeps repeated calls from queuing two immediate
        // polls; a pending MSG_CHECK_POLLING is left in place.
        mHandler.removeMessages(MSG_POLLING);
        mHandler.sendEmptyMessage(MSG_POLLING);
    }

    public void stopRequestStatus() {
        // A null token removes every message and callback, which ends both the polling loop and
        // pending ticker checks.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Last accepted status: the source of the poll cursor, the newer-seqId test and the HP check
     * in onRedPacketClickListener.
     */
    private RedPacketStatus mData = null;

    /**
     * Created at field initialisation, so it uses the Looper of the thread that builds the
     * fragment. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_POLLING:
                    long now = System.currentTimeMillis();
                    // If the clock has moved backwards, the last poll time is clamped to now, so
                    // the remaining wait never exceeds one interval.
                    if (mLastPollingTime > now) {
                        mLastPollingTime = now;
                    }
                    // Reschedules for the remaining time only. Example: interval 1000 ms, last
                    // poll at 5000 and a check at 5600 give a new check in 400 ms; a check at 6000
                    // polls.
                    if (now - mLastPollingTime < mPollingInterval) {
                        long nextCheck = mPollingInterval - (now - mLastPollingTime);
                        mHandler.removeMessages(MSG_CHECK_POLLING);
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, nextCheck);
                    } else {
                        mHandler.removeMessages(MSG_POLLING);
                        mHandler.sendEmptyMessage(MSG_POLLING);
                    }
                    break;
                case MSG_POLLING:
                    // While the app is in the background, no request is made; the timer is reset
                    // and checked again one interval later.
                    if (ActivityStateManager.isApplicationBackground()) {
                        mLastPollingTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                        break;
                    }
                    if (syncRedPacketStatus()) {
                        mLastPollingTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                    }
                    break;
                case CHECK_MSG_UPADTE:
                    checkUpdate();
                    break;
            }
            return false;
        }
    });


    /**
     * Forgets the last status so the next poll sends no cursor, and stops polling. The adapter is
     * notified, so the list on screen is cleared at once.
     */
    public void reset() {
        mData = null;
        stopRequestStatus();
        mMemberList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public boolean isShow() {
        // The cast assumes mContext is an Activity; both the activity's foreground state and the
        // tab flag must be true.
        return ActivityStateManager.isForeground((Activity) mContext) && isShow;
    }

    /**
     * isPlayAnim is true from the own-packet dialog's button until the coin animation ends or is
     * cancelled.
     */
    private boolean isPlayAnim = false;
    /**
     * isPicking is true from a pick tap until the request fails, another user's packet is shown,
     * the own dialog closes without animating, or the coin animation finishes.
     */
    private boolean isPicking = false;

    /**
     * Flies a money label from (default_gap_220, default_gap_900) in the anim container for 1000
     * ms. X moves by default_gap_144 minus the left margin, and Y by coinText's on-screen y minus
     * startTop. Example: startTop 900 and coinText at y 120 give a translationY from 0 to -780.
     */
    public void playAddMoney(int amount, boolean isHP) {
        int startTop = getResources().getDimensionPixelOffset(R.dimen.default_gap_900);
        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.default_gap_220);
        final TextView textView = getMoneyAnimView(amount, startTop, leftMargin);
        mBinding.anim.addView(textView);
        int[] location = new int[2];
        mBinding.coinText.getLocationOnScreen(location);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(textView, "translationX",
                0, mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_144) - leftMargin);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(textView, "translationY",
                0, location[1] - startTop);
        final boolean showHp = isHP;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, the label is removed, both flags are cleared, the coin shakes, the HP
                // cost is toasted (own-pick path only) and the coin sound plays.
                mBinding.anim.removeView(textView);
                isPlayAnim = false;
                isPicking = false;
                shakeAnimation();
                SysInitData sysInitData = SysModule.get().getSysInitData();
                if (sysInitData != null && showHp) {
                    ToastUtil.showToast(mContext, "体力 -" + sysInitData.appConfig.pickRedCostHp, Gravity.CENTER);
                }
                MusicService.startService(mContext, mContext.getResources().getString(R.string.music_coin));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isPlayAnim = false;
                isPicking = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * amount is in hundredths, shown as "+" and the value divided by 100 followed by a unit
     * character: 150 gives "+1.5" and 100 gives "+1.0". The margins set the start position that
     * playAddMoney translates from.
     */
    private TextView getMoneyAnimView(int amount, int topMargin, int leftMargin) {

        TextView textView = new TextView(mContext);
        textView.setText("+" + Float.toString(amount / 100.f) + "元");
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.default_size_36)
        );
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(getResources().getColor(R.color.redpacket_yellow_text));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Every scale keyframe holds 1, so only the rotation changes visibly: over 300 ms the coin
     * view turns 0, 5, -5, 5 and back to 0 degrees.
     */
    public void shakeAnimation() {

        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.25f, 1),
                Keyframe.ofFloat(.5f, 1),
                Keyframe.ofFloat(.75f, 1),
                Keyframe.ofFloat(1, 1)
        );

        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.25f, 1),
                Keyframe.ofFloat(.5f, 1),
                Keyframe.ofFloat(.75f, 1),
                Keyframe.ofFloat(1, 1)
        );
        PropertyValuesHolder rotateValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.2f, 5),
                        Keyframe.ofFloat(.5f, -5),
                        Keyframe.ofFloat(.8f, 5),
                        Keyframe.ofFloat(1, 0f)
                );


        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(mBinding.coin, scaleXValuesHolder,
                        scaleYValuesHolder, rotateValuesHolder);
        objectAnimator.setDuration(300);
        objectAnimator.start();


    }

    /**
     * The analytics event name depends on the bolSwitchInviteIcon preference (0 or any other
     * value); the invite page opens only once init data is present.
     */
    private void inviteFriend() {
        if ( SharedPreferenceHelper.getInt("bolSwitchInviteIcon", 0) == 0) {
            MobclickAgent.onEvent(mContext, "redpacket_invite_friend_btn");
        } else {
            MobclickAgent.onEvent(mContext, "redpacket_invite_friend_btn_10");
        }

        SysInitData sysInitData = SysModule.get().getSysInitData();
        if (sysInitData != null) {
            WebViewData data = new WebViewData();
            data.url = sysInitData.appConfig.inviteH5Url;
            WebviewModule.get().startWebview(mContext, data);
        }
    }

    /**
     * Reads the Red stored in the tapped view's tag. A non-zero leftTime only shows a reminder. A
     * ready packet needs a status already received; then HP of 0 or less opens the no-HP dialog,
     * otherwise the pick starts.
     */
    private View.OnClickListener onRedPacketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Red red = (Red) v.getTag(R.id.tag_data);
            if (red != null) {
                if (red.leftTime != 0) {
                    ToastUtil.showToast(mContext, R.string.redpacket_remind, Gravity.CENTER);
                } else {
                    if (mData != null) {
                        if (mData.user.userHp.hp <= 0) {
                            showNoHP();
                        } else {
                            pickRedPacket(red, v);
                        }
                    }
                }
            }
        }
    };


}
