/*
 * Dialogue entry holding an invite picture count and a type code.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Dialogue implements Serializable {
    public int inviteRedPicNum;
    public int type;

}
