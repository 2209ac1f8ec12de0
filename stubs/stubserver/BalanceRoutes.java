/*
 * Part of the server stand-in (see StubServer): the balance and pay paths. Withdrawals
 * (mall/withdrawinfo, mall/withdraw, mall/trywithdraw, mall/withdrawlist), the income log
 * (mall/cashlist), the WeChat binding (u/wxbind) and the ID card (u/certificate) needed first, and
 * coin orders (pay/new, pay/result). The cash is the user's userAsset.cashNum (hundredths of a
 * yuan) in Db.users; a phone is bound through RedPacketRoutes' u/bindtelcode and u/bindtel
 * (userBase.hasBindTel). Coins are added only by a pay/result that says paid.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BalanceRoutes {

    /** Least cash (hundredths) one may withdraw, and most per day. */
    public static final int MIN_WITHDRAW = 100;
    public static final int DAY_LIMIT = 20000;
    /** The amount of a trial withdrawal. */
    public static final int TRIAL_AMOUNT = 100;
    /** Page size of the income log. */
    public static final int PAGE = 20;

    /** Income log rows per user ({logId, cashNum, time, type}), oldest first. */
    public static final Map<Long, List<JSONObject>> incomes = new HashMap<>();
    /** Withdrawals per user ({status, withdrawal, createTime, amount}), oldest first. */
    public static final Map<Long, List<JSONObject>> withdrawals = new HashMap<>();
    /** WeChat account bound by each user (the code it was bound with). */
    public static final Map<Long, String> wx = new HashMap<>();
    /** Users who follow the WeChat official account. */
    public static final Set<Long> officialAccount = new HashSet<>();
    /** Users who may make their one trial withdrawal. */
    public static final Set<Long> trial = new HashSet<>();
    /** Verified ID cards ({realName, certNum, certPicFront, certPicBack}) per user. */
    public static final Map<Long, JSONObject> certificates = new HashMap<>();
    /** Coin orders by orderId ({uId, itemId, pType, state: open / paid / failed}). */
    public static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private static int nextLogId;
    private static int nextOrderId;

    static void register(StubServer s) {
        incomes.clear();
        withdrawals.clear();
        wx.clear();
        officialAccount.clear();
        trial.clear();
        certificates.clear();
        orders.clear();
        nextLogId = 1;
        nextOrderId = 1;
        Db.appConfig.put("bolWithdraw", 1);
        Db.appConfig.put("inviteH5Url", "http://www.app.example/h5/invite");
        // Following the official account happens inside WeChat; the seeded users have done it.
        officialAccount.addAll(Db.users.keySet());

        s.route("mall/withdrawinfo", req -> {
            JSONObject user = req.user();
            long uId = req.uId();
            int cash = cash(user);
            int today = withdrawnToday(uId);
            int available = Math.max(0, Math.min(cash, DAY_LIMIT - today));
            boolean isTrial = trial.contains(uId);
            JSONObject info = new JSONObject(true);
            info.put("canCheck", 1);
            info.put("bolBindTel", Db.part(user, "userBase").getIntValue("hasBindTel"));
            info.put("bolBindWx", wx.containsKey(uId) ? 1 : 0);
            info.put("bolCert", certificates.containsKey(uId) ? 1 : 0);
            info.put("bolBindGz", officialAccount.contains(uId) ? 1 : 0);
            info.put("bolTryWithdraw", isTrial ? 1 : 0);
            int withdrawal = isTrial ? TRIAL_AMOUNT : available;
            boolean can = isTrial ? cash >= TRIAL_AMOUNT : available >= MIN_WITHDRAW;
            info.put("canWithdrawal", can ? 1 : 0);
            info.put("withdrawalErrMsg", cash < MIN_WITHDRAW ? "You need at least " + yuan(MIN_WITHDRAW)
                    + " yuan to withdraw" : "You have reached today's limit");
            info.put("withdrawal", withdrawal);
            info.put("cashNum", cash);
            info.put("totalCashNum", totalIncome(uId));
            info.put("earning", yuan(cash));
            info.put("withdrawalToday", yuan(available));
            if (wx.containsKey(uId)) {
                JSONObject base = user.getJSONObject("userBase");
                info.put("wxNickName", base.getString("nickName"));
                info.put("wxPortrait", base.getString("portraitUrl"));
            }
            info.put("readmeUrl", "http://www.app.example/h5/withdraw");
            info.put("deadlineText", "Cash not withdrawn within <b>30 days</b> expires.");
            return info;
        });

        s.route("u/wxbind", req -> {
            req.user();
            String code = req.param("code");
            if (code == null || code.isEmpty()) {
                throw new StubServer.Fail("WeChat authorization failed");
            }
            if (wx.containsValue(code) && !code.equals(wx.get(req.uId()))) {
                throw new StubServer.Fail("This WeChat account is bound to another user");
            }
            wx.put(req.uId(), code);
            return null;
        });

        s.route("u/certificate", req -> {
            req.user();
            String realName = req.param("realName", "").trim();
            String certNum = req.param("certNum", "").trim();
            if (realName.isEmpty()) {
                throw new StubServer.Fail("Enter your real name");
            }
            if (!certNum.matches("[0-9]{17}[0-9Xx]|[0-9]{15}")) {
                throw new StubServer.Fail("The ID card number is not valid");
            }
            String front = req.param("certPicFront", "");
            String back = req.param("certPicBack", "");
            if (!front.contains("/files/") || s.file(front) == null || !back.contains("/files/") || s.file(back) == null) {
                throw new StubServer.Fail("Upload both sides of the ID card");
            }
            JSONObject cert = new JSONObject(true);
            cert.put("realName", realName);
            cert.put("certNum", certNum);
            cert.put("certPicFront", front);
            cert.put("certPicBack", back);
            certificates.put(req.uId(), cert);
            return null;
        });

        s.route("mall/withdraw", req -> {
            JSONObject user = req.user();
            long uId = req.uId();
            if (Db.part(user, "userBase").getIntValue("hasBindTel") != 1 || !wx.containsKey(uId)
                    || !certificates.containsKey(uId)) {
                throw new StubServer.Fail("Finish binding your phone, WeChat and ID card first");
            }
            if (!officialAccount.contains(uId)) {
                throw new StubServer.Fail("Follow our WeChat official account first");
            }
            int amount = req.intParam("withdrawal", 0);
            if (amount < MIN_WITHDRAW) {
                throw new StubServer.Fail("You need at least " + yuan(MIN_WITHDRAW) + " yuan to withdraw");
            }
            if (amount > cash(user)) {
                throw new StubServer.Fail("Not enough cash");
            }
            if (amount > DAY_LIMIT - withdrawnToday(uId)) {
                throw new StubServer.Fail("You have reached today's limit");
            }
            withdraw(user, amount);
            return null;
        });

        s.route("mall/trywithdraw", req -> {
            JSONObject user = req.user();
            long uId = req.uId();
            if (!trial.contains(uId)) {
                throw new StubServer.Fail("The trial withdrawal is used up");
            }
            if (!wx.containsKey(uId)) {
                throw new StubServer.Fail("Bind WeChat first");
            }
            if (req.intParam("withdrawal", 0) != TRIAL_AMOUNT || cash(user) < TRIAL_AMOUNT) {
                throw new StubServer.Fail("Not enough cash");
            }
            trial.remove(uId);
            withdraw(user, TRIAL_AMOUNT);
            return null;
        });

        s.route("mall/withdrawlist", req -> {
            req.user();
            JSONArray rows = new JSONArray();
            int total = 0;
            List<JSONObject> list = withdrawals.getOrDefault(req.uId(), new ArrayList<>());
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject w = HomeRoutes.copy(list.get(i));
                total += w.getIntValue("amount");
                w.remove("amount");
                rows.add(w);
            }
            JSONObject data = new JSONObject(true);
            data.put("totalWithdrawal", yuan(total));
            data.put("withdrawalList", HomeRoutes.list("withdrawal", "withdrawalNum", rows));
            return data;
        });

        // Newest first; the next page goes on after logId (the pageKey of the last page).
        s.route("mall/cashlist", req -> {
            req.user();
            List<JSONObject> log = incomes.getOrDefault(req.uId(), new ArrayList<>());
            int after = req.intParam("logId", Integer.MAX_VALUE);
            JSONArray rows = new JSONArray();
            int i = log.size() - 1;
            while (i >= 0 && log.get(i).getIntValue("logId") >= after) {
                i--;
            }
            for (; i >= 0 && rows.size() < PAGE; i--) {
                rows.add(log.get(i));
            }
            JSONObject list = HomeRoutes.list("cashLog", "cashLogNum", rows);
            list.put("hasMore", i >= 0 ? 1 : 0);
            String key = rows.isEmpty() ? "" : rows.getJSONObject(rows.size() - 1).getString("logId");
            list.put("pageKey", key);
            list.put("pageValue", key);
            JSONObject data = new JSONObject(true);
            data.put("totalCash", yuan(totalIncome(req.uId())));
            data.put("cashLogList", list);
            return data;
        });

        s.route("pay/new", req -> {
            req.user();
            int pType = req.intParam("pType", 0);
            JSONObject item = ProfileRoutes.item(req.intParam("itemId", 0));
            if (item == null) {
                throw new StubServer.Fail("No such item");
            }
            if (ProfileRoutes.banned.contains(req.uId())) {
                throw new StubServer.Fail("Purchases are not available for this account");
            }
            if (pType != 2 && pType != 3) {
                throw new StubServer.Fail("Unknown payment type");
            }
            String orderId = "O" + (nextOrderId++);
            JSONObject order = new JSONObject(true);
            order.put("uId", req.uId());
            order.put("itemId", item.getIntValue("itemId"));
            order.put("pType", pType);
            order.put("state", "open");
            orders.put(orderId, order);
            JSONObject data = new JSONObject(true);
            data.put("orderId", orderId);
            if (pType == 2) {
                // The sign is the fixed text "standin", which Alipay or WeChat Pay would not
                // accept as a signature, so only pay/result settles an order.
                data.put("ali", "out_trade_no=" + orderId + "&total_amount=" + item.getIntValue("price")
                        + "&subject=" + item.getString("name") + "&sign=standin");
            } else {
                JSONObject w = new JSONObject(true);
                w.put("appId", "wx0000000000000000");
                w.put("partnerId", "1900000109");
                w.put("prepayId", "wx" + orderId);
                w.put("packageValue", "Sign=WXPay");
                w.put("nonceStr", Integer.toHexString(orderId.hashCode()));
                w.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.put("sign", "standin");
                data.put("weixin", w);
            }
            return data;
        });

        s.route("pay/result", req -> {
            JSONObject user = req.user();
            JSONObject order = orders.get(req.param("orderId", ""));
            if (order == null || order.getLongValue("uId") != req.uId()
                    || order.getIntValue("pType") != req.intParam("pType", 0)) {
                throw new StubServer.Fail("No such order");
            }
            if (!"open".equals(order.getString("state"))) {
                throw new StubServer.Fail("This order is already settled");
            }
            JSONObject item = ProfileRoutes.item(order.getIntValue("itemId"));
            JSONObject data = new JSONObject(true);
            data.put("itemName", item.getString("name"));
            if (req.intParam("pResult", 0) == 1) {
                order.put("state", "paid");
                JSONObject asset = Db.part(user, "userAsset");
                asset.put("coinNum", asset.getIntValue("coinNum") + item.getIntValue("coinNum"));
                data.put("result", 1);
                data.put("result_msg", "Paid");
            } else {
                order.put("state", "failed");
                data.put("result", 2);
                data.put("result_msg", "Payment not completed");
            }
            return data;
        });
    }

    /** uId earns cashNum (hundredths) for the reason type: a row of the income log and more cash. */
    public static void addIncome(long uId, int cashNum, String type) {
        JSONObject row = new JSONObject(true);
        row.put("logId", nextLogId++);
        row.put("cashNum", cashNum);
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        row.put("type", type);
        incomes.computeIfAbsent(uId, k -> new ArrayList<>()).add(row);
        JSONObject asset = Db.part(Db.users.get(uId), "userAsset");
        asset.put("cashNum", asset.getIntValue("cashNum") + cashNum);
    }

    static int cash(JSONObject user) {
        return Db.part(user, "userAsset").getIntValue("cashNum");
    }

    static int totalIncome(long uId) {
        int total = 0;
        for (JSONObject row : incomes.getOrDefault(uId, new ArrayList<>())) {
            total += row.getIntValue("cashNum");
        }
        return total;
    }

    static int withdrawnToday(long uId) {
        long dayStart = System.currentTimeMillis() / 1000 / 86400 * 86400;
        int total = 0;
        for (JSONObject w : withdrawals.getOrDefault(uId, new ArrayList<>())) {
            if (w.getLongValue("createTime") >= dayStart) {
                total += w.getIntValue("amount");
            }
        }
        return total;
    }

    private static void withdraw(JSONObject user, int amount) {
        JSONObject asset = Db.part(user, "userAsset");
        asset.put("cashNum", asset.getIntValue("cashNum") - amount);
        JSONObject w = new JSONObject(true);
        // No payout is made; the row is only recorded as Processing.
        w.put("status", "Processing");
        w.put("withdrawal", yuan(amount));
        w.put("createTime", (int) (System.currentTimeMillis() / 1000));
        w.put("amount", amount);
        withdrawals.computeIfAbsent(user.getJSONObject("userBase").getLongValue("uId"), k -> new ArrayList<>()).add(w);
    }

    /** Hundredths as yuan, e.g. 1250 as "12.50". */
    static String yuan(int hundredths) {
        return String.format(Locale.US, "%d.%02d", hundredths / 100, hundredths % 100);
    }
}
