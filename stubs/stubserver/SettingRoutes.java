/*
 * Part of the server stand-in (see StubServer): the setting and push paths (u/sposition,
 * sys/pushack) and the apk file that sys/init's version points at.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SettingRoutes {

    /** The pushIds acknowledged through sys/pushack, in arrival order. */
    public static final List<Long> pushAcks = new ArrayList<>();

    /** The bytes of the newest apk, served at the versionAddr sys/init gives. */
    public static byte[] apk;

    static void register(StubServer s) {
        pushAcks.clear();
        apk = ("werewolf apk stand-in " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        s.putFile("werewolf.apk", apk);

        // type 0 shows the user's position to others, 1 hides it.
        s.route("u/sposition", req -> {
            JSONObject user = req.user();
            int type = req.intParam("type", -1);
            if (type != 0 && type != 1) {
                throw new StubServer.Fail("bad position setting");
            }
            Db.part(user, "userBase").put("bolHidePosition", type);
            return null;
        });

        s.route("sys/pushack", req -> {
            long pushId = req.longParam("pushId", -1);
            if (pushId < 0) {
                throw new StubServer.Fail("no push id");
            }
            pushAcks.add(pushId);
            return null;
        });
    }
}
