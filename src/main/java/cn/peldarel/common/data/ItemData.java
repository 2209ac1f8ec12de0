/*
 * Shop item with an id, a name, a description, an integer price, a display string, a product id
 * string, and the timeLimitFlag and isHighPrice values.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class ItemData implements Serializable {

    public int itemId; //商品id
    public String name; //商品名称
    public String desc; //描述
    public int price; //以元为单位
    public String priceStr; //以元为单位,用于显示
    public String productId;

    public int timeLimitFlag;
    public int isHighPrice;
}
