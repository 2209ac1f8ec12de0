package cn.peldarel.common.emoji;

import android.app.Activity;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.peldarel.common.emoji.data.EmojiItemData;
import cn.peldarel.common.emoji.widget.EmojiTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Emoji shown as pictures in text, and the recorded form of an emoji read back. */
@RunWith(RobolectricTestRunner.class)
public class EmojiHandlerTest {

    @Test
    public void emojiTextViewShowsEmojiAsPictureSpan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiTextView view = new EmojiTextView(activity);
        // 0x1f600 lies outside the 16-bit range, so it takes two chars. After "hi " its span runs
        // from index 3 to 5.
        String smile = new String(Character.toChars(0x1f600));

        view.setText("hi " + smile + " there");

        Spanned text = (Spanned) view.getText();
        EmojiHandler.EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiHandler.EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        // A zero width would mean the picture draws nothing.
        assertTrue(spans[0].getDrawable().getBounds().width() > 0);

        // Setting the text again replaces the pictures instead of stacking them.
        view.setText(text);
        Spanned again = (Spanned) view.getText();
        assertEquals(1, again.getSpans(0, again.length(), EmojiHandler.EmojiSpan.class).length);
    }

    @Test
    public void recordedFacesReadBackOnlyAsKnownEmoji() {
        // The recorded form is the code point written in decimal, so 0x1f602 is looked up by its
        // decimal digits.
        EmojiItemData item = (EmojiItemData) EmojiHandler.getEmojis("" + 0x1f602);
        assertEquals(0x1f602, item.mChar);
        assertTrue(item.mResource != 0);
        // Unknown code points and sticker records ("desc,express,path") are no emoji.
        assertNull(EmojiHandler.getEmojis("65"));
        assertNull(EmojiHandler.getEmojis("wolf_01,wolf"));
    }
}
