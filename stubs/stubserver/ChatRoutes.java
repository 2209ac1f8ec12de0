/*
 * Part of the server stand-in (see StubServer): the chat paths.
 */
package stubserver;

class ChatRoutes {
    static void register(StubServer s) {
    }
}
