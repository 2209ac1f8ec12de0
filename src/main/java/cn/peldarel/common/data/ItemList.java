/*
 * Shop item count and list. The item list starts null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class ItemList implements Serializable {
    public int itemNum; //商品数
    public LinkedList<ItemData> item; //商品列表
}
