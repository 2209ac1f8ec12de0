/*
 * Registers a new SearchModuleApiImpl with SearchModule so other modules can reach search through
 * it.
 */
package cn.peldarel.search;

import cn.peldarel.common.modules.SearchModule;

public class SearchInterface {

    public static void init() {
        SearchModule.register(new SearchModuleApiImpl());
    }
}
