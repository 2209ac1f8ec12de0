package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Group kick-out notice holding a message id and a url string.
 */
public class GroupKickoutMessage implements Serializable {
    public long mId;
    public String url;
}
