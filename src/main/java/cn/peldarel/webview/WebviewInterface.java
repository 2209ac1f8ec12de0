/*
 * Registers this module's WebviewModuleApi implementation with WebviewModule when init is called.
 */
package cn.peldarel.webview;

import cn.peldarel.common.modules.WebviewModule;

public class WebviewInterface {
    public static void init() {
        WebviewModule.register(new WebviewModuleApiImpl());
    }
}
