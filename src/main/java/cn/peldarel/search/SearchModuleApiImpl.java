/*
 * Implements SearchModuleApi by opening SearchActivity through ZXActivityJumpHelper, so callers
 * can start a search without referring to the activity class.
 */
package cn.peldarel.search;

import android.content.Context;

import cn.peldarel.common.modules.SearchModuleApi;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;

public class SearchModuleApiImpl implements SearchModuleApi {

    @Override
    public void startSearch(Context context) {
        ZXActivityJumpHelper.startActivity(context, SearchActivity.class);
    }
}
