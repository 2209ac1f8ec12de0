package cn.peldarel.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.peldarel.TestSupport;
import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.werewolf.MainActivity;
import stubserver.Db;
import stubserver.ProfileRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page on the Profile tab, from MainActivity logged in as Alice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @After
    public void tearDown() {
        TestSupport.closeLaunched();
    }

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.loginAsMe(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysModule.get().startSyncInit(RuntimeEnvironment.getApplication());
        TestSupport.runSysInit();
        main = TestSupport.launch(MainActivity.class).get();
        ((BottomBar) main.findViewById(cn.peldarel.werewolf.R.id.bottom_bar))
                .getTabWithId(cn.peldarel.werewolf.R.id.tab_profile).performClick();
        TestSupport.waitFor("my user", () -> AccountModule.get().getUser() != null);
        TestSupport.waitFor("my page", () -> "Alice".equals(text(page(), R.id.name)));
    }

    /** The Profile tab's view. */
    private View page() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile page");
    }

    private String text(View in, int id) {
        TestSupport.frame(main);
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Builds the activity `from` started last, checking it is of class cls. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.frame(activity);
        return activity;
    }

    /** The next sync/status poll (30 s) brings the stand-in's user to the screens. */
    private void poll(String what, java.util.function.BooleanSupplier shown) {
        TestSupport.advance(30000);
        TestSupport.waitFor(what, shown);
    }

    private String myBase(String field) {
        return Db.users.get(Db.ME).getJSONObject("userBase").getString(field);
    }

    @Test
    public void nicknameChangedInTheEditorShowsOnMyPage() {
        page().findViewById(R.id.edit).performClick();
        ProfileEditActivity edit = open(main, ProfileEditActivity.class);
        edit.findViewById(R.id.nick_name_layout).performClick();
        ProfileNicknameActivity nickname = open(edit, ProfileNicknameActivity.class);
        EditText field = nickname.findViewById(R.id.edit_nickname);
        assertEquals("Alice", field.getText().toString());
        field.setText("Alicia");
        ((TitleBar) nickname.findViewById(R.id.title_bar)).getRightView().performClick();
        TestSupport.waitFor("u/update", nickname::isFinishing);
        assertEquals("Alicia", myBase("nickName"));

        poll("new name on my page", () -> "Alicia".equals(text(page(), R.id.name)));
    }

    @Test
    public void myEarnedMedalShowsInTheMedalRow() {
        android.support.v7.widget.RecyclerView row = (android.support.v7.widget.RecyclerView) page().findViewById(R.id.medal_recylerview);
        poll("medal row", () -> row.getAdapter() != null && row.getAdapter().getItemCount() == 1);
    }

    /** Listing another user's medals, as a seat card does, leaves my earned medal earned. */
    @Test
    public void anotherUsersMedalsLeaveMyEarnedMedalEarned() {
        cn.peldarel.common.data.UserMedal mine = AccountModule.get().getUser().userMedal;
        cn.peldarel.profile.medal.MedalManager medals = cn.peldarel.profile.medal.MedalManager.getInst();
        TestSupport.waitFor("medal config", () -> medals.getAchievedMedalList(mine, 3).medalNum == 1);
        cn.peldarel.common.data.MedalList myRow = medals.getAchievedMedalList(mine, 3);
        cn.peldarel.common.data.UserMedal none = new cn.peldarel.common.data.UserMedal();
        none.achievedMedal = new java.util.LinkedList<>();
        medals.getAllMedal(none);
        assertTrue(myRow.medal.get(0).isAchieved);
    }

    @Test
    public void anEmptyNicknameIsNotSentAndTheFillScreenAsksForOne() {
        page().findViewById(R.id.edit).performClick();
        ProfileEditActivity edit = open(main, ProfileEditActivity.class);
        edit.findViewById(R.id.nick_name_layout).performClick();
        ProfileNicknameActivity nickname = open(edit, ProfileNicknameActivity.class);
        nickname.findViewById(R.id.clear).performClick();
        View save = ((TitleBar) nickname.findViewById(R.id.title_bar)).getRightView();
        assertFalse(save.isEnabled());
        save.performClick();
        TestSupport.advance(500);
        assertFalse(nickname.isFinishing());
        assertEquals("Alice", myBase("nickName"));

        // The fill screen checks the cached user: with no nickname it says so and stays open.
        AccountModule.get().getUser().userBase.nickName = "";
        ProfileModule.get().startFillInfo(main, (resultCode, data) -> { });
        PersonalFillActivity fill = open(main, PersonalFillActivity.class);
        fill.findViewById(R.id.right_text).performClick();
        assertEquals("请先填写昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
    }

    @Test
    public void sexPickedOnTheSexScreenIsStored() {
        page().findViewById(R.id.edit).performClick();
        ProfileEditActivity edit = open(main, ProfileEditActivity.class);
        edit.findViewById(R.id.sex_layout).performClick();
        ProfileSexActivity sex = open(edit, ProfileSexActivity.class);
        ListView list = sex.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(sex.isFinishing());
        TestSupport.waitFor("u/update sex", () -> Db.users.get(Db.ME).getJSONObject("userBase").getIntValue("sex") == 2);
        poll("sex on the editor", () -> {
            TestSupport.frame(edit);
            return "Female".equals(((TextView) edit.findViewById(R.id.sex_text)).getText().toString());
        });
    }

    @Test
    public void donationRecordsAreListedForMe() {
        TestSupport.waitFor("sync/gift", () -> GiftManager.getInst().getGiftItemById(2) != null);
        page().findViewById(R.id.charm_num).performClick();
        DonateRecordActivity records = open(main, DonateRecordActivity.class);
        ListView list = records.findViewById(R.id.list);
        TestSupport.waitFor("fl/donaterecord", () -> list.getAdapter().getCount() == 2);
        TestSupport.frame(records);
        assertEquals("70", ((TextView) records.findViewById(R.id.charm_total)).getText().toString());
        // Newest first: Carol's gift, then Bob's.
        assertEquals("Carol", ((TextView) list.getChildAt(0).findViewById(R.id.nick_name)).getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.nick_name)).getText().toString());
    }

    /** A record of a gift that the gift list lacks is listed all the same. */
    @Test
    public void aDonationOfAnUnknownGiftIsListed() {
        ProfileRoutes.donate(10002, Db.ME, 99, 1, 10);
        page().findViewById(R.id.charm_num).performClick();
        DonateRecordActivity records = open(main, DonateRecordActivity.class);
        ListView list = records.findViewById(R.id.list);
        TestSupport.waitFor("fl/donaterecord", () -> list.getAdapter().getCount() == 3);
        TestSupport.frame(records);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.nick_name)).getText().toString());
    }

    @Test
    public void anUploadedPortraitBecomesMyPortraitUrl() throws Exception {
        File png = File.createTempFile("portrait", ".png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        String before = myBase("portraitUrl");

        page().findViewById(R.id.edit).performClick();
        ProfileEditActivity edit = open(main, ProfileEditActivity.class);
        edit.findViewById(R.id.portrait_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(png.getPath()))));
        EditPortraitActivity portrait = open(edit, EditPortraitActivity.class);
        portrait.findViewById(R.id.ok).performClick();
        TestSupport.waitFor("s/uppic and u/update", portrait::isFinishing);

        String after = myBase("portraitUrl");
        assertFalse(after.equals(before));
        assertNotNull(server.file(after));
        assertEquals(after, AccountModule.get().getUser().userBase.portraitUrl);
    }
}
