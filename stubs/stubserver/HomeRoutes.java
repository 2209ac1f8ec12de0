/*
 * Part of the server stand-in (see StubServer): the home paths.
 */
package stubserver;

class HomeRoutes {
    static void register(StubServer s) {
    }
}
