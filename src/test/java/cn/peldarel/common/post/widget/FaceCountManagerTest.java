package cn.peldarel.common.post.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedList;

import cn.peldarel.TestSupport;
import cn.peldarel.common.R;
import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.common.emoji.data.EmojiItemData;
import cn.peldarel.common.emoji.widget.EmojiconEditText;
import cn.peldarel.common.post.PostLayout;

import static org.junit.Assert.assertEquals;

/** The post bar's emoji panel: a tapped emoji goes into the edit box and is kept as recent. */
@RunWith(RobolectricTestRunner.class)
public class FaceCountManagerTest {

    @Test
    public void tappedEmojiIsInsertedAndKeptAcrossNewInstance() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostLayout post = new PostLayout(activity);
        activity.setContentView(post);
        // A new instance for this test, its saved list loaded.
        resetFaceCountManager();
        FaceCountManager.sharedInstance();
        TestSupport.advance(10);

        post.findViewById(R.id.emoji).performClick();
        View faceLayout = post.findViewById(R.id.face_layout);
        assertEquals(View.VISIBLE, faceLayout.getVisibility());
        ViewPager pager = faceLayout.findViewById(R.id.view_pager);
        TestSupport.advance(100);
        GridView page = (GridView) pager.getChildAt(0);
        // Cell 2 of the first page is the third emoji, then cell 0.
        page.performItemClick(page.getChildAt(2), 2, 2);
        page.performItemClick(page.getChildAt(0), 0, 0);

        EmojiconEditText edit = post.findViewById(R.id.edit_text);
        assertEquals(new String(Character.toChars(0x1f602)) + new String(Character.toChars(0x1f600)),
                edit.getText().toString());
        // The delete key removes the emoji before the cursor whole.
        page.performItemClick(page.getChildAt(20), 20, 20);
        assertEquals(new String(Character.toChars(0x1f602)), edit.getText().toString());
        TestSupport.advance(10);

        resetFaceCountManager();
        final FaceCountManager manager = FaceCountManager.sharedInstance();
        TestSupport.waitFor("saved faces", () -> manager.getLatestEmoji(FaceConfig.MODE_EMOJI).size() == 2);
        LinkedList<BaseFaceItemData> latest = manager.getLatestEmoji(FaceConfig.MODE_EMOJI);
        assertEquals(0x1f600, ((EmojiItemData) latest.get(0)).mChar);
        assertEquals(0x1f602, ((EmojiItemData) latest.get(1)).mChar);

        // Tapping a recent emoji again moves it to the front without a duplicate.
        manager.setLatest("" + 0x1f602);
        latest = manager.getLatestEmoji(FaceConfig.MODE_EMOJI);
        assertEquals(2, latest.size());
        assertEquals(0x1f602, ((EmojiItemData) latest.get(0)).mChar);
    }

    @Test
    public void faceRecordedWhileSavedListLoadsKeepsBoth() throws Exception {
        resetFaceCountManager();
        FaceCountManager.sharedInstance().setLatest("" + 0x1f600);
        TestSupport.advance(10);

        // A new instance (as after a restart) records a face before its saved list arrives.
        resetFaceCountManager();
        FaceCountManager.sharedInstance().setLatest("" + 0x1f44d);
        TestSupport.advance(10);

        resetFaceCountManager();
        FaceCountManager manager = FaceCountManager.sharedInstance();
        TestSupport.advance(10);
        LinkedList<BaseFaceItemData> latest = manager.getLatestEmoji(FaceConfig.MODE_EMOJI);
        assertEquals(2, latest.size());
        assertEquals(0x1f44d, ((EmojiItemData) latest.get(0)).mChar);
        assertEquals(0x1f600, ((EmojiItemData) latest.get(1)).mChar);
    }

    /** A recent sticker kept as a file is listed with its path; one whose file is gone is not. */
    @Test
    public void aRecentStickerFileIsListedByItsPath() throws Exception {
        java.io.File sticker = java.io.File.createTempFile("sticker", ".png");
        resetFaceCountManager();
        FaceCountManager manager = FaceCountManager.sharedInstance();
        TestSupport.advance(10);
        manager.setLatest("gone,pack," + new java.io.File(sticker.getParent(), "gone.png").toURI());
        manager.setLatest("smile,pack," + sticker.toURI());

        LinkedList<BaseFaceItemData> latest = manager.getLatestEmoji(FaceConfig.MODE_EXPRESS);
        cn.peldarel.common.post.data.ExpressItemData express = (cn.peldarel.common.post.data.ExpressItemData) latest.get(0);
        assertEquals(0, express.mResource);
        assertEquals(sticker.toURI().toString(), express.mPath);
        assertEquals(1, latest.size());
    }

    private static void resetFaceCountManager() throws Exception {
        Field instance = FaceCountManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
