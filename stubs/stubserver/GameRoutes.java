/*
 * Part of the server stand-in (see StubServer): the game paths.
 */
package stubserver;

class GameRoutes {
    static void register(StubServer s) {
    }
}
