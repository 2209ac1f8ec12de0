package cn.peldarel.werewolf;

import android.app.Application;

import cn.peldarel.account.AccountInterface;
import cn.peldarel.balance.BalanceModuleInterface;
import cn.peldarel.chat.ChatInterface;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.game.GameInterface;
import cn.peldarel.profile.ProfileInterface;
import cn.peldarel.push.PushInterface;
import cn.peldarel.search.SearchInterface;
import cn.peldarel.setting.SettingInterface;
import cn.peldarel.share.ShareInterface;
import cn.peldarel.sync.SyncModuleInterface;
import cn.peldarel.webview.WebviewInterface;

/**
 * The app's start: devlib first, then every module registers itself, push last.
 */
public class WerewolfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Only DevLib is handed the Application; the module inits after it take no context.
        DevLibInterface.init(this);
        AccountInterface.init();
        GameInterface.init();
        ChatInterface.init();
        ProfileInterface.init();
        BalanceModuleInterface.init();
        SettingInterface.init();
        SearchInterface.init();
        WebviewInterface.init();
        ShareInterface.init();
        SyncModuleInterface.init();
        // Keep new modules above this line, so that push stays the last to register.
        PushInterface.init();
    }
}
