/*
 * Gift entry with an id, a name, a price, a charm value, a picture address and a boolean selection
 * flag.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class GiftItem implements Serializable {
    public int giftId;
    public String name;
    public int price;
    public int charmNum;
    public String picUrl;
    public boolean isSelected;
}
