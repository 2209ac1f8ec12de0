package cn.peldarel.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.profile.ProfileActivity;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, opened through WebviewModule as the app's screens open it. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * The cookie check below uses this page's host.
     */
    private static final String PAGE = "http://www.app.example/h5/help";

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.loginAsMeWithUser();
    }

    @After
    public void tearDown() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
    }

    /**
     * The intent must target cls before it is built. The 50 ms advance lets posted start-up work
     * run.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        TestSupport.advance(50);
        return c.get();
    }

    private CommonWebActivity open(WebViewData data) {
        WebviewModule.get().startWebview(RuntimeEnvironment.getApplication(), data);
        return start(CommonWebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static WebViewData page(String title) {
        WebViewData data = new WebViewData();
        data.url = PAGE;
        data.title = title;
        return data;
    }

    /**
     * Each call looks the view up again, so it always reflects the current activity state.
     */
    private static BBWebView webView(CommonWebActivity web) {
        return web.findViewById(R.id.webview);
    }

    /** What the page's WebView does when a link in it is followed. */
    private static boolean follow(CommonWebActivity web, String url) {
        // Calls the page's WebViewClient directly, as the WebView would on a followed link. A
        // result of true means the activity took the link over.
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView(web), url);
    }

    @Test
    public void aProfileLinkInThePageOpensThatUsersProfile() {
        CommonWebActivity web = open(page("Help"));
        assertEquals(PAGE, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(webView(web).getSettings().getJavaScriptEnabled());
        // The host's cookie carries the logged-in user's uId.
        assertTrue(CookieManager.getInstance().getCookie("http://www.app.example/").contains("uId=" + Db.ME));

        assertTrue(follow(web, "werewolf://profile#{\"yUId\":\"10002\"}"));
        ProfileActivity profile = start(ProfileActivity.class, shadowOf(web).getNextStartedActivity());
        TestSupport.waitFor("Bob's profile", () -> {
            View root = profile.getWindow().getDecorView();
            // On each poll the window is measured and laid out at 1080x1920, then 20 ms is
            // advanced so posted work runs, before searching for the name.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            TestSupport.advance(20);
            ArrayList<View> shown = new ArrayList<>();
            root.findViewsWithText(shown, "Bob", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    /** A file chooser left without a pick answers the page once, with nothing. */
    @Test
    public void aFileChooserLeftWithoutAPickAnswersThePageWithNothing() {
        CommonWebActivity web = open(page("Help"));
        List<Uri[]> answers = new ArrayList<>();
        // answers collects every value the page's callback receives, so a second answer would show
        // up in its size.
        shadowOf(webView(web)).getWebChromeClient().onShowFileChooser(webView(web), answers::add,
                new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[0];
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                    }
                });
        // The chooser was started for a result. Cancelling it returns no data.
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // The page is answered exactly once, and with null rather than an empty array.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void anHttpLinkStaysInThePageWithTheRefererAndBackWalksTheHistory() {
        CommonWebActivity web = open(page("Help"));
        // An http link is loaded in the same WebView with the current page as Referer. No new
        // activity starts.
        assertTrue(follow(web, "http://www.app.example/h5/level"));
        ShadowWebView shadow = shadowOf(webView(web));
        assertEquals("http://www.app.example/h5/level", shadow.getLastLoadedUrl());
        assertEquals(PAGE, shadow.getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // While the WebView can go back, back walks its history. Only when it cannot does the
        // activity finish.
        shadow.setCanGoBack(true);
        web.findViewById(R.id.back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theRightButtonOpensTheRightPage() {
        // The title is left null. The right button text and url come from the data.
        WebViewData data = page(null);
        data.rightText = "Rules";
        data.rightUrl = "http://www.app.example/h5/rules";
        CommonWebActivity web = open(data);
        TextView right = web.findViewById(cn.peldarel.common.R.id.title_bar_right);
        assertEquals("Rules", right.getText().toString());
        right.performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        // The right page opens as a new web activity with its WebViewData under the "data" extra.
        assertEquals("http://www.app.example/h5/rules", ((WebViewData) next.getSerializableExtra("data")).url);
    }
}
