/*
 * Stand-in server endpoints for the core part (see StubServer): the route switch (switch.gamesdk.example), login
 * verification (auth.gamesdk.example), the order server (pay.acme.example) with its H5 pay page, and the YSDK pay
 * reconciliation server (ysdkpay.gamesdk.example), which settles an order against the YSDK balance of the open id
 * (YSDKApi.debit) and answers failure when it does not cover the order. Every answer is computed from the request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoreEndpoints {
    /** The app keys the servers know, by appID (the game's EVVAVIO_APPKEY). */
    public static final Map<String, String> APP_KEYS = new ConcurrentHashMap<String, String>();
    /** Channels (cid) that the switch server sends to the centre route; every other channel takes the YSDK route. */
    public static final Set<String> CENTRE_CHANNELS = new CopyOnWriteArraySet<String>();
    /** Set by a test: the YSDK pay server answers 503 while true. */
    public static volatile boolean payServerDown;
    /** Users by login identity (YSDK openId or centre account id), orders confirmed by the pay server (orderID to openID). */
    static final Map<String, Integer> USERS = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, String> CONFIRMED = new ConcurrentHashMap<String, String>();
    /** The game's coins per yuan (its YSDK_PAY_BILI): an order of price yuan costs price * COINS_PER_YUAN. */
    static final int COINS_PER_YUAN = 10;
    /** Orders the order server made, oldest first: orderID to {userID, price}. */
    static final Map<String, String[]> ORDERS_MADE = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
    private static final AtomicInteger ORDERS = new AtomicInteger(1000);

    private CoreEndpoints() {
    }

    static void register() {
        APP_KEYS.put("1001", "c0a1f3e5b7d9a2c4e6f8b0d2a4c6e8f0");
        StubServer.route("/api/checkupdate", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                boolean centre = CENTRE_CHANNELS.contains(StubServer.params(ex).get("cid"));
                StubServer.send(ex, "{\"data\":{\"t\":\"" + (centre ? "0x00CE" : "0x0000") + "\",\"s\":\""
                        + (centre ? "0xFF10" : "0x0000") + "\"}}");
            }
        });
        StubServer.route("/user/getToken", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                String ext = String.valueOf(p.get("extension"));
                if (!md5(p.get("appID") + p.get("channelID") + ext + APP_KEYS.get(p.get("appID"))).equals(p.get("sign"))) {
                    StubServer.send(ex, "{\"state\":0,\"msg\":\"bad sign\"}");
                    return;
                }
                // a YSDK login is {"accountType","openId","openKey"}; a centre login ("mKey":"1") is the centre's token,
                // which the centre resolves to its account
                String identity = ext.startsWith("{") ? ext.replaceAll(".*\"openId\":\"([^\"]*)\".*", "$1")
                        : CenterEndpoints.account(ext);
                if (identity == null || identity.isEmpty() || identity.equals(ext) && ext.startsWith("{")) {
                    StubServer.send(ex, "{\"state\":0,\"msg\":\"no user\"}");
                    return;
                }
                Integer id = USERS.get(identity);
                if (id == null) {
                    USERS.put(identity, id = 10000 + USERS.size() + 1);
                }
                StubServer.send(ex, "{\"state\":1,\"data\":{\"userID\":" + id + ",\"sdkUserID\":\"" + identity
                        + "\",\"username\":\"yh" + id + "\",\"sdkUserName\":\"" + identity + "\",\"token\":\""
                        + md5(id + identity + p.get("appID")) + "\",\"extension\":\"" + p.get("channelID") + "\"}}");
            }
        });
        HttpHandler order = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                String path = ex.getRequestURI().getPath().substring(1);
                if (!md5(path + p.get("userID") + p.get("price") + APP_KEYS.get(p.get("appID"))).equals(p.get("sign"))
                        || "0".equals(p.get("userID"))) {
                    StubServer.send(ex, "{\"state\":0}");
                    return;
                }
                String orderID = "YH" + ORDERS.incrementAndGet();
                ORDERS_MADE.put(orderID, new String[] {p.get("userID"), p.get("price")});
                // the order server chooses the H5 page for products of type "h5"
                boolean h5 = "h5".equals(p.get("type"));
                String others = path.endsWith("getOrderUrl.html")
                        ? ",\"others\":\"https://pay.acme.example/pay/h5.html?orderID=" + orderID + "\"" : "";
                StubServer.send(ex, "{\"state\":1,\"data\":{\"orderID\":\"" + orderID + "\",\"extension\":\""
                        + p.get("extension") + "\",\"productId\":\"" + p.get("productId") + "\",\"flag\":\"r1\",\"checkY\":\""
                        + (h5 ? "0xff15" : "0x0000") + "\"" + others + "}}");
            }
        };
        StubServer.route("pay.acme.example/pay/getOrderNo.html", order);
        StubServer.route("pay.acme.example/pay/getOrderUrl.html", order);
        StubServer.route("pay.acme.example/pay/h5.html", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                StubServer.send(ex, "<html><body><p>order " + StubServer.params(ex).get("orderID")
                        + "</p><button onclick=\"window.android.back2Game()\">back</button></body></html>");
            }
        });
        HttpHandler ysdkPay = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                if (payServerDown) {
                    StubServer.send(ex, 503, "down");
                    return;
                }
                String openID = p.get("openID");
                if (openID == null || openID.isEmpty() || "null".equals(openID) || String.valueOf(p.get("openKey")).isEmpty()) {
                    StubServer.send(ex, "{\"code\":0,\"rolePKID\":\"" + p.get("rolePKID") + "\"}");
                    return;
                }
                // opType 1 settles the order paid for; opType 2 (entering the game) the user's newest orders the balance covers
                String[] order = ORDERS_MADE.get(String.valueOf(p.get("orderID")));
                boolean settled = "1".equals(p.get("opType")) && order != null && settle(p.get("orderID"), order, openID);
                if ("2".equals(p.get("opType"))) {
                    List<Map.Entry<String, String[]>> orders;
                    synchronized (ORDERS_MADE) {
                        orders = new ArrayList<Map.Entry<String, String[]>>(ORDERS_MADE.entrySet());
                    }
                    Collections.reverse(orders);
                    for (Map.Entry<String, String[]> made : orders) {
                        settled |= made.getValue()[0].equals(p.get("userID")) && !CONFIRMED.containsKey(made.getKey())
                                && settle(made.getKey(), made.getValue(), openID);
                    }
                }
                StubServer.send(ex, "{\"code\":" + (settled ? 1 : 0) + ",\"rolePKID\":\"" + p.get("rolePKID") + "\"}");
            }
        };
        StubServer.route("/ysdk/pay.do", ysdkPay);
        StubServer.route("/ysdk/login.do", ysdkPay);
    }

    /** An order is settled once, when the open id's YSDK balance covers its price. */
    private static synchronized boolean settle(String orderID, String[] order, String openID) {
        if (CONFIRMED.containsKey(orderID)) {
            return true;
        }
        if (!com.tencent.ysdk.api.YSDKApi.debit(openID, Integer.parseInt(order[1]) * COINS_PER_YUAN)) {
            return false;
        }
        CONFIRMED.put(orderID, openID);
        return true;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
