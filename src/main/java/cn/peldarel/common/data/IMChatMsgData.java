package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A page of messages. msg may be null.
 */
public class IMChatMsgData implements Serializable{

    public LinkedList<IMMsgData> msg;
    public int msgNum;
    public int hasMore;
    public String pageKey;
    public String pageValue;
}
