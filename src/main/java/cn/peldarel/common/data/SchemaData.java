package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * gId is 0 until something sets it.
 */
public class SchemaData implements Serializable {
    public long gId;
}
