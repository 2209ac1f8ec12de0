/*
 * Wraps one UserList, which is null until set.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserListData implements Serializable {
    public UserList userList;
}
