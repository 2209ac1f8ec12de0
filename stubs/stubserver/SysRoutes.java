/*
 * Part of the server stand-in (see StubServer): the sys paths.
 */
package stubserver;

class SysRoutes {
    static void register(StubServer s) {
    }
}
