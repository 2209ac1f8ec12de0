/*
 * Newly gained medal ids with a count. The newMedal list starts null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class NewMedalList implements Serializable {
    public LinkedList<MedalId> newMedal;
    public int newMedalNum;
}
