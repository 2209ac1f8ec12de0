/*
 * Answers startWebview by launching CommonWebActivity with the given context and WebViewData.
 * WebviewInterface.init registers this class.
 */
package cn.peldarel.webview;

import android.content.Context;

import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.WebviewModuleApi;

public class WebviewModuleApiImpl implements WebviewModuleApi {

    @Override
    public void startWebview(Context context, WebViewData data) {
        CommonWebActivity.startActivity(context, data);
    }
}
