package cn.peldarel.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The page view of CommonWebActivity. The activity never touches WebSettings, so this view turns
 * on what the pages need: JavaScript, DOM storage and pages fitted to the screen width.
 */
public class BBWebView extends WebView {

    public BBWebView(Context context) {
        super(context);
        init();
    }

    public BBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so a view inflated from a layout gets the same settings as one
     * built in code.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
