package cn.peldarel.common.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.util.SparseIntArray;

import cn.peldarel.common.R;
import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.common.emoji.data.EmojiItemData;

import java.util.LinkedList;
import java.util.List;

/**
 * The emoji the app draws itself: code point to picture, and the spans that show them in text.
 */
public class EmojiHandler {

    /**
     * Code points in panel order, each with its picture.
     */
    private static final int[][] EMOJIS = {
            {0x1f600, R.drawable.emoji_1f600},
            {0x1f601, R.drawable.emoji_1f601},
            {0x1f602, R.drawable.emoji_1f602},
            {0x1f603, R.drawable.emoji_1f603},
            {0x1f604, R.drawable.emoji_1f604},
            {0x1f605, R.drawable.emoji_1f605},
            {0x1f609, R.drawable.emoji_1f609},
            {0x1f60a, R.drawable.emoji_1f60a},
            {0x1f60b, R.drawable.emoji_1f60b},
            {0x1f60d, R.drawable.emoji_1f60d},
            {0x1f60e, R.drawable.emoji_1f60e},
            {0x1f618, R.drawable.emoji_1f618},
            {0x1f61c, R.drawable.emoji_1f61c},
            {0x1f622, R.drawable.emoji_1f622},
            {0x1f62d, R.drawable.emoji_1f62d},
            {0x1f620, R.drawable.emoji_1f620},
            {0x1f621, R.drawable.emoji_1f621},
            {0x1f631, R.drawable.emoji_1f631},
            {0x1f44d, R.drawable.emoji_1f44d},
            {0x1f44f, R.drawable.emoji_1f44f},
    };

    /**
     * Built once from EMOJIS. A code point listed twice would keep the later picture.
     */
    private static final SparseIntArray sEmojiMap = new SparseIntArray();

    static {
        for (int[] emoji : EMOJIS) {
            sEmojiMap.put(emoji[0], emoji[1]);
        }
    }

    private EmojiHandler() {
    }

    /**
     * Every emoji of the panel, in order.
     */
    public static List<BaseFaceItemData> getEmojiList() {
        // A new list on each call, in panel order.
        List<BaseFaceItemData> list = new LinkedList<BaseFaceItemData>();
        for (int[] emoji : EMOJIS) {
            list.add(createItem(emoji[0], emoji[1]));
        }
        return list;
    }

    /**
     * @param face an emoji as its decimal code point, the form FaceTabLayout records
     * @return the emoji, or null when the text is no known emoji (e.g. a sticker record)
     */
    public static BaseFaceItemData getEmojis(String face) {
        // e.g. "128512" (0x1f600) is found, while "abc" or "1f600" fails to parse and gives null.
        int codePoint;
        try {
            codePoint = Integer.parseInt(face);
        } catch (NumberFormatException e) {
            return null;
        }
        // SparseIntArray gives 0 for an absent key, and no resource id is 0, so 0 means unknown.
        int resource = sEmojiMap.get(codePoint);
        if (resource == 0) {
            return null;
        }
        return createItem(codePoint, resource);
    }

    private static EmojiItemData createItem(int codePoint, int resource) {
        EmojiItemData item = new EmojiItemData();
        item.mChar = codePoint;
        item.mResource = resource;
        return item;
    }

    /**
     * Covers every known emoji in the text with its picture, emojiSize pixels square. Spans set by
     * an earlier call are replaced.
     *
     * @param lineSpacingExtra the extra line spacing of the view, which the picture is lifted by
     */
    public static void switchEmojis(Context context, Spannable text, int emojiSize, int lineSpacingExtra) {
        // Old spans go first, so a second call doesn't stack two pictures on one emoji.
        EmojiSpan[] old = text.getSpans(0, text.length(), EmojiSpan.class);
        for (EmojiSpan span : old) {
            text.removeSpan(span);
        }
        int i = 0;
        while (i < text.length()) {
            // Stepping by code point keeps surrogate pairs whole: 0x1f600 takes two chars, so
            // length is 2.
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            int resource = sEmojiMap.get(codePoint);
            if (resource != 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed next to the emoji out of its span.
                text.setSpan(new EmojiSpan(context, resource, emojiSize, lineSpacingExtra), i, i + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }

    /**
     * Draws one emoji picture in place of its characters, bottom-aligned above the line spacing.
     */
    public static class EmojiSpan extends DynamicDrawableSpan {

        private final Context mContext;
        private final int mResource;
        private final int mSize;
        private final int mLineSpacingExtra;
        private Drawable mDrawable;

        EmojiSpan(Context context, int resource, int size, int lineSpacingExtra) {
            super(ALIGN_BOTTOM);
            mContext = context;
            mResource = resource;
            mSize = size;
            mLineSpacingExtra = lineSpacingExtra;
        }

        @Override
        public Drawable getDrawable() {
            // Loaded once per span and reused on every draw.
            if (mDrawable == null) {
                mDrawable = mContext.getResources().getDrawable(mResource);
                // A size of 0 (text set before the view knew its line height) keeps the picture's
                // own size.
                int size = mSize > 0 ? mSize : mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(0, 0, size, size);
            }
            return mDrawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore keep the translation from reaching later drawing on the canvas.
            canvas.save();
            // e.g. bottom 60, a 40-pixel picture and spacing 8 give transY 12, so the picture ends
            // 8 pixels above the line's bottom.
            int transY = bottom - drawable.getBounds().bottom - mLineSpacingExtra;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
