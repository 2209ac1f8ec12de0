package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Role inside a group, using the same codes as GroupData.role.
 */
public class UserGroup implements Serializable{

    public int role;          //用户角色  1：普通群成员  2：管理员 3：群主
    public String note;
    public int isSameUniversity;    // 1:同一高校  2:不同高校

}
