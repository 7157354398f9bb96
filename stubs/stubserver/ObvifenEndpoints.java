/*
 * Stand-in server endpoints for the obvifen part (see StubServer): the own-account SDK's server on
 * sdk.user.gamesdk.example. user_center.php keeps accounts (login, register, speed_register), charge.php
 * makes Alipay order strings for known users and keeps the orders; statistics.php, statis_role.php and log.php
 * store the signed requests they get; /pay/charge takes the SDK's JSON-protocol pay result report of a kept order;
 * agreement.html is the user agreement page. Signed requests (ticket = md5 of the sorted k=v&... plus the game's
 * login key) are checked against LOGIN_KEY, the key the game is set up with.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class ObvifenEndpoints {
    /** The game's login key, shared by the server and the game's ObvifenBaseInfo.init(...). */
    public static final String LOGIN_KEY = "obvifen-login-key";

    /** name -> {uid, md5 password} */
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<String, String[]>();
    /** The orders charge.php made, as "ext/money in fen". */
    private static final Set<String> ORDERS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final Map<String, List<Map<String, String>>> RECEIVED =
            new ConcurrentHashMap<String, List<Map<String, String>>>();
    private static int nextUid = 10000;

    private ObvifenEndpoints() {
    }

    /** The parameters of every request a path has received, oldest first. */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = RECEIVED.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    static void register() {
        StubServer.route("/api/user_center.php", new Handler() {
            String answer(Map<String, String> p) {
                return userCenter(p);
            }
        });
        StubServer.route("/api/charge.php", new Handler() {
            String answer(Map<String, String> p) {
                return charge(p);
            }
        });
        StubServer.route("/pay/charge", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                payResult(ex);
            }
        });
        StubServer.route("/agreement.html", new Handler() {
            String answer(Map<String, String> p) {
                return "<html><body><h1>用户协议</h1></body></html>";
            }
        });
        for (final String path : new String[] {"/api/statistics.php", "/api/statis_role.php", "/api/log.php"}) {
            StubServer.route(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    Map<String, String> p = StubServer.params(ex);
                    boolean ok = signed(p, "imei", "serialnumber", "client_uid", "remark");
                    if (ok) {
                        keep(path, p);
                    }
                    StubServer.send(ex, ok ? result(0, "ok") : result(1, "sign_error"));
                }
            });
        }
    }

    private abstract static class Handler implements HttpHandler {
        abstract String answer(Map<String, String> p);

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Map<String, String> p = StubServer.params(ex);
            keep(ex.getRequestURI().getPath(), p);
            StubServer.send(ex, answer(p));
        }
    }

    private static void keep(String path, Map<String, String> p) {
        RECEIVED.putIfAbsent(path, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        RECEIVED.get(path).add(p);
    }

    private static synchronized String userCenter(Map<String, String> p) {
        if (!signed(p, "imei", "serialnumber", "client_uid")) {
            return result(1, "sign_error");
        }
        String ac = p.get("ac");
        String name = p.get("plat_user_name");
        if ("speed_register".equals(ac)) {
            String pwd = md5(String.valueOf(System.nanoTime())).substring(0, 8);
            name = "qk" + (nextUid + 1);
            String uid = newAccount(name, md5(pwd));
            return loginResult(uid, "\"plat_user_name\":\"" + name + "\",\"pwd\":\"" + pwd + "\",");
        }
        if ("register".equals(ac)) {
            if (ACCOUNTS.containsKey(name.toLowerCase())) {
                return result(1, "用户名已存在");
            }
            return loginResult(newAccount(name, p.get("password")), "");
        }
        if ("login".equals(ac)) {
            String[] account = ACCOUNTS.get(name.toLowerCase());
            if (account == null) {
                return result(1, "empty_user");
            }
            if (!account[1].equals(p.get("password"))) {
                return result(1, "err_user_or_err_pwd");
            }
            return loginResult(account[0], "");
        }
        return result(1, "unknown ac");
    }

    private static synchronized String charge(Map<String, String> p) {
        if (!signed(p, "imei")) {
            return result(1, "sign_error");
        }
        String[] account = ACCOUNTS.get(String.valueOf(p.get("plat_user_name")).toLowerCase());
        if (!"alipay_charge".equals(p.get("ac")) || account == null || !account[0].equals(p.get("uid"))) {
            return result(1, "invalid user");
        }
        int fen = Integer.parseInt(p.get("money"));
        ORDERS.add(p.get("ext") + "/" + fen);
        String order = "partner=\"2088000000000000\"&out_trade_no=\"" + System.currentTimeMillis()
                + "\"&subject=\"" + p.get("item_desc") + "\"&body=\"" + p.get("ext") + "\"&total_fee=\""
                + (fen / 100) + "." + String.format("%02d", fen % 100) + "\"&service=\"mobile.securitypay.pay\"";
        return result(0, order + "&sign=\"" + md5(order + LOGIN_KEY) + "\"");
    }

    /**
     * The SDK's JSON protocol (pay result report): gzip of AES("YOUR_AES_KEY_16B") JSON both ways. A report
     * with a Pay object ({"f": payment id, "e": money in yuan, "g": the game's callback info, its order's ext}) for an
     * order charge.php made is stored and answered with Result a=0; any other report gets a=1.
     */
    private static void payResult(HttpExchange ex) throws IOException {
        try {
            SecretKeySpec key = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("ASCII"), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(StubServer.body(ex)));
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                plain.write(buf, 0, n);
            }
            JSONObject pay = new JSONObject(new String(cipher.doFinal(plain.toByteArray()), "UTF-8")).optJSONObject("Pay");
            boolean known = pay != null && ORDERS.contains(pay.optString("g") + "/" + Math.round(pay.optDouble("e") * 100));
            if (known) {
                Map<String, String> p = new TreeMap<String, String>();
                p.put("paymentId", pay.optString("f"));
                p.put("money", pay.optString("e"));
                p.put("callBackInfo", pay.optString("g"));
                keep("/pay/charge", p);
            }
            String answer = "{\"Result\":{\"a\":" + (known ? 0 : 1) + "}}";
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(zipped);
            out.write(cipher.doFinal(answer.getBytes("UTF-8")));
            out.close();
            ex.sendResponseHeaders(200, zipped.size());
            ex.getResponseBody().write(zipped.toByteArray());
            ex.getResponseBody().close();
        } catch (Exception e) {
            StubServer.send(ex, 400, String.valueOf(e));
        }
    }

    private static String newAccount(String name, String md5Password) {
        String uid = String.valueOf(++nextUid);
        ACCOUNTS.put(name.toLowerCase(), new String[] {uid, md5Password});
        return uid;
    }

    private static String loginResult(String uid, String extra) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return result(0, "{" + extra + "\"uid\":\"" + uid + "\",\"ticket\":\"" + md5(uid + time + LOGIN_KEY)
                + "\",\"time\":\"" + time + "\"}");
    }

    private static String result(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}";
    }

    /** ticket = md5("k=v&k=v..." sorted by key, without the ticket and the keys sent after signing, + key) */
    private static boolean signed(Map<String, String> p, String... unsigned) {
        Map<String, String> sorted = new TreeMap<String, String>(p);
        sorted.remove("ticket");
        for (String key : unsigned) {
            sorted.remove(key);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb + LOGIN_KEY).equals(p.get("ticket"));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
