/*
 * Sticker item with its name, pack tag, and a file path used when no drawable resource exists.
 */
package cn.peldarel.common.post.data;

import cn.peldarel.common.emoji.data.BaseFaceItemData;

public class ExpressItemData extends BaseFaceItemData {

    public String mDescript;

    public String mExpress;

    public String mPath;
}
