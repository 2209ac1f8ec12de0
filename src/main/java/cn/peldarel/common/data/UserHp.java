/*
 * A single hp value for a user. User.userHp starts null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserHp implements Serializable {
    public int hp;

}
