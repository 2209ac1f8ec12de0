/*
 * Gift list with a count. The gift field starts null, unlike most lists in this package.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class GiftList implements Serializable {
    public int giftNum;
    public LinkedList<GiftItem> gift;
}
