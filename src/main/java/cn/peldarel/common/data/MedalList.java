/*
 * Medals with a count. The medal list starts non-null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class MedalList implements Serializable {
    public LinkedList<Medal> medal = new LinkedList<>();
    public int medalNum;

}
