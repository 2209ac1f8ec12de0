/*
 * A single bolSameIp value for a user.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserIp implements Serializable {
    public int bolSameIp;

}
