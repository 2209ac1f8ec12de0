/*
 * Registers GameModuleApiImpl with GameModule whenever init is called.
 */
package cn.peldarel.game;

import cn.peldarel.common.modules.GameModule;

public class GameInterface {
    public static void init(){
        GameModule.register(new GameModuleApiImpl());
    }
}
