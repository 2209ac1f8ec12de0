package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Plain holder with no checks; fields start at 0 and false.
 */
public class CardData implements Serializable {
    public int seqId;       //底牌位置，从100开始
    public int showRole;    //显示的角色，0表示背面
    public boolean isHideCard; //本地翻牌动画用
}
