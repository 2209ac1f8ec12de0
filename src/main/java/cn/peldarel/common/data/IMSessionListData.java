/*
 * List of chat sessions with a count and paging cursors. The session list starts non-null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class IMSessionListData implements Serializable{

    public int sessionNum;
    public LinkedList<IMSessionData> session = new LinkedList<>();

    public String pageKey;
    public String pageValue;
    public int hasMore;

}
