package cn.peldarel.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.InviteShareData;
import cn.peldarel.common.data.SchemaData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserBase;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.log.BBLog;
import cn.peldarel.devlib.text.BBStringUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebActivity extends BaseStatusBarActivity {

    private static final String TAG = CommonWebActivity.class.getSimpleName();

    private WebViewData mData;

    private BBWebView mWebView = null;
    private View mBackButton = null;

    private TitleBar mTitle = null;

    /**
     * These hold the pending file-pick callbacks. The array form comes from onShowFileChooser and
     * the single Uri form from the openFileChooser overloads, and each is nulled once answered.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;

    private final static int FILECHOOSER_RESULTCODE = 1;

    private static final String SCHEMA = "werewolf://";
    private static final String JUMP = "jump";
    private static final String PROFILE = "profile";
    private static final String GAME = "game";
    private static final String INVITESHARE = "inviteshare";

    public static void startActivity(Context context, WebViewData data) {

        Intent intent = new Intent(context, CommonWebActivity.class);
        // Only a non-activity context needs NEW_TASK, since it has no task of its own to start the
        // activity in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initUI must run first, because initData writes to mWebView and mTitle, which initUI
        // looks up.
        initUI();
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            mData = (WebViewData) getIntent().getSerializableExtra("data");
        } else {
            mData = (WebViewData) savedInstanceState.getSerializable("data");
        }

        // With no data there is nothing to load, so the activity closes before touching cookies or
        // the WebView.
        if (mData == null) {
            finish();
            return;
        }



        // The cookie manager is prepared and synced before loadUrl, so the cookie is stored by the
        // time the page loads.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie value is "uId=" followed by the account's id, for example uId=123.
        String cookieString = "uId=" + AccountModule.get().getUId();
        cookieManager.setCookie("http://www.app.example/",cookieString);
        CookieSyncManager.getInstance().sync();

        mWebView.loadUrl(mData.url);

        mTitle.setText(mData.title);
        // isShare chooses the right-hand button: the share label here, or rightText linking to
        // rightUrl below.
        if(mData.isShare){
            mTitle.setRightText(getString(R.string.share));
            mTitle.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else{
            mTitle.setRightText(mData.rightText);
            mTitle.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The new page gets only a url, so its title starts null and onPageFinished
                    // can then set it from the page.
                    WebViewData data = new WebViewData();
                    data.url = mData.rightUrl;
                    startActivity(CommonWebActivity.this,data);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", mData);
    }

    private void initUI() {

        setContentView(R.layout.activity_web);

        mTitle = findViewById(R.id.title_bar);

        mWebView = findViewById(R.id.webview);
        mWebView.setWebViewClient(new BBCommonWebViewClient());
        mWebView.setWebChromeClient(new BBCommonWebChromeViewClient());

        mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel, a non-OK result or a missing intent yields null. Otherwise the picked Uri is
        // used, wrapped in a one-element array for the array callback.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = null;
            if (null == intent || resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result = intent.getData();
            }

            // Each callback is cleared after use so it is answered only once.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null != result ? new Uri[]{result} : null);
                mFilePathCallback = null;
            }
            if (mUploadMessage != null) {

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }


        }
    }

    public class BBCommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            BBLog.e(TAG, "shouldOverrideUrlLoading=" + url);
            if (!isLocalUrl(url)) {

                String referer = webView.getUrl();

                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", referer); // The referer

                webView.loadUrl(url, extraHeaders);

            }
            return true;

        }

        @Override
        public void onPageFinished(WebView webView, String s) {

            // The page title is used only when the current text fails checkString, so a title from
            // WebViewData takes priority.
            if (!BBStringUtil.checkString(mTitle.getText())) {
                mTitle.setText(webView.getTitle());
            }

        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            isLocalUrl(url);

        }
    }

    public class BBCommonWebChromeViewClient extends WebChromeClient {
        /**
         * These three openFileChooser overloads are hooks that older WebView versions call by
         * name. Each stores the single-Uri callback and opens a GET_CONTENT chooser, using
         * acceptType as the MIME filter where it is given.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);

        }

        // For Android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (mFilePathCallback != null) {
                // An earlier unanswered callback receives null so its page is not left waiting.
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // fileChooserParams builds the intent that is actually sent, so the page's accept
            // types set the filter.
            i = fileChooserParams.createIntent();

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

            // Returning true tells WebView that this activity will answer filePathCallback.
            return true;
        }
    }

    private boolean isLocalUrl(String url) {

        boolean bol = true;

        if (url.startsWith(SCHEMA)) {

            url = url.replaceFirst(SCHEMA, "");

            if (url.startsWith(JUMP)) {

                bol = dealJump(url.replaceFirst(JUMP, "").replaceFirst("#", ""));

            } else if (url.startsWith(PROFILE)) {
                // The payload is read twice: once into UserBase, and once as a JSONObject so that
                // a yUId accepted by checkString replaces uId. Invalid JSON is only logged, and
                // the profile opens with whatever UserBase parsing produced.
                String profileJson = url.replaceFirst(PROFILE, "").replaceFirst("#", "");
                UserBase userBase = BBJsonUtil.fromJsonString(profileJson, UserBase.class);
                try {
                    JSONObject object = new JSONObject(profileJson);
                    String uId = object.optString("yUId");
                    if(BBStringUtil.checkString(uId)){
                        userBase.uId = uId;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User user = new User();
                user.userBase = userBase;
                ProfileModule.get().startProfile(this, user);
            } else if (url.startsWith(GAME)) {
                bol = dealGame(url.replaceFirst(GAME, "").replaceFirst("#", ""));

            } else if (url.startsWith(INVITESHARE)) {
                bol = dealInviteShare(url.replaceFirst(INVITESHARE, "").replaceFirst("#", ""));

            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {

            bol = false;
        } else {

            // Other schemes are sent as ACTION_VIEW. A failure to start, for example when no app
            // handles the scheme, is caught and logged, and the method still returns true.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return bol;
    }

    private boolean dealJump(String url) {

        boolean bol = false;


        return bol;

    }

    /**
     * Handled only when the JSON parses and gId is non-zero, so {"gId":42} passes 42 to
     * gameSpectate. Anything else returns false.
     */
    private boolean dealGame(String url) {

        boolean bol = false;

        SchemaData data = BBJsonUtil.fromJsonString(url, SchemaData.class);
        if (data != null && data.gId != 0) {
            GameModule.get().gameSpectate(this, data.gId);
            bol = true;
        }
        return bol;
    }

    /**
     * Any payload that parses counts as handled, even when its type falls outside 1 to 4 and
     * nothing happens. Types 1 to 4 log an analytics event and share imgUrl with platform code 3,
     * 4, 2 or 1 respectively.
     */
    private boolean dealInviteShare(String url) {

        boolean bol = true;

        InviteShareData data = BBJsonUtil.fromJsonString(url, InviteShareData.class);
        if (data != null) {
            switch (data.type) {
                case 1:
                    MobclickAgent.onEvent(this, "redpacket_share_wx");
                    ShareUtil.shareImage(this, 3, data.imgUrl, shareListener);
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "redpacket_share_wx_timeline");
                    ShareUtil.shareImage(this, 4, data.imgUrl, shareListener);
                    break;
                case 3:
                    MobclickAgent.onEvent(this, "redpacket_share_qzone");
                    ShareUtil.shareImage(this, 2, data.imgUrl, shareListener);
                    break;
                case 4:
                    MobclickAgent.onEvent(this, "redpacket_share_qq");
                    ShareUtil.shareImage(this, 1, data.imgUrl, shareListener);
                    break;

            }
            bol = true;
        } else {
            bol = false;
        }
        return bol;
    }

    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {

        }

        @Override
        public void shareFailure(Exception e) {

        }

        @Override
        public void shareCancel() {

        }
    };

    private class VocationJsInterface { /* Android 与 JavaScript 交互的对象 */
        @JavascriptInterface
        public void setVocation(String isCode, String vocation) { /* 对于指定API 必须将该元素标志为JavascriptInterface */

            finish();
        }

    }

}
