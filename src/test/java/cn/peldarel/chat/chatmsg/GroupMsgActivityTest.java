package cn.peldarel.chat.chatmsg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.chat.R;
import cn.peldarel.chat.group.GroupInfoActivity;
import cn.peldarel.werewolf.MainActivity;
import stubserver.ChatRoutes;
import stubserver.Db;

import static cn.peldarel.chat.ChatTestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group chat and group info against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupMsgActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeLaunched();
    }

    private GroupMsgActivity chat;
    private ListView msgs;

    @Before
    public void setUp() {
        ChatTestApp.login();
        // Carol's message to Werewolf Fans is sent before the chat list loads. setUp then waits
        // for it, so each test starts inside the group with it on screen.
        ChatRoutes.send(10003, 0, ChatRoutes.GROUP_FANS, 1, "Anyone up for a game?");
        MainActivity main = ChatTestApp.main().get();
        ListView sessions = ChatTestApp.chatTab(main);
        ChatTestApp.click(sessions, ChatTestApp.waitRow(main, sessions, "Werewolf Fans"));
        chat = ChatTestApp.started(main, GroupMsgActivity.class).get();
        msgs = chat.findViewById(R.id.list);
        message("Anyone up for a game?");
    }

    private View message(String text) {
        return ChatTestApp.waitRow(chat, msgs, text);
    }

    @Test
    public void aGroupMessageIsSentAndShown() {
        ((EditText) chat.findViewById(R.id.edit_text)).setText("Count me in");
        chat.findViewById(R.id.sendmsg).performClick();
        message("Count me in");
        assertEquals(Db.ME, ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1).from);
    }

    @Test
    public void aKickOutVoteAgreedByTheMajorityRemovesTheMember() {
        // Carol's portrait opens a menu: item 1 starts a vote to remove her, and the positive key
        // confirms it.
        message("Anyone up for a game?").findViewById(R.id.portrait).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View vote = message("started a vote to remove Carol");
        vote.findViewById(R.id.vote_agree).performClick();
        // The vote is the last message recorded, and its mId is what votes are counted against.
        long mId = ChatRoutes.msgs.get(ChatRoutes.msgs.size() - 1).mId;
        TestSupport.waitFor("my vote counted", () -> ChatRoutes.agreed(mId).contains(Db.ME));
        assertEquals("Voted for", ((android.widget.TextView) vote.findViewById(R.id.vote_agree)).getText().toString());
        // Alice's vote and this one leave Carol in; only the third agreeing vote removes her.
        ChatRoutes.vote(10004, ChatRoutes.groups.get(ChatRoutes.GROUP_FANS), mId, true);
        assertTrue(ChatRoutes.groups.get(ChatRoutes.GROUP_FANS).members.containsKey(10003L));
        ChatRoutes.vote(10005, ChatRoutes.groups.get(ChatRoutes.GROUP_FANS), mId, true);

        assertFalse(ChatRoutes.groups.get(ChatRoutes.GROUP_FANS).members.containsKey(10003L));
        // The removal notice arrives by the poll, so the clock is moved 3000 ms.
        TestSupport.advance(3000);
        message("Carol was voted out of the group");
    }

    @Test
    public void groupInfoListsTheMembersTogglesTheSettingAndLeavingClosesTheChat() {
        chat.findViewById(R.id.right_text).performClick();
        GroupInfoActivity info = ChatTestApp.started(chat, GroupInfoActivity.class).get();
        android.support.v7.widget.RecyclerView members = (android.support.v7.widget.RecyclerView) info.findViewById(R.id.list);
        TestSupport.waitFor("members", () -> {
            TestSupport.frame(info);
            // The group holds 6 members, and they are counted after a frame has bound the adapter.
            return members.getAdapter().getItemCount() == 6;
        });

        info.findViewById(R.id.onoff).performClick();
        // With no setting stored the value counts as 0, so only a saved 1 passes.
        TestSupport.waitFor("setting saved", () -> ChatRoutes.groups.get(ChatRoutes.GROUP_FANS).settings.getOrDefault(Db.ME, 0) == 1);

        ((cn.peldarel.common.widget.TitleBar) info.findViewById(R.id.title_bar)).getRightView().performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("left", info::isFinishing);
        assertFalse(ChatRoutes.groups.get(ChatRoutes.GROUP_FANS).members.containsKey(Db.ME));

        // The result is handed back by hand, through the intent chat started for a result, so chat
        // sees info's outcome.
        Intent result = shadowOf(info).getResultIntent();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(info).getResultCode(), result);
        assertTrue(chat.isFinishing());
    }
}
