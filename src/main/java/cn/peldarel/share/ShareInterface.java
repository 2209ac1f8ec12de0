/*
 * Sets up sharing once: it builds a ShareConfig from the QQ, Weibo and WeChat ids that
 * AppIDManager supplies, passes it to ShareManager, then registers this package's ShareModuleApi
 * with ShareModule.
 */
package cn.peldarel.share;

import cn.peldarel.common.app.AppIDManager;
import cn.peldarel.common.modules.ShareModule;

import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareManager;

public class ShareInterface {
    public static void init(){
        ShareConfig config = ShareConfig.instance()
                .qqId(AppIDManager.sharedInstance().getQQAppID())
                .weiboId(AppIDManager.sharedInstance().getWeiboKey())
                .wxId(AppIDManager.sharedInstance().getWechatAppID())
                .weiboRedirectUrl(AppIDManager.sharedInstance().getWeiBoRedirect())
                .wxSecret(AppIDManager.sharedInstance().getWechatSecret());
        // The config must be complete before ShareManager.init, so every id is chained above
        // first.
        ShareManager.init(config);

        ShareModule.register(new ShareModuleApiImpl());
    }
}
