package cn.peldarel.redpacket;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.peldarel.TestSupport;
import cn.peldarel.chat.ChatTestApp;
import cn.peldarel.redpacket.dialog.BindPhoneDialog;
import cn.peldarel.redpacket.dialog.InviteFriendDialog;
import cn.peldarel.werewolf.MainActivity;
import stubserver.AccountRoutes;
import stubserver.Db;
import stubserver.RedPacketRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogues of sys/resume, shown when the app comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDialogManagerTest {

    private ActivityController<MainActivity> main;
    private Dialog shown;

    /** The manager is a process-wide singleton: a dialogue left showing would hold back the red packets of later tests. */
    @After
    public void tearDown() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /**
     * type and inviteRedPicNum go into the server's sys/resume offer. The showing dialog is kept
     * in shown so tearDown can dismiss it.
     */
    private Dialog backToFront(int type, int inviteRedPicNum, Class<?> dialogType) {
        ChatTestApp.login();
        ActivityController<MainActivity> c = main = ChatTestApp.main();
        // The offer is placed after MainActivity has started, so only the return to the front
        // below can fetch it.
        RedPacketRoutes.offerDialogue(Db.ME, type, inviteRedPicNum);
        // Stopping and then restarting the activity is what brings the app back to the front and
        // triggers sys/resume.
        c.pause().stop();
        c.restart().start().resume();
        TestSupport.waitFor(dialogType.getSimpleName(), () -> {
            TestSupport.frame(c.get());
            return dialogType.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        });
        return shown = ShadowDialog.getLatestDialog();
    }

    @Test
    public void theBindPhoneDialogChecksItsFieldsAndBindsWithTheCodeSent() {
        Dialog bind = backToFront(2, 0, BindPhoneDialog.class);
        // The empty-field checks answer with toasts before any request: first the phone number,
        // then the code.
        bind.findViewById(R.id.complete).performClick();
        assertEquals(bind.getContext().getString(R.string.tel_no_num), ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.phone_input)).setText("13900001111");
        bind.findViewById(R.id.complete).performClick();
        assertEquals(bind.getContext().getString(R.string.tel_no_vcode), ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.count_down).performClick();
        TestSupport.waitFor("code sent", () -> RedPacketRoutes.lastBindCode(Db.ME) != null);
        ((EditText) bind.findViewById(R.id.phone_vcode)).setText("x" + RedPacketRoutes.lastBindCode(Db.ME));
        bind.findViewById(R.id.complete).performClick();
        TestSupport.waitFor("wrong code", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bind.isShowing());

        ((EditText) bind.findViewById(R.id.phone_vcode)).setText(RedPacketRoutes.lastBindCode(Db.ME));
        bind.findViewById(R.id.complete).performClick();
        TestSupport.waitFor("bound", () -> !bind.isShowing());
        // The bound number is stored under the key "+86 " followed by the number.
        assertEquals(Long.valueOf(Db.ME), AccountRoutes.accounts.get("+86 13900001111"));
    }

    @Test
    public void theInviteDialogShowsTheArtOfItsAmount() {
        // An amount of 30 selects the art for 30.
        Dialog invite = backToFront(1, 30, InviteFriendDialog.class);
        assertEquals(R.drawable.img_hb_msg_yaoqinghaoyou30, shadowOf(((android.widget.ImageView)
                invite.findViewById(R.id.invite_image)).getDrawable()).getCreatedFromResId());
    }
}
