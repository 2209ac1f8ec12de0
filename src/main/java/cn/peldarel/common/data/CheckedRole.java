package cn.peldarel.common.data;

import java.io.Serializable;

public class CheckedRole implements Serializable {
    /**
     * A new instance holds 0, not the -1 value.
     */
    public int checkedRoleId; //-1表示没有查看到
}
