/*
 * Users who waived, with a count. waiverUser starts null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class UserWaiverList implements Serializable {
    public int waiverUserNum;
    public LinkedList<User> waiverUser;
}
