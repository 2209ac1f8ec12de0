/*
 * Serializable record of a string and a boolean, with a fixed serialVersionUID so that serialized
 * copies stay compatible.
 */
package cn.peldarel.devlib.data;

import java.io.Serializable;

public class ActivityStateData implements Serializable {

    private static final long serialVersionUID = -6905163967052329045L;
    public String mTopActivity;
    public boolean mIsBackground;

}
