/*
 * Stand-in server endpoints for the platform part (see StubServer): the game server's file upload/download for
 * voice and avatar files (upload.gamesdk.example), and the customer-service server (cs.gamesdk.example): the
 * switch status, the service QQ number and the unread-message count, each for a request signed with
 * md5(gameid + pid + ditchid + key), and the staff's reply that adds an unread message for a player.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PlatformEndpoints {
    /** Customer-service platform ids and their signing keys. */
    private static final Map<String, String> KEYS = new ConcurrentHashMap<String, String>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, Integer> UNREAD = new ConcurrentHashMap<String, Integer>();

    private PlatformEndpoints() {
    }

    static void register() {
        KEYS.put("7", "alveliakey7");
        StubServer.route("upload.gamesdk.example/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                String body = new String(StubServer.body(ex), "ISO-8859-1");
                StringBuilder fields = new StringBuilder();
                String name = null;
                for (String part : body.split(boundary)) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head < 0) {
                        continue;
                    }
                    String headers = part.substring(0, head);
                    String value = part.substring(head + 4, part.length() - 2);
                    String field = between(headers, "name=\"", "\"");
                    if (headers.contains("filename=\"")) {
                        name = System.nanoTime() + "_" + between(headers, "filename=\"", "\"");
                        FILES.put(name, value.getBytes("ISO-8859-1"));
                    } else {
                        fields.append(",\"").append(field).append("\":\"").append(value).append('"');
                    }
                }
                if (name == null) {
                    StubServer.send(ex, "{\"code\":0,\"msg\":\"no file\"}");
                } else {
                    StubServer.send(ex, "{\"code\":1,\"url\":\"https://upload.gamesdk.example/download?name=" + name
                            + "\",\"size\":" + FILES.get(name).length + fields + "}");
                }
            }
        });
        StubServer.route("upload.gamesdk.example/download", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] data = FILES.get(StubServer.params(ex).get("name"));
                if (data == null) {
                    StubServer.send(ex, 404, "no such file");
                    return;
                }
                ex.sendResponseHeaders(200, data.length);
                OutputStream out = ex.getResponseBody();
                out.write(data);
                out.close();
            }
        });
        StubServer.route("cs.gamesdk.example/api/status", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.send(ex, signed(StubServer.params(ex)) ? "{\"status\":\"1\"}" : "{\"code\":-1,\"msg\":\"sign error\"}");
            }
        });
        StubServer.route("cs.gamesdk.example/api/service_number", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                StubServer.send(ex, signed(p) && "get_qq".equals(p.get("ac"))
                        ? "{\"qq\":\"8000" + p.get("gameid") + "\",\"type\":\"1\"}" : "{\"code\":-1,\"msg\":\"sign error\"}");
            }
        });
        StubServer.route("cs.gamesdk.example/api/message_num", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                Integer num = UNREAD.get(p.get("gameid") + "/" + p.get("uid"));
                StubServer.send(ex, signed(p) ? "{\"num\":" + (num == null ? 0 : num) + "}" : "{\"code\":-1}");
            }
        });
        StubServer.route("cs.gamesdk.example/api/reply", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = StubServer.params(ex);
                String player = p.get("gameid") + "/" + p.get("uid");
                Integer num = UNREAD.get(player);
                UNREAD.put(player, num == null ? 1 : num + 1);
                StubServer.send(ex, "{\"code\":1}");
            }
        });
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from) + from.length();
        return s.substring(i, s.indexOf(to, i));
    }

    private static boolean signed(Map<String, String> p) {
        String key = KEYS.get(String.valueOf(p.get("pid")));
        if (key == null) {
            return false;
        }
        try {
            String src = p.get("gameid") + p.get("pid") + p.get("ditchid") + key;
            byte[] md5 = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }
}
