/*
 * Part of the server stand-in (see StubServer): the home paths. The lobby's lists (fl/game,
 * g/spectategamelist) and rooms (z/fast, z/create, z/search) read and make rooms through GameRoutes'
 * room API; the red-packet tree (red/status, red/pick) and its announcements are kept here.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeRoutes {

    /** A packet on the red-packet tree. */
    public static final class Red {
        public int redId;
        public long senderUId;
        /** In hundredths of a yuan. */
        public int amount;
        /** When it becomes ready to pick (epoch ms). */
        public long readyAt;
        /** Who opened it (0 = nobody yet). */
        public long pickedBy;
        /** Users who have tapped it and no longer see it on their tree. */
        public final Set<Long> gone = new HashSet<>();
    }

    public static final List<Red> reds = new ArrayList<>();
    /** Announcements (MsgData JSON), oldest first. */
    public static final List<JSONObject> announcements = new ArrayList<>();
    /** Grows with every change of the tree, so the client knows when to rebuild it. */
    public static int redSeq;
    private static int nextRedId;
    private static int nextMId;

    /** Puts a packet from senderUId on the tree, ready after readyInSec seconds; returns its redId. */
    public static synchronized int addRed(long senderUId, int amount, int readyInSec) {
        Red r = new Red();
        r.redId = nextRedId++;
        r.senderUId = senderUId;
        r.amount = amount;
        r.readyAt = System.currentTimeMillis() + readyInSec * 1000L;
        reds.add(r);
        redSeq++;
        return r.redId;
    }

    /** Adds a text announcement (mType 1) from user uId; returns its mId. */
    public static synchronized int announce(long uId, String content) {
        JSONObject m = new JSONObject(true);
        m.put("mId", nextMId++);
        m.put("mType", 1);
        m.put("content", content);
        m.put("user", Db.users.get(uId));
        announcements.add(m);
        return m.getIntValue("mId");
    }

    static void register(StubServer s) {
        reds.clear();
        announcements.clear();
        redSeq = 1;
        nextRedId = 1;
        nextMId = 1;
        Db.appConfig.put("bolMyCash", 1);
        Db.appConfig.put("pickRedCostHp", 1);
        for (Long uId : Db.users.keySet()) {
            lobbyStatus(uId);
        }
        addRed(10002, 150, 0);
        addRed(10003, 300, 120);
        announce(10000, "Welcome to Werewolf! Red packets grow on the tree every day.");

        // Friends waiting in a room that has not started.
        s.route("fl/game", req -> userList(req.uId(), false));
        // Games being played, one row per game.
        s.route("g/spectategamelist", req -> userList(req.uId(), true));

        s.route("z/fast", req -> {
            req.user();
            int type = req.intParam("type", 1);
            if (type == 2 && Db.status(req.uId()).getIntValue("bolOpenStandard") != 1) {
                throw new StubServer.Fail(Db.status(req.uId()).getString("standardLockText"));
            }
            long zId = GameRoutes.findOpenRoom(type);
            if (zId == 0) {
                zId = GameRoutes.createRoom(0, type);
            }
            return GameRoutes.joinAnswer(zId);
        });

        s.route("z/create", req -> {
            req.user();
            long zId = GameRoutes.createRoom(req.uId(), req.intParam("type", 1), req.intParam("mode", 1));
            return GameRoutes.joinAnswer(zId);
        });

        s.route("z/search", req -> {
            long zId = req.longParam("zId", 0);
            if (GameRoutes.room(zId) == null) {
                throw new StubServer.Fail("Room " + zId + " does not exist");
            }
            return GameRoutes.joinAnswer(zId);
        });

        s.route("red/status", req -> {
            JSONObject user = req.user();
            long me = req.uId();
            int lastMId = req.intParam("lastMId", 0);
            JSONObject data = new JSONObject(true);
            JSONArray msgs = new JSONArray();
            for (JSONObject m : announcements) {
                if (m.getIntValue("mId") > lastMId) {
                    msgs.add(0, m);
                }
            }
            data.put("msgList", list("msg", "msgNum", msgs));
            JSONArray tree = new JSONArray();
            for (Red r : reds) {
                if (r.senderUId != me && !r.gone.contains(me)) {
                    tree.add(redJson(r));
                }
            }
            data.put("redList", list("red", "redNum", tree));
            data.put("lastMId", announcements.isEmpty() ? lastMId
                    : announcements.get(announcements.size() - 1).getIntValue("mId"));
            data.put("statusSeqId", redSeq);
            data.put("user", wallet(user));
            return data;
        });

        s.route("red/pick", req -> {
            JSONObject user = wallet(req.user());
            long me = req.uId();
            Red red = null;
            for (Red r : reds) {
                if (r.redId == req.intParam("redId", -1)) {
                    red = r;
                }
            }
            if (red == null || red.gone.contains(me)) {
                throw new StubServer.Fail("This red packet is gone");
            }
            if (red.readyAt > System.currentTimeMillis()) {
                throw new StubServer.Fail("This red packet is not ready yet");
            }
            JSONObject hp = user.getJSONObject("userHp");
            int cost = Db.appConfig.getIntValue("pickRedCostHp");
            if (hp.getIntValue("hp") < cost) {
                throw new StubServer.Fail("Not enough HP");
            }
            red.gone.add(me);
            redSeq++;
            JSONObject who;
            if (red.pickedBy == 0) {
                red.pickedBy = me;
                hp.put("hp", hp.getIntValue("hp") - cost);
                BalanceRoutes.addIncome(me, red.amount, "Red packet");
                announce(me, nick(me) + " opened a red packet from " + nick(red.senderUId) + ": "
                        + red.amount / 100f + " yuan");
                who = copy(Db.users.get(red.senderUId));
                who.put("isSelf", 1);
            } else {
                who = copy(Db.users.get(red.pickedBy));
                who.put("isSelf", 0);
            }
            JSONObject data = new JSONObject(true);
            data.put("user", who);
            return data;
        });
    }

    /** The level (userOutcome.expLevelNum) that opens standard rooms. */
    public static final int STANDARD_LEVEL = 5;

    /** The user's sync/status extras of the lobby: standard rooms open at STANDARD_LEVEL. */
    public static void lobbyStatus(long uId) {
        JSONObject outcome = Db.users.get(uId).getJSONObject("userOutcome");
        int level = outcome == null ? 0 : outcome.getIntValue("expLevelNum");
        Db.status(uId).put("bolOpenStandard", level >= STANDARD_LEVEL ? 1 : 0);
        Db.status(uId).put("standardLockText", "Standard rooms open at level " + STANDARD_LEVEL);
    }

    /** The user with hp and cash, which a new user gets at first use. */
    static JSONObject wallet(JSONObject user) {
        Db.part(user, "userHp").putIfAbsent("hp", 10);
        Db.part(user, "userAsset").putIfAbsent("cashNum", 0);
        return user;
    }

    static JSONObject redJson(Red r) {
        JSONObject o = new JSONObject(true);
        o.put("redId", r.redId);
        o.put("type", 2);
        o.put("amount", r.amount);
        o.put("toast", "A red packet from " + nick(r.senderUId));
        long left = r.readyAt - System.currentTimeMillis();
        o.put("leftTime", left <= 0 ? 0 : (int) ((left + 999) / 1000));
        o.put("user", Db.users.get(r.senderUId));
        return o;
    }

    /**
     * The users (other than me) sitting or watching in a room: those I follow whose game has not
     * started (started == false) or one user per game being played (started == true).
     */
    static JSONObject userList(long me, boolean started) {
        JSONArray users = new JSONArray();
        Set<Long> games = new HashSet<>();
        for (Long uId : Db.users.keySet()) {
            long zId = uId == me ? 0 : GameRoutes.roomOf(uId);
            JSONObject room = zId == 0 ? null : GameRoutes.room(zId);
            if (room == null || (room.getIntValue("status") != GameRoutes.PREPARE) != started
                    || (started && !games.add(room.getLongValue("gId")))
                    || (!started && !ProfileRoutes.following(me).contains(uId))) {
                continue;
            }
            JSONObject u = copy(Db.users.get(uId));
            JSONObject userRoom = Db.part(u, "userRoom");
            userRoom.put("zId", zId);
            userRoom.put("type", room.getIntValue("type"));
            userRoom.put("mode", room.getIntValue("mode"));
            userRoom.put("isFull", room.getIntValue("playerNum") >= room.getIntValue("seatNum") ? 1 : 0);
            userRoom.put("disRoomInfo", room.getIntValue("playerNum") + "/" + room.getIntValue("seatNum"));
            JSONObject userGame = Db.part(u, "userGame");
            userGame.put("gId", room.getLongValue("gId"));
            userGame.put("isStarted", started ? 1 : 0);
            users.add(u);
        }
        JSONObject data = new JSONObject(true);
        data.put("userList", list("user", "userNum", users));
        return data;
    }

    static JSONObject list(String key, String numKey, JSONArray items) {
        JSONObject o = new JSONObject(true);
        o.put(numKey, items.size());
        o.put(key, items);
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    static String nick(long uId) {
        JSONObject u = Db.users.get(uId);
        return u == null ? "" : u.getJSONObject("userBase").getString("nickName");
    }
}
