package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Wraps one group together with an int settings code.
 */
public class GroupInfo implements Serializable {

    public GroupData group;
    public int settings;   //2表示隐身
}
