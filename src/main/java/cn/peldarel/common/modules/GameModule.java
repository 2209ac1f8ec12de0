/*
 * Static holder for the GameModuleApi; get returns null until register is called.
 */
package cn.peldarel.common.modules;

public class GameModule {

    private GameModule() {
    }

    private static GameModuleApi mApi = null;

    public static void register(GameModuleApi api) {
        mApi = api;
    }

    public static GameModuleApi get() {
        return mApi;
    }


}
