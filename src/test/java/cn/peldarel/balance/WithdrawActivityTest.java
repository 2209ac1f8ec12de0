package cn.peldarel.balance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.peldarel.TestSupport;
import cn.peldarel.balance.fragment.CardIDBindView;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.BalanceModule;
import cn.peldarel.devlib.base.BaseActivity;
import me.shaohui.shareutil._ShareActivity;
import stubserver.BalanceRoutes;
import stubserver.Db;
import stubserver.RedPacketRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The balance screen and the withdraw wizard, logged in as Alice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private BaseActivity host;

    @Before
    public void setUp() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 5000 in cashNum: the balance page shows it as "50.0" and the records as "50.00".
        BalanceRoutes.addIncome(Db.ME, 5000, "Red packet");
        AccountModule.get().setUId(String.valueOf(Db.ME));
        AccountModule.get().setIsLogin(true);
        AccountModule.get().setUser(JSON.parseObject(Db.users.get(Db.ME).toJSONString(), User.class));
        // A bare BaseActivity is the host handed to startBalance.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Laid out first, so the bound text is current.
        TestSupport.frame(activity);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int cash() {
        return Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("cashNum");
    }

    /** Picks a picture through the image picker the page opened. */
    private static void pick(Activity activity, View button) throws Exception {
        File png = File.createTempFile("card", ".png");
        // A blank 320x200 PNG on disk; the page receives only its path.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        button.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's answer carries the path list under the "result" extra.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(png.getPath()))));
    }

    private WithdrawActivity wizard(BalanceActivity balance, int pages) {
        balance.findViewById(R.id.withdraw).performClick();
        WithdrawActivity wizard = TestSupport.open(balance, WithdrawActivity.class);
        ViewPager pager = wizard.findViewById(R.id.view_pager);
        // The page count depends on what is already bound: 4 with nothing bound, 2 when WeChat is
        // bound or for a trial user.
        TestSupport.waitFor("pages", () -> pager.getAdapter().getCount() == pages);
        TestSupport.frame(wizard);
        return wizard;
    }

    private static int step(WithdrawActivity wizard) {
        return ((ViewPager) wizard.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void aWithdrawalThroughTheWizardLowersTheCashAndAddsARecord() throws Exception {
        // Alice has no phone, WeChat or ID card yet.
        Db.users.get(Db.ME).getJSONObject("userBase").put("hasBindTel", 0);
        // With hasBindTel at 0, the wizard opens on the phone page, which makes four pages.
        BalanceModule.get().startBalance(host);
        BalanceActivity balance = TestSupport.open(host, BalanceActivity.class);
        assertEquals("50.0", text(balance, R.id.content));
        WithdrawActivity wizard = wizard(balance, 4);

        // Bind a phone.
        ((EditText) wizard.findViewById(R.id.input_phone)).setText("13900139000");
        wizard.findViewById(R.id.get_vcode).performClick();
        TestSupport.waitFor("u/bindtelcode", () -> RedPacketRoutes.lastBindCode(Db.ME) != null);
        ((EditText) wizard.findViewById(R.id.input_vcode)).setText(RedPacketRoutes.lastBindCode(Db.ME));
        wizard.findViewById(R.id.phone_cert).performClick();
        // Each finished step moves the pager on to the next page index.
        TestSupport.waitFor("u/bindtel", () -> step(wizard) == 1);

        // Bind WeChat through the sign-in stand-in.
        TestSupport.frame(wizard);
        wizard.findViewById(R.id.wx_bind).performClick();
        TestSupport.open(wizard, _ShareActivity.class);
        TestSupport.waitFor("u/wxbind", () -> step(wizard) == 2);
        assertTrue(BalanceRoutes.wx.containsKey(Db.ME));

        // Verify the ID card: name, number and both sides.
        TestSupport.frame(wizard);
        ((EditText) wizard.findViewById(R.id.name)).setText("Alice Lee");
        ((EditText) wizard.findViewById(R.id.cardid)).setText("11010119900307451X");
        pick(wizard, wizard.findViewById(R.id.ll_card_image_1));
        pick(wizard, wizard.findViewById(R.id.ll_card_image_2));
        wizard.findViewById(R.id.certificate).performClick();
        TestSupport.waitFor("u/certificate", () -> step(wizard) == 3);
        assertEquals("Alice Lee", BalanceRoutes.certificates.get(Db.ME).getString("realName"));

        // Withdraw.
        TestSupport.frame(wizard);
        wizard.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor("mall/withdraw", () -> "Withdrawal sent".equals(ShadowToast.getTextOfLatestToast()));
        // All 5000 is withdrawn.
        assertEquals(0, cash());

        balance.findViewById(R.id.withdraw_record).performClick();
        WithdrawListActivity records = TestSupport.open(balance, WithdrawListActivity.class);
        ListView list = records.findViewById(R.id.list);
        TestSupport.waitFor("mall/withdrawlist", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("50.00", text(records, R.id.content));
        TestSupport.frame(records);
        assertEquals("50.00", ((TextView) list.getChildAt(0).findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void wrongOrMissingFieldsGetTheirMessagesAndTheCardPageBackCloses() {
        // WeChat is already bound, so the wizard has only the ID-card and withdraw pages.
        BalanceRoutes.wx.put(Db.ME, "code");
        BalanceModule.get().startBalance(host);
        BalanceActivity balance = TestSupport.open(host, BalanceActivity.class);
        WithdrawActivity wizard = wizard(balance, 2);

        // Checked in order: name, then number, then the front of the card. Each click stops at the
        // first field missing, with no request, so there is no wait.
        wizard.findViewById(R.id.certificate).performClick();
        assertEquals("Enter your real name", ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.name)).setText("Alice Lee");
        wizard.findViewById(R.id.certificate).performClick();
        assertEquals("Enter your ID card number", ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.cardid)).setText("123");
        // The local check lets "123" through; only the server refuses it, as the next test shows.
        wizard.findViewById(R.id.certificate).performClick();
        assertEquals("Add the front of your ID card", ShadowToast.getTextOfLatestToast());

        // The ID-card page's back (its title bar's right view) closes the wizard.
        ViewPager pager = wizard.findViewById(R.id.view_pager);
        // The click goes to every CardIDBindView child the pager holds.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof CardIDBindView) {
                ((CardIDBindView) pager.getChildAt(i)).getBackView().performClick();
            }
        }
        assertTrue(wizard.isFinishing());
        // Closing the wizard leaves cashNum untouched.
        assertEquals(5000, cash());
    }

    @Test
    public void aRefusedIdNumberHidesTheSpinnerAndTheCorrectedOneStopsAtTheWithdrawalPage() throws Exception {
        BalanceRoutes.wx.put(Db.ME, "code");
        BalanceModule.get().startBalance(host);
        WithdrawActivity wizard = wizard(TestSupport.open(host, BalanceActivity.class), 2);
        ((EditText) wizard.findViewById(R.id.name)).setText("Alice Lee");
        ((EditText) wizard.findViewById(R.id.cardid)).setText("123");
        pick(wizard, wizard.findViewById(R.id.ll_card_image_1));
        pick(wizard, wizard.findViewById(R.id.ll_card_image_2));
        wizard.findViewById(R.id.certificate).performClick();
        TestSupport.waitFor("refusal", () -> "The ID card number is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is hidden again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) wizard.findViewById(R.id.cardid)).setText("11010119900307451X");
        wizard.findViewById(R.id.certificate).performClick();
        TestSupport.waitFor("u/certificate", () -> step(wizard) == 1);
        // Half a second of wall time for late answers; the wizard must still be open on the
        // withdraw page.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor("late answers", () -> System.currentTimeMillis() > end);
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void aTrialWithdrawalNeedsOnlyWeChat() {
        // A trial user's wizard has only the WeChat and withdraw pages.
        BalanceRoutes.trial.add(Db.ME);
        BalanceModule.get().startBalance(host);
        BalanceActivity balance = TestSupport.open(host, BalanceActivity.class);
        WithdrawActivity wizard = wizard(balance, 2);
        wizard.findViewById(R.id.wx_bind).performClick();
        TestSupport.open(wizard, _ShareActivity.class);
        TestSupport.waitFor("u/wxbind", () -> step(wizard) == 1);

        TestSupport.frame(wizard);
        wizard.findViewById(R.id.confirm).performClick();
        // The trial withdrawal asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("mall/trywithdraw", () -> "Withdrawal sent".equals(ShadowToast.getTextOfLatestToast()));
        // cashNum drops by exactly TRIAL_AMOUNT, and the user leaves the trial set.
        assertEquals(5000 - BalanceRoutes.TRIAL_AMOUNT, cash());
        assertFalse(BalanceRoutes.trial.contains(Db.ME));
    }
}
