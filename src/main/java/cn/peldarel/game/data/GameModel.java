/*
 * Holds the client-side state of one game: it polls the server for game status, sorts incoming
 * messages into text, bullet and gift queues, and sends player actions as HTTP requests.
 * requestGameStatus starts a loop on mHandler in which MSG_POLLING sends g/status and
 * MSG_CHECK_POLLING waits out mPollingInterval before the next poll. Every status response goes
 * through setData, which handles kick-outs and passes newer statuses on to the event bus.
 * Selections stored through the setters (cardId, userId and the two lists) are read later by the
 * action methods. reset stops the loop and clears all of this, and gameRestart relies on it before
 * polling a new game id.
 */
package cn.peldarel.game.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.CheckedRole;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.LoginData;
import cn.peldarel.common.data.MsgData;
import cn.peldarel.common.data.MsgList;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.container.FastRemoveArrayList;
import cn.peldarel.game.dialog.ShowCardDialog;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;
import java.util.List;

public class GameModel {

    /**
     * The two Handler message codes: MSG_CHECK_POLLING waits until a full interval has passed
     * since mLastPollingTime, and MSG_POLLING runs the poll itself.
     */
    private static final int MSG_CHECK_POLLING = 1;
    private static final int MSG_POLLING = 2;

    private final String TAG = "GameModel";
    public long mGId;
    protected GameStatus mData;
    private Dialog mDialog;

    /**
     * -1 means nothing is selected. wolfcheck, grabcard and vote send a request only when the
     * value is not -1, and reset puts both fields back to -1.
     */
    private int cardId = -1,userId = -1;

    /**
     * The setters replace these lists with the caller's own instances. prophetcheck reads at most
     * the first two entries, and rascalcard reads the first two user entries.
     */
    private LinkedList<Integer> selectCardList = new LinkedList<>();
    private LinkedList<Integer> selectUserList = new LinkedList<>();

    /**
     * Text messages are capped at MAX_TEXT_MSG_NUM, with the earliest added trimmed first. Bullet
     * and gift messages build up until they are popped.
     */
    private FastRemoveArrayList<MsgData> mTextMsgList = new FastRemoveArrayList<>();
    private LinkedList<MsgData> mBulletMsgList = new LinkedList<>();
    private LinkedList<MsgData> mGiftMsgList = new LinkedList<>();

    private long mLastPollingTime = 0;
    /**
     * Left at 0 until requestGameStatus sets it. It is compared against differences of
     * currentTimeMillis, so it is a value in milliseconds.
     */
    private long mPollingInterval;
    private final int MAX_TEXT_MSG_NUM = 1000;
    /**
     * Keyed by message id. Every value is the shared mDupMarker, so only the presence of a key
     * matters. With the default entry size the cache holds 1000 ids, and an id evicted after 1000
     * newer ones would be accepted again.
     */
    private LruCache<Integer, Object> mDupTable = new LruCache<>(MAX_TEXT_MSG_NUM);

    private Object mDupMarker = new Object();
    /**
     * Starting at -1 lets the first status with any non-negative sequence id through the >= check
     * in setData.
     */
    private int mStatusSeqId = -1;
    private Context mContext;

    public GameModel(Context context, long gId) {
        mGId = gId;
        mContext = context;
    }

    /**
     * The int is widened into the long mGId. This changes nothing else, so gameRestart calls reset
     * before it.
     */
    public void resetGId(int gId){
        mGId = gId;
    }

