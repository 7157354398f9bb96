/*
 * Stand-in server for the code's HTTP(S) hosts (uc.gamesdk.example, pay.acme.example, stats-api.example,
 * report-api.example:8680, echo-service.example, collector.example, ...), which can't be had here.
 * The JVM's hosts file (stubs/hosts, -Djdk.net.hosts.file) points those names at 127.0.0.1; HTTPS uses the
 * self-signed stubs/stub.p12, trusted through -Djavax.net.ssl.trustStore. It listens on ports 80, 443 and 8680.
 * Each part registers its endpoints in its own *Endpoints class; every answer is computed from the request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Routes by path; a part registers "/path" or "host/path" when two hosts share a path. */
    private static final Map<String, HttpHandler> ROUTES = new ConcurrentHashMap<String, HttpHandler>();
    /** Every "host/path" that a request reached over plain HTTP instead of HTTPS. */
    public static final Set<String> PLAIN = ConcurrentHashMap.newKeySet();

    private StubServer() {
    }

    public static void route(String path, HttpHandler handler) {
        ROUTES.put(path, handler);
    }

    /** Starts the server once per JVM; later calls return at once. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stubserver.started") != null) {
            return;
        }
        DataeyeEndpoints.register();
        TencentEndpoints.register();
        CoreEndpoints.register();
        CenterEndpoints.register();
        ObvifenEndpoints.register();
        PlatformEndpoints.register();
        HttpHandler dispatch = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
                String path = ex.getRequestURI().getPath();
                if (!(ex instanceof HttpsExchange)) {
                    PLAIN.add(host + path);
                }
                HttpHandler h = ROUTES.get(host + path);
                if (h == null) {
                    h = ROUTES.get(path);
                }
                try {
                    if (h == null) {
                        send(ex, 404, "no such endpoint: " + host + path);
                    } else {
                        h.handle(ex);
                    }
                } catch (RuntimeException e) {
                    send(ex, 500, String.valueOf(e));
                }
            }
        };
        for (int port : new int[] {80, 8680}) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            http.createContext("/", dispatch);
            http.start();
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", dispatch);
        https.start();
        System.setProperty("stubserver.started", "true");
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/stub.p12"));
        try {
            ks.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The query string's parameters, then a form-encoded body's, decoded as UTF-8. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), map);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if ("POST".equals(ex.getRequestMethod()) && !type.startsWith("multipart")) {
            parse(new String(body(ex), "UTF-8"), map);
        }
        return map;
    }

    private static void parse(String raw, Map<String, String> map) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static void send(HttpExchange ex, String text) throws IOException {
        send(ex, 200, text);
    }

    public static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
