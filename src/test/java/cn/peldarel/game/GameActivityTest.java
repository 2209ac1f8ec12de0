package cn.peldarel.game;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.chat.chatmsg.ChatMsgActivity;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.werewolf.MainActivity;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.game.data.UserVoteView;
import cn.peldarel.game.dialog.PlayGameRewardDialog;
import cn.peldarel.game.dialog.ResultDialog;
import cn.peldarel.game.dialog.RoleDialog;
import cn.peldarel.game.dialog.ShowCardDialog;
import cn.peldarel.game.live.model.WorkerThreadHolder;
import cn.peldarel.game.role.Role;
import cn.peldarel.profile.userlist.UserListShareActivity;
import stubserver.ChatRoutes;
import stubserver.Db;
import stubserver.GameRoutes;
import stubserver.ProfileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game room opened from the lobby's module calls, logged in as Alice, against
 * the server stand-in; Bob and Carol play through their own requests to it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final long BOB = 10002, CAROL = 10003;
    private MainActivity lobby;

    @Before
    public void setUp() {
        TestSupport.loginAsMeWithUser(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysModule.get().startSyncInit(RuntimeEnvironment.getApplication());
        TestSupport.runSysInit();
        lobby = track(Robolectric.buildActivity(MainActivity.class));
    }

    /** Closes what the test opened, so its polls do not run on into the next test. */
    @After
    public void tearDown() {
        TestSupport.closeLaunched();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private <A extends Activity> A track(ActivityController<A> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    // ------------------------------------------------------------------------------------------
    // Jobs
    // ------------------------------------------------------------------------------------------

    /** Create a room, two friends join and get ready, the host starts; a whole night and day follow. */
    @Test
    public void wholeGame() {
        // seats: Alice seer, Bob the only werewolf, Carol villager; centre: robber, troublemaker, wolf
        GameRoutes.stackDeck(3, 1, 2, 4, 5, 1);
        GameModule.get().createRoom(lobby, 1, 1);
        GameActivity room = open();
        long gId = model(room).getGId();
        until("Alice seated", () -> seat(room, 0) != null && "Alice".equals(seat(room, 0).userBase.nickName));
        TestSupport.call("g/join", BOB, gId, "");
        TestSupport.call("g/join", CAROL, gId, "");
        TestSupport.call("g/ready", BOB, gId, "");
        TestSupport.call("g/ready", CAROL, gId, "");
        until("start allowed", () -> status(room).game.statusData.isStart == 1);

        // fewer than five ready in a small room: the host confirms the start
        op(room).prepare.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        until("cards dealt", () -> status(room).game.status == 102000);

        phase(room, gId, 103000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RoleDialog);
        assertCard(ShadowDialog.getLatestDialog(), Role.getCardRoleRid(GameRoutes.card(gId, 0)));

        phase(room, gId, 108000);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        click(room, 1);
        op(room).certain.performClick();
        until("seer's look", () -> ShadowDialog.getLatestDialog() instanceof ShowCardDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertCard(ShadowDialog.getLatestDialog(), Role.getCardRoleRid(GameRoutes.card(gId, 1)));
        assertEquals(Role.LR.getRoleNo(), GameRoutes.card(gId, 1));

        phase(room, gId, 202000);
        until("Alice speaks", () -> op(room).endSpeaking.getVisibility() == View.VISIBLE);
        op(room).endSpeaking.performClick();
        until("Bob speaks", () -> status(room).game.statusData.videoSeqId == 1);

        phase(room, gId, 203000);
        click(room, 1);
        op(room).vote.performClick();
        TestSupport.call("g/vote", CAROL, gId, "&seqId=1");
        TestSupport.call("g/vote", BOB, gId, "&seqId=2");
        until("votes counted", () -> GameRoutes.votes(gId).size() == 3);

        while (GameRoutes.status(gId) != 301000) {
            GameRoutes.endPhase(gId);
        }
        long next = GameRoutes.nextGId(gId);
        until("result", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        TestSupport.frame(result.getWindow().getDecorView());
        ListView rows = result.findViewById(R.id.votes);
        UserVoteView bobRow = (UserVoteView) rows.getAdapter().getView(1, null, rows);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) bobRow.findViewById(R.id.votes)).getAdapter().getItemCount());
        assertEquals(Role.getName(1), ((TextView) bobRow.findViewById(R.id.role)).getText().toString());

        // the next game in the same room: Alice is seated again, the others' seats are free
        until("next game", () -> model(room).getGId() == next && status(room) != null
                && seat(room, 0) != null && seat(room, 0).isSelf == 1 && seat(room, 1).isEmpty == 1);
        result.findViewById(R.id.close).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayGameRewardDialog);
        assertEquals(1000, status(room).game.status);
    }

    /** A bullet sent from the post bar comes back in the next status and scrolls over the room. */
    @Test
    public void bullet() {
        GameActivity room = quickJoin();
        room.findViewById(R.id.post_layout).performClick();
        cn.peldarel.common.post.PostLayout post = (cn.peldarel.common.post.PostLayout) room.findViewById(R.id.post);
        assertEquals(View.VISIBLE, post.getVisibility());
        StringBuilder shown = new StringBuilder();
        ((ViewGroup) room.findViewById(R.id.bulletView)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.append(text(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        find(post, EditText.class).setText("hello room");
        post.send(null);
        until("bullet paid", () -> Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("coinNum") == 90);
        until("bullet shown", () -> shown.toString().contains("hello room"));
        assertEquals(90, Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("coinNum"));
    }

    /** A gift picked on Bob's card is paid for and its overlay shows from the next status. */
    @Test
    public void gift() {
        GameActivity room = quickJoin();
        long gId = model(room).getGId();
        TestSupport.call("g/join", BOB, gId, "");
        until("Bob seated", () -> seat(room, 1) != null && seat(room, 1).isEmpty == 0);
        click(room, 1);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // the balance comes with the next sync/status
        TestSupport.advance(30000);
        until("balance", () -> ((TextView) gifts.findViewById(R.id.coin_num)).getText().toString().contains("100"));
        TestSupport.frame(gifts.getWindow().getDecorView());
        android.widget.GridView grid = (android.widget.GridView) gifts.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        gifts.findViewById(R.id.btn).performClick();
        until("gift overlay", () -> ((ViewGroup) room.findViewById(R.id.giftView)).getChildCount() > 0);
        assertEquals(90, Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("coinNum"));
        assertTrue(text((ViewGroup) room.findViewById(R.id.giftView)).contains("Cake"));
    }

    /** Carol's card offers follow and gifts; following her there is kept. */
    @Test
    public void followFromACard() {
        GameActivity room = quickJoin();
        TestSupport.call("g/join", CAROL, model(room).getGId(), "");
        until("Carol seated", () -> seat(room, 1) != null && seat(room, 1).isEmpty == 0);
        click(room, 1);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.findViewById(R.id.follow).isShown() && card.findViewById(R.id.send_gift).isShown());
        card.findViewById(R.id.follow).performClick();
        until("followed", () -> ProfileRoutes.follows.get(Db.ME).contains(CAROL));
    }

    /** When Bob speaks in the waiting room, the voice engine joins the room's channel. */
    @Test
    public void voiceChannelJoinedWhenSomeoneSpeaks() {
        GameActivity room = quickJoin();
        TestSupport.call("g/join", BOB, model(room).getGId(), "");
        TestSupport.call("g/freegrab", BOB, model(room).getGId(), "");
        until("channel joined", () -> ("room" + status(room).zroom.zId)
                .equals(WorkerThreadHolder.getWorkerThread().getEngineConfig().mChannel));
    }

    /** Bob hosts; his kick makes Alice's room tell her and close. */
    @Test
    public void kickedPlayerLeaves() {
        TestSupport.call("z/create", BOB, 0, "&type=1&mode=1");
        long zId = GameRoutes.roomIds().get(0);
        long gId = GameRoutes.room(zId).getLongValue("gId");
        TestSupport.call("g/join", BOB, gId, "");
        GameModule.get().gameSearch(lobby, (int) zId);
        GameActivity room = open();
        until("Alice seated", () -> GameRoutes.seatOf(gId, Db.ME) >= 0 && status(room) != null);
        TestSupport.call("g/kickout", BOB, gId, "&yUId=" + Db.ME);
        until("left", room::isFinishing);
        assertEquals(room.getString(R.string.kickouted_remind), ShadowToast.getTextOfLatestToast());
    }

    /** A spectator of a waiting room takes the empty seat they tap. */
    @Test
    public void spectatorSits() {
        long zId = GameRoutes.createRoom(BOB, 1);
        long gId = GameRoutes.room(zId).getLongValue("gId");
        TestSupport.call("g/join", BOB, gId, "");
        GameModule.get().gameSpectate(lobby, gId);
        GameActivity room = open();
        until("spectating", () -> status(room) != null && status(room).bolSpectator == 1);
        click(room, 3);
        until("seated", () -> status(room).bolSpectator == 0 && seat(room, 3).isSelf == 1);
        assertEquals(3, GameRoutes.seatOf(gId, Db.ME));
    }

    /** Alice invites Bob and Carol from room 101; Bob's chat with her shows it, and its tap opens the room. */
    @Test
    public void inviteFriends() {
        TestSupport.call("fl/add", Db.ME, 0, "&yUId=" + CAROL);
        GameActivity room = quickJoin();
        long gId = model(room).getGId();
        room.findViewById(R.id.invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invite).performClick();
        UserListShareActivity pick = TestSupport.open(room, UserListShareActivity.class);
        RecyclerView list = pick.findViewById(R.id.list);
        until("friends", () -> {
            TestSupport.frame(pick);
            return list.getChildCount() == 3;
        });
        for (int i = 1; i < 3; i++) {
            View row = list.getChildAt(i);
            long t = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
            TestSupport.advance(500);
            TestSupport.frame(pick);
        }
        pick.findViewById(R.id.ok).performClick();
        until("invited", pick::isFinishing);

        AccountModule.get().setUId(String.valueOf(BOB));
        AccountModule.get().setUser(JSON.parseObject(Db.users.get(BOB).toJSONString(), User.class));
        ChatModule.get().startChat(lobby, JSON.parseObject(Db.users.get(Db.ME).toJSONString(), User.class));
        ChatMsgActivity chat = ChatTestApp.started(lobby, ChatMsgActivity.class).get();
        View invite = ChatTestApp.waitRow(chat, (ListView) chat.findViewById(R.id.list), "Join me in room 101");
        invite.findViewById(R.id.content_layout).performClick();
        ChatTestApp.started(chat, GameActivity.class);
        until("Bob seated", () -> GameRoutes.seatOf(gId, BOB) >= 0);
        assertTrue(ChatRoutes.msgs.stream().anyMatch(m -> m.to == CAROL && m.zId == 101));
    }

    /** Bob had the free mic before the game; on his turn after Alice's the voice panel names him. */
    @Test
    public void speakerPanelFollowsTheTurnAfterTheFreeMic() {
        GameActivity room = quickJoin();
        long gId = model(room).getGId();
        TestSupport.call("g/join", BOB, gId, "");
        TestSupport.call("g/join", CAROL, gId, "");
        TestSupport.call("g/freegrab", BOB, gId, "");
        until("Bob on the free mic", () -> status(room).curFreeVideoSeqId == 1);
        TestSupport.call("g/freeover", BOB, gId, "");
        TestSupport.call("g/ready", BOB, gId, "");
        TestSupport.call("g/ready", CAROL, gId, "");
        TestSupport.call("g/start", Db.ME, gId, "");
        phase(room, gId, 202000);
        until("Alice speaks", () -> op(room).endSpeaking.getVisibility() == View.VISIBLE);
        op(room).endSpeaking.performClick();
        until("Bob speaks", () -> status(room).game.statusData.videoSeqId == 1);
        assertEquals("2号发言中", ((TextView) room.findViewById(R.id.remind)).getText().toString());
    }

    /** The free mic passed straight from one seat to the next shows the new speaker. */
    @Test
    public void theFreeMicPassedOnShowsTheNewSpeaker() {
        GameActivity room = quickJoin();
        long gId = model(room).getGId();
        TestSupport.call("g/join", BOB, gId, "");
        TestSupport.call("g/join", CAROL, gId, "");
        TestSupport.call("g/freegrab", BOB, gId, "");
        TextView remind = room.findViewById(R.id.remind);
        until("Bob on the free mic", () -> "2号发言中".equals(remind.getText().toString()));
        TestSupport.call("g/freeover", BOB, gId, "");
        TestSupport.call("g/freegrab", CAROL, gId, "");
        until("Carol on the free mic", () -> status(room).curFreeVideoSeqId == 2);
        assertEquals("3号发言中", remind.getText().toString());
    }

    // ------------------------------------------------------------------------------------------
    // Branches
    // ------------------------------------------------------------------------------------------

    /** Without coins the post bar sends nothing and offers the recharge instead. */
    @Test
    public void bulletWithoutCoinsAsksToRecharge() {
        AccountModule.get().getUser().userAsset.coinNum = 0;
        GameActivity room = quickJoin();
        int before = GameRoutes.status(model(room).getGId());
        room.findViewById(R.id.post_layout).performClick();
        cn.peldarel.common.post.PostLayout post = (cn.peldarel.common.post.PostLayout) room.findViewById(R.id.post);
        find(post, EditText.class).setText("hello");
        AccountModule.get().getUser().userAsset.coinNum = 0;
        post.send(null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.advance(3000);
        assertEquals(100, Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("coinNum"));
        assertEquals(before, GameRoutes.status(model(room).getGId()));
    }

    /** A player may not leave a running game; back only tells them so. */
    @Test
    public void playerCannotLeaveMidGame() {
        GameActivity room = quickJoin();
        long gId = model(room).getGId();
        TestSupport.call("g/join", BOB, gId, "");
        TestSupport.call("g/join", CAROL, gId, "");
        TestSupport.call("g/ready", BOB, gId, "");
        TestSupport.call("g/ready", CAROL, gId, "");
        TestSupport.call("g/start", Db.ME, gId, "");
        until("started", () -> status(room).game.status == 102000);
        room.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(room.isFinishing());
        assertEquals(room.getString(R.string.game_no_leave), ShadowToast.getTextOfLatestToast());
    }

    /** A room opened with neither a room id nor a status closes at once. */
    @Test
    public void aRoomOpenedWithNothingToShowCloses() {
        GameActivity room = track(Robolectric.buildActivity(GameActivity.class));
        assertTrue(room.isFinishing());
    }

    // ------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------

    private GameActivity quickJoin() {
        GameModule.get().fastJoin(lobby, 1);
        GameActivity room = open();
        until("seated", () -> seat(room, 0) != null && seat(room, 0).isSelf == 1);
        return room;
    }

    /** The room the lobby started, built from its intent once the request has answered. */
    private GameActivity open() {
        Intent[] started = new Intent[1];
        until("room started", () -> {
            Intent next = shadowOf(lobby).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && GameActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        GameActivity room = track(Robolectric.buildActivity(GameActivity.class, intent));
        TestSupport.frame(room);
        return room;
    }

    /** Runs the polls (one a second) until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            TestSupport.advance(500);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        TestSupport.advance(10);
    }

    /** Ends the stand-in's phases until the game reaches status, then waits for the room to show it. */
    private void phase(GameActivity room, long gId, int status) {
        while (GameRoutes.status(gId) != status) {
            GameRoutes.endPhase(gId);
        }
        until("status " + status, () -> status(room) != null && status(room).game.status == status);
        TestSupport.frame(room);
    }

    static GameModel model(GameActivity room) {
        try {
            java.lang.reflect.Field f = GameActivity.class.getDeclaredField("mModel");
            f.setAccessible(true);
            return (GameModel) f.get(room);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static GameStatus status(GameActivity room) {
        return model(room).getData();
    }

    static User seat(GameActivity room, int seqId) {
        GameStatus st = status(room);
        return st == null || st.userList.user.size() <= seqId ? null : st.userList.user.get(seqId);
    }

    static cn.peldarel.game.databinding.OperationViewLayoutBinding op(GameActivity room) {
        View view = room.findViewById(R.id.operation_view);
        return android.databinding.DataBindingUtil.getBinding(((ViewGroup) view).getChildAt(0));
    }

    /** Taps the tile of seat seqId. */
    static void click(GameActivity room, int seqId) {
        TestSupport.frame(room);
        View tile = tile(room.findViewById(R.id.users), seqId);
        assertNotNull("seat " + seqId, tile);
        tile.performClick();
        TestSupport.advance(10);
    }

    static View tile(View view, int seqId) {
        Object tag = view.getTag(R.id.tag_data);
        if (tag instanceof User && ((User) tag).userGame.seqId == seqId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), seqId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    static void assertCard(Dialog dialog, int resId) {
        ImageView role = dialog.findViewById(R.id.role);
        assertEquals(resId, shadowOf(role.getDrawable()).getCreatedFromResId());
    }
}
