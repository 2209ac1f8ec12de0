/*
 * Stand-in for the Agora voice/video engine (io.agora.rtc), which no registry here serves; live
 * voice and video are not rebuilt. The engine keeps its settings and answers joinChannel with
 * onJoinChannelSuccess on the main thread (uid 0 gets an engine-chosen uid); no audio or video flows.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static RtcEngine sInstance;
    private static int sNextUid = 1;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mChannel;
    private int mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean mVideoEnabled;
    private IAudioFrameObserver mAudioFrameObserver;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * appId is not checked, unlike Agora, which fails to create the engine with an invalid App ID.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
        }
        sInstance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        mAudioFrameObserver = observer;
        return 0;
    }

    public int joinChannel(String channelKey, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        mChannel = channelName;
        final int uid;
        synchronized (RtcEngine.class) {
            uid = optionalUid != 0 ? optionalUid : sNextUid++;
        }
        // Runs on the main thread with elapsed 0; Agora calls its handlers on its own thread.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null && channelName.equals(mChannel)) {
                    mHandler.onJoinChannelSuccess(channelName, uid, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        mChannel = null;
        return 0;
    }
}
