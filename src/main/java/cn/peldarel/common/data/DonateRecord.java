/*
 * Donation record: a list of users, non-null from the start, plus a charm total.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class DonateRecord implements Serializable{

    public UserList userList = new UserList();
    public int charmNum;
}
