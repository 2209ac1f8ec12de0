/*
 * Share payload. bm is transient, so Java serialization skips it and it comes back null after
 * deserializing.
 */
package cn.peldarel.common.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareItem implements Serializable {
    public int type = 1; //1:群 2:聊天
    public String text;
    public String picUrl;
    public String link;

    public String filepath;
    public transient Bitmap bm;


}
