/*
 * When init is called, it registers a SysModuleApiImpl with SysModule.
 */
package cn.peldarel.sync;

import cn.peldarel.common.modules.SysModule;

public class SyncModuleInterface {
    public static void init() {
        SysModule.register(new SysModuleApiImpl());
    }
}
