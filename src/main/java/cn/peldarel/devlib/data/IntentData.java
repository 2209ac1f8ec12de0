/*
 * Serializable pair of an int type tag (default 0) and a serializable payload (default null).
 */
package cn.peldarel.devlib.data;

import java.io.Serializable;

public class IntentData<T extends Serializable> implements Serializable {
    public int type = 0;
    public T data = null;
}
