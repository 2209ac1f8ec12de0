/*
 * Part of the server stand-in (see StubServer): the state that several areas share, kept in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Db {

    /** Users by uId, each a JSON object shaped like cn.peldarel.common.data.User. */
    public static final Map<Long, JSONObject> users = new LinkedHashMap<>();

    /**
     * sys/init's appConfig (cn.peldarel.common.data.AppConfig fields): SysRoutes seeds it, and the
     * areas registered after it set the fields they need.
     */
    public static JSONObject appConfig = new JSONObject(true);

    /** Extra sync/status fields per user (redList, gId, invalid, ...), which the areas set. */
    public static final Map<Long, JSONObject> status = new LinkedHashMap<>();

    public static JSONObject status(long uId) {
        return status.computeIfAbsent(uId, k -> new JSONObject(true));
    }

    /** The user the start command and the tests log in as. */
    public static final long ME = 10001;

    static void reset() {
        users.clear();
        status.clear();
        appConfig = new JSONObject(true);
        addUser(ME, "Alice", 1);
        addUser(10002, "Bob", 1);
        addUser(10003, "Carol", 2);
        addUser(10004, "Dave", 1);
        addUser(10005, "Eve", 2);
        addUser(10006, "Frank", 1);
        addUser(10000, "Service", 2);
    }

    public static JSONObject addUser(long uId, String nickName, int sex) {
        JSONObject u = new JSONObject(true);
        JSONObject base = new JSONObject(true);
        base.put("uId", String.valueOf(uId));
        base.put("nickName", nickName);
        base.put("portraitUrl", "http://media.app.example/files/portrait" + (uId % 10) + ".png");
        base.put("sex", sex);
        base.put("werewolfId", (int) uId);
        u.put("userBase", base);
        users.put(uId, u);
        return u;
    }

    /** The JSON object under key in u, made when missing. */
    public static JSONObject part(JSONObject u, String key) {
        JSONObject o = u.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            u.put(key, o);
        }
        return o;
    }
}
