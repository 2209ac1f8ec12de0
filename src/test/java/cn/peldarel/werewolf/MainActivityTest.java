package cn.peldarel.werewolf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;

import cn.peldarel.TestSupport;
import cn.peldarel.balance.BalanceActivity;
import cn.peldarel.balance.CashListActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.IMSessionListData;
import cn.peldarel.common.data.Red;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.game.GameActivity;
import cn.peldarel.redpacket.dialog.NoHPDialog;
import cn.peldarel.redpacket.dialog.OtherRedPacketDialog;
import cn.peldarel.redpacket.dialog.SelfRedPacketDialog;
import stubserver.Db;
import stubserver.GameRoutes;
import stubserver.HomeRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, run from MainActivity logged in as Alice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.loginAsMe(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysModule.get().startSyncInit(RuntimeEnvironment.getApplication());
        TestSupport.runSysInit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.frame(activity);
    }

    private String text(int id) {
        TestSupport.frame(activity);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private BottomBar bar() {
        return activity.findViewById(R.id.bottom_bar);
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** The red packet on the tree with this redId, once red/status has put it there. */
    private View packet(int redId) {
        RecyclerView tree = activity.findViewById(R.id.redpacket);
        View[] found = new View[1];
        TestSupport.waitFor("red packet " + redId, () -> {
            TestSupport.frame(activity);
            for (int i = 0; i < tree.getChildCount(); i++) {
                Red red = (Red) tree.getChildAt(i).getTag(R.id.tag_data);
                if (red != null && red.redId == redId) {
                    found[0] = tree.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private Intent startedGame() {
        Intent[] next = new Intent[1];
        TestSupport.waitFor("GameActivity", () -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && GameActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void tabsSwitchPagesAndStartOnTheLobbyWithTheUser() {
        launch();
        assertEquals(0, page());
        TestSupport.waitFor("user in header", () -> "Alice".equals(text(R.id.home_nickname)));

        bar().getTabWithId(R.id.tab_chat).performClick();
        assertEquals(1, page());
        bar().getTabWithId(R.id.tab_profile).performClick();
        assertEquals(2, page());
        bar().getTabWithId(R.id.tab_game).performClick();
        assertEquals(0, page());
    }

    @Test
    public void chatBadgeShowsTheUnreadCountOf4001() {
        launch();
        IMSessionListData data = new IMSessionListData();
        data.session = new LinkedList<>();
        for (int n : new int[]{2, 3}) {
            IMSessionData s = new IMSessionData();
            s.chat.msgNewNum = n;
            data.session.add(s);
        }
        EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_IM_SYNC_LIST);
        msg.data = data;
        EventBusStation.BUS_IM.post(msg);
        BottomBarTab chat = bar().getTabWithId(R.id.tab_chat);
        assertTrue(showsText(chat, "5"));

        data.session.clear();
        EventBusStation.BUS_IM.post(msg);
        assertFalse(showsText(chat, "5"));
    }

    private static boolean showsText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void searchByRoomNumberOpensThatRoomOrSaysItDoesNotExist() {
        long zId = GameRoutes.createRoom(10002, 1);
        launch();

        activity.findViewById(R.id.search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_content)).setText("999");
        dialog.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitFor("error toast", () -> "Room 999 does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input_content)).setText(String.valueOf(zId));
        dialog.findViewById(R.id.confirm_btn).performClick();
        GameStatus status = (GameStatus) startedGame().getSerializableExtra("game_status");
        assertEquals(zId, status.zroom.zId);
        assertEquals(GameRoutes.room(zId).getLongValue("gId"), status.gId);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void createRoomMakesARoomHostedByMeAndTheLockedSizeExplainsItself() {
        launch();
        // the same text shows, hidden, from a status left with standard rooms open: wait for the lock
        TestSupport.waitFor("sync/status", () -> "Standard rooms open at level 5".equals(text(R.id.levellimit))
                && activity.findViewById(R.id.levellimit).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.room_6_8).performClick();
        assertEquals("Standard rooms open at level 5", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.room_3_5).performClick();
        GameStatus status = (GameStatus) startedGame().getSerializableExtra("game_status");
        assertEquals(1, status.zroom.type);
        assertNotNull(GameRoutes.room(status.zroom.zId));
    }

    @Test
    public void pickingAReadyRedPacketShowsTheSelfDialogAndPaysOut() {
        launch();
        packet(1).performClick();
        TestSupport.waitFor("self dialog", () -> ShadowDialog.getLatestDialog() instanceof SelfRedPacketDialog);
        assertEquals(150, Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("cashNum"));

        // the balance's income list has the packet's row
        activity.findViewById(R.id.coin).performClick();
        BalanceActivity balance = TestSupport.open(activity, BalanceActivity.class);
        balance.findViewById(R.id.income_record).performClick();
        CashListActivity incomes = TestSupport.open(balance, CashListActivity.class);
        TestSupport.waitFor("income row", () -> {
            TestSupport.frame(incomes);
            return showsText(incomes.findViewById(R.id.list), "Red packet");
        });
    }

    /** A failed first load of the income list ends its refreshing header. */
    @Test
    public void aFailedIncomeListStopsRefreshing() {
        StubServer.get().route("mall/cashlist", req -> {
            throw new StubServer.Fail("server down");
        });
        CashListActivity incomes = Robolectric.buildActivity(CashListActivity.class).setup().get();
        TestSupport.waitFor("the failure", () -> "server down".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.frame(incomes);
        assertFalse(showsText(incomes.findViewById(R.id.list), incomes.getString(R.string.common_refreshing)));
    }

    /** A sync/status that succeeds with no data leaves the lobby as it was. */
    @Test
    public void aStatusWithNoDataLeavesTheLobbyAsItWas() {
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        StubServer.get().route("sync/status", req -> {
            asked.set(true);
            return null;
        });
        launch();
        TestSupport.waitFor("sync/status", asked::get);
        TestSupport.waitForAnswers();
        assertEquals("Alice", text(R.id.home_nickname));
    }

    @Test
    public void redPacketTapsOfACountdownAndOfATakenPacket() {
        HomeRoutes.reds.get(0).pickedBy = 10004;
        launch();
        packet(2).performClick();
        assertEquals(activity.getString(R.string.redpacket_remind), ShadowToast.getTextOfLatestToast());

        packet(1).performClick();
        TestSupport.waitFor("other dialog", () -> ShadowDialog.getLatestDialog() instanceof OtherRedPacketDialog);
        assertEquals(0, Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("cashNum"));
    }

    @Test
    public void withoutHpATapShowsTheNoHpDialogAndPicksNothing() {
        Db.part(Db.users.get(Db.ME), "userHp").put("hp", 0);
        launch();
        packet(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoHPDialog);
        assertEquals(0, HomeRoutes.reds.get(0).pickedBy);
    }

    /** Alice, Bob and Carol sit in Bob's room and Bob starts the game; returns its gId. */
    private static long playing() {
        long gId = TestSupport.call("z/create", 10002, 0, "&type=1").getLongValue("gId");
        for (long uId : new long[]{10002, Db.ME, 10003}) {
            TestSupport.call("g/join", uId, gId, "");
            TestSupport.call("g/ready", uId, gId, "");
        }
        TestSupport.call("g/start", 10002, gId, "");
        return gId;
    }

    @Test
    public void aRunningGameOfMineOpensAtStart() {
        long gId = playing();
        launch();
        assertEquals(gId, startedGame().getLongExtra("gId", 0));
    }

    @Test
    public void aFinishedGameCountsInTheHeaderWithItsHp() {
        // seats: Bob the werewolf, Alice and Carol villagers; nobody votes, so the werewolf wins
        GameRoutes.stackDeck(1, 2, 2, 4, 5, 3);
        long gId = playing();
        while (GameRoutes.status(gId) != 301000) {
            GameRoutes.endPhase(gId);
        }
        launch();
        TestSupport.waitFor("one game lost", () -> "1".equals(text(R.id.home_game_num))
                && "0%".equals(text(R.id.home_win_rate)) && "5".equals(text(R.id.hp_value)));
    }

    @Test
    public void friendsOnlineAreOnlyTheWaitingUsersIFollow() {
        // Alice follows Bob, not Dave
        for (long uId : new long[]{10002, 10004}) {
            TestSupport.call("g/join", uId, TestSupport.call("z/create", uId, 0, "&type=1").getLongValue("gId"), "");
        }
        launch();
        View online = activity.findViewById(R.id.online_list);
        TestSupport.waitFor("Bob online", () -> {
            TestSupport.frame(activity);
            return showsText(online, "Bob");
        });
        assertFalse(showsText(online, "Dave"));
    }

    /** What the lobby asks for before the pager gives it a view cannot answer into no view. */
    @Test
    public void answersBeforeTheLobbyIsLaidOutDoNotReachIt() {
        cn.peldarel.common.modules.AccountModule.get().setUser(null);
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        // MainActivity's sync/status, sent after the lobby's first refresh, sets the user
        TestSupport.waitFor("sync/status", () -> cn.peldarel.common.modules.AccountModule.get().getUser() != null);
        controller.start().postCreate(null).resume().visible();
        TestSupport.waitFor("user in header", () -> "Alice".equals(text(R.id.home_nickname)));
    }

    @Test
    public void standardRoomsOpenAtTheLevelTheLobbyNames() {
        Db.users.get(Db.ME).getJSONObject("userOutcome").put("expLevelNum", 5);
        launch();
        // a status from before the level rose shows the same text, with the lock: wait for it hidden
        TestSupport.waitFor("standard rooms open", () -> "Standard rooms open at level 5".equals(text(R.id.levellimit))
                && activity.findViewById(R.id.levellimit).getVisibility() == View.GONE);
        activity.findViewById(R.id.join_standard).performClick();
        assertEquals(2, ((GameStatus) startedGame().getSerializableExtra("game_status")).zroom.type);
    }

    @Test
    public void myPortraitShowsInTheHeader() throws InterruptedException {
        // only a real picture decodes, and none is left from an earlier test in Glide's caches
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        glide.clearMemory();
        Thread clear = new Thread(glide::clearDiskCache);
        clear.start();
        clear.join();
        launch();
        ImageView portrait = activity.findViewById(R.id.home_portrait);
        TestSupport.waitFor("portrait", () -> {
            TestSupport.frame(activity);
            return portrait.getDrawable() != null;
        });
    }
}
