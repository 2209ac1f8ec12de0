package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * posNum is stored apart from pos and is not checked against its size.
 */
public class RedPosList implements Serializable {
    public int posNum;
    public LinkedList<RedPos> pos;
}
