/*
 * Shop page holding an isBan value, charge text and two item lists, itemList and itemListHigh.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class MallData implements Serializable {
    public int isBan; // 是否限制
    public String chargeDesc;
    public ItemList itemList;
    public ItemList itemListHigh;
}
