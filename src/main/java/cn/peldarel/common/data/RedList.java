package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * redNum is stored apart from red and is not checked against its size.
 */
public class RedList implements Serializable {
    public int redNum;
    public LinkedList<Red> red;
}
