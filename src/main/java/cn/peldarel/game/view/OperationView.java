/*
 * Drives the in-game control panel of a round-based card game from the server status snapshots
 * passed to setData. setData compares each new snapshot with the previous one and clears dialogs
 * and action buttons when the phase changes. It then calls the handler for the current phase,
 * which plays narration audio and may open a dialog, restarts the countdown, and rebinds the
 * layout. Touch and click handlers send the player's choices to the GameModel given through
 * setModel, so setModel must run before any input arrives. A java.util.Timer ticks the countdown
 * once per second and posts each tick back to the UI thread.
 */
package cn.peldarel.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.peldarel.common.data.GameResult;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.util.MusicService;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.game.data.OperationModel;
import cn.peldarel.game.databinding.OperationViewLayoutBinding;
import cn.peldarel.game.dialog.PlayGameLostDialog;
import cn.peldarel.game.dialog.PlayGameRewardDialog;
import cn.peldarel.game.dialog.RemindDialog;
import cn.peldarel.game.dialog.ResultDialog;
import cn.peldarel.game.dialog.RobberDialog;
import cn.peldarel.game.dialog.RoleDialog;
import cn.peldarel.game.dialog.ShowCardDialog;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom RelativeLayout whose children come from operation_view_layout through data binding; the
 * bound OperationModel controls which action buttons are visible.
 */
public class OperationView extends RelativeLayout {
    public final String TAG = "OperationView";
    /**
     * Remaining-seconds threshold for the warning color: refreshtext colors any value from 5 down
     * to 0 with game_countdown and anything above it white.
     */
    private final int RED_LINE = 5;
    private Context mContext;
    private Dialog mDialog;
    private OperationViewLayoutBinding mBinding;
    /**
     * Last snapshot applied, null before the first setData and after reset. setData replaces it
     * only at its very end, so isNeedUpdate and the phase-change check always compare the incoming
     * snapshot against the previous one.
     */
    private GameStatus mData;
    /**
     * Bindable view state for the certain and vote panels; setData hands it each snapshot and the
     * click handlers hide panels through it.
     */
    private OperationModel mModel;
    /**
     * Receives the player's actions; it is injected through setModel and used without a null
     * check.
     */
    private GameModel mGameModel;
    /**
     * Holds the value returned by wolfcheck; -1 means nothing was selected, and reset puts it back
     * to -1.
     */
    private int wolfcheckId = -1;//狼人查验的玩家id
    /**
     * Makes the night background track start once across consecutive night snapshots instead of on
     * every poll; reset clears it for the next game.
     */
    private boolean isPlayBackMusic = false;

    public OperationView(Context context) {
        super(context);
        init();
    }

