/*
 * Runs a live game room screen. The static launchers ask for audio, camera and storage
 * permissions, start the screen for a result, and offer a guide prompt when it returns with the
 * spectator result. On create, the screen builds its views and a pulsing animator. It then either
 * fetches the status for a game id or seeds the model from a passed status and joins or spectates.
 * Later status, restart, quit, card and message updates arrive as bus events and are pushed into
 * the player, live, header and message views. Leaving goes through gameLeave, and finish tears the
 * room down only after a complete onCreate.
 */
package cn.peldarel.game;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.MsgData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.common.post.PostLayout;
import cn.peldarel.common.util.MusicService;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.RequestCode;
import cn.peldarel.devlib.others.StatusBarUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.game.data.FlopData;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.game.databinding.ActivityGameBinding;
import cn.peldarel.game.databinding.MsgPostLayoutFakeBinding;
import cn.peldarel.game.dialog.SettingDialog;
import cn.peldarel.game.dialog.ShareDialog;
import cn.peldarel.game.live.view.LiveViewModel;
import cn.peldarel.game.view.BulletViewPro;
import cn.peldarel.game.view.GiftViewPro;
import cn.peldarel.game.view.MsgView;
import cn.peldarel.profile.MyCoinActivity;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements GameCallBack by forwarding gift sends to the model; most screen changes come from bus
 * events, received once initData has registered this activity with the default bus.
 */
public class GameActivity extends BaseActivity implements GameCallBack {

    /**
     * Holds game state and server actions for the room; it stays null when neither launch extra is
     * present, and then the activity finishes before initView.
     */
    private GameModel mModel;
    /**
     * finish sets this result code when the user was a spectator; both launchers' result callbacks
     * compare against it to decide on the guide prompt.
     */
    private static final int RESULT_SPECTATOR = 1;
    private MsgPostLayoutFakeBinding mPostBinding = null;
    private LiveViewModel mLiveViewModel = null;

    /**
     * Set only at the end of a complete onCreate; finish checks it so teardown never runs against
     * a model or views that were not set up.
     */
    private boolean isInited = false;
    private ActivityGameBinding mBinding;

    private BulletViewPro mBulletViewPro = null;
    private GiftViewPro mGiftViewPro;
    private MsgView mMsgView;

