package cn.peldarel.chat;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.chatmsg.ChatMsgActivity;
import cn.peldarel.werewolf.MainActivity;
import stubserver.ChatRoutes;
import stubserver.Db;
import stubserver.StubServer;

import static cn.peldarel.chat.ChatTestApp.click;
import static cn.peldarel.chat.ChatTestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat tab: the session list from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Closing every launched activity keeps screens from one test out of the next test's fresh
     * login.
     */
    @After
    public void tearDown() {
        TestSupport.closeLaunched();
    }

    private MainActivity main;
    private ListView sessions;
    private com.roughike.bottombar.BottomBar bar;

    @Before
    public void setUp() {
        ChatTestApp.login();
        main = ChatTestApp.main().get();
        bar = (com.roughike.bottombar.BottomBar) main.findViewById(cn.peldarel.werewolf.R.id.bottom_bar);
        // The ChatFragment is looked up only after this click; if none is attached, sessions stays
        // null and every test fails on it.
        bar.getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                sessions = f.getView().findViewById(R.id.list);
            }
        }
    }

    /**
     * Retries row until the server's list shows the text; the one-slot array lets the lambda hand
     * back the view it found.
     */
    private View session(String text) {
        View[] found = new View[1];
        TestSupport.waitFor("session " + text, () -> (found[0] = row(main, sessions, text)) != null);
        return found[0];
    }

    @Test
    public void aTextSentInAChatShowsAfterThePollAndReadingClearsTheUnreadCount() {
        // The badge must first read 1, so the GONE check at the end proves that reading cleared
        // it, not that it was never set.
        TestSupport.waitFor("one unread", () -> "1".equals(
                ((TextView) session("Hi Alice").findViewById(R.id.new_count)).getText().toString()));

        click(sessions, session("Hi Alice"));
        ChatMsgActivity chat = ChatTestApp.started(main, ChatMsgActivity.class).get();
        ListView msgs = chat.findViewById(R.id.list);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("See you at eight");
        chat.findViewById(R.id.sendmsg).performClick();
        TestSupport.waitFor("sent text", () -> row(chat, msgs, "See you at eight") != null);
        // The last recorded message must be the one just sent, and it must be addressed to Bob
        // (10002).
        ChatRoutes.Msg last = ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1);
        assertEquals(10002, last.to);

        // Bob's reply goes onto the server directly, and only the poll brings it in, so the clock
        // is moved 3000 ms.
        ChatRoutes.send(10002, Db.ME, 0, 1, "Great, see you");
        TestSupport.advance(3000);
        TestSupport.waitFor("Bob's answer by the poll", () -> row(chat, msgs, "Great, see you") != null);

        // tapping the tab again pulls the list anew
        bar.getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        TestSupport.waitFor("badge cleared", () -> session("Great, see you")
                .findViewById(R.id.new_count).getVisibility() == View.GONE);
    }

    @Test
    public void deletingAChatTakesItOffTheListForGood() {
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, session("Hi Alice"),
                sessions.getPositionForView(session("Hi Alice")), 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the long-press menu deletes; items 0 and 1 are block and report.
        shadowOf(menu).clickOnItem(2);
        // the list is pulled anew once the server has deleted it, and the pulled list replaces the shown one
        TestSupport.waitFor("im/deluserchat", () -> row(main, sessions, "Hi Alice") == null);
        // This is the first data row, past the headers. Its item is kept so a newly pulled list
        // can be told from the old one.
        int first = sessions.getHeaderViewsCount();
        Object before = sessions.getItemAtPosition(first);
        bar.getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        // The items are compared by identity, so the pulled list counts as new only if it puts
        // another object at that position.
        TestSupport.waitFor("list pulled anew", () -> sessions.getItemAtPosition(first) != before);
        assertNull(row(main, sessions, "Hi Alice"));
    }

    /** Confirms item of Bob's chat's long-press menu (0 block, 1 report). */
    private void confirmMenu(int item) {
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, session("Hi Alice"),
                sessions.getPositionForView(session("Hi Alice")), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Picking block or report opens a second dialog. The latest dialog is now that
        // confirmation, and its positive key sends the choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void blockingAChatKeepsTheBlock() {
        confirmMenu(0);
        // containsKey is checked first because blocked holds no set for a user who has blocked no
        // one.
        TestSupport.waitFor("anti/black", () -> ChatRoutes.blocked.containsKey(Db.ME)
                && ChatRoutes.blocked.get(Db.ME).contains(10002L));
    }

    @Test
    public void reportingAChatIsSent() {
        confirmMenu(1);
        TestSupport.waitFor("reported", () -> main.getString(R.string.report_suc).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theUniversityRowPutsMeInItsGroup() {
        main.findViewById(R.id.ll_university).performClick();
        TestSupport.waitFor("group/university", () -> ChatRoutes.groups.get(ChatRoutes.GROUP_UNIVERSITY).members.containsKey(Db.ME));
        bar.getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        session("University");
    }

    @Test
    public void deletingAChatWhoseListRefreshedUnderTheMenuStillTakesItOff() {
        int pos = sessions.getPositionForView(session("Hi Alice"));
        Object before = sessions.getItemAtPosition(pos);
        // The menu is opened for the row at pos, and the list is replaced under it before delete
        // is picked. The delete must still hit Alice's chat, not whatever now sits at pos.
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, session("Hi Alice"), pos, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        bar.getTabWithId(cn.peldarel.werewolf.R.id.tab_chat).performClick();
        TestSupport.waitFor("list refreshed", () -> sessions.getItemAtPosition(pos) != before);
        shadowOf(menu).clickOnItem(2);
        TestSupport.waitFor("chat gone", () -> row(main, sessions, "Hi Alice") == null);
    }

    @Test
    public void aNewManagerRestoresTheStoredListWhenTheServerFails() throws Exception {
        // The constructor is private, so reflection builds two separate managers, each loading the
        // list on its own.
        Constructor<ImMessageManager> make = ImMessageManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        ImMessageManager first = make.newInstance();
        // The first manager fetches the two sessions from the server, and these are what the
        // second one must restore.
        TestSupport.waitFor("list fetched", () -> first.getChatList() != null && first.getChatList().session.size() == 2);

        // From here every im/sessionlist request fails, so the second manager's two sessions can
        // only come from what the first one stored.
        StubServer.get().route("im/sessionlist", req -> {
            throw new StubServer.Fail("server down");
        });
        ImMessageManager second = make.newInstance();
        TestSupport.waitFor("list restored", () -> second.getChatList() != null && second.getChatList().session.size() == 2);
        // Bob comes first, so the restored list keeps the order of the fetched one.
        assertEquals("Bob", second.getChatList().session.get(0).name);
    }
}
