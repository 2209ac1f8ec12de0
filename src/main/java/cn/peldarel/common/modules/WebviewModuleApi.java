/*
 * Contract with a single method that opens a webview for the given WebViewData.
 */
package cn.peldarel.common.modules;

import android.content.Context;

import cn.peldarel.common.data.WebViewData;

public interface WebviewModuleApi {
    void startWebview(Context context, WebViewData data);
}
