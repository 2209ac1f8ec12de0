/*
 * Derives the visibility and enabled flags for the game's operation controls from one GameStatus
 * snapshot, for data binding. setData stores the snapshot and calls notifyChange, so every
 * @Bindable getter is read again. Most getters recompute their answer from the snapshot on each
 * call and cache it in the matching field. The certain, vote and vote-button flags are plain
 * values that callers set through setters. The derived getters decide by game status (PREPARE or
 * MEMBER_SPEAKING) and by comparing seat ids: selfSeqId, curFreeVideoSeqId and
 * statusData.videoSeqId.
 */
package cn.peldarel.game.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.peldarel.common.data.GameStatus;
import cn.peldarel.game.GameConfig;

public class OperationModel extends BaseObservable {

    /**
     * Snapshot that every derived getter reads; it stays null until the first setData.
     */
    private GameStatus data;

    private boolean mCertainVisible; //确定按钮显示

    private boolean mVoteVisible; //投票结果显示

    private boolean mPrepareVisible; //准备按钮显示

    private boolean mReadyVisible;

    private boolean mSpeakingCountdownVisible;

    private boolean mCountdownVisible;

    private boolean mVoteBtnVisible;

    /**
     * These public fields are overwritten by their getters on every read, so assigning them
     * directly does not change what binding sees.
     */
    public boolean mPrepareEnable;

    public boolean mEndSpeakVisible;

    public boolean mSpeakerEnable;

    public boolean mPrepareStatusTextVisible;

    public String mPrepareStatusText;

    private String countdownTime;


    public void setData(GameStatus data) {
        this.data = data;
        // notifyChange refreshes every bound property at once, because any getter's result may
        // depend on the new snapshot.
        notifyChange();
    }

    @Bindable
    public boolean getPrepareVisible() {
        // Spectators (bolSpectator == 1) and a missing user hide the prepare button before any
        // game state is read.
        if (data == null ||data.user ==null || data.bolSpectator == 1) {
            mPrepareVisible = false;
            return mPrepareVisible;
        }

        if(data.user.userGame == null) {
            mPrepareVisible = false;
            return mPrepareVisible;
        }

        // The button is visible in PREPARE and hidden in every other status.
        if(data.game.status == GameConfig.GameStatus.PREPARE) {
            mPrepareVisible = true;
        } else {
            mPrepareVisible = false;
        }


        return mPrepareVisible;
    }

    @Bindable
    public boolean getCountdownVisible() {
        if (data == null || data.user == null || data.user.userGame == null) {
            // Unlike the speaking countdown, this countdown falls back to visible when user
            // information is missing.
            mCountdownVisible = true;
            return mCountdownVisible;
        }
        if(data.game.status == GameConfig.GameStatus.PREPARE) {
            // In PREPARE the countdown shows while curFreeVideoSeqId is anything other than -1.
            if (data.curFreeVideoSeqId != -1) {
                mCountdownVisible = true;
            } else {
                mCountdownVisible = false;
            }
        } else {
            mCountdownVisible = true;
        }

        // This overrides the earlier branch. With user data present, this flag and
        // getSpeakingCountdownVisible are never true at the same time.
        if(data.game.status == GameConfig.GameStatus.MEMBER_SPEAKING) {
            mCountdownVisible = false;
        }



        return mCountdownVisible;
    }

    @Bindable
    public boolean getSpeakingCountdownVisible() {
        if (data == null || data.user == null || data.user.userGame == null) {
            mSpeakingCountdownVisible = false;
            return mSpeakingCountdownVisible;
        }

        if(data.game.status == GameConfig.GameStatus.MEMBER_SPEAKING) {
            // Visible during MEMBER_SPEAKING unless statusData.videoSeqId is -1.
            if (data.game.statusData.videoSeqId != -1) {
                mSpeakingCountdownVisible = true;
            } else {
                mSpeakingCountdownVisible = false;
            }
        } else {
            mSpeakingCountdownVisible = false;
        }

        return mSpeakingCountdownVisible;
    }

    @Bindable
    public String getCountdownTime() {
        // overTime is turned into text by string concatenation.
        countdownTime = data.game.overTime + "";
        return countdownTime;
    }

    @Bindable
    public boolean getCertainVisible() {
        return mCertainVisible;
    }

