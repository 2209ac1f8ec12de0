/*
 * Part of the server stand-in (see StubServer): the setting paths.
 */
package stubserver;

class SettingRoutes {
    static void register(StubServer s) {
    }
}
