/*
 * Holds constants for the update flow: the extra key for version data, a one-day notify interval,
 * a notification id, the APK file name and a message code.
 */
package cn.peldarel.sync.update;

public class UpdateConfig {

    public static final String TAG_DATA = "data";

    /**
     * 升级提示的最大时间间隔 单位毫秒
     */
    public static final long UPDATE_NOTIFY_INTERVAL = 24 * 60 * 60 * 1000;

    public static final int NOTIFY_DOWNLOADING_ID = 0;

    public static final String FILE_NAME = "werewolf.apk";

    // 获取安装包尺寸
    public final static int NET_MSG_GETLENTH = 900002;

}
