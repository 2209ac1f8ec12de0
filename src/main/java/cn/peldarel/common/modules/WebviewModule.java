/*
 * Static holder for the WebviewModuleApi; get returns the last registered one, or null if none is
 * registered.
 */
package cn.peldarel.common.modules;

public class WebviewModule {
    private WebviewModule() {
    }

    private static WebviewModuleApi mApi = null;

    public static void register(WebviewModuleApi api) {
        mApi = api;
    }

    public static WebviewModuleApi get() {
        return mApi;
    }
}
