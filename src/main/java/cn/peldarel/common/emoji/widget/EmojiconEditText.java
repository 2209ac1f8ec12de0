package cn.peldarel.common.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.peldarel.common.emoji.EmojiHandler;

/**
 * EditText that shows the emoji it holds as pictures, sized like EmojiTextView's.
 */
public class EmojiconEditText extends EditText {

    private int mEmojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mEmojiconSize = (int) (getLineHeight() + 5 - getLineSpacingExtra());
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also reached from TextView's constructor, before getText() is editable.
        if (getText() != null) {
            EmojiHandler.switchEmojis(getContext(), getText(), mEmojiconSize, (int) getLineSpacingExtra());
        }
    }
}
