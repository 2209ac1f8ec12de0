package cn.peldarel.account.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.account.R;
import cn.peldarel.account.login.phonelogin.PhoneLoginActivity;
import cn.peldarel.account.login.phonelogin.PhoneNumCountryActivity;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.profile.PersonalFillActivity;
import cn.peldarel.sync.SysInitManager;
import cn.peldarel.werewolf.MainActivity;
import stubserver.AccountRoutes;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and out, each run from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;
    private Intent phoneIntent;

    @Before
    public void setUp() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AccountModule.get().setUId(null);
        AccountModule.get().setIsLogin(false);
        AccountModule.get().setUser(null);
    }

    @After
    public void tearDown() {
        // Destroyed in reverse order of start, so the pages opened on top of the lobby go before
        // it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        // Runs what falls due within 50 ms, so the page's first posted work is done before the
        // test acts.
        TestSupport.advance(50);
        return c.get();
    }

    /** The next activity `from` started, which must be of class cls. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Starts of other classes are taken off the queue and skipped rather than failing,
            // unlike TestSupport.open.
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the app logged out: MainActivity brings up the login page. */
    private LoginActivity openLogin() {
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The login page is built from the intent MainActivity started, as the system would build
        // it.
        return start(LoginActivity.class, started(main, LoginActivity.class));
    }

    private PhoneLoginActivity openPhoneLogin(LoginActivity login) {
        login.findViewById(R.id.phone).performClick();
        phoneIntent = started(login, PhoneLoginActivity.class);
        return start(PhoneLoginActivity.class, phoneIntent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String requestCode(PhoneLoginActivity phone, String areaCode, String telNum) {
        type(phone, R.id.phone_input, telNum);
        phone.findViewById(R.id.count_down).performClick();
        TestSupport.waitFor("code sent", () -> AccountRoutes.lastCode(areaCode, telNum) != null);
        return AccountRoutes.lastCode(areaCode, telNum);
    }

    @Test
    public void phoneLoginWithTheSentCodeReachesTheLobbyWithTheUsersNameAndCashRow() {
        // Empty sys/init data for this test; runSysInit below fills it.
        SysInitManager.getInst().mSysInitData = new SysInitData();
        LoginActivity login = openLogin();
        // Pausing and stopping the lobby matches the login page covering it; the lobby resumes
        // only after login.
        controllers.get(0).pause().stop(); // the login page covers the lobby
        PhoneLoginActivity phone = openPhoneLogin(login);
        type(phone, R.id.phone_vcode, requestCode(phone, "+86", AccountRoutes.ME_PHONE));
        phone.findViewById(R.id.login).performClick();

        TestSupport.waitFor("phone login done", phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(String.valueOf(Db.ME), AccountModule.get().getUId());
        // Robolectric only records started services, so the sys/init service the login started is
        // run by hand.
        TestSupport.runSysInit();
        // Results are not passed between activities built separately, so the phone page's result
        // is handed to the login page by hand.
        shadowOf(login).receiveResult(phoneIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        controllers.get(0).start().resume();
        TestSupport.waitFor("Alice in the lobby", () -> {
            // Advancing inside the poll lets the lobby's delayed updates run between checks.
            TestSupport.advance(50);
            return "Alice".equals(((TextView) main.findViewById(cn.peldarel.werewolf.R.id.home_nickname)).getText().toString());
        });
        assertEquals(View.VISIBLE, main.findViewById(cn.peldarel.werewolf.R.id.coin).getVisibility());
    }

    @Test
    public void aWrongCodeOrABadNumberIsRefused() {
        PhoneLoginActivity phone = openPhoneLogin(openLogin());
        // No number typed: the code request is refused at once, with no server call, so there is
        // nothing to wait for.
        phone.findViewById(R.id.count_down).performClick();
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());

        String code = requestCode(phone, "+86", AccountRoutes.ME_PHONE);
        // Types a code that is sure to differ from the one sent.
        type(phone, R.id.phone_vcode, code.equals("0000") ? "1111" : "0000");
        phone.findViewById(R.id.login).performClick();
        TestSupport.waitFor("refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        assertFalse(AccountModule.get().isLogin());
    }

    @Test
    public void theChosenCountrysAreaCodeGoesWithTheRequest() {
        PhoneLoginActivity phone = openPhoneLogin(openLogin());
        phone.findViewById(R.id.country_sel).performClick();
        Intent pick = shadowOf(phone).getNextStartedActivityForResult().intent;
        PhoneNumCountryActivity countries = start(PhoneNumCountryActivity.class, pick);
        ListView list = countries.findViewById(R.id.list);
        // Position 1 in the country list; the assertion below ties it to Hong Kong.
        int hongKong = 1;
        list.performItemClick(null, hongKong, hongKong);
        assertTrue(countries.isFinishing());
        shadowOf(phone).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

        assertEquals("Hong Kong", ((TextView) phone.findViewById(R.id.country)).getText().toString());
        requestCode(phone, "+852", "61234567");
        // The code was stored under +852, and none under the default +86 for this number.
        assertNull(AccountRoutes.lastCode("+86", "61234567"));
    }

    @Test
    public void aNewUserFillsTheProfileAndThenTheLoginPageCloses() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.qq).performClick();
        Intent fillIntent = started(login, PersonalFillActivity.class);
        // The QQ login has already stored the new user's uId by the time the profile page is
        // started.
        long uId = Long.parseLong(AccountModule.get().getUId());
        assertTrue(uId != Db.ME);
        // The login page stays open until the profile page's result comes back.
        assertFalse(login.isFinishing());

        // Waits until this uId's record is stored, before the test replaces it below.
        TestSupport.waitFor("the new user", () -> AccountModule.get().getUser() != null
                && String.valueOf(uId).equals(AccountModule.get().getUser().userBase.uId));
        // What the nickname, sex and portrait screens leave behind once saved (u/update).
        Db.part(Db.users.get(uId), "userBase").fluentPut("nickName", "Grace").fluentPut("sex", 2)
                .put("portraitUrl", "http://media.app.example/files/grace.png");
        // The local User matches what the Db entry now holds.
        User user = new User();
        user.userBase.uId = String.valueOf(uId);
        user.userBase.nickName = "Grace";
        user.userBase.sex = 2;
        user.userBase.portraitUrl = "http://media.app.example/files/grace.png";
        AccountModule.get().setUser(user);
        PersonalFillActivity fill = start(PersonalFillActivity.class, fillIntent);
        fill.findViewById(cn.peldarel.profile.R.id.right_text).performClick();
        assertTrue(fill.isFinishing());

        // Only the fill page's result code is passed back, with no data.
        shadowOf(login).receiveResult(fillIntent, shadowOf(fill).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertTrue(AccountModule.get().isLogin());
    }

    /** A new user who leaves the profile unfilled is logged out again, the login page still open. */
    @Test
    public void aNewUserWhoLeavesTheProfileUnfilledIsNotLoggedIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.qq).performClick();
        Intent fillIntent = started(login, PersonalFillActivity.class);
        // A cancelled profile undoes the login: the uId is cleared and isLogin is false.
        shadowOf(login).receiveResult(fillIntent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        assertNull(AccountModule.get().getUId());
        assertFalse(AccountModule.get().isLogin());
    }

    @Test
    public void logoutBringsTheLoginPageBack() {
        AccountModule.get().setUId(String.valueOf(Db.ME));
        AccountModule.get().setIsLogin(true);
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Drains every start; none may be the login page, since the user is logged in.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !LoginActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        AccountModule.get().logout(false);
        // The login page is started from the Application, not from main.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Polled rather than asserted once.
        TestSupport.waitFor("logged out", () -> !AccountModule.get().isLogin() && AccountModule.get().getUId() == null);
    }
}
