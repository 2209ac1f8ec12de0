package cn.peldarel.game.live.model;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Hands the engine's channel events to every registered AGEventHandler, and its recorded and
 * played sound to the registered audio observer.
 */
public class MyEngineEventHandler {

    /**
     * Dispatch iterates over a snapshot, so a handler may add or remove handlers from inside a
     * callback. A handler added twice gets every event twice.
     */
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private RtcEngine mRtcEngine;

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }
    };

    void setRtcEngine(RtcEngine engine) {
        mRtcEngine = engine;
    }

    public void addEventHandler(AGEventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * Needs setRtcEngine first, which WorkerThread does when it is built.
     */
    public void registerAudioEventHandler(IAudioFrameObserver observer) {
        mRtcEngine.registerAudioFrameObserver(observer);
    }

    public void unRegisterAudioEventHandler(IAudioFrameObserver observer) {
        // Passing null detaches whichever observer is registered, and the argument is not
        // consulted.
        mRtcEngine.registerAudioFrameObserver(null);
    }
}
