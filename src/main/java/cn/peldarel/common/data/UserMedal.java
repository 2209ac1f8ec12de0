/*
 * A user's medal summary: an achieved count, a medal address and the achieved ids.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class UserMedal implements Serializable {
    public int achievedNum;
    public String medalUrl;
    public LinkedList<MedalId> achievedMedal;


}
