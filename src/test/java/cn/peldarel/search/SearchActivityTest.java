package cn.peldarel.search;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.werewolf.MainActivity;

import static org.junit.Assert.assertTrue;

/** Search by id, opened from the chat tab's title bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeLaunched();
    }

    @Test
    public void aSearchFindsAUserByIdAndSaysSoWhenNoneHasIt() {
        ChatTestApp.login();
        MainActivity main = ChatTestApp.main().get();
        // The title bar sits two parents above the chat tab's view.
        android.view.View tab = (android.view.View) ChatTestApp.chatTab(main).getParent().getParent();
        ((TitleBar) tab.findViewById(R.id.title_bar)).getRightView().performClick();
        SearchActivity search = ChatTestApp.started(main, SearchActivity.class).get();

        ((EditText) search.findViewById(R.id.search)).setText("10003");
        TestSupport.waitFor("Carol found", () -> {
            TestSupport.frame(search);
            return findText(search.getWindow().getDecorView(), "Carol");
        });

        ((EditText) search.findViewById(R.id.search)).setText("99999");
        TestSupport.waitFor("not found", () -> "No user with ID 99999".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(findText(search.getWindow().getDecorView(), "Carol"));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. Partial matches do not
     * count.
     */
    private static boolean findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
