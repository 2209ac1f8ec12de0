/*
 * Face panel modes: emoji pages versus sticker pages in FacePagerAdapter.
 */
package cn.peldarel.common.post.widget;

public class FaceConfig {
    public static final int MODE_EMOJI = 0;
    public static final int MODE_EXPRESS = 1;
}
