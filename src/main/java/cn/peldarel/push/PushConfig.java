/*
 * Push constants: the mode values 0, 1 and 2 that PushHandler receives, the preference key for the
 * highest push id shown, two push category codes, and the acknowledgement path.
 */
package cn.peldarel.push;

public class PushConfig {

    public static final int PUSH_TYPE_SOCKET = 0;

    /**
     * 默认通知类型
     */
    public static final int PUSH_TYPE_NOTIFYCATION = 1;
    /**
     * 透传消息
     */
    public static final int PUSH_TYPE_TRANSMITION = 2;


    public static final String KEY_PUSH_ID="push_id";


    /**
     * 消息提醒
     */
    public static final int PUSH_INTERACT = 1;
    /**
     * 直播
     */
    public static final int PUSH_LIVE = 8;


    public final static String PUSH_ACK = "sys/pushack";
}
