/*
 * Spectators of a room: the user list, a user and whether oneself is spectating.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class SpectatorList implements Serializable {
    public UserList userList;
    public User user;
    public int bolSelfSpectator;
}
