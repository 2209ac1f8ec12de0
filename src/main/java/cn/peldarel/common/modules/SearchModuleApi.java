/*
 * Contract with a single method that starts search from a Context.
 */
package cn.peldarel.common.modules;

import android.content.Context;

public interface SearchModuleApi {

    void startSearch(Context context);

}
