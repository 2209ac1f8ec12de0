/*
 * A vote: the voted user, the voters and a type. voteUser starts null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class UserVote implements Serializable {
    public User votedUser;
    public LinkedList<User> voteUser;
    public int type;

}
