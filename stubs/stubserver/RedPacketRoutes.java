/*
 * Part of the server stand-in (see StubServer): the redpacket paths.
 */
package stubserver;

class RedPacketRoutes {
    static void register(StubServer s) {
    }
}