    /**
     * Launches by game id, so the screen fetches the full status itself; nothing starts unless the
     * permission check answers true.
     */
    public static void startActivity(Activity context, long gId) {

        BBPermissionHelper.checkPermission(context, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ICommonCallback<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                if (data) {
                    Intent intent = new Intent(context, GameActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.putExtra("gId", gId);
                    // A fresh request code ties this launch to the result callback registered
                    // right after it.
                    int requestcode = RequestCode.getNextRequestCode();
                    context.startActivityForResult(intent, requestcode);
                    ZXActivityJumpHelper.registCallback(requestcode, new IActivityResultCallback() {
                        @Override
                        public void onActivityResult(int result, Intent data) {
                            if(result == RESULT_SPECTATOR){
                                guideGame(context);
                            }

                        }
                    });
                }
            }
        });

    }

    /**
     * Launches with an already loaded status, letting the screen choose between joining and
     * spectating without fetching first.
     */
    public static void startActivity(Activity context, GameStatus gameStatus) {

        BBPermissionHelper.checkPermission(context, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ICommonCallback<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                if (data) {
                    Intent intent = new Intent(context, GameActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.putExtra("game_status", gameStatus);
                    int requestcode = RequestCode.getNextRequestCode();
                    context.startActivityForResult(intent, requestcode);
                    ZXActivityJumpHelper.registCallback(requestcode, new IActivityResultCallback() {
                        @Override
                        public void onActivityResult(int result, Intent data) {
                            if(result == RESULT_SPECTATOR){
                                guideGame(context);
                            }

                        }
                    });
                }
            }
        });


    }

    /**
     * Offers the guide dialog only when the logged-in user's userOutcome.totalNum is zero or
     * below; it returns quietly when there is no user.
     */
    private static void guideGame(Context context) {
        User user = AccountModule.get().getUser();
        if (user == null) {
            return;
        }

        if (user.userOutcome.totalNum <= 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.guide_dialog_layout, null);
            Dialog dialog = DialogHelper.showDialogView(context, view);
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm dismisses the dialog, records an analytics event and starts the game
                    // guide through GameModule; cancel only records its event and dismisses.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    MobclickAgent.onEvent(context, "robot_yes");
                    GameModule.get().gameGuide(context);
                }
            });

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "robot_no");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The order here matters: refreshData uses mHandAnimator without a null check, so the animator
     * is built before initData registers for bus events. initView is skipped when initData has
     * already finished the activity without a model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_game);
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen on for as long as the room window is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.transportStatus(this);
        init();
        initHandAnimation();
        initData();
        if (mModel == null) {
            return;
        }
        initView();
        isInited = true;
    }

    /**
     * Binds the included post layout and wraps the live, gift and bullet views that later status
     * updates and message pops feed.
     */
    private void init() {
        mPostBinding = DataBindingUtil.bind(findViewById(R.id.post_layout));
        mLiveViewModel = new LiveViewModel(mBinding.playerView.getLiveView());
        mGiftViewPro = new GiftViewPro(this, findViewById(R.id.giftView), 0);
        mBulletViewPro = new BulletViewPro(this, findViewById(R.id.bulletView), 0);
    }

    /**
     * Picks the launch path from the intent. An id means fetch the status from the server; a
     * passed status seeds the model and then joins or spectates; with neither, the activity
     * finishes.
     */
    private void initData() {
        // -1 marks a missing id; when both extras exist, the id path wins and the passed status is
        // ignored.
        long gId = getIntent().getLongExtra("gId", -1);
        GameStatus data = (GameStatus) getIntent().getSerializableExtra("game_status");
        if (gId != -1) {
            EventBusStation.BUS_DEFAULT.register(this);
            mModel = new GameModel(this, gId);
            mModel.requestGameStatus();
        } else if (data != null) {
            EventBusStation.BUS_DEFAULT.register(this);
            mModel = new GameModel(this, data.gId);
            mModel.setData(data);
            // Example: isStart 0 with isRoomFull 0 joins as a player; isStart 1, or isRoomFull 1,
            // falls back to spectating.
            if (data.isStart != 1 && data.isRoomFull != 1) {
                gameJoin(data.gId);
            } else {
                gameSpectate(data.gId);
            }

        } else {
            // mModel stays null here, so onCreate returns before initView and isInited remains
            // false.
            finish();
        }
    }

    /**
     * Hands the model to the player and spectator views and routes every clickable header,
     * tutorial, post and guide view to the single shared listener.
     */
    private void initView() {
        mBinding.playerView.setModel(mModel);
        mBinding.spectateList.setModel(mModel);
        mBinding.header.backView.setOnClickListener(onClickListener);
        mBinding.header.spectate.setOnClickListener(onClickListener);
        mBinding.header.setting.setOnClickListener(onClickListener);
        mBinding.header.invite.setOnClickListener(onClickListener);

        mBinding.tutorial.setOnClickListener(onClickListener);
        mBinding.tutorialSmall.setOnClickListener(onClickListener);

        mPostBinding.getRoot().setOnClickListener(onClickListener);
        mPostBinding.myCoin.setOnClickListener(onClickListener);

        mBinding.msgView.setData(mModel.getTextMsgList());

        mBinding.guidePrepare.setOnClickListener(onClickListener);

        mBinding.guide.setOnClickListener(onClickListener);

        mBinding.post.setSendListener(new PostLayout.SendListener() {
            @Override
            public void onSend(String content) {
                // Sending a bullet message needs a logged-in user whose asset record shows a
                // non-zero coin balance; anyone else gets a recharge prompt instead.
                if (AccountModule.get().getUser() != null && AccountModule.get().getUser().userAsset != null
                        && AccountModule.get().getUser().userAsset.coinNum != 0) {
                    CommonHttpRequest<Void> request = RequestFactory.createRequest(GameActivity.this, Void.class);
                    request.setPath("g/sdan");
                    request.addParam("content", content);
                    // The client's current time in milliseconds is sent as the local message id
                    // for this send.
                    request.addParam("localMId", System.currentTimeMillis());
                    request.addParam("gId", mModel.getGId());
                    request.send(new ZXHttpCallback<Void>() {
                        @Override
                        public void onResponse(ZXHttpResponse<Void> response) {
                            // Only failures are handled locally, by showing the server's user
                            // message; nothing is done on success.
                            if (!response.isSuccess()) {
                                ToastUtil.showToast(GameActivity.this, response.mError.usermsg);
                            }
                        }
                    });
                } else {
                    DialogHelper.showDialog(GameActivity.this, null, "当前余额不足，充值才能发弹幕", "去充值", new Runnable() {
                        @Override
                        public void run() {
                            // Opens the coin screen with request code 10101, the same one the coin
                            // button uses, and closes the input panel.
                            MyCoinActivity.startActivityForResult(GameActivity.this, 10101);
                            hidePost();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops bus delivery and the endlessly repeating hand animation so neither outlives the
        // activity.
        EventBusStation.BUS_DEFAULT.unregister(this);
        if (mHandAnimator != null) {
            mHandAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Single bus handler where each command maps to one view update; commands not listed fall
     * through the switch and are ignored.
     */
    @Subscribe
    public void onEvent(EventBusMessage message) {
        switch (message.cmd) {
            case EventBusCmdDefine.EVENT_GAME_SYNC_STATUS://gamestatus更新
                // The payload is cast to GameStatus, and a null payload skips the refresh
                // entirely.
                if (message.data != null) {
                    GameStatus data = (GameStatus) message.data;
                    refreshData(data);
                }
                break;
            case EventBusCmdDefine.EVENT_GAME_RESTART:// reset
                mBinding.playerView.reset();
                mBinding.msgView.clear();
                break;
            case EventBusCmdDefine.EVENT_GAME_QUIT://退出游戏
                gameLeave();
                break;
            case EventBusCmdDefine.EVENT_GAME_REFRESH_SPECTATELIST:
                // Refreshes only while the list is shown; opening it from the header refreshes it
                // anyway.
                if (mBinding.spectateList.getVisibility() == View.VISIBLE) {
                    mBinding.spectateList.refresh();
                }
                break;
            case EventBusCmdDefine.EVENT_GAME_REFRESH_MSG_VIEW:
                mBinding.msgView.setData(mModel.getTextMsgList());
                break;
            case EventBusCmdDefine.EVENT_GAME_GRAB_CARD://抢卡动画
                mBinding.playerView.playAnimGrab();
                break;
            case EventBusCmdDefine.EVENT_GAME_RASCAL_CHANGE://捣蛋鬼动画
                mBinding.playerView.playAnimRascal();
                break;
            case EventBusCmdDefine.EVENT_GAME_FLOP_CARD://翻牌
                if (message.data != null) {
                    // Flop events carry a FlopData payload that the player view uses to turn the
                    // card.
                    FlopData data = (FlopData) message.data;
                    mBinding.playerView.flopCard(data);
                }
                break;
        }
    }

    /**
     * Central status sync. It shows the pulsing guide only for type 1 games in PREPARE, then
     * updates the header, player view, live view and post layout, and finally drains queued bullet
     * and gift messages.
     */
    public void refreshData(GameStatus data) {
        if (data != null && data.game != null
                && data.game.type == 1 && data.game.status == GameConfig.GameStatus.PREPARE) {
            mBinding.guide.setVisibility(View.VISIBLE);
            // Start and cancel are both guarded by isRunning, so repeated syncs in the same phase
            // do not restart the pulse halfway through a cycle.
            if (!mHandAnimator.isRunning()) {
                mHandAnimator.start();
            }
        } else {
            mBinding.guide.setVisibility(View.GONE);
            if (mHandAnimator.isRunning()) {
                mHandAnimator.cancel();
            }
        }

        refreshHeader(data);
        mBinding.playerView.setData(data);
        mLiveViewModel.setData(data);
        mBinding.postLayout.setUser(data.user);

        dealMsg();
    }

    /**
     * Pops pending bullet and gift messages from the model and hands them to their views, so each
     * message is shown once per pop.
     */
    private void dealMsg() {
        List<MsgData> bulletResultMsgs = mModel.popBulletMsg();
        mBulletViewPro.addItems(bulletResultMsgs);
        List<MsgData> giftMsg = mModel.popGiftMsg();
        mGiftViewPro.addItems(giftMsg);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBulletViewPro.mRootView.getLayoutParams();

        // The bullet view's bottom margin uses default_gap_706 while the post input is visible and
        // default_gap_306 when it is hidden.
        if (mBinding.post.getVisibility() == View.VISIBLE) {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.default_gap_706);
        } else {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.default_gap_306);
        }
    }

    /**
     * Chooses the background from the game phase, then fills in the room number, spectator count,
     * tutorial button size and settings visibility.
     */
    private void refreshHeader(GameStatus data) {
        if (data != null && data.game != null) {
            // Example: ROBBER_GRAB_CARD (109000) is below DAY_BRIGHT (201000), so the night
            // background is used; VOTE_MEMBER (203000) and GAME_OVER (301000) get daytime, as do
            // PREPARE and OPEN_CARD.
            if (data.game.status == GameConfig.GameStatus.PREPARE
                    || data.game.status == GameConfig.GameStatus.OPEN_CARD) {
                mBinding.root.setBackgroundResource(R.drawable.bg_game_daytime);
            } else {
                if (data.game.status < GameConfig.GameStatus.DAY_BRIGHT) {
                    mBinding.root.setBackgroundResource(R.drawable.bg_game_night);
                } else {
                    mBinding.root.setBackgroundResource(R.drawable.bg_game_daytime);
                }
            }

            if (data.zroom != null) {
                // The room number is shown with the "房" (room) suffix.
                mBinding.header.zId.setText(data.zroom.zId + "房");
            }
            mBinding.header.spectate.setText(data.spectatorNum + "");
            if (data.zroom != null) {
                // Room type 1 shows the large tutorial button and type 2 the small one; any other
                // type leaves both as they were.
                if (data.zroom.type == 1) {
                    mBinding.tutorial.setVisibility(View.VISIBLE);
                    mBinding.tutorialSmall.setVisibility(View.GONE);
                } else if (data.zroom.type == 2) {
                    mBinding.tutorial.setVisibility(View.GONE);
                    mBinding.tutorialSmall.setVisibility(View.VISIBLE);
                }
            }
        }

        // Room settings are offered only to the host, and only while the game is in PREPARE.
        if (data.user != null) {
            if (data.user.isHost == 1 && data.game.status == GameConfig.GameStatus.PREPARE) {
                mBinding.header.setting.setVisibility(View.VISIBLE);
            } else {
                mBinding.header.setting.setVisibility(View.GONE);
            }
        } else {
            mBinding.header.setting.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves the room if the current state allows it; both the back key and the header back button
     * use this path.
     */
    public void gameLeave() {
        GameStatus data = mModel.getData();
        // Spectators are signed out of spectating before the exit check.
        if (data != null && data.bolSpectator == 1) {
            mModel.gameSpectateout();
        }
        // Exit is allowed with no status, as a spectator, with no game object, or in PREPARE or
        // GAME_OVER. A player mid-game, for example in VOTE_MEMBER, only gets a toast and stays.
        if (data == null || (data.bolSpectator == 1 || data.game == null
                || data.game.status == GameConfig.GameStatus.GAME_OVER || data.game.status == GameConfig.GameStatus.PREPARE)) {
            finish();
        } else {
            ToastUtil.showToast(GameActivity.this, getString(R.string.game_no_leave));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gameLeave();
            return true;
        }
        return false;
    }

    /**
     * Every exit ends here, including join and spectate failures, the no-extra launch and an
     * allowed gameLeave.
     */
    @Override
    public void finish() {
        // Reporting RESULT_SPECTATOR lets the launcher's registered callback run guideGame.
        if(mModel != null && mModel.getData()!=null && mModel.getData().bolSpectator == 1){
            setResult(RESULT_SPECTATOR);
        }

        // Teardown runs only after a complete onCreate; it leaves the game on the model side, then
        // resets the model and clears every view and message queue.
        if (isInited){
            mModel.gameLeave();
            mModel.reset();
            mBinding.playerView.reset();
            mLiveViewModel.onDestroy();
            mBinding.msgView.clear();
            mBulletViewPro.clear();
            mGiftViewPro.clear();
        }
        // The background music service is stopped by class, together with this action, on every
        // exit.
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction("ITOP.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
        stopService(intent);
        super.finish();
    }

    /**
     * One listener serves all clickable views; the branch is picked by comparing the clicked view
     * with the exact binding instances.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.header.backView) {
                gameLeave();
            } else if (view == mBinding.header.spectate) {
                // The spectator button toggles the list, refreshing it each time it opens.
                if (mBinding.spectateList.getVisibility() == View.GONE) {
                    mBinding.spectateList.setVisibility(View.VISIBLE);
                    mBinding.spectateList.refresh();
                } else {
                    mBinding.spectateList.setVisibility(View.GONE);
                }
            } else if (view == mBinding.header.setting) {
                doChangeType();
            } else if (view == mBinding.header.invite) {
                GameStatus data = mModel.getData();
                if (data != null) {
                    // Copies the game id into the share payload before the share dialog shows it.
                    data.game.share.gid = data.game.gId;
                    ShareDialog dialog = new ShareDialog(GameActivity.this);
                    dialog.setData(data.game.share);
                    dialog.show();
                }
            } else if (view == mBinding.tutorial || view == mBinding.tutorialSmall) {
                gotoHelpPage();
            } else if (view == mPostBinding.myCoin) {
                MyCoinActivity.startActivityForResult(GameActivity.this, 10101);
            } else if (view == mPostBinding.getRoot()) {
                showPost();
            } else if (view == mBinding.guidePrepare) {
                mModel.gameReady();
            }
        }
    };

    /**
     * Creates requests already carrying the current game id and user id; callers add the path and
     * any other params.
     */
    public <T> CommonHttpRequest<T> getRequest(Class<T> mClass) {
        CommonHttpRequest<T> request = RequestFactory.createRequest(this, mClass);
        request.addParam("gId", mModel.getGId());
        request.addParam("uId", AccountModule.get().getUId());
        return request;
    }

    /**
     * GameCallBack entry point, which leaves the gift request itself to the model.
     */
    @Override
    public void gameSgift(int giftId, String yUId) {
        mModel.gameSgift(giftId, yUId);
    }

    /**
     * Toggles the post input: the first tap opens it and raises the keyboard, the next tap closes
     * it.
     */
    private void showPost() {
        if (mBinding.post.getVisibility() == View.GONE) {
            mBinding.post.setVisibility(View.VISIBLE);
            mBinding.post.showKeyboard();
        } else {
            hidePost();
        }

    }

    /**
     * Hides the keyboard before hiding the panel that owns it.
     */
    private void hidePost() {
        mBinding.post.hideKeyboard();
        mBinding.post.setVisibility(View.GONE);
    }

    /**
     * Kept so that tapping settings while the dialog is already showing does not open a second
     * one.
     */
    private SettingDialog mSettingDialog;

    /**
     * Builds a new dialog seeded with the room's current property. The first listener only
     * dismisses it; the second dismisses it and then calls mModel.zProperty().
     */
    private void doChangeType() {
        if (mSettingDialog == null
                || !mSettingDialog.isShowing()) {
            mSettingDialog = new SettingDialog(GameActivity.this,
                    mModel.getData().zroom.property);
            mSettingDialog.setData(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSettingDialog != null) {
                        mSettingDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSettingDialog != null) {
                        mSettingDialog.dismiss();
                    }
                    mModel.zProperty();
                }
            });
            mSettingDialog.show();
        }
    }

    /**
     * Opens the configured help URL in the in-app web view; it does nothing until the system init
     * data and its app config are available.
     */
    private void gotoHelpPage() {
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null && data.appConfig != null) {
            WebViewData webViewData = new WebViewData();
            webViewData.url = data.appConfig.helpUrl;
            WebviewModule.get().startWebview(this, webViewData);
        }

    }

    /**
     * Joins as a player. On failure it shows the server message and finishes; on success it asks
     * the model to fetch the game status again.
     */
    public void gameJoin(final int gId) {
        CommonHttpRequest request = RequestFactory.createRequest(this, null);
        request.setPath("g/join");
        request.addParam("gId", gId);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(GameActivity.this, response.mError.usermsg);
                    finish();
                } else {
                    mModel.requestGameStatus();
                }
            }
        });
    }

    /**
     * Follows the same flow as gameJoin, but enters as a spectator and also sends the user id.
     */
    public void gameSpectate(long gId) {
        CommonHttpRequest request = RequestFactory.createRequest(this, null);
        request.setPath("g/spectate");
        request.addParam("gId", gId);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(GameActivity.this, response.mError.usermsg);
                    finish();
                } else {
                    mModel.requestGameStatus();
                }
            }
        });
    }

    /**
     * Pulsing animation for the guide hand; refreshData starts and cancels it, and onDestroy
     * cancels it.
     */
    private ObjectAnimator mHandAnimator = null;

    /**
     * Scales the hand on both axes from 1 up to 1.5 at the 500 ms midpoint and back to 1 at 1000
     * ms, repeating until cancelled.
     */
    public void initHandAnimation() {
        PropertyValuesHolder scaleXValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.5f, 1.5f), Keyframe.ofFloat(1, 1f));
        PropertyValuesHolder scaleYValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.5f, 1.5f), Keyframe.ofFloat(1, 1f));
        mHandAnimator = ObjectAnimator.ofPropertyValuesHolder(mBinding.hand, scaleXValuesHolder, scaleYValuesHolder);
        mHandAnimator.setDuration(1000);
        mHandAnimator.setRepeatCount(Animation.INFINITE);
    }
}
