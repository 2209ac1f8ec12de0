package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * All four strings start null, and nothing here checks them.
 */
public class LinkShare implements Serializable {
    public String url;
    public String desc;
    public String picUrl;
    public String title;
}
