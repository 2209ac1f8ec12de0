/*
 * Part of the server stand-in (see StubServer): the balance paths.
 */
package stubserver;

class BalanceRoutes {
    static void register(StubServer s) {
    }
}
