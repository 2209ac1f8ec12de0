package cn.peldarel.werewolf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.BalanceModule;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.modules.PushModule;
import cn.peldarel.common.modules.SearchModule;
import cn.peldarel.common.modules.SettingModule;
import cn.peldarel.common.modules.ShareModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.devlib.DevLibInterface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class WerewolfApplicationTest {

    @Test
    public void theManifestsApplicationRegistersEveryModule() {
        // Same instance: DevLibInterface holds the running Application itself.
        assertSame(RuntimeEnvironment.getApplication(), DevLibInterface.getApplication());
        Object[] modules = {AccountModule.get(), GameModule.get(), ChatModule.get(), ProfileModule.get(),
                BalanceModule.get(), SettingModule.get(), SearchModule.get(), WebviewModule.get(),
                ShareModule.get(), SysModule.get(), PushModule.get()};
        for (Object module : modules) {
            // A null from any get() fails the test, but the message does not say which module.
            assertNotNull(module);
        }
    }
}
