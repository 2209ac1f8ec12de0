/*
 * Part of the server stand-in (see StubServer): the sys paths (sys/init, sync/status,
 * sync/position).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SysRoutes {

    /**
     * The newest app version; sys/init offers it as an update to a client that sends another
     * appVersion. null (after each reset): no update.
     */
    public static String latestVersion;

    static void register(StubServer s) {
        latestVersion = null;
        JSONObject c = Db.appConfig;
        // Poll intervals in ms (must be positive).
        c.put("statusPTime", 30000);
        c.put("redPTime", 1000);
        c.put("chatMsgPTime", 3000);
        c.put("gamePTime", 2000);
        c.put("csUser", Db.users.get(10000L));
        c.put("bolCanExtraTime", 1);
        c.put("sDanPrice", 10);
        c.put("extraTimePrice", 5);
        c.put("extraTimeSec", 30);
        // Not 0: a seat's card (UserDialog) offers follow and gifts.
        c.put("bolDisFlGift", 1);
        c.put("levelUrl", "http://www.app.example/h5/level");
        c.put("medalUrl", "http://www.app.example/h5/medal");
        c.put("helpUrl", "http://www.app.example/h5/help");
        c.put("rankTopUrl", "http://www.app.example/h5/ranktop");
        c.put("weekTopUrl", "http://www.app.example/h5/weektop");
        c.put("gameLogUrl", "http://www.app.example/h5/gamelog");

        s.route("sys/init", req -> {
            JSONObject data = new JSONObject(true);
            data.put("needReg", 0);
            data.put("appConfig", Db.appConfig);
            JSONObject version = new JSONObject(true);
            String appVersion = req.param("appVersion");
            boolean newer = latestVersion != null && !latestVersion.equals(appVersion);
            version.put("latestVersion", latestVersion != null ? latestVersion : appVersion);
            version.put("hasUpdate", newer ? 1 : 0);
            version.put("showUpdate", newer ? 1 : 0);
            if (newer) {
                version.put("versionDesc", "Version " + latestVersion + " is out.");
                version.put("versionAddr", "http://media.app.example/files/werewolf.apk");
            }
            data.put("version", version);
            return data;
        });

        s.route("sync/status", req -> {
            JSONObject data = new JSONObject(true);
            // The caller's own record, marked as its own (isSelf), as the profile page expects.
            JSONObject user = (JSONObject) req.user().clone();
            user.put("isSelf", 1);
            data.put("user", user);
            data.put("serverTime", (int) (System.currentTimeMillis() / 1000));
            // The lobby's extras, as the user's level now stands.
            HomeRoutes.lobbyStatus(req.uId());
            data.putAll(Db.status(req.uId()));
            return data;
        });

        // The device's place (an android.location.Address as JSON): its locality becomes the
        // user's position.
        s.route("sync/position", req -> {
            JSONObject user = req.user();
            JSONObject address = JSON.parseObject(req.param("position", "{}"));
            String place = address.getString("locality");
            Db.part(user, "userBase").put("position", place != null ? place
                    : req.param("latitude") + "," + req.param("longitude"));
            return null;
        });
    }
}
