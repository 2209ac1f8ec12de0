package cn.peldarel.common.data;

import java.io.Serializable;

public class InviteShareData implements Serializable {
    /**
     * The default of 0 matches none of the listed kinds.
     */
    public int type;        //1微信 2朋友圈 3QQ空间 4QQ
    public String imgUrl;
}
