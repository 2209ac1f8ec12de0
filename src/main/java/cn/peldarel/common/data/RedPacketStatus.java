/*
 * Red packet status holding messages, packets, the last message id, a sequence id and a user.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class RedPacketStatus implements Serializable{

    public MsgList msgList;
    public RedList redList;
    public int lastMId;
    public int statusSeqId;
    public User user;
}
