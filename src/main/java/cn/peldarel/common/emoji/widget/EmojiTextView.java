/*
 * A TextView that runs each non-empty text it is given through EmojiHandler.switchEmojis, working
 * on a spannable copy and passing an icon size and the extra line spacing. The constructors
 * compute the icon size from the line height in init, then set the current text again so that it
 * is converted with that size. Measuring is held back until setText has run at least once, which
 * the hasInvalidate flag records.
 */
package cn.peldarel.common.emoji.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.peldarel.common.emoji.EmojiHandler;

public class EmojiTextView extends TextView {

    /**
     * Icon size in pixels, passed to EmojiHandler on each setText; set by init or by
     * setEmojiconSize.
     */
    private int mEmojiconSize;

    /**
     * Becomes true on the first setText and never goes back to false; onMeasure checks it.
     */
    private boolean hasInvalidate = false;

    public EmojiTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init(AttributeSet attrs) {
        getLineHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Line height plus 5 pixels minus the extra line spacing, cut to an int. For example,
            // a 40 px line with 6 px extra gives 40 + 5 - 6 = 39 px.
            mEmojiconSize = (int) (getLineHeight() + 5 - getLineSpacingExtra());
        } else {
            // getLineSpacingExtra needs API 16, so older devices use line height plus 5.
            mEmojiconSize = (int) getLineHeight() + 5;
        }
        // Sets the current text again so it goes through the emoji conversion with the size just
        // computed.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Set before any branch, so even empty text allows measuring.
        hasInvalidate = true;
        // Null becomes empty text, which goes straight to super without conversion.
        if (text == null) {
            text = "";
        }
        if ("".equals(text)) {
            super.setText(text, type);
        } else {
            // A spannable copy, so switchEmojis can attach spans without touching the caller's
            // CharSequence.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EmojiHandler.switchEmojis(getContext(), builder, mEmojiconSize, (int) getLineSpacingExtra());
            } else {
                // Before API 16 the spacing argument is always 0.
                EmojiHandler.switchEmojis(getContext(), builder, mEmojiconSize, 0);
            }

            super.setText(builder, type);
        }
    }

    /**
     * Set the size of icon (in pixels) when you want to change emoji icon size. Remember
     * to call setText() after change size value, so that you can view the effect.
     *
     * @param pixels the dimension in pixels of emoji icon
     */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring happens only after setText has run at least once.
        if (hasInvalidate) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
