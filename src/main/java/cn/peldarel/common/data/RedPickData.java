/*
 * Result of picking a red packet, holding one user.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class RedPickData implements Serializable {
    public User user; //红包发送者资料
}