    @Bindable
    public boolean getEndSpeakVisible() {
        if (data == null || data.game == null || data.bolSpectator == 1) {
            mEndSpeakVisible = false;
            return mEndSpeakVisible;
        }

        // Shown when the speaking seat is the viewer's own seat, for example videoSeqId 3 and
        // selfSeqId 3 during MEMBER_SPEAKING gives true.
        if(data.game.statusData.videoSeqId == data.game.selfSeqId && data.game.status == GameConfig.GameStatus.MEMBER_SPEAKING) {
            mEndSpeakVisible = true;
        } else {
            mEndSpeakVisible = false;
        }
        return mEndSpeakVisible;
    }

    /**
     * This flag and the vote flags are set from outside rather than derived from the snapshot.
     */
    public void setCertainVisible(boolean mCertainVisible) {
        this.mCertainVisible = mCertainVisible;
        notifyChange();
    }

    @Bindable
    public boolean getVoteVisible() {
        return mVoteVisible;
    }

    public void setVoteVisible(boolean mVoteVisible) {
        this.mVoteVisible = mVoteVisible;
        notifyChange();
    }

    public void setVoteBtnVisible(boolean visible) {
        this.mVoteBtnVisible = visible;
        notifyChange();
    }

    /**
     * Bound counterpart of setVoteBtnVisible.
     */
    @Bindable
    public boolean getVotnBtnVisible() {
        return mVoteBtnVisible;
    }

    @Bindable
    public boolean getPrepareEnable() {
        if (data == null || data.game == null) {
            // With no game yet the button defaults to enabled.
            mPrepareEnable = true;
            return mPrepareEnable;
        }

        //房主未开始时，准备按钮不可以点击
        if (data.user.isHost == 1) {
            // For the host the button is enabled only when statusData.isStart == 1 and the status
            // is PREPARE; non-hosts are always enabled.
            if(data.game.statusData.isStart !=1 || data.game.status!= GameConfig.GameStatus.PREPARE ) {
                mPrepareEnable = false;
            } else {
                mPrepareEnable = true;
            }

        }
        else {
            mPrepareEnable = true;
        }

        return mPrepareEnable;
    }

    @Bindable
    public boolean getReadyVisible() {
        if (data == null || data.game == null) {
            mReadyVisible = true;
            return mReadyVisible;
        }

        // Hidden only for a non-host whose isReady == 1; a host always keeps it visible.
        if (data.user.isHost != 1 && data.user.userGame.isReady == 1) {
            mReadyVisible = false;
        }
        else {
            mReadyVisible = true;
        }

        return mReadyVisible;
    }

    @Bindable
    public boolean getSpearkerEnable() {
        if(data == null || data.game == null) {
            mSpeakerEnable = false;
            return mSpeakerEnable;
        }

        if(data.game.status == GameConfig.GameStatus.PREPARE) {
            // Enabled in PREPARE unless another seat holds free video. For example
            // curFreeVideoSeqId 5 with selfSeqId 2 gives false, -1 gives true, and 2 with
            // selfSeqId 2 gives true.
            if(data.curFreeVideoSeqId != -1 && data.game.selfSeqId != data.curFreeVideoSeqId) {
                mSpeakerEnable = false;
            } else {
                mSpeakerEnable = true;
            }
        } else {
            mSpeakerEnable = false;
        }
        return mSpeakerEnable;
    }

    @Bindable
    public String getPrepareStatusText() {

        if(data == null || data.zroom == null || data.game == null) {
            mPrepareStatusText = "";
        } else {
            // The room's title and subtitle are joined by a newline into one text.
            mPrepareStatusText = data.zroom.disTextTitle + "\n" + data.zroom.disTextSubtitle;
        }

        return mPrepareStatusText;
    }

    @Bindable
    public boolean getPrepareStatusTextVisible() {
        if(data == null || data.game.status != GameConfig.GameStatus.PREPARE) {
            mPrepareStatusTextVisible = false;
        } else {
            mPrepareStatusTextVisible = true;
        }

        // Even in PREPARE the text is hidden when a non-spectator viewer is the seat that
        // currently holds free video.
        if(data != null && data.zroom != null && data.bolSpectator != 1 && data.curFreeVideoSeqId == data.game.selfSeqId) {
            mPrepareStatusTextVisible = false;
        }

        return mPrepareStatusTextVisible;
    }
}
