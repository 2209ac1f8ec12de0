/*
 * Part of the server stand-in (see StubServer): the profile paths. Users' pages (u/profile), profile
 * changes (u/update), follows and fans (fl/add, fl/del, fl/followlist, fl/fanslist, fl/invitelist),
 * charm donations (fl/donaterecord), medals (sync/medal, u/medalnotified), the coin shop's items
 * (mall/itemlist) and picture uploads (s/uppic). The profile fields live in Db.users; the follows,
 * donations and medals are kept here. The seeded users' portraits are served (a plain circle each).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileRoutes {

    /** Who each user follows, in the order they were followed. */
    public static final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    /** Donations each user received (fromUId, giftId, giftNum, charmNum, time), oldest first. */
    public static final Map<Long, List<JSONObject>> donations = new LinkedHashMap<>();
    /** The medals there are (cn.peldarel.common.data.Medal fields). */
    public static final JSONArray medals = new JSONArray();
    /** The coin packs on sale (cn.peldarel.common.data.ItemData fields). */
    public static final JSONArray items = new JSONArray();
    public static final JSONArray itemsHigh = new JSONArray();
    /** Users whom the shop does not sell to. */
    public static final Set<Long> banned = new LinkedHashSet<>();
    /** Page size of the follow lists. */
    public static final int PAGE = 20;
    private static int nextPic;

    static void register(StubServer s) {
        follows.clear();
        donations.clear();
        medals.clear();
        items.clear();
        itemsHigh.clear();
        banned.clear();
        nextPic = 1;
        for (JSONObject u : Db.users.values()) {
            JSONObject asset = Db.part(u, "userAsset");
            asset.putIfAbsent("coinNum", 0);
            asset.putIfAbsent("cashNum", 0);
            asset.putIfAbsent("charmNum", 0);
            JSONObject outcome = Db.part(u, "userOutcome");
            outcome.putIfAbsent("expLevel", "Lv1");
            outcome.putIfAbsent("expLevelNum", 1);
            outcome.putIfAbsent("winRate", 0);
            Db.part(u, "userMedal").put("medalUrl", "http://www.app.example/h5/medal?uId="
                    + u.getJSONObject("userBase").getString("uId"));
            String portrait = u.getJSONObject("userBase").getString("portraitUrl");
            s.putFile(portrait.substring(portrait.lastIndexOf('/') + 1), circle(java.awt.Color.HSBtoRGB(
                    u.getJSONObject("userBase").getIntValue("uId") % 10 / 10f, 0.5f, 0.8f)));
        }
        Db.part(Db.users.get(Db.ME), "userAsset").put("coinNum", 100);
        addMedal(1, "First win", "Win a game");
        addMedal(2, "Seer", "Check a werewolf as the seer");
        addMedal(3, "Survivor", "Live to the end of a game");
        achieve(Db.ME, 1);
        addItem(items, 1, "60 coins", 6);
        addItem(items, 2, "300 coins", 30);
        addItem(itemsHigh, 3, "6480 coins", 648);
        follow(Db.ME, 10002);
        follow(10002, Db.ME);
        follow(10003, Db.ME);
        follow(10004, 10002);
        donate(10002, Db.ME, 1, 2, 20);
        donate(10003, Db.ME, 2, 1, 50);

        s.route("u/profile", req -> {
            req.user();
            JSONObject data = new JSONObject(true);
            data.put("user", view(req.uId(), user(req.longParam("yUId", 0))));
            return data;
        });

        s.route("u/update", req -> {
            JSONObject base = Db.part(req.user(), "userBase");
            String nickName = req.param("nickName");
            if (nickName != null) {
                if (nickName.trim().isEmpty()) {
                    throw new StubServer.Fail("Enter a nickname");
                }
                base.put("nickName", nickName);
            }
            String sex = req.param("sex");
            if (sex != null) {
                int v = req.intParam("sex", 0);
                if (v != 1 && v != 2) {
                    throw new StubServer.Fail("Choose male or female");
                }
                base.put("sex", v);
            }
            String portraitUrl = req.param("portraitUrl");
            if (portraitUrl != null) {
                if (!portraitUrl.contains("/files/") || s.file(portraitUrl) == null) {
                    throw new StubServer.Fail("Upload the picture first");
                }
                base.put("portraitUrl", portraitUrl);
            }
            return null;
        });

        s.route("fl/add", req -> {
            long me = req.user().getJSONObject("userBase").getLongValue("uId");
            long other = user(req.longParam("yUId", 0)).getJSONObject("userBase").getLongValue("uId");
            if (other == me) {
                throw new StubServer.Fail("You cannot follow yourself");
            }
            if (!follow(me, other)) {
                throw new StubServer.Fail("You already follow this user");
            }
            return null;
        });

        s.route("fl/del", req -> {
            long me = req.user().getJSONObject("userBase").getLongValue("uId");
            long other = user(req.longParam("yUId", 0)).getJSONObject("userBase").getLongValue("uId");
            if (!unfollow(me, other)) {
                throw new StubServer.Fail("You do not follow this user");
            }
            return null;
        });

        s.route("fl/followlist", req -> {
            req.user();
            long of = req.longParam("yUId", req.uId());
            return userList(req.uId(), new ArrayList<>(following(of)), req.param("flId"));
        });

        s.route("fl/fanslist", req -> {
            req.user();
            long of = req.longParam("yUId", req.uId());
            return userList(req.uId(), fans(of), req.param("flId"));
        });

        // The friends one may invite to a game: those one follows who follow back.
        s.route("fl/invitelist", req -> {
            req.user();
            List<Long> friends = new ArrayList<>();
            for (Long uId : following(req.uId())) {
                if (following(uId).contains(req.uId())) {
                    friends.add(uId);
                }
            }
            return userList(req.uId(), friends, req.param("page"));
        });

        s.route("fl/donaterecord", req -> {
            req.user();
            long of = req.longParam("yUId", req.uId());
            JSONObject owner = user(of);
            JSONArray rows = new JSONArray();
            List<JSONObject> got = donations.getOrDefault(of, new ArrayList<>());
            for (int i = got.size() - 1; i >= 0; i--) {
                JSONObject d = got.get(i);
                JSONObject u = view(req.uId(), user(d.getLongValue("fromUId")));
                JSONObject charm = new JSONObject(true);
                charm.put("charmNum", d.getIntValue("charmNum"));
                charm.put("giftNum", d.getIntValue("giftNum"));
                charm.put("giftId", d.getIntValue("giftId"));
                charm.put("time", d.getString("time"));
                u.put("userCharmDonate", charm);
                rows.add(u);
            }
            JSONObject data = new JSONObject(true);
            data.put("charmNum", owner.getJSONObject("userAsset").getIntValue("charmNum"));
            JSONObject list = HomeRoutes.list("user", "userNum", rows);
            list.put("hasMore", 0);
            data.put("userList", list);
            return data;
        });

        s.route("sync/medal", req -> {
            JSONObject data = new JSONObject(true);
            data.put("medalList", HomeRoutes.list("medal", "medalNum", medals));
            return data;
        });

        s.route("u/medalnotified", req -> {
            req.user();
            return null;
        });

        s.route("mall/itemlist", req -> {
            req.user();
            JSONObject data = new JSONObject(true);
            data.put("isBan", banned.contains(req.uId()) ? 1 : 0);
            data.put("chargeDesc", "Coins are used for gifts and game extras.");
            data.put("itemList", HomeRoutes.list("item", "itemNum", items));
            data.put("itemListHigh", HomeRoutes.list("item", "itemNum", itemsHigh));
            return data;
        });

        // Picture upload (portraits, ID cards, chat images): stores the file and answers its URL
        // as picKey.
        s.route("s/uppic", req -> {
            req.user();
            byte[] pic = req.files.get("picFile");
            if (pic == null || pic.length == 0) {
                throw new StubServer.Fail("No picture");
            }
            JSONObject data = new JSONObject(true);
            data.put("picKey", s.putFile("pic" + (nextPic++) + ".jpg", pic));
            return data;
        });
    }

    /** The stored user uId; fails as the real server does for an unknown one. */
    static JSONObject user(long uId) {
        JSONObject u = Db.users.get(uId);
        if (u == null) {
            throw new StubServer.Fail("No such user");
        }
        return u;
    }

    /** A copy of user as viewer sees it: isSelf and the follow flags between the two. */
    static JSONObject view(long viewer, JSONObject user) {
        JSONObject u = HomeRoutes.copy(user);
        long uId = u.getJSONObject("userBase").getLongValue("uId");
        u.put("isSelf", uId == viewer ? 1 : 0);
        JSONObject follow = Db.part(u, "userFollow");
        follow.put("hasFollow", following(viewer).contains(uId) ? 1 : 0);
        follow.put("hasFollowed", following(uId).contains(viewer) ? 1 : 0);
        return u;
    }

    static Set<Long> following(long uId) {
        return follows.computeIfAbsent(uId, k -> new LinkedHashSet<>());
    }

    /** Who follows uId, in the order they followed. */
    static List<Long> fans(long uId) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(uId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** uId starts following other; false when it already did. Keeps both users' counts. */
    public static boolean follow(long uId, long other) {
        boolean added = following(uId).add(other);
        counts(uId);
        counts(other);
        return added;
    }

    public static boolean unfollow(long uId, long other) {
        boolean removed = following(uId).remove(other);
        counts(uId);
        counts(other);
        return removed;
    }

    private static void counts(long uId) {
        JSONObject u = Db.users.get(uId);
        if (u != null) {
            JSONObject follow = Db.part(u, "userFollow");
            follow.put("followNum", following(uId).size());
            follow.put("fansNum", fans(uId).size());
        }
    }

    /** A page of users as viewer sees them; pages go on from the cursor (the last uId shown). */
    static JSONObject userList(long viewer, List<Long> uIds, String cursor) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            from = uIds.indexOf(Long.parseLong(cursor)) + 1;
        }
        JSONArray rows = new JSONArray();
        int to = Math.min(uIds.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            rows.add(view(viewer, user(uIds.get(i))));
        }
        JSONObject list = HomeRoutes.list("user", "userNum", rows);
        list.put("hasMore", to < uIds.size() ? 1 : 0);
        list.put("pageValue", to > 0 ? String.valueOf(uIds.get(to - 1)) : "");
        JSONObject data = new JSONObject(true);
        data.put("userList", list);
        return data;
    }

    /** from gives to giftNum gifts worth charm charm in all; to's charm grows by it. */
    public static void donate(long from, long to, int giftId, int giftNum, int charm) {
        JSONObject d = new JSONObject(true);
        d.put("fromUId", from);
        d.put("giftId", giftId);
        d.put("giftNum", giftNum);
        d.put("charmNum", charm);
        d.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        donations.computeIfAbsent(to, k -> new ArrayList<>()).add(d);
        JSONObject asset = Db.part(user(to), "userAsset");
        asset.put("charmNum", asset.getIntValue("charmNum") + charm);
    }

    /** A plain placeholder picture: a solid circle of colour argb, as PNG bytes. */
    static byte[] circle(int argb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, (x - 24) * (x - 24) + (y - 24) * (y - 24) < 24 * 24 ? argb : 0);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void addMedal(int medalId, String name, String desc) {
        JSONObject m = new JSONObject(true);
        m.put("medalId", medalId);
        m.put("medalName", name);
        m.put("medalDesc", desc);
        m.put("grayPic", "http://media.app.example/files/medal" + medalId + "_gray.png");
        m.put("colorPic", "http://media.app.example/files/medal" + medalId + ".png");
        medals.add(m);
    }

    /** uId earns the medal. */
    public static void achieve(long uId, int medalId) {
        JSONObject userMedal = Db.part(user(uId), "userMedal");
        JSONArray got = userMedal.getJSONArray("achievedMedal");
        if (got == null) {
            got = new JSONArray();
            userMedal.put("achievedMedal", got);
        }
        JSONObject id = new JSONObject(true);
        id.put("medalId", medalId);
        got.add(id);
        userMedal.put("achievedNum", got.size());
    }

    static void addItem(JSONArray list, int itemId, String name, int price) {
        JSONObject item = new JSONObject(true);
        item.put("itemId", itemId);
        item.put("name", name);
        item.put("desc", name);
        item.put("price", price);
        item.put("priceStr", String.valueOf(price));
        item.put("coinNum", Integer.parseInt(name.substring(0, name.indexOf(' '))));
        list.add(item);
    }

    /** The coin pack itemId (regular or high-price), or null. */
    public static JSONObject item(int itemId) {
        for (JSONArray list : new JSONArray[]{items, itemsHigh}) {
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getIntValue("itemId") == itemId) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
