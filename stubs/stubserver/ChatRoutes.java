/*
 * Part of the server stand-in (see StubServer): the chat paths. One-to-one messages (im/*), groups
 * with their messages, members, settings and kick-out votes (group/*), and the search by id
 * (se/werewolfid). What one user sends, the other sees on the next poll; reading lowers the unread
 * counts, and sync/status's bolNewMsg (Db.status) says whether a user has anything unread. Chat
 * pictures go up through ProfileRoutes' s/uppic. The chat list's row puts a user into the
 * university group (group/university), and its menu blocks a user (anti/black).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoutes {

    /** One message: of a one-to-one chat (to = the other user) or of a group (gId). */
    public static final class Msg {
        public long mId;
        public long from;
        public long to;
        public long gId;
        public int mType;
        public int time;
        public String content;
        public int width;
        public int height;
        public int qId;
        public int qType;
        public JSONArray options;
        public int zId;
        public String linkUrl;
        public JSONObject linkShare;
    }

    public static final class Group {
        public long gId;
        public String gName;
        public int gType;
        public String picUrl;
        /** Members by uId with their role (1 member, 2 admin, 3 owner). */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        /** Each member's group setting (0/1). */
        public final Map<Long, Integer> settings = new HashMap<>();
    }

    /** A kick-out vote, started by a type-30 message (mId). */
    static final class Vote {
        long gId;
        long target;
        boolean open = true;
        final Set<Long> agree = new LinkedHashSet<>();
        final Set<Long> against = new LinkedHashSet<>();
    }

    public static final List<Msg> msgs = new ArrayList<>();
    public static final Map<Long, Group> groups = new LinkedHashMap<>();
    /** Whom each user has blocked (anti/black). */
    public static final Map<Long, Set<Long>> blocked = new HashMap<>();
    static final Map<Long, Vote> votes = new HashMap<>();
    /** What each user has read: by other uId (one-to-one) or by -gId, the last mId read. */
    static final Map<Long, Map<Long, Long>> readUpTo = new HashMap<>();
    /** Chats a user deleted: by other uId, the last mId deleted. */
    static final Map<Long, Map<Long, Long>> deletedUpTo = new HashMap<>();
    static final String[][] QUESTIONS = {
            {"What is the most embarrassing thing you have done?", "Who was your first crush?"},
            {"What is your biggest secret?", "What do you regret most?"}};
    private static long nextMId;
    private static int nextQId;

    public static final long GROUP_FANS = 20001;
    public static final long GROUP_UNIVERSITY = 20002;

    /** Adds a message as if from sent it (from 0: a system notice); returns it. */
    public static synchronized Msg send(long from, long to, long gId, int mType, String content) {
        Msg m = new Msg();
        m.mId = nextMId++;
        m.from = from;
        m.to = to;
        m.gId = gId;
        m.mType = mType;
        m.content = content;
        m.time = (int) (System.currentTimeMillis() / 1000);
        msgs.add(m);
        if (gId == 0) {
            newMsgFlag(to);
        } else {
            for (Long uId : groups.get(gId).members.keySet()) {
                newMsgFlag(uId);
            }
        }
        return m;
    }

    static void register(StubServer s) {
        msgs.clear();
        groups.clear();
        votes.clear();
        blocked.clear();
        readUpTo.clear();
        deletedUpTo.clear();
        nextMId = 1;
        nextQId = 1;
        Group g = new Group();
        g.gId = GROUP_FANS;
        g.gName = "Werewolf Fans";
        g.gType = 1;
        g.picUrl = "http://media.app.example/files/group1.png";
        g.members.put(10002L, 3);
        g.members.put(Db.ME, 1);
        g.members.put(10003L, 1);
        g.members.put(10004L, 1);
        g.members.put(10005L, 1);
        groups.put(g.gId, g);
        Group university = new Group();
        university.gId = GROUP_UNIVERSITY;
        university.gName = "University";
        university.gType = 1;
        university.picUrl = "http://media.app.example/files/group2.png";
        groups.put(university.gId, university);
        send(0, 0, GROUP_FANS, 10, "Welcome to Werewolf Fans!");
        send(10002, Db.ME, 0, 1, "Hi Alice, want to play tonight?");

        s.route("im/sessionlist", req -> {
            long me = req.uId();
            req.user();
            Map<Long, Msg> last = new LinkedHashMap<>();
            for (Msg m : msgs) {
                if (m.gId != 0 && groups.get(m.gId).members.containsKey(me)) {
                    last.put(-m.gId, m);
                } else if (m.gId == 0 && (m.from == me || m.to == me)) {
                    long other = m.from == me ? m.to : m.from;
                    if (m.mId > deleted(me, other)) {
                        last.put(other, m);
                    }
                }
            }
            List<Map.Entry<Long, Msg>> order = new ArrayList<>(last.entrySet());
            order.sort((a, b) -> Long.compare(b.getValue().mId, a.getValue().mId));
            JSONArray sessions = new JSONArray();
            for (Map.Entry<Long, Msg> e : order) {
                JSONObject session = new JSONObject(true);
                JSONArray one = new JSONArray();
                one.add(json(me, e.getValue()));
                if (e.getKey() < 0) {
                    Group group = groups.get(-e.getKey());
                    session.put("type", 1);
                    session.put("name", group.gName);
                    session.put("picUrl", group.picUrl);
                    JSONObject gj = groupJson(me, group);
                    gj.put("msgList", HomeRoutes.list("msg", "msgNum", one));
                    session.put("group", gj);
                } else {
                    JSONObject user = ProfileRoutes.view(me, Db.users.get(e.getKey()));
                    session.put("type", 0);
                    session.put("name", user.getJSONObject("userBase").getString("nickName"));
                    session.put("picUrl", user.getJSONObject("userBase").getString("portraitUrl"));
                    JSONObject chat = new JSONObject(true);
                    chat.put("user", user);
                    chat.put("msgNewNum", unread(me, e.getKey(), 0));
                    chat.put("msgList", HomeRoutes.list("msg", "msgNum", one));
                    session.put("chat", chat);
                }
                sessions.add(session);
            }
            JSONObject list = HomeRoutes.list("session", "sessionNum", sessions);
            list.put("hasMore", 0);
            JSONObject data = new JSONObject(true);
            data.put("sessionList", list);
            return data;
        });

        s.route("im/chatmsglist", req -> {
            long me = req.uId();
            req.user();
            long other = req.longParam("yUId", 0);
            JSONObject user = ProfileRoutes.user(other);
            long after = Math.max(req.longParam("lastCMId", 0), deleted(me, other));
            JSONObject chat = new JSONObject(true);
            chat.put("user", ProfileRoutes.view(me, user));
            chat.put("msgNewNum", unread(me, other, 0));
            JSONArray list = new JSONArray();
            long lastId = req.longParam("lastCMId", 0);
            for (Msg m : msgs) {
                if (m.gId == 0 && m.mId > after && ((m.from == me && m.to == other) || (m.from == other && m.to == me))) {
                    list.add(json(me, m));
                    lastId = m.mId;
                }
            }
            read(me, other, lastId);
            JSONObject page = HomeRoutes.list("msg", "msgNum", list);
            page.put("pageKey", "lastCMId");
            page.put("pageValue", String.valueOf(lastId));
            chat.put("msgList", page);
            JSONObject data = new JSONObject(true);
            data.put("chat", chat);
            return data;
        });

        s.route("im/send", req -> {
            long me = req.uId();
            req.user();
            long other = req.longParam("yUId", 0);
            ProfileRoutes.user(other);
            int mType = req.intParam("mType", 1);
            Msg m;
            if (mType == 20) {
                int qType = req.intParam("qType", 1);
                if (qType != 1 && qType != 2) {
                    throw new StubServer.Fail("Unknown question type");
                }
                String[] qs = QUESTIONS[qType - 1];
                m = send(me, other, 0, 20, qs[nextQId % qs.length]);
                m.qId = nextQId++;
                m.qType = qType;
                m.options = new JSONArray();
                for (String answer : new String[]{"Tell the truth", "Drink instead"}) {
                    JSONObject o = new JSONObject(true);
                    o.put("content", answer);
                    m.options.add(o);
                }
            } else {
                String content = req.param("content", "");
                if (content.isEmpty()) {
                    throw new StubServer.Fail("Message is empty");
                }
                m = send(me, other, 0, mType, content);
                m.width = req.intParam("width", 0);
                m.height = req.intParam("height", 0);
                m.qId = req.intParam("qId", 0);
                m.qType = req.intParam("qType", 0);
            }
            return null;
        });

        s.route("im/deluserchat", req -> {
            long me = req.uId();
            req.user();
            long other = req.longParam("yUId", 0);
            long lastId = 0;
            for (Msg m : msgs) {
                if (m.gId == 0 && ((m.from == me && m.to == other) || (m.from == other && m.to == me))) {
                    lastId = m.mId;
                }
            }
            deletedUpTo.computeIfAbsent(me, k -> new HashMap<>()).put(other, lastId);
            read(me, other, lastId);
            return null;
        });

        s.route("group/msglist", req -> {
            long me = req.uId();
            req.user();
            Group group = group(req);
            long after = req.longParam("lastMId", 0);
            JSONArray list = new JSONArray();
            long lastId = after;
            for (Msg m : msgs) {
                if (m.gId == group.gId && m.mId > after) {
                    list.add(json(me, m));
                    lastId = m.mId;
                }
            }
            if (group.members.containsKey(me)) {
                read(me, -group.gId, lastId);
            }
            JSONObject gj = groupJson(me, group);
            JSONObject page = HomeRoutes.list("msg", "msgNum", list);
            page.put("pageKey", "lastMId");
            page.put("pageValue", String.valueOf(lastId));
            gj.put("msgList", page);
            JSONObject data = new JSONObject(true);
            data.put("group", gj);
            return data;
        });

        s.route("group/send", req -> {
            long me = req.uId();
            req.user();
            Group group = member(req);
            String content = req.param("content", "");
            if (content.isEmpty()) {
                throw new StubServer.Fail("Message is empty");
            }
            Msg m = send(me, 0, group.gId, req.intParam("mType", 1), content);
            m.width = req.intParam("width", 0);
            m.height = req.intParam("height", 0);
            return null;
        });

        s.route("group/info", req -> {
            long me = req.uId();
            req.user();
            Group group = group(req);
            JSONObject data = new JSONObject(true);
            data.put("group", groupJson(me, group));
            data.put("settings", group.settings.getOrDefault(me, 0));
            return data;
        });

        s.route("group/userlist", req -> {
            long me = req.uId();
            req.user();
            Group group = group(req);
            List<Long> uIds = new ArrayList<>(group.members.keySet());
            int from = req.intParam("offset", 0);
            int to = Math.min(uIds.size(), from + ProfileRoutes.PAGE);
            JSONArray users = new JSONArray();
            for (Long uId : uIds.subList(Math.min(from, to), to)) {
                users.add(ProfileRoutes.view(me, Db.users.get(uId)));
            }
            JSONObject list = HomeRoutes.list("user", "userNum", users);
            list.put("hasMore", to < uIds.size() ? 1 : 0);
            list.put("pageKey", "offset");
            list.put("pageValue", String.valueOf(to));
            JSONObject data = new JSONObject(true);
            data.put("userList", list);
            return data;
        });

        s.route("group/settings", req -> {
            Group group = member(req);
            int settings = req.intParam("settings", 0);
            if (settings != 0 && settings != 1) {
                throw new StubServer.Fail("Unknown setting");
            }
            group.settings.put(req.uId(), settings);
            return null;
        });

        s.route("group/deluser", req -> {
            long me = req.uId();
            Group group = member(req);
            long other = req.longParam("yUId", 0);
            if (!group.members.containsKey(other)) {
                throw new StubServer.Fail("Not a member of this group");
            }
            if (other != me && group.members.get(me) < 2) {
                throw new StubServer.Fail("Only the group's admins can remove members");
            }
            group.members.remove(other);
            send(0, 0, group.gId, 10, HomeRoutes.nick(other) + (other == me ? " left the group" : " was removed from the group"));
            return null;
        });

        s.route("group/votedeluser", req -> {
            long me = req.uId();
            Group group = member(req);
            long target = req.longParam("yUId", 0);
            if (target == me || !group.members.containsKey(target)) {
                throw new StubServer.Fail("You cannot remove this user");
            }
            for (Vote v : votes.values()) {
                if (v.open && v.gId == group.gId && v.target == target) {
                    throw new StubServer.Fail("A vote on this member is already open");
                }
            }
            Msg m = send(me, 0, group.gId, 30, HomeRoutes.nick(me) + " started a vote to remove "
                    + HomeRoutes.nick(target) + " from the group");
            Vote v = new Vote();
            v.gId = group.gId;
            v.target = target;
            votes.put(m.mId, v);
            return null;
        });

        s.route("group/agreedeluser", req -> vote(req, true));
        s.route("group/disagreedeluser", req -> vote(req, false));

        // The university row of the chat list: the caller joins the university group.
        s.route("group/university", req -> {
            long me = req.uId();
            req.user();
            Group group = groups.get(GROUP_UNIVERSITY);
            if (group.members.putIfAbsent(me, 1) == null) {
                send(0, 0, group.gId, 10, HomeRoutes.nick(me) + " joined the group");
            }
            JSONArray joined = new JSONArray();
            joined.add(groupJson(me, group));
            JSONObject data = new JSONObject(true);
            data.put("joinedGroupList", HomeRoutes.list("group", "groupNum", joined));
            data.put("unjoinedGroupList", HomeRoutes.list("group", "groupNum", new JSONArray()));
            return data;
        });

        s.route("anti/black", req -> {
            req.user();
            long other = req.longParam("yUId", 0);
            ProfileRoutes.user(other);
            blocked.computeIfAbsent(req.uId(), k -> new LinkedHashSet<>()).add(other);
            return null;
        });

        s.route("se/werewolfid", req -> {
            long me = req.uId();
            String id = req.param("werewolfId", "").trim();
            for (JSONObject u : Db.users.values()) {
                if (id.equals(u.getJSONObject("userBase").getString("werewolfId"))) {
                    JSONObject data = new JSONObject(true);
                    data.put("user", ProfileRoutes.view(me, u));
                    return data;
                }
            }
            throw new StubServer.Fail("No user with ID " + id);
        });
    }

    /** Who has agreed so far in the vote of the type-30 message mId. */
    public static synchronized Set<Long> agreed(long mId) {
        return new LinkedHashSet<>(votes.get(mId).agree);
    }

    static Object vote(StubServer.Req req, boolean agree) {
        vote(req.uId(), member(req), req.longParam("mId", 0), agree);
        return null;
    }

    /** me votes on the type-30 message mId of a group: a majority of the other members decides it. */
    public static synchronized void vote(long me, Group group, long mId, boolean agree) {
        Vote v = votes.get(mId);
        if (v == null || v.gId != group.gId) {
            throw new StubServer.Fail("No such vote");
        }
        if (!v.open) {
            throw new StubServer.Fail("This vote has ended");
        }
        if (me == v.target) {
            throw new StubServer.Fail("You cannot vote on yourself");
        }
        if (v.agree.contains(me) || v.against.contains(me)) {
            throw new StubServer.Fail("You have already voted");
        }
        (agree ? v.agree : v.against).add(me);
        int voters = group.members.size() - 1;
        if (v.agree.size() * 2 > voters) {
            v.open = false;
            group.members.remove(v.target);
            send(0, 0, group.gId, 10, HomeRoutes.nick(v.target) + " was voted out of the group");
        } else if (v.against.size() * 2 >= voters) {
            v.open = false;
            send(0, 0, group.gId, 10, "The vote to remove " + HomeRoutes.nick(v.target) + " failed");
        }
    }

    static Group group(StubServer.Req req) {
        Group group = groups.get(req.longParam("gId", 0));
        if (group == null) {
            throw new StubServer.Fail("No such group");
        }
        return group;
    }

    /** The group, failing unless the caller is a member. */
    static Group member(StubServer.Req req) {
        req.user();
        Group group = group(req);
        if (!group.members.containsKey(req.uId())) {
            throw new StubServer.Fail("You are not in this group");
        }
        return group;
    }

    static JSONObject groupJson(long me, Group g) {
        JSONObject o = new JSONObject(true);
        o.put("gId", g.gId);
        o.put("gName", g.gName);
        o.put("gType", g.gType);
        o.put("picUrl", g.picUrl);
        o.put("role", g.members.getOrDefault(me, 0));
        int male = 0;
        int female = 0;
        for (Long uId : g.members.keySet()) {
            int sex = Db.users.get(uId).getJSONObject("userBase").getIntValue("sex");
            male += sex == 1 ? 1 : 0;
            female += sex == 2 ? 1 : 0;
        }
        o.put("maleNum", male);
        o.put("femaleNum", female);
        o.put("isJoined", g.members.containsKey(me) ? 1 : 0);
        o.put("msgNewNum", g.members.containsKey(me) ? unread(me, -g.gId, g.gId) : 0);
        return o;
    }

    /** The message as viewer sees it (IMMsgData fields). */
    static JSONObject json(long viewer, Msg m) {
        JSONObject o = new JSONObject(true);
        o.put("mId", m.mId);
        o.put("mType", m.mType);
        o.put("isSelf", m.from == viewer ? 1 : 0);
        o.put("time", m.time);
        o.put("content", m.content);
        o.put("width", m.width);
        o.put("height", m.height);
        o.put("gId", m.gId);
        o.put("zId", m.zId);
        o.put("qId", m.qId);
        o.put("qType", m.qType);
        o.put("options", m.options);
        o.put("linkUrl", m.linkUrl);
        o.put("linkShare", m.linkShare);
        if (m.from != 0) {
            o.put("user", ProfileRoutes.view(viewer, Db.users.get(m.from)));
        }
        return o;
    }

    /** Messages to me not read yet: from other (gId 0) or in group gId (key -gId). */
    static int unread(long me, long key, long gId) {
        long upTo = readUpTo.getOrDefault(me, new HashMap<>()).getOrDefault(key, 0L);
        int n = 0;
        for (Msg m : msgs) {
            boolean mine = gId == 0 ? (m.gId == 0 && m.from == key && m.to == me) : (m.gId == gId && m.from != me);
            if (mine && m.mId > upTo) {
                n++;
            }
        }
        return n;
    }

    static void read(long me, long key, long upTo) {
        Map<Long, Long> read = readUpTo.computeIfAbsent(me, k -> new HashMap<>());
        read.put(key, Math.max(upTo, read.getOrDefault(key, 0L)));
        newMsgFlag(me);
    }

    static long deleted(long me, long other) {
        return deletedUpTo.getOrDefault(me, new HashMap<>()).getOrDefault(other, 0L);
    }

    /** sync/status's bolNewMsg: 1 while the user has an unread message. */
    static void newMsgFlag(long uId) {
        if (uId == 0 || !Db.users.containsKey(uId)) {
            return;
        }
        boolean any = false;
        for (Msg m : msgs) {
            if (m.gId == 0 && m.to == uId && m.from != 0) {
                any |= unread(uId, m.from, 0) > 0;
            } else if (m.gId != 0 && groups.get(m.gId).members.containsKey(uId)) {
                any |= unread(uId, -m.gId, m.gId) > 0;
            }
            if (any) {
                break;
            }
        }
        Db.status(uId).put("bolNewMsg", any ? 1 : 0);
    }
}
