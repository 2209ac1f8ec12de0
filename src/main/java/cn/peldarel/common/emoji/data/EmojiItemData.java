/*
 * Stores an emoji as an int code point; getString turns it into a String, using a surrogate pair
 * above U+FFFF.
 */
package cn.peldarel.common.emoji.data;

import java.nio.charset.Charset;

public class EmojiItemData extends BaseFaceItemData {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public int mChar;

    public String getString() {
        char[] temp = Character.toChars(mChar);
        return new String(temp);
    }
}
