/*
 * Share content for a group or for the main page: an id, a picture, a link address and text.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Share implements Serializable {
    public long gid; // 分享群id，0表示主页
    public String picUrl; // 分享图url
    public String url; // 分享地址url
    public String text; // 分享文本内容

}
