package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Splits university rooms into joined and unjoined GroupList pages, both null until set.
 */
public class GroupUniversity implements Serializable {
    public GroupList joinedGroupList; //已经加入的房间
    public GroupList unjoinedGroupList; //未加入的房间
}
