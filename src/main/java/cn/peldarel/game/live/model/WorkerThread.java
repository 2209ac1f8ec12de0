package cn.peldarel.game.live.model;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Drives the voice/video engine for the live view: its settings (one EngineConfig for the app's
 * life), joining and leaving channels and the local preview.
 */
public class WorkerThread {

    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    private final RtcEngine mRtcEngine;

    WorkerThread(Context context) {
        mRtcEngine = RtcEngine.create(context, "", mEngineEventHandler.mRtcEventHandler);
        mEngineEventHandler.setRtcEngine(mRtcEngine);
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /**
     * The true passed with the profile swaps its width and height.
     */
    public void configEngine(int clientRole, int videoProfile) {
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mVideoProfile = videoProfile;
        mRtcEngine.setVideoProfile(videoProfile, true);
        mRtcEngine.setClientRole(clientRole);
    }

    /**
     * The channel is recorded so exit can leave it.
     */
    public void joinChannel(String channelKey, String channelName, int uid) {
        mRtcEngine.joinChannel(channelKey, channelName, "", uid);
        mEngineConfig.mChannel = channelName;
    }

    public void leaveChannel(String channel) {
        mRtcEngine.leaveChannel();
        // The config is reset once the engine has left.
        mEngineConfig.reset();
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            // The canvas must be set before the preview starts. Hidden mode fills the view and
            // crops what overflows. The view and uid matter only when starting.
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

    public void exit() {
        leaveChannel(mEngineConfig.mChannel);
    }
}
