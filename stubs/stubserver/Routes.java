/*
 * Part of the server stand-in (see StubServer): registers every area's paths.
 */
package stubserver;

class Routes {
    static void registerAll(StubServer s) {
        SysRoutes.register(s);
        HomeRoutes.register(s);
        AccountRoutes.register(s);
        GameRoutes.register(s);
        ChatRoutes.register(s);
        RedPacketRoutes.register(s);
        ProfileRoutes.register(s);
        BalanceRoutes.register(s);
        SettingRoutes.register(s);
    }
}
