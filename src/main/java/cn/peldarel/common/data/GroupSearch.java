package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Search result wrapping one GroupList, which is null until set.
 */
public class GroupSearch implements Serializable {
    public GroupList groupList;
}