    /**
     * Sets the poll time and interval first, because the handler compares against both. Removing
     * any queued MSG_POLLING before queuing a new one keeps repeated calls from stacking several
     * immediate polls.
     */
    public void requestGameStatus() {
        mLastPollingTime = System.currentTimeMillis();
        SysInitData sysInitData = SysModule.get().getSysInitData();
        if (sysInitData != null && sysInitData.appConfig != null) {
            mPollingInterval = sysInitData.appConfig.gamePTime;
        } else {
            // Fallback of one second when the system init data or its appConfig is missing.
            mPollingInterval = 1000;
        }
        mHandler.removeMessages(MSG_POLLING);
        mHandler.sendEmptyMessage(MSG_POLLING);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs GameModel, so the model
     * must be created on a thread that has one. Every poll and check then runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_POLLING: {
                    long now = System.currentTimeMillis();
                    // If the clock moved backwards, the elapsed time would be negative and the
                    // computed delay longer than the interval, so the last poll time is clamped to
                    // now.
                    if (mLastPollingTime > now) {
                        mLastPollingTime = now;
                    }
                    if (now - mLastPollingTime < mPollingInterval) {
                        // The delay is whatever is left of the interval. For example, with an
                        // interval of 1000 and the last poll 300 ms ago, the check is rescheduled
                        // in 700 ms.
                        long delay = mPollingInterval - (now - mLastPollingTime);
                        mHandler.removeMessages(MSG_CHECK_POLLING);
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, delay);
                    } else {
                        mHandler.removeMessages(MSG_POLLING);
                        mHandler.sendEmptyMessage(MSG_POLLING);
                    }
                    break;
                }
                case MSG_POLLING: {
                    // In the background no request is sent, but a check is still scheduled one
                    // interval later, which keeps the loop alive for when the app returns to the
                    // foreground.
                    if (ActivityStateManager.isApplicationBackground()) {
                        mLastPollingTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                    } else {
                        // syncGameStatus returns true here, so the next check is scheduled right
                        // after the request is sent. The loop does not wait for the response.
                        if (syncGameStatus()) {
                            mLastPollingTime = System.currentTimeMillis();
                            mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                        }
                    }
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Sends g/status asynchronously and returns at once. When a status is already held, its
     * lastMId is added as a parameter. A failed response shows the server's user message, and a
     * successful one goes into setData.
     */
    private boolean syncGameStatus() {
        CommonHttpRequest<GameStatus> request = getRequest(GameStatus.class);
        request.setPath("g/status");
        if (mData != null) {
            request.addParam("lastMId", mData.lastMId);
        }
        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<GameStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    setData(response.mData);
                }
            }
        });
        return true;
    }

    /**
     * Messages in the response are handled first, before the game id and sequence checks, so they
     * are kept even when the status itself is dropped. A null response changes nothing.
     */
    public void setData(GameStatus data) {

        if (data != null) {
            dealMsg(data.msgList);
        }

        // A kick-out only counts for non-spectators. The toast appears only when bolActiveKickOut
        // is 1, but the quit event is posted in either case.
        if (data != null && data.bolSpectator != 1 && data.bolKickOut == 1) {
            if (data.bolActiveKickOut == 1) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.kickouted_remind));
            }
            EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_QUIT);
            EventBusStation.BUS_DEFAULT.post(msg);
        } else if (data != null && data.game != null && data.game.gId == mGId) {
            // 如果狼人杀游戏状态发生变化 清除弹出的dialog（角色弹出的dialog）
            if (mData != null && mData.game != null && mData.game.status != data.game.status) {
                dismissDialog();
            }
            // Statuses whose sequence is older than the one held are dropped. For example, if 5 is
            // held, a status with 4 is ignored, while 5 or 6 is posted and stored, so an equal
            // sequence is re-posted.
            if(data.gStatusSeqId >= mStatusSeqId) {
                mStatusSeqId = data.gStatusSeqId;
                EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_SYNC_STATUS);
                msg.data = data;
                EventBusStation.BUS_DEFAULT.post(msg);
                mData = data;
            }
        }
    }


    /**
     * Evicting the duplicate table lets the same message ids be accepted again after a reset.
     */
    private void clearMsg() {
        mTextMsgList.clear();
        mBulletMsgList.clear();
        mGiftMsgList.clear();
        mDupTable.evictAll();
    }

    public GameStatus getData() {
        return mData;
    }

    /**
     * removeCallbacksAndMessages(null) removes both polling messages, which stops the loop until
     * requestGameStatus is called again.
     */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mData = null;
        mStatusSeqId = -1;
        cardId = -1;
        userId = -1;
        clearMsg();
        dismissDialog();
    }

    /**
     * A failure shows a toast using the application context. A successful result is not read.
     */
    public void gameReady() {
        CommonHttpRequest<Nullable> request = getRequest(null);
        request.setPath("g/ready");
        request.send(new ZXHttpCallback<Nullable>() {
            @Override
            public void onResponse(ZXHttpResponse<Nullable> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(DevLibInterface.getApplication(), response.mError.usermsg);
                }
            }
        });
    }

    /**
     * Same handling as gameReady, for the g/start path.
     */
    public void gameStart() {
        CommonHttpRequest<Nullable> request = getRequest(null);
        request.setPath("g/start");
        request.send(new ZXHttpCallback<Nullable>() {
            @Override
            public void onResponse(ZXHttpResponse<Nullable> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(DevLibInterface.getApplication(), response.mError.usermsg);
                }
            }
        });
    }

    /**
     * Sent with no callback, so the result is not handled here.
     */
    public void gameLeave() {
        CommonHttpRequest<Nullable> request = getRequest(null);
        request.setPath("g/leave");
        request.send(null);
    }

    /**
     * A successful response is fed into setData, just like a poll result.
     */
    public void gameVover() {
        CommonHttpRequest<GameStatus> request = getRequest(GameStatus.class);
        request.setPath("g/vover");
        request.send(new ZXHttpCallback<GameStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<GameStatus> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(DevLibInterface.getApplication(), response.mError.usermsg);
                } else {
                    setData(response.mData);
                }
            }
        });
    }

    /**
     * Sent only while a status is held and the player's own seat is not the current free-video
     * seat. The sequence check in the callback is repeated inside setData.
     */
    public void freeGrad() {
        if (mData != null && mData.game != null && mData.game.selfSeqId != mData.curFreeVideoSeqId) {
            CommonHttpRequest<GameStatus> request = getRequest(GameStatus.class);
            request.setPath("g/freegrab");
            request.addParam("uId", AccountModule.get().getUId());
            request.send(new ZXHttpCallback<GameStatus>() {
                @Override
                public void onResponse(ZXHttpResponse<GameStatus> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(DevLibInterface.getApplication(), response.mError.usermsg);
                    } else {
                        if(response.mData.gStatusSeqId >= mStatusSeqId){
                            setData(response.mData);
                        }
                    }
                }
            });
        }
    }

    /**
     * The mirror of freeGrad: sent only when the player's own seat is the current free-video seat.
     */
    public void freeOver() {
        if (mData != null && mData.game != null && mData.game.selfSeqId == mData.curFreeVideoSeqId) {
            CommonHttpRequest<Nullable> request = getRequest(null);
            request.setPath("g/freeover");
            request.send(new ZXHttpCallback<Nullable>() {
                @Override
                public void onResponse(ZXHttpResponse<Nullable> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    }
                }
            });
        }
    }

    /**
     * Stores the card seat id that wolfcheck sends as seqId.
     */
    public void setWerewolfLook(int cardId){
        this.cardId = cardId;
    }

    public void setSelectUser(int userId){
        this.userId = userId;
    }

    public int getSelectUser(){
        return userId;
    }
    
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes on either side
     * are shared. This includes the clear in prophetcheck.
     */
    public void setCardList(LinkedList<Integer> cardList){
        selectCardList = cardList;
    }

    public void setUserList(LinkedList<Integer> userList){
        selectUserList = userList;
    }

    public LinkedList<Integer> getUserList(){
        return selectUserList;
    }

    /**
     * Returns the card id that was sent, or -1 when none is selected. The server's answer arrives
     * later, so the return value says nothing about it. A role id other than -1 opens a
     * ShowCardDialog stored in mDialog, which dismissDialog and game status changes close.
     */
    public int wolfcheck() {
        if (cardId != -1) {
            CommonHttpRequest<CheckedRole> request = getRequest(CheckedRole.class);
            request.setPath("g/wolfcheck");
            request.addParam("seqId", cardId);
            request.send(new ZXHttpCallback<CheckedRole>() {
                @Override
                public void onResponse(ZXHttpResponse<CheckedRole> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        if (response.mData.checkedRoleId != -1) {
                            ShowCardDialog dialog = new ShowCardDialog(mContext);
                            dialog.setData(response.mData.checkedRoleId, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                }
                            });
                            mDialog = dialog;
                            dialog.show();
                        }
                    }
                }
            });
            return cardId;
        }
        return -1;
    }

    public boolean prophetcheck() {
        // The request goes out if either selection is large enough. A single selected user takes
        // precedence. Otherwise exactly two cards are joined, for example [3, 5] becomes "3,5".
        if(selectUserList.size() >= 1 || selectCardList.size() >= 2) {
            CommonHttpRequest<CheckedRole> request = getRequest(CheckedRole.class);
            request.setPath("g/prophetcheck");
            if(selectUserList.size() == 1){
                request.addParam("seqIds", selectUserList.get(0));
                Log.e("GameModel","prophetcheck : " + String.valueOf(selectUserList.get(0)));
            }else if(selectCardList.size() == 2){
                request.addParam("seqIds", String.valueOf(selectCardList.get(0)) + "," + String.valueOf(selectCardList.get(1)));
                Log.e("GameModel","prophetcheck : " + String.valueOf(selectCardList.get(0)) + "," + String.valueOf(selectCardList.get(1)));
            }

            request.send(new ZXHttpCallback<CheckedRole>() {
                @Override
                public void onResponse(ZXHttpResponse<CheckedRole> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        if (response.mData.checkedRoleId != -1) {
                            ShowCardDialog dialog = new ShowCardDialog(mContext);
                            dialog.setData(response.mData.checkedRoleId, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismissDialog();
                                }
                            });
                            mDialog = dialog;
                            dialog.show();
                        }else{
                            selectCardList.clear();
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Sends the selected user seat and, on success, posts EVENT_GAME_GRAB_CARD. The return value
     * only reports whether a seat was selected.
     */
    public boolean grabcard() {
        if (userId != -1) {
            CommonHttpRequest<Nullable> request = getRequest(null);
            request.setPath("g/grabcard");
            request.addParam("seqId", userId);
            request.send(new ZXHttpCallback<Nullable>() {
                @Override
                public void onResponse(ZXHttpResponse<Nullable> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        EventBusMessage eventBusMessage = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_GRAB_CARD);
                        EventBusStation.BUS_DEFAULT.post(eventBusMessage);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Only the first two selected users are swapped, sent as "a,b". Any further entries are
     * ignored.
     */
    public boolean rascalcard() {
        if (selectUserList.size() >= 2) {
            CommonHttpRequest<Nullable> request = getRequest(null);
            request.setPath("g/swopcard");
            request.addParam("seqIds", String.valueOf(selectUserList.get(0)) + "," + String.valueOf(selectUserList.get(1)));
            request.send(new ZXHttpCallback<Nullable>() {
                @Override
                public void onResponse(ZXHttpResponse<Nullable> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        EventBusMessage eventBusMessage = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_RASCAL_CHANGE);
                        EventBusStation.BUS_DEFAULT.post(eventBusMessage);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Sends the selected seat as the vote. Like the other actions, it returns true as soon as the
     * request is sent.
     */
    public boolean vote() {
        if (userId != -1) {
            CommonHttpRequest<Nullable> request = getRequest(null);
            request.setPath("g/vote");
            request.addParam("seqId", userId);
            request.send(new ZXHttpCallback<Nullable>() {
                @Override
                public void onResponse(ZXHttpResponse<Nullable> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    }
                }
            });
            return true;
        }
        return false;
    }

    public long getGId() {
        return mGId;
    }

    /**
     * The path is g/spectate when bolSpectator is 1 and g/join otherwise. A failure posts the quit
     * event.
     */
    public void gameRestart(final int gId, int bolSpectator) {
        CommonHttpRequest request = getRequest(null);
        if (bolSpectator == 1) {
            request.setPath("g/spectate");
        } else {
            request.setPath("g/join");
        }
        request.addParam("gId", gId);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_QUIT);
                    EventBusStation.BUS_DEFAULT.post(msg);
                } else {
                    // reset must run before requestGameStatus, because reset removes all handler
                    // messages and would otherwise cancel the poll just queued. Resetting the id
                    // between them makes the new loop request the new game.
                    reset();
                    resetGId(gId);
                    EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_RESTART);
                    EventBusStation.BUS_DEFAULT.post(msg);
                    requestGameStatus();
                }
            }
        });
    }

    /**
     * Sends the chosen seat. On success the spectator list refresh event is posted.
     */
    public void gameSpectatesit(int seqId) {
        CommonHttpRequest<Nullable> request = getRequest(null);
        request.setPath("g/spectatesit");
        request.addParam("seqId", seqId);
        request.send(new ZXHttpCallback<Nullable>() {
            @Override
            public void onResponse(ZXHttpResponse<Nullable> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_REFRESH_SPECTATELIST);
                    EventBusStation.BUS_DEFAULT.post(msg);
                }
            }
        });
    }

    public void gameSpectateout() {
        CommonHttpRequest<Nullable> request = getRequest(null);
        request.setPath("g/spectateout");
        request.send(new ZXHttpCallback<Nullable>() {
            @Override
            public void onResponse(ZXHttpResponse<Nullable> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                }
            }
        });
    }

    /**
     * isAddFollow picks fl/add or fl/del for the target user yUId.
     */
    public void switchFollow(boolean isAddFollow, String yUId) {
        CommonHttpRequest request = getRequest(null);
        if (isAddFollow) {
            request.setPath("fl/add");
        } else {
            request.setPath("fl/del");
        }
        request.addParam("yUId", yUId);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                }
            }
        });
    }

    /**
     * Sends the target user with the current game id. Only failures are handled.
     */
    public void gameKickout(String yUId) {
        CommonHttpRequest<LoginData> request = getRequest(null);
        request.setPath("g/kickout");
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("gId", mGId);
        request.addParam("yUId", yUId);
        request.send(new ZXHttpCallback<LoginData>() {
            @Override
            public void onResponse(ZXHttpResponse<LoginData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                }
            }
        });
    }

    /**
     * Reads mData.zroom directly, so it needs a held status that contains a room. For example, a
     * property of 1 sends 0, and any other value sends 1.
     */
    public void zProperty() {
        CommonHttpRequest request = getRequest(null);
        request.setPath("z/property");
        request.addParam("zId", mData.zroom.zId);
        // toggles the room property between 0 and 1
        request.addParam("property", mData.zroom.property == 1 ? 0 : 1);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                }
            }
        });
    }

    /**
     * localMId is the current time in milliseconds. No callback is given, so the result is not
     * handled here.
     */
    public void gameSgift(int giftId, String yUId) {
        CommonHttpRequest request = getRequest(null);
        request.setPath("g/sgift");
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("gId", mGId);
        request.addParam("giftId", giftId);
        request.addParam("yUId", yUId);
        request.addParam("localMId", System.currentTimeMillis());
        request.send(null);
    }

    /**
     * Every request built here carries the mGId held when it is built and the account's uId.
     * mClass names the response type, and callers pass null where they only check for success.
     */
    public <T> CommonHttpRequest<T> getRequest(Class<T> mClass) {
        CommonHttpRequest<T> request = RequestFactory
                .createRequest(mContext, mClass);
        request.addParam("gId", mGId);
        request.addParam("uId", AccountModule.get().getUId());
        return request;
    }

    public long getStatusSeqId() {
        return mStatusSeqId;
    }

    /**
     * Returns whether a dialog was open. Clearing the field keeps a second call from dismissing
     * the same dialog again.
     */
    public boolean dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            return true;
        }
        return false;
    }

    /**
     * Iterates by msgNum rather than by the list's size, so msg must hold at least msgNum entries.
     * Walking from the last index down appends new messages in reverse list order.
     */
    private void dealMsg(MsgList data) {
        if (data == null || data.msgNum == 0) {
            return;
        }
        int size = data.msgNum;
        for (int i = size - 1; i >= 0; i--) {
            MsgData tmpMsg = data.msg.get(i);
            // An id already in the table is skipped, so overlapping poll responses do not add a
            // message twice.
            if (mDupTable.get(tmpMsg.mId) != null) {
                continue;
            }
            mDupTable.put(tmpMsg.mId, mDupMarker);
            switch (tmpMsg.mType) {
                // Each new text message posts its own refresh event. Bullet and gift messages post
                // nothing and wait to be popped.
                case GameConfig.MsgType.TYPE_TEXT:
                    mTextMsgList.add(tmpMsg);
                    EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_REFRESH_MSG_VIEW);
                    EventBusStation.BUS_DEFAULT.post(msg);
                    break;
                case GameConfig.MsgType.TYPE_BULLET:
                    mBulletMsgList.add(tmpMsg);
                    break;
                case GameConfig.MsgType.TYPE_GIFT:
                    mGiftMsgList.add(tmpMsg);
                    break;
                default:
                    break;
            }
        }
        // Removes the excess from the front. For example, 1003 text messages drops the 3 earliest
        // added.
        if (mTextMsgList.size() > MAX_TEXT_MSG_NUM) {
            int gapSize = mTextMsgList.size() - MAX_TEXT_MSG_NUM;
            mTextMsgList.removeWithCount(0, gapSize);
        }
    }

    /**
     * Returns the live list, not a copy, so later dealMsg calls change what the caller holds.
     */
    public List<MsgData> getTextMsgList() {
        return mTextMsgList;
    }

    /**
     * Swaps in a fresh list, so the caller owns the returned one and later bullet messages go to
     * the new list. popGiftMsg works the same way for gifts.
     */
    public List<MsgData> popBulletMsg() {
        LinkedList<MsgData> list = mBulletMsgList;
        mBulletMsgList = new LinkedList<>();
        return list;
    }

    public List<MsgData> popGiftMsg() {
        LinkedList<MsgData> list = mGiftMsgList;
        mGiftMsgList = new LinkedList<>();
        return list;
    }

}
