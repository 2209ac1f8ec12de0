/*
 * Part of the server stand-in (see StubServer): the account paths (sys/vcode, sys/login, sys/logout).
 * Users are found by phone number or by sign-in token; an unknown one gets a new account, and the
 * answer says needReg = 1 while its profile has no nickname yet.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AccountRoutes {

    /** The phone number seeded for Db.ME (area code +86). */
    public static final String ME_PHONE = "13800138000";

    /** uId by "areaCode telNum" or by sign-in key ("qq:openId", "wx:code", "wb:accessToken"). */
    public static final Map<String, Long> accounts = new HashMap<>();
    /** The code last sent to each "areaCode telNum", until it is used. */
    private static final Map<String, String> codes = new HashMap<>();
    /** The users logged in (sys/login adds, sys/logout removes). */
    public static final Set<Long> sessions = new LinkedHashSet<>();
    private static final Random random = new Random();

    /** The verification code sys/vcode last sent to this number, or null. */
    public static synchronized String lastCode(String areaCode, String telNum) {
        return codes.get(areaCode + " " + telNum);
    }

    /**
     * The account key of a sign-in whose token the sign-in stand-in (me.shaohui.shareutil.LoginUtil)
     * issued; any other token fails as the platform's check would.
     */
    private static String signIn(String prefix, String token, String issued, String id) {
        if (!issued.equals(token) || id == null || id.isEmpty()) {
            throw new StubServer.Fail("Sign-in failed");
        }
        return prefix + id;
    }

    static void register(StubServer s) {
        accounts.clear();
        codes.clear();
        sessions.clear();
        accounts.put("+86 " + ME_PHONE, Db.ME);
        Db.part(Db.users.get(Db.ME), "userBase").put("hasBindTel", 1);

        s.route("sys/vcode", req -> {
            String telNum = req.param("telNum", "");
            if (!telNum.matches("[0-9]{5,15}")) {
                throw new StubServer.Fail("Invalid phone number");
            }
            // No SMS goes out; the code is only kept here, and lastCode reads it back.
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(req.param("areaCode", "+86") + " " + telNum, code);
            return null;
        });

        s.route("sys/login", req -> {
            String key;
            switch (req.intParam("type", 0)) {
                case 1:
                    key = signIn("wb:", req.param("accessToken"), "standin-weibo-token", req.param("accessToken"));
                    break;
                case 2:
                    key = signIn("wx:", req.param("code"), "standin-wx-code", req.param("code"));
                    break;
                case 3:
                    key = signIn("qq:", req.param("accessToken"), "standin-qq-token", req.param("openId"));
                    break;
                case 4: {
                    key = req.param("areaCode", "+86") + " " + req.param("telNum", "");
                    String code = codes.get(key);
                    if (code == null || !code.equals(req.param("verifyCode"))) {
                        throw new StubServer.Fail("Wrong verification code");
                    }
                    codes.remove(key);
                    break;
                }
                default:
                    throw new StubServer.Fail("Unknown login type");
            }
            Long uId = accounts.get(key);
            if (uId == null) {
                uId = 10001L;
                while (Db.users.containsKey(uId)) {
                    uId++;
                }
                JSONObject user = Db.addUser(uId, "", 0);
                Db.part(user, "userBase").put("hasBindTel", key.startsWith("+") ? 1 : 0);
                HomeRoutes.lobbyStatus(uId);
                accounts.put(key, uId);
            }
            sessions.add(uId);
            String nickName = Db.users.get(uId).getJSONObject("userBase").getString("nickName");
            JSONObject data = new JSONObject(true);
            data.put("uId", String.valueOf(uId));
            data.put("needReg", nickName == null || nickName.isEmpty() ? 1 : 0);
            return data;
        });

        s.route("sys/logout", req -> {
            sessions.remove(req.uId());
            return null;
        });
    }
}
