/*
 * Follow state: hasFollow and hasFollowed, plus the followNum and fansNum counts.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserFollow implements Serializable {
    public int hasFollow;
    public int followNum;
    public int fansNum;
    public int hasFollowed;

}
