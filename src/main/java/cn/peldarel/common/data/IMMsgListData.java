/*
 * msgNum and hasMore are plain fields. Nothing in this class keeps them in step with msg.size().
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A page of messages.
 */
public class IMMsgListData implements Serializable{

    public LinkedList<IMMsgData> msg = new LinkedList<>();
    public int msgNum;
    public int hasMore;
    public String pageKey;
    public String pageValue;
}
