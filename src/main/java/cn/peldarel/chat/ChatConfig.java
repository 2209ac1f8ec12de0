/*
 * Session type codes compared against IMSessionData.type: 0 for one-to-one chat, 1 for group.
 */
package cn.peldarel.chat;

public class ChatConfig {

    public final static int SESSION_TYPE_CHAT = 0;
    public final static int SESSION_TYPE_GROUP = 1;
}
