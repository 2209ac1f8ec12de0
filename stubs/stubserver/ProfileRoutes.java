/*
 * Part of the server stand-in (see StubServer): the profile paths.
 */
package stubserver;

class ProfileRoutes {
    static void register(StubServer s) {
    }
}
