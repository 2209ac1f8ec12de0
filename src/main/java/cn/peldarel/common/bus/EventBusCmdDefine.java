/*
 * Gives each event-bus command a distinct int code, grouped in blocks of 1000 per feature. Private
 * bases mark the blocks, and each public code adds a small offset to its base.
 */
package cn.peldarel.common.bus;

public class EventBusCmdDefine {
    /**
     * Every derived block moves if this base changes; the developer block at 10000 does not.
     */
    private static final int FRAGMENT = 1000;

    private static final int EVENT_PROFILE = FRAGMENT;
    public static final int EVENT_PROFILE_SYNC = EVENT_PROFILE + 1;

    private static final int EVENT_ACCOUNT = EVENT_PROFILE + 1000;
    public static final int EVENT_ACCOUNT_LOGIN = EVENT_ACCOUNT + 1;
    public static final int EVENT_ACCOUNT_LOGIN_OUT = EVENT_ACCOUNT + 2;

    private static final int EVENT_SYNC = EVENT_ACCOUNT + 1000;
    public static final int EVENT_SYNC_STATUS = EVENT_SYNC + 1;
    public static final int EVENT_SYS_INIT = EVENT_SYNC + 2;

    /**
     * EVENT_SYNC is 3000, so this block starts at 6000. That leaves 4000 for EVENT_IM and 5000 for
     * EVENT_BALANCE, which are declared below.
     */
    private static final int EVENT_REDPACKET = EVENT_SYNC + 3000;
    public static final int EVENT_REDPACKET_PICK = EVENT_REDPACKET + 1;

    private static final int EVENT_IM = EVENT_SYNC + 1000;
    public static final int EVENT_IM_SYNC_LIST = EVENT_IM + 1;

    private static final int EVENT_GAME = EVENT_REDPACKET + 1000;
    public static final int EVENT_GAME_SYNC_STATUS = EVENT_GAME + 1;
    public static final int EVENT_GAME_RESTART = EVENT_GAME + 2;
    public static final int EVENT_GAME_QUIT = EVENT_GAME + 3;
    public static final int EVENT_GAME_REFRESH_SPECTATELIST = EVENT_GAME + 4;
    public static final int EVENT_GAME_REFRESH_MSG_VIEW = EVENT_GAME + 5;
    public static final int EVENT_GAME_GRAB_CARD = EVENT_GAME + 6;
    public static final int EVENT_GAME_RASCAL_CHANGE = EVENT_GAME + 7;
    public static final int EVENT_GAME_FLOP_CARD = EVENT_GAME + 8;

    private static final int EVENT_BALANCE = EVENT_IM + 1000;
    public static final int EVENT_BALANCE_GOTO_NEXT = EVENT_BALANCE + 1;

    /**
     * This is a literal, not derived from FRAGMENT, so it stays at 10000 if the other bases shift.
     * The derived codes shown reach only 7008.
     */
    public static final int EVENT_CMD_DEV_START = 10000;
    public static final int EVENT_CMD_DEV_ACTIVITY_STATE = EVENT_CMD_DEV_START + 1;
    public static final int EVENT_CMD_DO_LOGIN_OUT = EVENT_CMD_DEV_START + 2;

}
