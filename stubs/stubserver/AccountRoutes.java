/*
 * Part of the server stand-in (see StubServer): the account paths.
 */
package stubserver;

class AccountRoutes {
    static void register(StubServer s) {
    }
}
