package cn.peldarel.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.profile.userlist.UserListActivity;
import stubserver.Db;
import stubserver.ProfileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page and the follow lists, logged in as Alice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private BaseActivity host;

    @Before
    public void setUp() {
        TestSupport.loginAsMeWithUser();
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Opens uId's page the way a lobby row or a chat portrait does: with the row's user. */
    private ProfileActivity page(long uId) {
        // The row carries only userBase, like a lobby row; parsing a JSON copy keeps edits on the
        // page from touching Db.
        User row = new User();
        row.userBase = JSON.parseObject(Db.users.get(uId).getJSONObject("userBase").toJSONString(), UserBase.class);
        ProfileModule.get().startProfile(host, row);
        ProfileActivity page = ProfileFragmentTest.open(host, ProfileActivity.class);
        // A user with no entry in follows counts as 0.
        String follows = String.valueOf(ProfileRoutes.follows.getOrDefault(uId, new java.util.HashSet<>()).size());
        // Waits for both the follow count and a non-empty button label, so the profile answer has
        // reached the page.
        TestSupport.waitFor("u/profile", () -> follows.equals(text(page, R.id.attention_num)) && !text(page, R.id.follow).isEmpty());
        return page;
    }

    private static String text(ProfileActivity page, int id) {
        // Runs pending work first, so the text read is current.
        TestSupport.frame(page);
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<String> names(UserListActivity list) {
        RecyclerView view = list.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Every row's data is cast to User.
        for (BaseItemData item : ((CommonRecyclerViewAdapter) view.getAdapter()).getData()) {
            names.add(((User) item.data).userBase.nickName);
        }
        return names;
    }

    private UserListActivity list(int type) {
        if (type == UserListActivity.MODE_FANS) {
            // Both lists are of the logged-in user, not of a page's owner.
            ProfileCommonHandler.startFansActivity(host, AccountModule.get().getUser());
        } else {
            ProfileCommonHandler.startAttentionActivity(host, AccountModule.get().getUser());
        }
        UserListActivity list = ProfileFragmentTest.open(host, UserListActivity.class);
        // An empty list never satisfies the wait.
        TestSupport.waitFor("list", () -> !names(list).isEmpty());
        return list;
    }

    @Test
    public void aFollowFromTheirPageShowsInMyFollowsAndTheirFans() {
        // Dave starts with no fans and not followed by me.
        ProfileActivity dave = page(10004);
        assertEquals("Follow", text(dave, R.id.follow));
        assertEquals("0", text(dave, R.id.fans_num));
        dave.findViewById(R.id.follow_layout).performClick();
        TestSupport.waitFor("fl/add", () -> "Following".equals(text(dave, R.id.follow)));
        assertEquals("1", text(dave, R.id.fans_num));
        // The server's fan count is checked as well as the screen.
        assertEquals(1, Db.users.get(10004L).getJSONObject("userFollow").getIntValue("fansNum"));

        UserListActivity follows = list(UserListActivity.MODE_ATTENTION);
        assertEquals(2, names(follows).size());
        assertTrue(names(follows).contains("Dave"));
    }

    @Test
    public void unfollowOnAMutualPageAndFollowBackFromMyFansList() {
        ProfileActivity bob = page(10002);
        assertEquals("Mutual follow", text(bob, R.id.follow));
        bob.findViewById(R.id.follow_layout).performClick();
        TestSupport.waitFor("fl/del", () -> "Follow".equals(text(bob, R.id.follow)));
        assertEquals("1", text(bob, R.id.fans_num));
        // The server no longer lists Bob among my follows.
        assertFalse(ProfileRoutes.follows.get(Db.ME).contains(10002L));

        // Carol follows me but I do not follow her: her row's button follows back.
        UserListActivity fans = list(UserListActivity.MODE_FANS);
        // Bob still follows me after the unfollow, so he and Carol are both fans.
        assertEquals(2, names(fans).size());
        RecyclerView view = fans.findViewById(R.id.list);
        TestSupport.frame(fans);
        // Child index equals data index only while all rows are laid out from the top.
        int carol = names(fans).indexOf("Carol");
        view.getChildAt(carol).findViewById(R.id.attention).performClick();
        // 10003 is Carol.
        TestSupport.waitFor("fl/add from the list", () -> ProfileRoutes.follows.get(Db.ME).contains(10003L));
    }
}
