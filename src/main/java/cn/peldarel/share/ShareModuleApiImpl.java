/*
 * Supplies the ShareModuleApi implementation that ShareInterface.init registers with ShareModule.
 */
package cn.peldarel.share;

import cn.peldarel.common.data.ShareItem;
import cn.peldarel.common.modules.ShareModuleApi;
import cn.peldarel.devlib.callback.IActivityResultCallback;

public class ShareModuleApiImpl implements ShareModuleApi {
    @Override
    public void share(ShareItem item, IActivityResultCallback callback) {

    }
}
