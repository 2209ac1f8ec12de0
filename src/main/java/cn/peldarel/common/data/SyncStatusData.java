package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Status sync result holding the user, an unread count, red packets, the server time, new fan and
 * message flags, a kick-out room id, new medals and the standard-matching settings. All object
 * fields start null.
 */
public class SyncStatusData implements Serializable{
    public int invalid; //无效返回,ripple里的好友操作接口
    public User user;
    public int msgNewNum;
    public RedList redList;
    public int serverTime;
    public int bolNewFans;//是否有新粉丝
    public int bolNewMsg;//是否有新聊天信息
    public int gId;//当前被60秒未操作踢出的房间id，0表示无需提示
    public NewMedalList newMedalList;
    public int bolOpenStandard;//是否开启速配台费
    public String standardLockText;//标准速配重连锁提示文字
}
