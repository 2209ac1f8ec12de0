/*
 * Shows the live voice or video feed for whichever game seat is currently speaking, driven by
 * game-state snapshots passed to setData. Each snapshot picks a local status (uninitialised, none,
 * broadcaster or audience); switchStatus applies it by toggling the grid and volume panels and
 * reconfiguring the engine role through the shared WorkerThread. Engine callbacks from
 * mAGEventHandler add, re-key or drop SurfaceViews in mUidsList, and checkVideo then copies only
 * the current speaker's surface into mUidsSelList for the grid container. Raw audio frames feed a
 * smoothed volume meter. Engine setup is deferred until the bound view's first layout.
 */
package cn.peldarel.game.live.view;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserGame;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.databinding.ViewLiveBinding;
import cn.peldarel.game.live.model.AGEventHandler;
import cn.peldarel.game.live.model.ConstantApp;
import cn.peldarel.game.live.model.WorkerThread;
import cn.peldarel.game.live.model.WorkerThreadHolder;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class LiveViewModel {
    private static String TAG = LiveViewModel.class.getName();
    private static boolean VERBOSE = true;

    /**
     * Local status values held in mStatus; the initial value is STATUS_UNINIT, so a first
     * switchStatus(STATUS_UNINIT, ...) returns early without touching the engine.
     */
    private static final int STATUS_UNINIT = -1;
    private static final int STATUS_NONE = 0;
    private static final int STATUS_BORADCAST = 1;
    private static final int STATUS_AUIDENCE = 2;


    public final static int VIEW_TYPE_DEFAULT = 0;
    public final static int VIEW_TYPE_SMALL = 1;
    /**
     * Set only in switchToDefaultVideoView.
     */
    public int mViewType = VIEW_TYPE_DEFAULT;
    private GameStatus mData;
    private ViewLiveBinding mBinding = null;

    private WorkerThread mWorkerThread = WorkerThreadHolder.getWorkerThread();

    /**
     * Keyed by engine uid; key 0 temporarily holds the local preview surface until
     * onJoinChannelSuccess re-keys it under the uid the engine assigned.
     */
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();
    /**
     * Rebuilt by checkVideo to hold at most one entry, the current speaker's surface, and handed
     * to the grid container.
     */
    private final HashMap<Integer, SurfaceView> mUidsSelList = new HashMap<>();
    private int mStatus = STATUS_UNINIT;
    /**
     * 1 means audio only (video disabled), any other value enables video; it starts at 1, so
     * setMode(1) before any other mode does nothing.
     */
    private int mMode = 1;


    /**
     * -2 keeps it distinct from -1, which currentUserId uses for "nobody", so the first speaker
     * seen always counts as a change.
     */
    private int lastVideoId = -2;   //上次播放的videoid
    private int currentUserId = -1; //当前播放的userId
    /**
     * Engine uid whose surface checkVideo looks up in mUidsList.
     */
    private int currentUserVideoUid = 0;
    /**
     * Guards setData so the channel is joined once; cleared when leaving the broadcaster status or
     * going to STATUS_NONE, which lets the next speaking snapshot join again.
     */
    boolean hasJoined = false;

    public LiveViewModel(View mView) {
        //将ui控件与声明的view绑定
        this.mBinding = DataBindingUtil.bind(mView);

        //监听layout完成事件
        ViewTreeObserver vto = mView.getViewTreeObserver();
        // The listener removes itself on its first call, so initUIandEvent runs exactly once and
        // only after the view has been measured; the older removal method is used below API 16.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                initUIandEvent();
            }
        });
    }

    public void setMode(int mode) {
        // Only a real change touches the engine; initUIandEvent applies whatever mode is set when
        // layout finishes.
        if (mMode != mode) {
            mMode = mode;
            if (mMode == 1) {
                mWorkerThread.getRtcEngine().disableVideo();
            } else {
                mWorkerThread.getRtcEngine().enableVideo();
            }
        }
    }

    //初始化声音事件监听
    private void initUIandEvent() {
        //初始化声音处理
        mWorkerThread.eventHandler().registerAudioEventHandler(iAudioFrameObserver);

        if (mMode == 1) {
            mWorkerThread.getRtcEngine().disableVideo();
        } else {
            mWorkerThread.getRtcEngine().enableVideo();
        }

        mWorkerThread.eventHandler().addEventHandler(mAGEventHandler);
        // Every instance starts as an audience member; doSwitchToBroadcaster later reconfigures
        // the role.
        doConfigEngine(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
    }

    private void doConfigEngine(int cRole) {
        // Always uses entry 3 of the shared profile table.
        int vProfile = ConstantApp.VIDEO_PROFILES[3];
        mWorkerThread.configEngine(cRole, vProfile);
    }

    private boolean isBroadcaster() {
        return isBroadcaster(mWorkerThread.getEngineConfig().mClientRole);
    }

    private boolean isBroadcaster(int cRole) {
        return cRole == io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER;
    }

    private void doLeaveChannel() {
        mWorkerThread.leaveChannel(mWorkerThread.getEngineConfig().mChannel);
        // Local preview is stopped only when the configured role is broadcaster.
        if (isBroadcaster()) mWorkerThread.preview(false, null, 0);
    }

    /**
     * Leaves the channel, then detaches the raw audio observer and both handlers so no further
     * callbacks reach this instance.
     */
    public void onDestroy() {
        doLeaveChannel();
        mWorkerThread.getRtcEngine().registerAudioFrameObserver(null);

        mWorkerThread.eventHandler().removeEventHandler(mAGEventHandler);
        mWorkerThread.eventHandler().unRegisterAudioEventHandler(iAudioFrameObserver);

    }

    /**
     * Called for the own uid after switching to broadcaster and for remote uids on their first
     * decoded frame; the surface is stored under uid either way, and checkVideo decides whether it
     * is shown.
     */
    private void doRenderRemoteUi(final int uid) {
        //Show remote
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Masking with 0xffffffffL prints the int uid as an unsigned 32-bit value, since
                // engine uids can exceed Integer.MAX_VALUE.
                if (VERBOSE) Log.e(TAG, "doRenderRemoteUi uid:" + (uid&0xffffffffL));

                SurfaceView surface = RtcEngine.CreateRendererView(DevLibInterface.getApplication());
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                mUidsList.put(uid, surface);
                // Own uid is bound as the local canvas; any other uid as a remote one.
                if (mWorkerThread.getEngineConfig().mUid == uid) {
                    mWorkerThread.getRtcEngine().setupLocalVideo(
                            new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
                else {
                    mWorkerThread.getRtcEngine().setupRemoteVideo(
                            new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }

                checkVideo();
            }
        });
    }

    private void switchToDefaultVideoView() {
        // Rebuilds the grid from mUidsSelList, so only the selected speaker's surface appears.
        mBinding.gridVideoViewContainer.initViewContainer(DevLibInterface.getApplication(), mWorkerThread.getEngineConfig().mUid, mUidsSelList);
        mViewType = VIEW_TYPE_DEFAULT;

        int sizeLimit = mBinding.gridVideoViewContainer.getCount();
        for (int i = 0; i < sizeLimit; i++) {
            int uid = mBinding.gridVideoViewContainer.getItem(i).mUid;
            // Do not turn off local video
            if (mWorkerThread.getEngineConfig().mUid != uid) {
                mWorkerThread.getRtcEngine().setRemoteVideoStreamType(uid, io.agora.rtc.Constants.VIDEO_STREAM_HIGH);
                Log.d(TAG, "setRemoteVideoStreamType VIDEO_STREAM_HIGH " + mUidsList.size() + " " + (uid&0xffffffffL));
            }
        }
    }
    //-------------------------private api-------------------------
    private void doRemoveRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removal also goes through the view's queue so it is ordered after any pending
                // doRenderRemoteUi for the same uid.
                mUidsList.remove(uid);

                checkVideo();
            }
        });
    }
    private void runOnUiThread(Runnable runnable){
        // Posting to the root view's message queue runs the task on the UI thread.
        mBinding.getRoot().post(runnable);
    }
    private void runOnUiThread(Runnable runnable,long delay){
        mBinding.getRoot().postDelayed(runnable,delay);
    }

    private void doSwitchToBroadcaster(final boolean broadcaster) {
        final int currentHostCount = mUidsList.size();
        final int uid = mWorkerThread.getEngineConfig().mUid;
        if (VERBOSE)
            Log.d(TAG, "doSwitchToBroadcaster " + currentHostCount + " " + (uid&0xffffffffL) + " " + broadcaster);
        // The role change is applied first; the own surface is rendered 500 ms later on a Handler
        // bound to the calling thread's looper, while the audience path rechecks the grid after
        // the same delay via the root view.
        if (broadcaster) {
            doConfigEngine(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRenderRemoteUi(uid);
                }
            }, 500);
        }else{
            doConfigEngine(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkVideo();
                }
            }, 500);
        }
    }

    //检测视频展示-动态gridviewcontainer控制
    private void checkVideo() {
        // Clearing then refilling the selection means a speaker whose surface has not arrived yet
        // leaves the grid empty until a later call finds it.
        if (VERBOSE) Log.i(TAG, "checkVideo currentid="+ currentUserVideoUid);
        SurfaceView sv = mUidsList.get(currentUserVideoUid);


        mUidsSelList.clear();
        if (sv != null) {
            if (VERBOSE) Log.i(TAG, "checkVideo getvideo=" + currentUserVideoUid);
            mUidsSelList.put(currentUserVideoUid,sv);
        } else {
            if (VERBOSE) Log.i(TAG, "checkVideo not found");
        }
        switchToDefaultVideoView();
    }

    private void joinChannel(User user) {
        // Creates the preview before joining: it is stored under key 0 because the real uid is
        // unknown until onJoinChannelSuccess, and checkVideo runs immediately so the grid reflects
        // it.
        SurfaceView mLocalView = RtcEngine.CreateRendererView(mBinding.getRoot().getContext());
        mWorkerThread.getRtcEngine().setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mLocalView.setZOrderOnTop(true);
        mLocalView.setZOrderMediaOverlay(true);
        mUidsList.put(0, mLocalView); // add local user to container
        checkVideo();
        mWorkerThread.preview(true, mLocalView, 0);


        if (VERBOSE) Log.i(TAG, "key=" + user.userVideo.agrCnlKey + " uid=" + user.userVideo.agrUId);
        // Channel key, channel id and the uid from the user's video record.
        mWorkerThread.joinChannel(user.userVideo.agrCnlKey, user.userVideo.agrId,user.userVideo.agrUId);
    }

    private void switchStatus(int status, User user) {
        // Repeated statuses are ignored, so UI panels and engine role change only on a transition.
        if(status==mStatus) return;
        // Leaving the broadcaster status always exits the channel first and clears hasJoined.
        if(mStatus==STATUS_BORADCAST){
            doLeaveChannel();
            hasJoined = false;
            mStatus = STATUS_NONE;
        }

        mStatus = status;

        // Both volume panels are hidden up front; each case below re-shows the one it needs.
        mBinding.rlVolume.setVisibility(View.GONE);
        mBinding.freeVolume.setVisibility(View.GONE);

        switch (mStatus) {
            case STATUS_UNINIT:
                if (VERBOSE) Log.i(TAG, "switchStatus:UNINIT");
                mBinding.gridVideoViewContainer.setVisibility(View.INVISIBLE);

                // Going back to uninitialised shuts down the worker thread itself, not just the
                // channel.
                mWorkerThread.exit();

                currentUserId = -1;
                break;
            case STATUS_NONE:
                if (VERBOSE) Log.i(TAG, "switchStatus:NONE");
                mBinding.gridVideoViewContainer.setVisibility(View.INVISIBLE);

                mWorkerThread.leaveChannel("");

                // Dropping every surface means stale speakers cannot be selected after the round
                // ends.
                mUidsList.clear();

                hasJoined = false;
                currentUserId = -1;
                lastVideoId = -2;
                break;
            case STATUS_BORADCAST:
                if (VERBOSE) Log.i(TAG, "switchStatus:BORADCAST" + (user != null ? user.userGame.seqId : ""));
                // Mode 0 shows the video grid; otherwise only a volume panel is shown.
                if(mMode==0) {
                    mBinding.gridVideoViewContainer.setVisibility(View.VISIBLE);
                }else{
                    //只显示音量
                    if(mData.game.status== GameConfig.GameStatus.PREPARE){
                        if(mData.curFreeVideoSeqId!=-1){
                            //当前是选中状态
                            mBinding.freeVolume.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mBinding.rlVolume.setVisibility(View.VISIBLE);
                        if(user!=null){
                            BBImageLoader.loadImage(mBinding.portrait, user.userBase.portraitUrl);
                            // Seat numbers are shown one-based: seqId 0 displays as seat 1.
                            mBinding.remind.setText((user.userGame.seqId+1) + "号发言中");
                            mBinding.tvStatus.setText(mData.game.statusData.videoRoundAnnounce);

                            // A value of 1 marks the last video round and switches the status text
                            // to the yellow colour.
                            if(mData.game.statusData.isLastVideoRound==1){
                                mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.live_yellow1));
                            }else{
                                mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
                doSwitchToBroadcaster(true);
                break;
            case STATUS_AUIDENCE:
                if (VERBOSE)
                    Log.i(TAG, "switchStatus:AUIDENCE" + (user != null ? user.userGame.seqId : ""));
                if(mMode==0)
                    mBinding.gridVideoViewContainer.setVisibility(View.VISIBLE);
                else{
                    //只显示音量
                    if(mData.game.status != GameConfig.GameStatus.PREPARE){
                        mBinding.rlVolume.setVisibility(View.VISIBLE);
                        if(user!=null) {
                            BBImageLoader.loadImage(mBinding.portrait, user.userBase.portraitUrl);
                            mBinding.remind.setText((user.userGame.seqId+1) + "号发言中");
                            mBinding.tvStatus.setText(mData.game.statusData.videoRoundAnnounce);

                            if(mData.game.statusData.isLastVideoRound==1){
                                mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.live_yellow1));
                            }else{
                                mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
                doSwitchToBroadcaster(false);
                break;
        }
    }

    public void setData(final GameStatus data) {
        this.mData = data;


        // Mode comes from the room data; a null snapshot keeps the previous mode.
        if (data != null) {
            setMode(data.zroom.mode);
        }

        // Four cases follow: no data resets to uninitialised; prepare phase with a selected seat
        // is free speech; any other non-speaking phase clears everything; member-speaking runs the
        // turn-based flow.
        if (mData == null) {
            switchStatus(STATUS_UNINIT, null);
            doLeaveChannel();
        } else if(mData.game.status== GameConfig.GameStatus.PREPARE&&mData.curFreeVideoSeqId!=-1){


            //自由发言阶段
            if(!hasJoined){
                // The own engine uid is written into the config before joining, so
                // doRenderRemoteUi and onJoinChannelSuccess can recognise it; the join happens
                // only if the channel key passes BBStringUtil.checkString, otherwise hasJoined
                // stays false and the next snapshot retries.
                User user = mData.user;
                mWorkerThread.getEngineConfig().mUid = user.userVideo.agrUId;
                //视频发言人，加入频道
                if(BBStringUtil.checkString(user.userVideo.agrCnlKey)){
                    if (VERBOSE) Log.i(TAG, "join channel");
                    joinChannel(user);
                    hasJoined = true;
                }
            }

            // Spectators (bolSpectator 1) never broadcast even if their seat number matches.
            if(mData.bolSpectator!=1&&mData.game.selfSeqId == mData.curFreeVideoSeqId){
                //说话的是自己
                if(AccountModule.get().getUser().userGame==null){
                    // The account user may lack game data; it is created so the seat number can be
                    // stored for the broadcaster panel.
                    AccountModule.get().getUser().userGame = new UserGame();
                }

                AccountModule.get().getUser().userGame.seqId = mData.curFreeVideoSeqId;
                lastVideoId = mData.curFreeVideoSeqId;

                switchStatus(STATUS_BORADCAST, AccountModule.get().getUser());
                // While broadcasting, the selected surface is the own uid.
                if(currentUserVideoUid!=mWorkerThread.getEngineConfig().mUid){
                    currentUserVideoUid = mWorkerThread.getEngineConfig().mUid;
                }
            }else{
                // The user list is scanned only when the speaking seat changed; the first
                // non-empty user with that seat becomes the viewed speaker. If none matches,
                // lastVideoId is left unchanged so the next snapshot scans again.
                if (mData.curFreeVideoSeqId != lastVideoId) {
                    currentUserId = mData.curFreeVideoSeqId;
                    //发言人有变化
                    final Iterator<User> userList = mData.userList.user.iterator();
                    while (userList.hasNext()){
                        User user = userList.next();
                        if(user.isEmpty==1||user.userGame.seqId!=currentUserId) continue;
                        lastVideoId = currentUserId;
                        currentUserVideoUid = user.userVideo.agrUId;

                        switchStatus(STATUS_AUIDENCE, user);
                        BBImageLoader.loadImage(mBinding.portrait, user.userBase.portraitUrl);
                        mBinding.remind.setText((user.userGame.seqId+1) + "号发言中");
                        mBinding.tvStatus.setText(mData.game.statusData.videoRoundAnnounce);

                        if(mData.game.statusData.isLastVideoRound==1){
                            mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.live_yellow1));
                        }else{
                            mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.white));
                        }
                        // Delayed by 300 ms so the recheck runs after the role-switch tasks queued
                        // by switchStatus.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkVideo();
                            }
                        }, 300);
                        break;
                    }
                }
            }



        } else if (mData.game.status != GameConfig.GameStatus.MEMBER_SPEAKING) {
            switchStatus(STATUS_NONE, null);

        } else {
            if(!hasJoined){
                User user = mData.user;
                mWorkerThread.getEngineConfig().mUid = user.userVideo.agrUId;
                //视频发言人，加入频道
                if(BBStringUtil.checkString(user.userVideo.agrCnlKey)){
                    if (VERBOSE) Log.i(TAG, "join channel");
                    joinChannel(user);
                    hasJoined = true;
                }
            }


            if (VERBOSE) {
                StringBuilder sb = new StringBuilder(10);
                Set<Integer> s = mUidsList.keySet();
                for (Integer k : s) {
                    sb.append(k);
                    sb.append("|");
                }

                Log.i(TAG, "uis count=" + mUidsList.size() + " set:" + sb.toString() + " currentid="+ currentUserVideoUid);
            }

            // In the turn-based phase the speaking seat comes from statusData.videoSeqId rather
            // than curFreeVideoSeqId.
            currentUserId = mData.game.statusData.videoSeqId;

            if(mData.bolSpectator!=1&&mData.game.selfSeqId == mData.game.statusData.videoSeqId){
                //说话的是自己
                if(AccountModule.get().getUser().userGame==null){
                    AccountModule.get().getUser().userGame = new UserGame();
                }

                AccountModule.get().getUser().userGame.seqId = mData.game.statusData.videoSeqId;
                lastVideoId = currentUserId;

                switchStatus(STATUS_BORADCAST, AccountModule.get().getUser());
                if(currentUserVideoUid!=mWorkerThread.getEngineConfig().mUid){
                    currentUserVideoUid = mWorkerThread.getEngineConfig().mUid;
                }
            }else{
                if (currentUserId != lastVideoId) {
                    //发言人有变化
                    final Iterator<User> userList = mData.userList.user.iterator();
                    while (userList.hasNext()){
                        User user = userList.next();
                        if(user.isEmpty==1||user.userGame.seqId!=currentUserId) continue;
                        lastVideoId = currentUserId;
                        currentUserVideoUid = user.userVideo.agrUId;
                        switchStatus(STATUS_AUIDENCE, user);
                        BBImageLoader.loadImage(mBinding.portrait, user.userBase.portraitUrl);
                        mBinding.remind.setText((user.userGame.seqId+1) + "号发言中");
                        mBinding.tvStatus.setText(mData.game.statusData.videoRoundAnnounce);
                        if(mData.game.statusData.isLastVideoRound==1){
                            mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.live_yellow1));
                        }else{
                            mBinding.tvStatus.setTextColor(DevLibInterface.getApplication().getResources().getColor(R.color.white));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkVideo();
                            }
                        }, 300);
                         break;
                    }
                }
            }
        }
    }

    /**
     * Smoothed meter level shared by the record and playback callbacks.
     */
    float lowpass = 0;

    IAudioFrameObserver iAudioFrameObserver = new IAudioFrameObserver() {
        @Override
        public boolean onRecordFrame(byte[] bytes, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec) {
            // A broadcaster meters its own microphone frames; an audience member meters playback
            // frames.
            if (mStatus==STATUS_BORADCAST) {
                // Average amplitude is scaled down by 20 and capped at 100: an average of 1000
                // gives 50, and anything from 2000 upward gives 100.
                float vol = Math.min(showVolume(bytes)/20, 100);
                vol = low_pass(vol);
                mBinding.volumeImage.setProgress(vol);

                if(mData.game.status == GameConfig.GameStatus.PREPARE) {
                    mBinding.freeVolumeImage.setProgress(vol);
                }
            }
            return true;
        }

        @Override
        public boolean onPlaybackFrame(byte[] bytes, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec) {
            if (mStatus==STATUS_AUIDENCE) {
                float vol = Math.min(showVolume(bytes)/20, 100);
                vol = low_pass(vol);
                mBinding.volumeImage.setProgress(vol);
                if(mData.game.status == GameConfig.GameStatus.PREPARE) {
                    mBinding.freeVolumeImage.setProgress(vol);
                }
            }
            return true;
        }

    };

    /**
     * Exponential moving average with weight 0.1 on the new input: from 0, two inputs of 50 give 5
     * and then 9.5, so the meter rises and falls gradually.
     */
    private float low_pass(float input) {
        final float LOWPASS_CONST = 0.1f;
        lowpass = lowpass * (1 - LOWPASS_CONST) + input * LOWPASS_CONST;
        return lowpass;
    }

    /**
     * Treats the buffer as little-endian 16-bit PCM and averages the absolute value of every 16th
     * sample; for a 64-byte buffer that is 32 samples, of which indices 0 and 16 are read. A null
     * or empty buffer returns 0.
     */
    public float showVolume(byte[] buffer) {
        float allVolume = 0;
        if (buffer != null) {
            int volumeSize = 16;
            // 每隔volumeSize个采样取一个值，求绝对值平均
            short[] shortArray = new short[buffer.length / 2];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray);
            int vSum = 0;
            int count = 0;
            for (int i = 0; i < shortArray.length; i += volumeSize) {
                // The short is widened to int before Math.abs, so -32768 yields 32768.
                vSum += Math.abs(shortArray[i]);
                count++;
            }
            if (count != 0) {
                allVolume = (float) vSum / count;
            }
        }
        return allVolume;
    }

    private AGEventHandler mAGEventHandler = new AGEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (VERBOSE) Log.i(TAG, "onFirstRemoteVideoDecoded uid" + uid);

            doRenderRemoteUi(uid);
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            if (VERBOSE) Log.i(TAG, "onJoinChannelSuccess uid" + uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A uid already keyed in the list was rendered by another path, so the surface
                    // is not moved.
                    if (mUidsList.containsKey(uid)) {
                        Log.d(TAG, "already added to UI, ignore it " +  (uid&0xffffffffL) + " " + mUidsList.get(uid));
                        return;
                    }

                    Log.d(TAG, "onJoinChannelSuccess " + channel + " " + uid + " "
                            + elapsed);

                    mWorkerThread.getEngineConfig().mUid = uid;

                    // Moves the preview stored under key 0 by joinChannel to the real uid; if
                    // there is none, nothing is re-keyed.
                    SurfaceView surface = mUidsList.remove(0);
                    if (surface != null) {
                        mUidsList.put(uid, surface);
                        checkVideo();
                    }
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (VERBOSE) Log.i(TAG, "onUserOffline uid" + uid);
            Log.d(TAG, "onUserOffline " + (uid&0xffffffffL) + " " + reason);
            // Removes the departed uid's surface; if it was the viewed speaker the grid becomes
            // empty.
            doRemoveRemoteUi(uid);
        }
    };

}
