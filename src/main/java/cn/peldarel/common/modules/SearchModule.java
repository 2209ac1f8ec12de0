/*
 * Static holder for the SearchModuleApi; get returns the last registered one, or null if none is
 * registered.
 */
package cn.peldarel.common.modules;

public class SearchModule {
    private SearchModule() {

    }

    private static SearchModuleApi mApi = null;

    public static void register(SearchModuleApi api) {
        mApi = api;
    }

    public static SearchModuleApi get() {
        return mApi;
    }
}
