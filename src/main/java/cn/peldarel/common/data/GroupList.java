package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * One page of groups. hasMore, pageKey and pageValue describe further pages, and group is non-null
 * from the start.
 */
public class GroupList implements Serializable {

    public int hasMore;
    public String pageKey;
    public String pageValue;

    public int groupNum;
    public LinkedList<GroupData> group = new LinkedList<>();
}
