/*
 * Stand-in server endpoints for the centre part (com.zallato.center, see StubServer): the account centre's hosts
 * uc.sdkhub.example (version check, accounts, SMS codes), uc.gamesdk.example (float menu, gifts, customer service,
 * orders and their cashier page), uc.sdk-vendor.example (login ad), uc.gamecenter.example (role upload, real-name form) and uc.sdk.example
 * (account info by SMS); on the centre route also stats-api.example (device activation, DataEye uid upload) and
 * report-api.example:8680 (DataEye login report). Replies are {code, msg, data}; code 1 is success. Accounts,
 * tokens, SMS codes, bound phones, real-name state, gift codes and orders are kept in memory and computed from the
 * requests. Configuration: games 1001 (min version 1.0.0) and 1002 (min version 9.0.0, so it forces an update);
 * every login asks for real-name verification (statusIDC 1) until the account posts the real-name form
 * (idcard/tobind.do).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers one handler per host and path with StubServer, each wrapping a Reply that turns the
 * request parameters into a {code, msg, data} JSON body. Accounts sit in USERS keyed by user name,
 * and the handlers that need a signed-in user find the caller with byToken (token, plus userId
 * when sent), answering -5 when none matches. Each login stores a new random token, so an
 * account's older token stops resolving. codeOk removes the stored SMS code on its first check,
 * right or wrong, and an SMS-login account choice waits in CHOICES until userLogin.do takes it.
 */
public final class CenterEndpoints {
    private static final String HUB = "uc.sdkhub.example";
    private static final String GAME = "uc.gamesdk.example";
    private static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<String, Map<String, String>>();
    private static final Map<String, String> SMS = shared("centre.sms");
    private static final Map<String, Integer> CLICKS = shared("centre.clicks");
    private static final Map<String, String> ROLES = shared("centre.roles");
    private static final Map<String, String> STATS = shared("centre.stats");
    private static final Map<String, Integer> GIFTS_LEFT = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, String> GIFT_CODES = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();
    private static final List<String> CHOICES = new ArrayList<String>();
    private static final AtomicInteger IDS = new AtomicInteger(10000);
    private static final Random RANDOM = new Random();

    private CenterEndpoints() {
    }

    /** What tests read is kept JVM-wide: a Robolectric sandbox other than the server's has its own copy of this class. */
    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> shared(String key) {
        return (Map<String, V>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, V>());
    }

    /** The last SMS text the stand-in sent to this phone (an SMS code is the code alone). */
    public static String lastSms(String mobile) {
        return SMS.get(mobile);
    }

    /** How often the float menu item was clicked (statMenuClick.do). */
    public static int menuClicks(String menuID) {
        Integer n = CLICKS.get(menuID);
        return n == null ? 0 : n;
    }

    /** The last role uploaded by this user (stat/exit.do), as "name/level/server/money". */
    public static String role(String userName) {
        return ROLES.get(userName);
    }

    /** What the route's statistics servers got: "activate" (cid/udid/gameid), "uid:<userId>" (the DataEye uid), "report" (JSON). */
    public static String stat(String key) {
        return STATS.get(key);
    }

    interface Reply {
        JSONObject answer(Map<String, String> p) throws Exception;
    }

