package cn.peldarel.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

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
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.SettingModule;
import cn.peldarel.sync.SysInitManager;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens, opened as the Profile tab opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.loginAsMeWithUser();
    }

    @After
    public void tearDown() {
        // Controllers are destroyed in reverse start order. Ones the test already destroyed are
        // skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
    }

    /**
     * The intent must target cls, so a different next screen fails here instead of being built.
     * The 50 ms advance lets work posted at start run.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        TestSupport.advance(50);
        return c.get();
    }

    private SettingActivity openSettings() {
        // Started from the application context, as the Profile tab does. The recorded intent is
        // then built into the activity.
        SettingModule.get().startSetting(RuntimeEnvironment.getApplication());
        return start(SettingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks the settings row that shows the text of resId. */
    private static void clickRow(Activity a, int resId) {
        String text = a.getString(resId);
        ViewGroup root = a.findViewById(R.id.title_bar).getRootView().findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may show the text, or the row is ambiguous. The click goes to its
        // parent, the row itself.
        assertEquals(text, 1, found.size());
        ((View) found.get(0).getParent()).performClick();
    }

    /**
     * The server's stored flag: 1 means the position is hidden, 0 means it is shown.
     */
    private static int hidePosition() {
        return Db.users.get(Db.ME).getJSONObject("userBase").getIntValue("bolHidePosition");
    }

    @Test
    public void theLocationSwitchTellsTheServerAndTheToastSaysWhichWay() {
        SettingActivity setting = openSettings();
        Switch location = setting.findViewById(R.id.location_switch);
        // The switch starts checked, matching a stored flag of 0.
        assertTrue(location.isChecked());

        location.performClick();
        TestSupport.waitFor("position hidden", () -> hidePosition() == 1
                && setting.getString(R.string.location_close).equals(ShadowToast.getTextOfLatestToast()));

        location.performClick();
        TestSupport.waitFor("position shown", () -> hidePosition() == 0
                && setting.getString(R.string.location_open).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedSwitchShowsTheServersMessage() {
        // Without the user record the server refuses, and the toast shows its message word for
        // word.
        Db.users.remove(Db.ME);
        SettingActivity setting = openSettings();
        ((Switch) setting.findViewById(R.id.location_switch)).performClick();
        TestSupport.waitFor("refusal", () -> "please log in".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAgreementRowShowsTheAgreementText() {
        SettingActivity setting = openSettings();
        clickRow(setting, R.string.setting_agreement);
        UserAgreeMentActivity agreement = start(UserAgreeMentActivity.class, shadowOf(setting).getNextStartedActivity());
        String text = ((TextView) agreement.findViewById(R.id.text)).getText().toString();
        assertTrue(text, text.startsWith("User agreement\n"));
    }

    @Test
    public void contactUsShowsTheVersionAndItsButtonOpensTheServiceChat() {
        SettingActivity setting = openSettings();
        clickRow(setting, R.string.setting_contact_us);
        ContactUsActivity contact = start(ContactUsActivity.class, shadowOf(setting).getNextStartedActivity());
        assertEquals("Werewolf1.0", ((TextView) contact.findViewById(R.id.version)).getText().toString());

        // Sets the sys/init data built from the server's appConfig before the click, as a sys/init
        // sync would.
        SysInitData init = JSON.parseObject("{\"appConfig\":" + Db.appConfig.toJSONString() + "}", SysInitData.class);
        SysInitManager.getInst().setSysInitData(init);
        contact.findViewById(R.id.service_chat).performClick();
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("cn.peldarel.chat.chatmsg.ChatMsgActivity", chat.getComponent().getClassName());
        // The contact screen stays open beneath the chat.
        assertFalse(contact.isFinishing());
    }
}
