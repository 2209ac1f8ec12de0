package cn.peldarel.game.live.model;

/**
 * Callback for channel events. Each method receives the uid of the user it concerns.
 */
public interface AGEventHandler {
    /**
     * 加入频道成功的回调
     * @param channel 频道名
     * @param uid 自身Uid
     * @param elapsed 加入频道过程所流逝的时间
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 第一次收到远程视频数据和在视频解码的时候 这个回调只被调用一次
     * @param uid 远程视频发送者Uid
     * @param width 视频流宽度
     * @param height 视频流高度
     * @param elapsed 从远端用户加入频道到远端视频解码经过的时间
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    /**
     * 用户离开频道的回调
     * @param uid 离开频道的用户ID
     * @param reason reason of leaving
     */
    void onUserOffline(final int uid, final int reason);
}
