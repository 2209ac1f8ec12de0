/*
 * A single medal id, as held in the UserMedal and NewMedalList lists.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class MedalId implements Serializable {
    public int medalId;
}
