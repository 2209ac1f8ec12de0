/*
 * Part of the server stand-in (see StubServer): the redpacket paths. The red packets a user holds
 * (sync/status redList, through Db.status) are packets of HomeRoutes' tree that only their holder
 * sees, so red/pick (HomeRoutes) opens them; sys/resume hands out the dialogues offered to a user;
 * u/bindtelcode, u/bindtel bind a phone number with a code sent to it; u/upcontacts keeps the
 * uploaded address book.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RedPacketRoutes {

    /** A packet held by one user: its type (1 friend, 2 self, 4, 5 invite...) and toast. */
    static final class Held {
        long holder;
        int type;
        String toast;
    }

    /** Held packets by redId (the redId of HomeRoutes' tree). */
    static final Map<Integer, Held> held = new LinkedHashMap<>();
    /** Dialogues (Dialogue JSON) offered to each user, handed out by the next sys/resume. */
    static final Map<Long, JSONArray> dialogues = new HashMap<>();
    /** The bind code last sent to each user, as "areaCode telNum code". */
    private static final Map<Long, String> bindCodes = new HashMap<>();
    /** The address book each user uploaded last. */
    public static final Map<Long, JSONArray> contacts = new HashMap<>();
    private static final Random random = new Random();

    /** sync/status redList of one user: the held packets nobody has opened yet, worked out when sent. */
    public static final class HeldReds {
        private final long uId;

        public HeldReds(long uId) {
            this.uId = uId;
        }

        public List<JSONObject> getRed() {
            synchronized (StubServer.get()) {
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<Integer, Held> e : held.entrySet()) {
                    HomeRoutes.Red r = tree(e.getKey());
                    if (e.getValue().holder == uId && r != null && r.pickedBy == 0 && !r.gone.contains(uId)) {
                        JSONObject o = HomeRoutes.redJson(r);
                        o.put("type", e.getValue().type);
                        o.put("toast", e.getValue().toast);
                        list.add(o);
                    }
                }
                return list;
            }
        }

        public int getRedNum() {
            return getRed().size();
        }
    }

    /** Gives holder a packet of amount (hundredths of a yuan) from sender; returns its redId. */
    public static synchronized int giveRed(long holder, long sender, int type, int amount, String toast) {
        int redId = HomeRoutes.addRed(sender, amount, 0);
        HomeRoutes.Red r = tree(redId);
        for (Long uId : Db.users.keySet()) {
            if (uId != holder) {
                r.gone.add(uId);
            }
        }
        Held h = new Held();
        h.holder = holder;
        h.type = type;
        h.toast = toast;
        held.put(redId, h);
        Db.status(holder).put("redList", new HeldReds(holder));
        return redId;
    }

    /** Offers a dialogue (1 invite friends, 2 bind phone) to a user's next sys/resume. */
    public static synchronized void offerDialogue(long uId, int type, int inviteRedPicNum) {
        JSONObject d = new JSONObject(true);
        d.put("type", type);
        d.put("inviteRedPicNum", inviteRedPicNum);
        dialogues.computeIfAbsent(uId, k -> new JSONArray()).add(d);
    }

    /** The code u/bindtelcode last sent for this user's number, or null. */
    public static synchronized String lastBindCode(long uId) {
        String sent = bindCodes.get(uId);
        return sent == null ? null : sent.substring(sent.lastIndexOf(' ') + 1);
    }

    public static HomeRoutes.Red tree(int redId) {
        for (HomeRoutes.Red r : HomeRoutes.reds) {
            if (r.redId == redId) {
                return r;
            }
        }
        return null;
    }

    static void register(StubServer s) {
        held.clear();
        dialogues.clear();
        bindCodes.clear();
        contacts.clear();
        Db.appConfig.put("bolInviteEnable", 1);
        Db.appConfig.put("inviteH5Url", "http://www.app.example/h5/invite");

        s.route("sys/resume", req -> {
            req.user();
            JSONArray list = dialogues.remove(req.uId());
            if (list == null) {
                list = new JSONArray();
            }
            JSONObject data = new JSONObject(true);
            data.put("dialogueList", HomeRoutes.list("dialogue", "dialogueNum", list));
            data.put("bolSwitchInviteIcon", 0);
            return data;
        });

        s.route("u/bindtelcode", req -> {
            req.user();
            String telNum = req.param("telNum", "");
            if (!telNum.matches("[0-9]{5,15}")) {
                throw new StubServer.Fail("Invalid phone number");
            }
            String key = req.param("areaCode", "+86") + " " + telNum;
            Long owner = AccountRoutes.accounts.get(key);
            if (owner != null && owner != req.uId()) {
                throw new StubServer.Fail("This number is bound to another account");
            }
            bindCodes.put(req.uId(), key + " " + String.format("%04d", random.nextInt(10000)));
            return null;
        });

        s.route("u/bindtel", req -> {
            JSONObject user = req.user();
            String key = req.param("areaCode", "+86") + " " + req.param("telNum", "");
            String sent = bindCodes.get(req.uId());
            if (sent == null || !sent.equals(key + " " + req.param("verifyCode", ""))) {
                throw new StubServer.Fail("Wrong verification code");
            }
            bindCodes.remove(req.uId());
            AccountRoutes.accounts.entrySet().removeIf(e -> e.getValue() == req.uId() && e.getKey().startsWith("+"));
            AccountRoutes.accounts.put(key, req.uId());
            Db.part(user, "userBase").put("hasBindTel", 1);
            return null;
        });

        s.route("u/upcontacts", req -> {
            req.user();
            contacts.put(req.uId(), JSON.parseArray(req.param("contacts", "[]")));
            return null;
        });
    }
}
