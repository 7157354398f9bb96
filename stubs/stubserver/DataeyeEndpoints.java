/*
 * Stand-in server endpoints for the dataeye part (see StubServer): DataEye's activation echo service and its
 * event collector, which can't be had here.
 * - GET echo-service.example/echo?appId=..&mac=..&imei=..&imei2=..&uid=..&adrId=..&type=.. : answers the query
 *   back as "key=value" lines.
 * - POST <collector host>/collect, body a JSON packet {"appId","uid","channelId","appVersion","sdkVersion","device",
 *   "events":[{"eventId","params","time","sessionStart"}, ...]} (the collector's form is not in the code; this is the
 *   plainest one): answers {"received":<number of events>}, 400 for a body that is not such a packet, and 503 while
 *   the request's host is in DOWN (a collector that is down; collector.example and collector-backup.example both
 *   point here).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataeyeEndpoints {
    /** Collector hosts that answer 503. */
    public static final Set<String> DOWN = ConcurrentHashMap.newKeySet();
    /** Every request to a collector, as "host body", in order. */
    public static final List<String> COLLECTED = new CopyOnWriteArrayList<String>();
    /** The query of each echo request, in order. */
    public static final List<Map<String, String>> ECHOES = new CopyOnWriteArrayList<Map<String, String>>();

    private DataeyeEndpoints() {
    }

    static void register() {
        StubServer.route("echo-service.example/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> query = StubServer.params(ex);
                ECHOES.add(query);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : query.entrySet()) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
                StubServer.send(ex, sb.toString());
            }
        });
        HttpHandler collect = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
                String body = new String(StubServer.body(ex), "UTF-8");
                COLLECTED.add(host + " " + body);
                if (DOWN.contains(host)) {
                    StubServer.send(ex, 503, "collector down");
                    return;
                }
                try {
                    int count = new JSONObject(body).getJSONArray("events").length();
                    StubServer.send(ex, "{\"received\":" + count + "}");
                } catch (JSONException e) {
                    StubServer.send(ex, 400, String.valueOf(e));
                }
            }
        };
        StubServer.route("collector.example/collect", collect);
        StubServer.route("collector-backup.example/collect", collect);
    }
}