    public OperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Inflates with attachToRoot true, so the binding's views become children of this layout;
     * every action button shares one click listener that tells buttons apart by identity.
     */
    private void init() {
        mContext = getContext();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.operation_view_layout, this, true);
        mModel = new OperationModel();
        mBinding.pressSpeaker.setOnTouchListener(mOnTouchListener);
        mBinding.prepare.setOnClickListener(mOnClickListener);
        mBinding.certain.setOnClickListener(mOnClickListener);
        mBinding.endSpeaking.setOnClickListener(mOnClickListener);
        mBinding.vote.setOnClickListener(mOnClickListener);
        mBinding.forfeit.setOnClickListener(mOnClickListener);
    }

    /**
     * Press-to-talk: ACTION_DOWN switches the drawable to level 1 (pressed look) and asks for the
     * free speaking slot only when curFreeVideoSeqId is -1, meaning nobody holds it. If another
     * seat holds it, the player gets a toast instead. ACTION_UP and ACTION_CANCEL always call
     * freeOver and reset the level to 0, even when no slot was requested.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mData != null) {
                        mBinding.pressSpeaker.getDrawable().setLevel(1);
                        if (mData.curFreeVideoSeqId == -1) {
                            mGameModel.freeGrad();
                        } else if (mData.game != null) {
                            if (mData.game.selfSeqId != mData.curFreeVideoSeqId) {
                                ToastUtil.showToast(mContext, "请等上一名玩家说完再点");
                            }
                        }
                    } else {
                        // Not consuming ACTION_DOWN before any snapshot arrives means the rest of
                        // the gesture is not delivered here, so freeOver is not called for it.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mGameModel.freeOver();
                    mBinding.pressSpeaker.getDrawable().setLevel(0);
                    break;
            }
            return true;
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mData == null) {
                return;
            }

            if (v == mBinding.prepare) {
                // The host can start only when statusData.isStart is 1. In room type 1 with too
                // few ready players it asks for confirmation first: readyNum 4 opens the dialog,
                // while 5 starts directly. A non-host presses the same button to mark themselves
                // ready.
                if (mData.user.isHost == 1) {
                    if (mData != null && mData.game.statusData.isStart == 1) {
                        if (mData.zroom.type == 1 && mData.zroom.readyNum < 5) {
                            showisStartDialog();
                        } else {
                            mGameModel.gameStart();
                        }
                    }

                } else {
                    mGameModel.gameReady();
                }
            } else if (v == mBinding.endSpeaking) {
                mGameModel.gameVover();
            } else if (v == mBinding.certain) {
                // The confirm button's action depends on the current phase. Each model call
                // reports whether a target was picked; on success the button is hidden so the
                // choice cannot be sent twice, and on failure a reminder toast shows and the
                // button stays.
                if (mData.game.status == GameConfig.GameStatus.WEREWOLF_LOOK_CARD) {
                    wolfcheckId = mGameModel.wolfcheck();
                    if (wolfcheckId == -1) {
                        ToastUtil.showToast(mContext, R.string.select_one_remind);
                    } else {
                        mModel.setCertainVisible(false);
                    }
                } else if (mData.game.status == GameConfig.GameStatus.PREDICTOR_CHECK) {
                    boolean isSelect = mGameModel.prophetcheck();
                    if (!isSelect) {
                        ToastUtil.showToast(mContext, R.string.predictor_remind);
                    } else {
                        mModel.setCertainVisible(false);
                    }
                } else if (mData.game.status == GameConfig.GameStatus.ROBBER_GRAB_CARD) {
                    boolean isSelect = mGameModel.grabcard();
                    if (!isSelect) {
                        ToastUtil.showToast(mContext, R.string.select_one_remind);
                    } else {
                        mModel.setCertainVisible(false);
                    }
                } else if (mData.game.status == GameConfig.GameStatus.RASCAL_CHANGE_CARD) {
                    boolean isSelect = mGameModel.rascalcard();
                    if (!isSelect) {
                        ToastUtil.showToast(mContext, R.string.rascal_remind);
                    } else {
                        mModel.setCertainVisible(false);
                    }
                }
            } else if (v == mBinding.vote) {
                // vote returns false when no player is selected; only after a successful vote is
                // the panel hidden and the confirmation toast shown.
                boolean isSelect = mGameModel.vote();
                if (!isSelect) {
                    ToastUtil.showToast(mContext, R.string.select_one_remind);
                } else {
                    mModel.setVoteVisible(false);
                    ToastUtil.showToast(mContext, R.string.vote_remind);
                }
            } else if (v == mBinding.forfeit) {
                // Abstaining only hides the vote panel; nothing is sent to the model.
                mModel.setVoteVisible(false);
            }
        }
    };


    /**
     * Makes the guide voice in the prepare phase play at most once for the life of this view;
     * reset does not clear it.
     */
    private boolean isGuidePlay = false;

    /**
     * Confirmation used when the host starts with too few ready players. Confirm closes the dialog
     * and then calls gameStart; cancel only closes it. The dialog is not kept in mDialog, so
     * dismissDialog and phase changes do not close it.
     */
    private void showisStartDialog(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View confirmView = inflater.inflate(R.layout.start_dialog_layout, null);
        final Dialog dialog = DialogHelper.showDialogView(mContext, confirmView);
        confirmView.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mGameModel.gameStart();
            }
        });
        confirmView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Order matters here: the phase-change check, the phase handlers and updateTime all read
     * mData, which still holds the previous snapshot. It is replaced only in the last steps, so a
     * handler sees a "new" phase exactly once per overTime value.
     */
    public void setData(final GameStatus status) {
        // When the phase number changes, the old phase's dialog and buttons are cleared before the
        // new handler runs, and MusicService is called with an empty path.
        if (mData != null && mData.game != null && mData.game.status != status.game.status) {
            dismissDialog();
            mModel.setCertainVisible(false);
            mModel.setVoteVisible(false);
            MusicService.startService(mContext, "", 2);
        }
        switch (status.game.status) {
            case GameConfig.GameStatus.PREPARE:
                onPrepare(status);
                break;
            case GameConfig.GameStatus.OPEN_CARD:
                onOpenCard(status);
                break;
            case GameConfig.GameStatus.IDENTITY_SELF:
                onIdentitySelf(status);
                break;
            case GameConfig.GameStatus.WEREWOLF_IDENTITY:
                onWerewolfIdentity(status);
                break;
            case GameConfig.GameStatus.WEREWOLF_LOOK_CARD:
                onWerewolfLookCard(status);
                break;
            case GameConfig.GameStatus.MINION_LOOK_WEREWOLF:
                onMinionLookWerewolf(status);
                break;
            case GameConfig.GameStatus.MASON_IDENTITY:
                onMasonIdentity(status);
                break;
            case GameConfig.GameStatus.PREDICTOR_CHECK:
                onPredictorCheck(status);
                break;
            case GameConfig.GameStatus.ROBBER_GRAB_CARD:
                onRobberGradCard(status);
                break;
            case GameConfig.GameStatus.RASCAL_CHANGE_CARD:
                onRascalChangeCard(status);
                break;
            case GameConfig.GameStatus.INSOMNIAC_LOOK_CARD:
                onInsomniacLookCard(status);
                break;
            case GameConfig.GameStatus.DAY_BRIGHT:
                onDayBright(status);
                break;
            case GameConfig.GameStatus.MEMBER_SPEAKING:
                onMemberSpeaking(status);
                break;
            case GameConfig.GameStatus.VOTE_MEMBER:
                onVote(status);
                break;
            case GameConfig.GameStatus.GAME_OVER:
                onGameOver(status);
                break;
        }
        // Picks the status banner by comparing phase numbers: PREPARE gets its own image, any
        // phase numbered below DAY_BRIGHT gets the night image, and everything else gets the day
        // image. This relies on the night phases being numbered before DAY_BRIGHT.
        if (status != null && status.game != null) {
            if (status.game.status == GameConfig.GameStatus.PREPARE) {
                mBinding.gameStatus.setBackgroundResource(R.drawable.img_msg_game_preparing);
            } else if (status.game.status < GameConfig.GameStatus.DAY_BRIGHT) {
                mBinding.gameStatus.setBackgroundResource(R.drawable.img_msg_game_drak);
            } else {
                mBinding.gameStatus.setBackgroundResource(R.drawable.img_msg_game_dawn);
            }
            // Starts the background track on the first snapshot in the night range, from OPEN_CARD
            // up to but not including DAY_BRIGHT; the flag keeps later night snapshots from
            // restarting it.
            if (status.game.status >= GameConfig.GameStatus.OPEN_CARD
                    && status.game.status < GameConfig.GameStatus.DAY_BRIGHT) {
                if (!isPlayBackMusic) {
                    MusicService.startService(
                            mContext,
                            mContext.getResources().getString(R.string.music_path_22),
                            3);
                }
                isPlayBackMusic = true;
            }
        }

        // Runs after the phase handler, so in PREPARE a changed overTime replaces the timer that
        // onPrepare may have just started.
        updateTime(status);


        // Stores the snapshot only now, then pushes it into the model and the binding so the
        // layout reflects this state.
        mData = status;
        mModel.setData(mData);
        mBinding.setData(mData);
        mBinding.setModel(mModel);
    }

    /**
     * In game type 1, plays the first listed user's autoVoiceUrl once. When that clip completes
     * and the game is still in PREPARE, it plays the voice of the user at index 2 of the same
     * list. The URL comparison makes sure completions of other clips do not trigger this.
     */
    private void onPrepare(final GameStatus status) {
        //引导语音播放
        if (status.game.type == 1 && !isGuidePlay && status.game.statusData != null && status.userList != null
                && status.userList != null && status.userList.user != null) {
            final User firstUser = status.userList.user.get(0);
            if (BBStringUtil.checkString(firstUser.userVideo.autoVoiceUrl)) {
                isGuidePlay = true;
                MusicService.startService(mContext, firstUser.userVideo.autoVoiceUrl, false,
                        new MusicService.PlayCallback() {
                            @Override
                            public void onComplete(String playPathUrl) {
                                if (firstUser.userVideo.autoVoiceUrl.equals(playPathUrl) && mData != null
                                        && mData.game.status == GameConfig.GameStatus.PREPARE) {
                                    User nextUser = status.userList.user.get(2);
                                    MusicService.startService(mContext, nextUser.userVideo.autoVoiceUrl, false);
                                }
                            }
                        });
            }
        }
        // The prepare countdown runs on curFreeLeftTime relative to now and restarts only when
        // that value changed. For example, now 1000 and curFreeLeftTime 30 give setTime(1000,
        // 1030), which is 30 one-second ticks.
        if (mData == null || mData.curFreeLeftTime != status.curFreeLeftTime) {
            long time = BBTimeUtil.getCurrentTimeSeconds();
            setTime(time, status.curFreeLeftTime + time);
        }
    }

    private void onOpenCard(GameStatus status) {

    }

    /**
     * Shows the player's own role once per phase instance; spectators (bolSpectator 1) get no
     * dialog. Keeping the dialog in mDialog lets dismissDialog and the next phase change close it.
     */
    private void onIdentitySelf(GameStatus status) {
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                RoleDialog dialog = new RoleDialog(mContext);
                dialog.setData(status.user.userGame.selfRole,
                        new OnClickListener() {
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

    /**
     * Plays a two-clip narration. The second clip starts only from the completion callback, and
     * only when the finished path equals the first clip, so completions of unrelated audio do not
     * chain.
     */
    private void onWerewolfIdentity(GameStatus status) {
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext, mContext.getResources().getString(R.string.music_path_1), new MusicService.PlayCallback() {
                @Override
                public void onComplete(String playPathUrl) {
                    if (playPathUrl != null
                            && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_1))) {
                        MusicService.startService(mContext,
                                mContext.getResources().getString(R.string.music_path_2));
                    }
                }
            });
        }
    }

    /**
     * The narration chain runs once per phase instance, like the other night phases.
     */
    private void onWerewolfLookCard(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext, mContext.getResources().getString(R.string.music_path_1), new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_1))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_2));
                            }
                        }
                    }
            );
        }
        //弹框
        if (isNeedUpdate(status)) {
            // Only non-spectators taking part in this step (isPart 1) get the server's toast text
            // and the confirm button; pressing it then calls wolfcheck.
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    RemindDialog dialog = new RemindDialog(mContext);
                    dialog.setData(status.game.statusData.toast);
                    mDialog = dialog;
                    dialog.show();
                    mModel.setCertainVisible(true);
                }
            }
        }
    }

    /**
     * Narration only, with the same completion-chained pair as the other night phases; no dialog
     * or button.
     */
    private void onMinionLookWerewolf(GameStatus status) {
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_3),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_3))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_4));
                            }
                        }
                    });
        }
    }

    /**
     * The if has no braces, so the whole guarded statement is the single startService call with
     * its chaining callback.
     */
    private void onMasonIdentity(GameStatus status) {
        if (isNeedUpdate(status))
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_5),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_5))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_6));
                            }
                        }
                    });
    }

    /**
     * Same narration chain as the other night phases; participants then get the reminder dialog
     * and the confirm button, which calls prophetcheck.
     */
    private void onPredictorCheck(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_7),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_7))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_8));
                            }
                        }
                    });
        }
        //弹框
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    RemindDialog dialog = new RemindDialog(mContext);
                    dialog.setData(status.game.statusData.toast);
                    mDialog = dialog;
                    dialog.show();
                    mModel.setCertainVisible(true);
                }
            }
        }
    }


    /**
     * Narration chain first; participants then get a RobberDialog with two listeners.
     */
    private void onRobberGradCard(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_9),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_9))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_10));
                            }
                        }
                    });
        }

        //弹框
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    RobberDialog dialog = new RobberDialog(mContext);
                    // Both listeners close the dialog; only the second also reveals the confirm
                    // button, so grabcard can only be sent after the second choice.
                    dialog.setData(status.game.statusData.toast, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();
                            mModel.setCertainVisible(true);
                        }
                    });
                    mDialog = dialog;
                    dialog.show();
                }
            }
        }
    }

    /**
     * Same structure as the predictor phase; the confirm button shown here sends rascalcard.
     */
    private void onRascalChangeCard(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_11),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_11))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_12));
                            }
                        }
                    });
        }

        //弹框
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    RemindDialog dialog = new RemindDialog(mContext);
                    dialog.setData(status.game.statusData.toast);
                    mDialog = dialog;
                    dialog.show();
                    mModel.setCertainVisible(true);
                }
            }
        }
    }

    /**
     * Participants see their role as carried in this snapshot's userGame.selfRole; no confirm
     * button is shown for this phase.
     */
    private void onInsomniacLookCard(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_13),
                    new MusicService.PlayCallback() {
                        @Override
                        public void onComplete(String playPathUrl) {
                            if (playPathUrl != null
                                    && playPathUrl.equals(mContext.getResources().getString(R.string.music_path_13))) {
                                MusicService.startService(mContext,
                                        mContext.getResources().getString(R.string.music_path_14));
                            }
                        }
                    });
        }
        //弹框
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    ShowCardDialog dialog = new ShowCardDialog(mContext);
                    dialog.setData(status.user.userGame.selfRole,
                            new OnClickListener() {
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
    }

    /**
     * Calls MusicService with the background track path and mode 4, then starts this phase's
     * narration clip; both happen once per phase instance.
     */
    private void onDayBright(GameStatus status) {
        if (isNeedUpdate(status)) {
            MusicService.startService(mContext, mContext.getResources().getString(R.string.music_path_22), 4);
            MusicService.startService(mContext, mContext.getResources().getString(R.string.music_path_15));
        }
    }

    //发言人语音播放
    private void onMemberSpeaking(GameStatus status) {
        //语音播放
        if (isNeedUpdate(status)) {
            // For non-spectators in game type 1, plays the current speaker's autoVoiceUrl.
            // statusData.videoSeqId is used directly as the index into userList.user, and the clip
            // plays once per overTime.
            if (status.bolSpectator != 1) {
                if (status != null && status.game != null && status.game.type == 1
                        && status.game.statusData != null && status.userList != null && status.userList != null && status.userList.user != null
                        && status.userList.user.get(status.game.statusData.videoSeqId) != null) {

                    User user = status.userList.user.get(status.game.statusData.videoSeqId);
                    if (BBStringUtil.checkString(user.userVideo.autoVoiceUrl)) {
                        MusicService.startService(mContext, user.userVideo.autoVoiceUrl, false);
                    }
                }
            }
        }
    }

    private void onVote(GameStatus status) {
        //音乐播放
        if (isNeedUpdate(status)) {
            // Narration plays once per phase instance, with no chained second clip.
            MusicService.startService(mContext,
                    mContext.getResources().getString(R.string.music_path_16));
        }
        //弹框
        if (isNeedUpdate(status)) {
            if (status.bolSpectator != 1) {
                if (status.game.isPart == 1) {
                    // The vote panel is shown before the reminder dialog; the next phase change
                    // hides both through setData.
                    setVoteVisible(true);
                    RemindDialog dialog = new RemindDialog(mContext);
                    dialog.setData(status.game.statusData.toast);
                    mDialog = dialog;
                    dialog.show();
                }
            }
        }
    }


    //游戏结束后要重启游戏
    private void onGameOver(final GameStatus status) {
        //弹框
        if (isNeedUpdate(status)) {
            // Requests the round result with this game's gId and the account's uId. On both
            // success and failure it restarts into status.nextGId with the same spectator flag, so
            // the table moves on even without a result. On failure the server message is shown as
            // a toast.
            CommonHttpRequest<GameResult> request = RequestFactory.createRequest(mContext, GameResult.class);
            request.addParam("gId", mGameModel.getGId());
            request.addParam("uId", AccountModule.get().getUId());
            request.setPath("g/resinfo");
            request.send(new ZXHttpCallback<GameResult>() {
                @Override
                public void onResponse(final ZXHttpResponse<GameResult> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                        mGameModel.gameRestart(status.nextGId, status.bolSpectator);
                    } else {
                        mGameModel.gameRestart(status.nextGId, status.bolSpectator);
                        // The result dialog is built in a Runnable posted to the root view, so it
                        // is created on the UI thread no matter which thread runs the callback.
                        mBinding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                final ResultDialog dialog = new ResultDialog(mContext);
                                // The cast needs this view to be inflated with an Activity
                                // context, or it throws ClassCastException. Closing the result
                                // dialog chains into showHP with the points gained.
                                dialog.setData(response.mData, (Activity) mContext,
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                showHP(response.mData.selfGainHp);
                                            }
                                        }
                                );
                                dialog.show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows a reward dialog for positive hp and a loss dialog for negative hp; 0 or a spectator
     * shows nothing. For example, 10 opens the reward dialog and -5 the loss dialog. Either dialog
     * is kept in mDialog so dismissDialog can close it.
     */
    private void showHP(int hp) {
        if (mData == null) {
            return;
        }
        if (hp == 0 || mData.bolSpectator == 1)
            return;
        if (hp > 0) {
            PlayGameRewardDialog dialog2 = new PlayGameRewardDialog(mContext);
            dialog2.setData(hp, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            mDialog = dialog2;
            dialog2.show();
        } else {
            PlayGameLostDialog dialog2 = new PlayGameLostDialog(mContext);
            dialog2.setData(hp, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            mDialog = dialog2;
            dialog2.show();
        }
    }

    /**
     * Must be called before setData or any input, since the listeners and onGameOver use
     * mGameModel without checking it.
     */
    public void setModel(GameModel m) {
        mGameModel = m;
    }

    /**
     * Holds at most one countdown timer; setTime cancels the previous one before creating its
     * replacement.
     */
    private Timer mTimer;

    /**
     * Both arguments are in seconds. A start time at or after the end time only stops the current
     * timer. Otherwise the view is made visible and a fresh Timer runs its first tick immediately,
     * then once every 1000 ms.
     */
    public void setTime(final long systemTime, final long endTime) {

        if (systemTime >= endTime) {
            stop();
            return;
        }
        super.setVisibility(VISIBLE);

        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            // The first tick decrements before showing, so start 1000 and end 1030 display 29, 28
            // and so on down to 0. The next tick reaches -1 and cancels the timer.
            int duration = (int) (endTime - systemTime);

            @Override
            public void run() {
                duration --;

                if (duration < 0) {
                    stop();
                } else {
                    // The task runs on the Timer's own thread, so the text update is posted to the
                    // UI thread through a view.
                    mBinding.gameStatus.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshtext(duration);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why setTime always builds a new one.
     * stop is also called from inside the timer task itself when the count runs out.
     */
    public void stop() {

        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * overTime is treated as the phase's absolute end in seconds. The countdown restarts only when
     * it differs from the stored snapshot, and the return value tells the caller whether it did.
     */
    public boolean updateTime(GameStatus data) {
        if (!isNeedUpdate(data))
            return false;

        setTime(BBTimeUtil.getCurrentTimeSeconds(), data.game.overTime);
        return true;
    }

    /**
     * Returns true only when a dialog was open; clearing the field makes a second call a no-op.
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
     * True for the first snapshot or when overTime changed, which this class treats as the start
     * of a new phase instance. Handlers may call it more than once in one setData and get the same
     * answer each time, because mData changes only at the end of setData.
     */
    public boolean isNeedUpdate(GameStatus data) {
        if (mData == null || mData.game.overTime != data.game.overTime) {
            return true;
        }
        return false;
    }

    /**
     * Clears the stored snapshot so the next setData treats every phase as new and replays its
     * audio and dialogs. The running timer and the guide-voice flag are left as they are.
     */
    public void reset() {
        mData = null;
        mModel.setData(null);
        wolfcheckId = -1;
        isPlayBackMusic = false;
        dismissDialog();
    }

    public void setVoteVisible(boolean isShow) {
        mModel.setVoteVisible(isShow);
    }

    public void setVoteBtnVisible(boolean isShow) {
        mModel.setVoteBtnVisible(isShow);
    }

    /**
     * Writes the remaining seconds to both countdown labels, the second with a seconds suffix.
     * Values of RED_LINE or less switch both to the warning color, so 6 stays white and 5 turns
     * colored. This must run on the UI thread.
     */
    public void refreshtext(int time) {
        mBinding.tvCountdown.setText("" + time);
        mBinding.tvSpeakingCountdown.setText(time + "秒");

        if (time <= RED_LINE) {
            mBinding.tvCountdown.setTextColor(mContext.getResources().getColor(R.color.game_countdown));
            mBinding.tvSpeakingCountdown.setTextColor(mContext.getResources().getColor(R.color.game_countdown));
        } else {
            mBinding.tvCountdown.setTextColor(mContext.getResources().getColor(R.color.white));
            mBinding.tvSpeakingCountdown.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
