package cn.peldarel.chat.chatmsg;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.chat.R;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.werewolf.MainActivity;
import stubserver.ChatRoutes;
import stubserver.Db;
import stubserver.ProfileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One-to-one chat: truth questions and following from the header. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeLaunched();
    }

    private MainActivity main;

    @Before
    public void setUp() {
        ChatTestApp.login();
        main = ChatTestApp.main().get();
    }

    /**
     * Needs an exact text match and searches depth-first. Unlike ChatTestApp.holds, it does not
     * skip hidden views.
     */
    private static View child(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = child(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void truthQuestionsAreAskedByTheButtonsAndAnsweredByTappingAnOption() {
        // The question is put on the server before the chat tab opens, so its text is what the
        // session row shows to tap.
        ChatRoutes.Msg q = ChatRoutes.send(10002, Db.ME, 0, 20, "Who was your first crush?");
        q.qId = 9;
        q.qType = 1;
        q.options = JSON.parseArray("[{\"content\":\"Tell the truth\"},{\"content\":\"Drink instead\"}]");
        ListView sessions = ChatTestApp.chatTab(main);
        ChatTestApp.click(sessions, ChatTestApp.waitRow(main, sessions, "Who was your first crush?"));
        ChatMsgActivity chat = ChatTestApp.started(main, ChatMsgActivity.class).get();
        ListView msgs = chat.findViewById(R.id.list);

        child(ChatTestApp.waitRow(chat, msgs, "Who was your first crush?"), "Drink instead").performClick();
        // The answer goes out as type 21. Waiting on the last message's type shows the tap reached
        // the server.
        TestSupport.waitFor("answer sent", () -> ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1).mType == 21);
        ChatRoutes.Msg answer = ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1);
        // The answer carries the question's id 9 and the text of the tapped option.
        assertEquals(9, answer.qId);
        assertEquals("Drink instead", answer.content);

        chat.findViewById(R.id.jdzxh).performClick();
        // The click must record a new type 20 message sent by Alice.
        TestSupport.waitFor("question asked", () -> ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1).mType == 20);
        ChatRoutes.Msg asked = ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1);
        assertEquals(Db.ME, asked.from);
        // The app picks the question text, so it is read back from the server's record.
        ChatTestApp.waitRow(chat, msgs, asked.content);
        // The buttons went with the question; the more key brings them back for the next.
        chat.findViewById(R.id.open_more).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.more_layout).getVisibility());
    }

    @Test
    public void theHeaderFollowsAUserNotFollowedYet() {
        // Carol's server record goes through JSON to become a User for startChat.
        User carol = JSON.parseObject(Db.users.get(10003L).toJSONString(), User.class);
        ChatModule.get().startChat(main, carol);
        ChatMsgActivity chat = ChatTestApp.started(main, ChatMsgActivity.class).get();
        View follow = chat.findViewById(R.id.right_text);
        // The follow key shows only once the app knows Alice does not follow Carol, hence the
        // wait.
        TestSupport.waitFor("follow shown", () -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        TestSupport.waitFor("followed", () -> follow.getVisibility() == View.GONE);
        assertTrue(ProfileRoutes.follows.get(Db.ME).contains(10003L));
    }
}
