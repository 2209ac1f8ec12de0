/*
 * Page of users with paging cursors and a count. clone() copies the list itself.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class UserList implements Serializable, Cloneable{

    public int hasMore;
    public String pageKey;
    public String pageValue;

    public int userNum;
    public LinkedList<User> user = new LinkedList<>();

    /**
     * The copy gets its own LinkedList, so adding or removing users there leaves this page alone.
     * The User objects themselves are shared.
     */
    @Override
    public UserList clone() {
        UserList list = null;
        try {
            list = (UserList) super.clone();
            list.user = user == null ? null : new LinkedList<>(user);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }
}
