package cn.peldarel.game.live.model;

import io.agora.rtc.Constants;

/**
 * Engine settings the live view chooses from.
 */
public class ConstantApp {

    /** Video profiles from the smallest to the largest; the live view takes entry 3. */
    public static final int[] VIDEO_PROFILES = new int[]{
            Constants.VIDEO_PROFILE_120P,
            Constants.VIDEO_PROFILE_180P,
            Constants.VIDEO_PROFILE_240P,
            Constants.VIDEO_PROFILE_360P,
            Constants.VIDEO_PROFILE_480P,
            Constants.VIDEO_PROFILE_720P};
}
