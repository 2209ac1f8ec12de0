/*
 * Room data on a user: type, mode, display text, zId and fullness.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserRoom implements Serializable {
    public int type;
    public int mode;
    public String disRoomInfo;
    public int zId;
    public int isFull;

}