    private static void route(String hostPath, final Reply reply) {
        StubServer.route(hostPath, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    StubServer.send(ex, reply.answer(StubServer.params(ex)).toString());
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    static JSONObject reply(int code, String msg, Object data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    static Map<String, String> newUser(String userName, String password, String mobile) {
        Map<String, String> u = new ConcurrentHashMap<String, String>();
        u.put("userName", userName);
        u.put("password", password);
        u.put("userId", String.valueOf(IDS.incrementAndGet()));
        u.put("mobile", mobile);
        u.put("isBindCard", "0");
        u.put("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
        USERS.put(userName, u);
        return u;
    }

    /** A login: a fresh token, and the account's data. */
    static JSONObject login(Map<String, String> u, String msg, boolean withPassword) throws Exception {
        u.put("token", Long.toHexString(RANDOM.nextLong()));
        u.put("activeTime", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject data = new JSONObject();
        for (String k : new String[] {"userName", "token", "mobile", "activeTime", "createdTime"}) {
            data.put(k, u.get(k));
        }
        data.put("userId", Integer.parseInt(u.get("userId")));
        data.put("niceName", u.get("userName"));
        data.put("email", "");
        data.put("isBindCard", Integer.parseInt(u.get("isBindCard")));
        data.put("statusIDC", 1);
        data.put("notices", new JSONArray().put(new JSONObject().put("id", "n1").put("startTime", "20260101").put("sdkNavId", "2")));
        data.put("password", withPassword ? u.get("password") : "");
        return reply(1, msg, data);
    }

    static Map<String, String> byToken(Map<String, String> p) {
        for (Map<String, String> u : USERS.values()) {
            if (u.get("token") != null && u.get("token").equals(p.get("token"))
                    && (p.get("userId") == null || u.get("userId").equals(p.get("userId")))) {
                return u;
            }
        }
        return null;
    }

    /** The id of the centre account this login token was issued to, or null for a token the centre never issued. */
    static String account(String token) {
        Map<String, String> u = byToken(Collections.singletonMap("token", token));
        return u == null ? null : u.get("userId");
    }

    static Map<String, String> byId(String userId) {
        for (Map<String, String> u : USERS.values()) {
            if (u.get("userId").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    static boolean codeOk(Map<String, String> p) {
        return p.get("vcode") != null && p.get("vcode").equals(SMS.remove(String.valueOf(p.get("mobile"))));
    }

    static JSONObject gift(String id, String name, int left, String isLost, String code) throws Exception {
        return new JSONObject().put("giftId", id).put("giftName", name).put("giftImg", "").put("endTime", "2027-12-31")
                .put("surOpenTotal", String.valueOf(left)).put("isLost", isLost).put("description", name + "：金币 x100")
                .put("getDesc", "登录游戏后领取").put("giftCode", code == null ? "" : code);
    }

    static void register() {
        GIFTS_LEFT.put("g1", 100);
        GIFTS_LEFT.put("g2", 0);
        route(HUB + "/sdk/gameUpdate.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                String min = "1002".equals(p.get("gameId")) ? "9.0.0" : "1.0.0";
                boolean old = String.valueOf(p.get("gameVersion")).compareTo(min) < 0;
                return reply(1, "", new JSONObject().put("isForce", old ? 1 : 0).put("mobileLogoShow", 1)
                        .put("downloadUrl", "https://uc.sdkhub.example/download/game" + p.get("gameId") + ".apk")
                        .put("scrollDescs", new JSONArray().put("欢迎来到游戏")));
            }
        });
        route(HUB + "/user/reg.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                if (USERS.containsKey(p.get("userName"))) {
                    return reply(101, "用户名已存在", null);
                }
                return login(newUser(p.get("userName"), p.get("password"), ""), "注册成功", false);
            }
        });
        route(HUB + "/user/random.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                String name = "zt" + (100000 + RANDOM.nextInt(900000));
                String password = Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8);
                return login(newUser(name, password, ""), "注册成功", true);
            }
        });
        route(HUB + "/user/login.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = USERS.get(String.valueOf(p.get("userName")));
                if (u == null) {
                    return reply(-4, "用户不存在", null);
                }
                return u.get("password").equals(p.get("password")) ? login(u, "登录成功", false) : reply(-2, "密码错误", null);
            }
        });
        route(HUB + "/user/token.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                return u != null && u.get("userName").equals(p.get("userName")) ? login(u, "登录成功", false) : reply(-5, "登录已过期，请重新登录", null);
            }
        });
        route(HUB + "/sms/sendVcode.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                SMS.put(p.get("mobile"), String.valueOf(100000 + RANDOM.nextInt(900000)));
                return reply(1, "验证码已发送", null);
            }
        });
        route(HUB + "/user/smsLogin.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                if (!codeOk(p)) {
                    return reply(-6, "验证码错误", null);
                }
                List<Map<String, String>> owners = new ArrayList<Map<String, String>>();
                for (Map<String, String> u : USERS.values()) {
                    if (u.get("mobile").equals(p.get("mobile"))) {
                        owners.add(u);
                    }
                }
                if (owners.size() > 1) {
                    JSONArray users = new JSONArray();
                    for (Map<String, String> u : owners) {
                        CHOICES.add(u.get("userId"));
                        users.put(new JSONObject().put("userName", u.get("userName")).put("userId", Integer.parseInt(u.get("userId")))
                                .put("lastLoginTime", String.valueOf(u.get("activeTime"))));
                    }
                    return reply(1, "请选择账号", new JSONObject().put("userSizes", owners.size()).put("users", users)).put("smsLoginType", 3);
                }
                boolean created = owners.isEmpty();
                Map<String, String> u = created ? newUser("m" + p.get("mobile"), Long.toHexString(RANDOM.nextLong()), p.get("mobile")) : owners.get(0);
                return login(u, "登录成功", false).put("smsLoginType", created ? 1 : 2);
            }
        });
        route(HUB + "/user/userLogin.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                return CHOICES.remove(p.get("userId")) ? login(byId(p.get("userId")), "登录成功", false) : reply(-1, "请先验证手机号", null);
            }
        });
        route(HUB + "/wap/user/bindMobile.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null || !u.get("userName").equals(p.get("userName"))) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                if (!codeOk(p)) {
                    return reply(-6, "验证码错误", null);
                }
                u.put("mobile", p.get("mobile"));
                return reply(1, "绑定成功", null);
            }
        });
        route("uc.sdk-vendor.example/sdk/getADV.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                boolean known = byId(String.valueOf(p.get("userId"))) != null;
                return reply(1, "", new JSONObject().put("id", 7).put("advStatus", known ? 1 : 0)
                        .put("adLitImage", "https://uc.sdk-vendor.example/ad/7.png").put("advImage", "https://uc.sdk-vendor.example/ad/7.png")
                        .put("advUrl", "https://uc.sdk-vendor.example/ad/7.htm").put("adTitle", "新服开启").put("adSubTitle", "新服开启，豪礼相送"));
            }
        });
        route("uc.sdk.example/sms/sendUserInfo.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                SMS.put(p.get("mobile"), "账号：" + u.get("userName") + " 密码：" + p.get("password"));
                return reply(1, "发送成功", null);
            }
        });
        route(GAME + "/sdk/openFloat.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                boolean giftLeft = !GIFT_CODES.containsKey(u.get("userId") + "/g1") && GIFTS_LEFT.get("g1") > 0;
                JSONObject menu = new JSONObject();
                menu.put("gift", new JSONObject().put("name", "礼包").put("icon", "").put("isRed", giftLeft ? 1 : 0));
                menu.put("kefu", new JSONObject().put("name", "客服").put("icon", "").put("isRed", 0));
                menu.put("user", new JSONObject().put("name", "用户中心").put("icon", "").put("isRed", 0));
                return reply(1, "", new JSONObject().put("menu", menu));
            }
        });
        route(GAME + "/sdk/statMenuClick.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                if (byToken(p) == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                CLICKS.put(p.get("menuID"), menuClicks(p.get("menuID")) + 1);
                return reply(1, "", null);
            }
        });
        route(GAME + "/sdk/customer.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                return reply(1, "", new JSONObject().put("qq", "800012345"));
            }
        });
        route(GAME + "/gift/curGiftList.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                JSONArray list = new JSONArray();
                for (String id : new String[] {"g1", "g2"}) {
                    int left = GIFTS_LEFT.get(id);
                    String mine = GIFT_CODES.get(u.get("userId") + "/" + id);
                    list.put(gift(id, id.equals("g1") ? "新手礼包" : "至尊礼包", left, mine != null ? "3" : left > 0 ? "1" : "0", null));
                }
                return reply(1, "", new JSONObject().put("giftList", list));
            }
        });
        route(GAME + "/gift/getGift.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                String id = String.valueOf(p.get("giftId"));
                String key = u.get("userId") + "/" + id;
                Integer left = GIFTS_LEFT.get(id);
                if (left == null || left <= 0 || GIFT_CODES.containsKey(key)) {
                    return reply(1, "礼包已领完", new JSONObject().put("isLost", "0"));
                }
                GIFTS_LEFT.put(id, left - 1);
                GIFT_CODES.put(key, id.toUpperCase() + "-" + Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8));
                return reply(1, "领取成功", new JSONObject().put("isLost", "4"));
            }
        });
        route(GAME + "/gift/getGiftList.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : GIFT_CODES.entrySet()) {
                    if (e.getKey().startsWith(u.get("userId") + "/")) {
                        String id = e.getKey().substring(e.getKey().indexOf('/') + 1);
                        list.put(gift(id, id.equals("g1") ? "新手礼包" : "至尊礼包", GIFTS_LEFT.get(id), "3", e.getValue()));
                    }
                }
                return reply(1, "", new JSONObject().put("giftList", list));
            }
        });
        route(GAME + "/pj_sdk/pay/getOrder.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                String orderID = "ZT" + System.currentTimeMillis() + IDS.incrementAndGet();
                ORDERS.put(orderID, String.valueOf(p.get("money")));
                boolean realName = "1".equals(u.get("isBindCard"));
                return reply(1, "", new JSONObject().put("orderID", orderID).put("cpOrderID", p.get("cpOrderID"))
                        .put("IDStatus", realName ? 0 : 1).put("flag", false)
                        .put("bindUrl", "https://uc.gamecenter.example/idcard/tobind.do")
                        .put("url", "https://uc.gamesdk.example/pj_sdk/pay/cashier.do?orderID=" + orderID + "&money=" + p.get("money")));
            }
        });
        StubServer.route(GAME + "/pj_sdk/pay/cashier.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                String money = ORDERS.get(String.valueOf(p.get("orderID")));
                if (money == null || !money.equals(p.get("money"))) {
                    StubServer.send(ex, 404, "no such order");
                    return;
                }
                StubServer.send(ex, "<html><body><p>订单 " + p.get("orderID") + "</p><p>金额 " + money + " 元</p></body></html>");
            }
        });
        route("uc.gamecenter.example/idcard/tobind.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byId(String.valueOf(p.get("userId")));
                if (u == null || String.valueOf(p.get("idCard")).length() != 18) {
                    return reply(-1, "请填写正确的身份证号", null);
                }
                u.put("isBindCard", "1");
                return reply(1, "认证成功", null);
            }
        });
        route("stats-api.example/api/deviceActive.html", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                STATS.put("activate", p.get("cid") + "/" + p.get("udid") + "/" + p.get("gameid"));
                return reply(1, "", new JSONObject().put("active", 1));
            }
        });
        route("stats-api.example/api/dataEyeUid.html", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                boolean ok = !String.valueOf(p.get("uid")).isEmpty() && !"null".equals(String.valueOf(p.get("uid")));
                if (ok) {
                    STATS.put("uid:" + p.get("userId"), p.get("uid"));
                }
                return reply(1, "", new JSONObject().put("active", ok ? 0 : 1));
            }
        });
        route("report-api.example/api/dataeyeReport.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                STATS.put("report", new JSONObject(p.get("report")).toString());
                return reply(1, "", null);
            }
        });
        route("uc.gamecenter.example/stat/exit.do", new Reply() {
            public JSONObject answer(Map<String, String> p) throws Exception {
                Map<String, String> u = byToken(p);
                if (u == null) {
                    return reply(-5, "登录已过期，请重新登录", null);
                }
                ROLES.put(u.get("userName"), p.get("roleName") + "/" + p.get("roleLever") + "/" + p.get("roleServer") + "/" + p.get("roleMoney"));
                return reply(1, "上传成功", null);
            }
        });
    }
}
