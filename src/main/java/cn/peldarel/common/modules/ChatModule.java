/*
 * Static holder for the ChatModuleApi; the last register wins, and get returns null before that.
 */
package cn.peldarel.common.modules;

public class ChatModule {

    private ChatModule() {
    }

    private static ChatModuleApi mApi = null;

    public static void register(ChatModuleApi api) {
        mApi = api;
    }

    public static ChatModuleApi get() {
        return mApi;
    }
}
