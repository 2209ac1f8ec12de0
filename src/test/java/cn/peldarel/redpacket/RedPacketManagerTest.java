package cn.peldarel.redpacket;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.game.GameActivity;
import cn.peldarel.redpacket.dialog.FriendRedPacketDialog;
import cn.peldarel.redpacket.dialog.NoHPDialog;
import cn.peldarel.redpacket.dialog.WereWolfRedPacketDialog;
import cn.peldarel.werewolf.MainActivity;
import stubserver.Db;
import stubserver.HomeRoutes;
import stubserver.RedPacketRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Red packets a user holds: from sync/status to the dialogs, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketManagerTest {

    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        ChatTestApp.login();
    }

    @After
    public void tearDown() {
        // A dialog left showing stays the one ShadowDialog reports as latest, so it is dismissed
        // before the activity is torn down.
        Dialog left = ShadowDialog.getLatestDialog();
        if (left != null && left.isShowing()) {
            left.dismiss();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Advances frames of main until the latest dialog is a showing instance of type, failing
     * through waitFor if none appears. main must already be set.
     */
    private Dialog dialog(Class<?> type) {
        TestSupport.waitFor(type.getSimpleName(), () -> {
            TestSupport.frame(main);
            return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFriendsPacketOpensItsDialogAndConfirmPutsTheCashInTheLobby() {
        // The packet is given before MainActivity starts, so its first sync already holds it. The
        // amount 300 is expected to show as 3.0 in the coin text.
        int redId = RedPacketRoutes.giveRed(Db.ME, 10002, 1, 300, "Bob sent you a red packet");
        main = (controller = ChatTestApp.main()).get();
        FriendRedPacketDialog friend = (FriendRedPacketDialog) dialog(FriendRedPacketDialog.class);
        assertEquals(R.drawable.img_hb_msg_haoyou3,
                shadowOf(((ImageView) friend.findViewById(R.id.back_image)).getDrawable()).getCreatedFromResId());

        // Confirming closes the dialog at once. The cash shows only after the pick round-trip, so
        // it is polled.
        friend.findViewById(R.id.confirm).performClick();
        assertFalse(friend.isShowing());
        TestSupport.waitFor("cash in the lobby", () -> {
            TestSupport.frame(main);
            return ((TextView) main.findViewById(cn.peldarel.werewolf.R.id.coin_text)).getText().toString().contains("3.0");
        });
        assertEquals(Db.ME, RedPacketRoutes.tree(redId).pickedBy);
        // A finished pick resets mPickRedId to -1 and leaves no held packets.
        assertEquals(-1, RedPacketManager.getInst().mPickRedId);
        assertEquals(0, new RedPacketRoutes.HeldReds(Db.ME).getRedNum());
    }

    @Test
    public void theCustomerServicePacketIsPickedWhenItsDialogCloses() {
        // Sender 10000 gets the WereWolfRedPacketDialog, not the friend one. Here closing it, not
        // confirming, is what picks.
        int redId = RedPacketRoutes.giveRed(Db.ME, 10000, 1, 100, "A gift from Service");
        main = (controller = ChatTestApp.main()).get();
        Dialog cs = dialog(WereWolfRedPacketDialog.class);
        cs.findViewById(R.id.close).performClick();
        // The pick runs asynchronously, so both the client flag and the server record are polled
        // together.
        TestSupport.waitFor("picked", () -> RedPacketManager.getInst().mPickRedId == -1
                && RedPacketRoutes.tree(redId).pickedBy == Db.ME);
    }

    @Test
    public void withNoHpThePacketShowsTheNoHpDialogWhosePlayJoinsAGame() {
        // hp is set to 0 before MainActivity starts, so the first status already reports it.
        Db.part(Db.users.get(Db.ME), "userHp").put("hp", 0);
        main = (controller = ChatTestApp.main()).get();
        android.support.v7.widget.RecyclerView tree =
                (android.support.v7.widget.RecyclerView) main.findViewById(cn.peldarel.werewolf.R.id.redpacket);
        TestSupport.waitFor("tree", () -> {
            TestSupport.frame(main);
            return tree.getChildCount() > 0;
        });
        // With no hp, clicking a packet shows NoHPDialog instead of picking.
        tree.getChildAt(0).performClick();
        Dialog noHp = dialog(NoHPDialog.class);
        noHp.findViewById(R.id.play_game).performClick();
        TestSupport.waitFor("game joined", () -> {
            android.content.Intent i = shadowOf(main).getNextStartedActivity();
            return i != null && i.getComponent() != null
                    && GameActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // The packet stays unpicked: pickedBy is still 0.
        assertEquals(0, HomeRoutes.reds.get(0).pickedBy);
    }
}
