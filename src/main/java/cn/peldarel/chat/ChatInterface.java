/*
 * Calling init registers ChatModuleApiImpl with ChatModule, so other modules can reach chat
 * screens.
 */
package cn.peldarel.chat;

import cn.peldarel.common.modules.ChatModule;

public class ChatInterface {
    public static void init(){
        ChatModule.register(new ChatModuleApiImpl());
    }
}
