/*
 * Event command ids for the library, counted up from base 10000.
 */
package cn.peldarel.devlib;

public class EventCmdDevDefine {
    public static final int EVENT_CMD_DEV_START = 10000;
    public static final int EVENT_CMD_DEV_ACTIVITY_STATE = EVENT_CMD_DEV_START + 1;

}
