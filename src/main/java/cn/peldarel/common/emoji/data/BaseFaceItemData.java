package cn.peldarel.common.emoji.data;

import java.io.Serializable;

/**
 * One cell of the face panel, an emoji or a sticker.
 */
public class BaseFaceItemData implements Serializable {

    /**
     * Drawable resource of the face, 0 when it has none.
     */
    public int mResource;
}
