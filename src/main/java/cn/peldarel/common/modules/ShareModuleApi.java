/*
 * Contract for sharing a ShareItem, with an IActivityResultCallback passed as the listener.
 */
package cn.peldarel.common.modules;

import cn.peldarel.common.data.ShareItem;
import cn.peldarel.devlib.callback.IActivityResultCallback;

public interface ShareModuleApi {
    void share(ShareItem shareItem, IActivityResultCallback listener);
}
