package cn.peldarel.pay;

import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.peldarel.TestSupport;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.profile.MyCoinActivity;
import cn.peldarel.werewolf.wxapi.WXPayEntryActivity;
import stubserver.BalanceRoutes;
import stubserver.Db;
import stubserver.ProfileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying coins: MyCoinActivity's items, PayActivity and the billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Rebuilt after the ban in the last test, so tapItem works on whichever coin page is current.
     */
    private MyCoinActivity coins;

    @Before
    public void setUp() {
        TestSupport.loginAsMeWithUser();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Started for a result from a bare host so PayActivity's result can be read back; open
        // then builds the screen from the host's started intent.
        MyCoinActivity.startActivityForResult(host, 10101);
        coins = TestSupport.open(host, MyCoinActivity.class);
    }

    private static int coinNum() {
        // Read from the server's database rather than the screen, so it shows what was actually
        // credited.
        return Db.users.get(Db.ME).getJSONObject("userAsset").getIntValue("coinNum");
    }

    /** Taps the coin list's row for the item (list positions: header, title, 2 items, title, 1 item). */
    private void tapItem(int position) {
        ListView list = coins.findViewById(R.id.list);
        // Six rows, as laid out in the doc comment above; clicking before the item list arrives
        // would hit a missing row.
        TestSupport.waitFor("mall/itemlist", () -> list.getAdapter().getCount() == 6);
        // Lays the list out; without it getChildAt can return null for the row.
        TestSupport.frame(coins);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private PayActivity pay() {
        // Position 2 is the first item of the first group, which the check below expects to be the
        // 60-coin pack.
        tapItem(2);
        PayActivity pay = TestSupport.open(coins, PayActivity.class);
        assertTrue(((TextView) pay.findViewById(R.id.item)).getText().toString().contains("60 coins"));
        return pay;
    }

    /**
     * Returns the state of the order that iteration over orders reaches last, or null when there
     * are no orders.
     */
    private static String lastOrderState() {
        String state = null;
        for (com.alibaba.fastjson.JSONObject o : BalanceRoutes.orders.values()) {
            state = o.getString("state");
        }
        return state;
    }

    @Test
    public void aPurchaseComesBackUnpaidAndTheCoinsStay() {
        PayActivity pay = pay();
        pay.findViewById(R.id.ali_pay).performClick();
        TestSupport.waitFor("pay/result", () -> "failed".equals(lastOrderState()));
        // Gives any delayed step 2.5 s to run, so the checks show the failure left 100 coins and
        // the page open.
        TestSupport.advance(2500);
        assertEquals(100, coinNum());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withTheBillingStandInPaidTheCoinsRise() {
        // Without this the payment comes back unpaid, as in the first test.
        PayTask.setNextPaidForTest();
        PayActivity pay = pay();
        pay.findViewById(R.id.ali_pay).performClick();
        TestSupport.waitFor("pay/result", pay::isFinishing);
        // The starting 100 plus the 60-coin pack.
        assertEquals(160, coinNum());
        assertEquals("60 coins", shadowOf(pay).getResultIntent().getStringExtra("name"));
        // The polls after payment bring the new count to the coin page.
        TestSupport.advance(500);
        TestSupport.waitFor("coins shown", () -> {
            TestSupport.frame(coins);
            return "160".equals(((TextView) coins.findViewById(R.id.content)).getText().toString());
        });
    }

    @Test
    public void weChatPaymentIsReportedFromTheEntryActivity() {
        PayActivity pay = pay();
        pay.findViewById(R.id.wechat_pay).performClick();
        WXPayEntryActivity entry = TestSupport.open(pay, WXPayEntryActivity.class);
        TestSupport.waitFor("unpaid pay/result", entry::isFinishing);
        assertEquals("failed", lastOrderState());
        assertEquals(100, coinNum());

        // The first attempt used the default answer and failed; answer 0 is reported as paid, as
        // the checks below show.
        WXAPIFactory.setNextPayAnswerForTest(0);
        pay.findViewById(R.id.wechat_pay).performClick();
        entry = TestSupport.open(pay, WXPayEntryActivity.class);
        TestSupport.waitFor("paid pay/result", entry::isFinishing);
        assertEquals("paid", lastOrderState());
        assertEquals(160, coinNum());
    }

    @Test
    public void aHighPricePackIsPaidWithAlipayAtOnceAndABannedAccountCannotBuy() {
        PayTask.setNextPaidForTest();
        // Position 5 is the second group's only item; no PayActivity is opened, and the order goes
        // to Alipay directly.
        tapItem(5);
        TestSupport.waitFor("pay/result", () -> "paid".equals(lastOrderState()));
        assertEquals(100 + 6480, coinNum());

        ProfileRoutes.banned.add(Db.ME);
        // A new coin page, set up after the ban was added.
        coins = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        int orders = BalanceRoutes.orders.size();
        tapItem(2);
        assertEquals("Purchases are not available for this account", ShadowToast.getTextOfLatestToast());
        // No order is created for the banned account.
        assertEquals(orders, BalanceRoutes.orders.size());
    }
}
