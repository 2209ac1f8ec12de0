/*
 * Charm donation entry holding charm and gift counts, a gift id and a time string.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserCharmDonate implements Serializable {
    public int charmNum;
    public int giftNum;
    public int giftId;
    public String time;

}
