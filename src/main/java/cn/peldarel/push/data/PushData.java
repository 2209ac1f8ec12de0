package cn.peldarel.push.data;

import java.io.Serializable;

/**
 * 推送数据类
 */
public class PushData implements Serializable {

    /** UID */
    private static final long serialVersionUID = -2434646842940640308L;

    //===============type 可能的值 begin===============

    /** 有人回复了我的冰棒 */
    public static final int PUSH_TYPE_REPLY_BB       = 0;

    /** 有人给我发了私信 */
    public static final int PUSH_TYPE_CHAT_MSG  =  1;

    /** 附近有人给我发了私信 */
    public static final int PUSH_TYPE_NEARBY    =  2;

    /**
     * The enum constants are declared in the same order as the int constants above, so ordinal()
     * of each matches its int value (REPLY_BB 0, CHAT_MSG 1, NEARBY 2); reordering either breaks
     * that match.
     */
    public enum PushType {

        /** 有人回复了我的冰棒 */
        PUSH_TYPE_REPLY_BB,

        /** 有人给我发了私信 */
        PUSH_TYPE_CHAT_MSG,

        /** 附近有人给我发了私信 */
        PUSH_TYPE_NEARBY,

        /**
         * PUSH_TYPE_END has ordinal 3 and names no push type; it marks the count of real types, so
         * new types go before it.
         */
        PUSH_TYPE_END
    }
    //===============type 可能的值 end ===============


    //===============badge 可能的值 begin===============

    /** 回复数 */
    public int wId; // 回复
    public int zId; // 赞
    public int tId; // thread

    //===============badge 可能的值 end ===============

    /** 类型的索引 例如：TYPE_REPLY_BB */
    public int mPushType;

    /** 体 */
    public String body;

    /** 类型所属的mode 例如：type=0 mPushMode=0 表示这个消息是来方法回复的消息 */
    public int mPushMode;

    /**
     * 应用推送信息 <br/>
     * 例如："{\"type\":1,\"tid\":0,\"is_ad\":1,\"content\":\"\",\"
     * ad_type\":1,\"user_name\":1}"
     */
    public String info;

    /**
     * 消息主ID例如"513607875"，有可能是数字或者字符串
     */
    public String type;

    /**
     * 推送 ID
     */
    public long pushId;

    /**
     * 是否有我们发布的信息
     */
    public int from;

    public String interact;

    public int badge;

    public int remind;
    public int settings;

    public String yUId;
}
