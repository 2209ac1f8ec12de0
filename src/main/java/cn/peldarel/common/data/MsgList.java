/*
 * Room messages with a count. The msg list starts non-null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class MsgList implements Serializable {
    public LinkedList<MsgData> msg = new LinkedList<>();
    public int msgNum;
}
