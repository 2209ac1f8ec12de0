/*
 * IM message holding ids, the sender side, a type, text or image size, a send status, and optional
 * question, link and share parts. The status field takes the constants declared below.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class IMMsgData implements Serializable {
    public long mId;
    public long localMId;   //本地判断是否接收对方消息
    public int isSelf; //是否是自己
    public int mType; //0 表示服务器给自己的消息，1表示服务器给对方的消息，2表示他人或自己的抢红包动画消息，7表示服务器给大家的文字。
    public int time;
    public String content; //文字消息
    public int width;       //图片
    public int height;      //图片
    public int status;      //消息状态   0 已发送，1 发送失败， 2发送中
    public String localpath; //图片本地地址

    public String yUId;
    public int zId;
    public int gId;
    public int qType;
    /**
     * options, user, linkUrl and linkShare have no initializer, so they stay null unless they are
     * set.
     */
    public LinkedList<TruthChatData> options;

    public User user;       //超链接
    public String linkUrl;  //超链接
    public LinkShare linkShare; //超链接

    public int isRead; // 0：未读   1：已读

    public int qId;

    /**
     * Named values for status. Compare status against these rather than against raw numbers.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_SENDING = 2;

    /**
     * Builds a text form of most fields. It leaves out zId, gId, user, linkUrl and linkShare, so
     * those never appear in the output.
     */
    @Override
    public String toString() {
        return "IMMsgData{" +
                "mId=" + mId +
                ", localMId=" + localMId +
                ", isSelf=" + isSelf +
                ", mType=" + mType +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", status=" + status +
                ", localpath='" + localpath + '\'' +
                ", yUId='" + yUId + '\'' +
                ", isRead=" + isRead +
                ", qId=" + qId +
                ", qType=" + qType +
                ", options=" + options +
                '}';
    }
}
