/*
 * Holds the channel, user id, client role and video profile settings; reset clears only the
 * channel.
 */
package cn.peldarel.game.live.model;

public class EngineConfig {
    public String mChannel;
    public int mUid;
    public int mClientRole;
    public int mVideoProfile;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}
