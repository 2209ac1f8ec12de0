/*
 * Stand-in for the game's server, which is not rebuilt: a small HTTP(S) server on this machine that
 * keeps its state in memory and answers the paths the app sends in the envelope ZXHttpResponse reads:
 * {"errno":0,"errmsg":"","usermsg":"","data":{...}}. The app's URLs stay as the code names them;
 * build/hosts (passed as -Djdk.net.hosts.file) makes their hosts resolve to 127.0.0.1, where this
 * server listens on ports 80 and 443 (the key store target/stub.jks, made by build/aapt.sh, is also
 * the client's trust store). Each area adds its paths in its own XxxRoutes class.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** An answer that fails: the client shows usermsg. */
    public static class Fail extends RuntimeException {
        public final int errno;

        public Fail(int errno, String usermsg) {
            super(usermsg);
            this.errno = errno;
        }

        public Fail(String usermsg) {
            this(1, usermsg);
        }
    }

    public interface Route {
        /** Returns the envelope's data (a JSONObject, a bean, a value or null). */
        Object handle(Req req);
    }

    /** One request: its path, its form fields and uploaded files, and the user it comes from. */
    public static class Req {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String param(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public long longParam(String key, long def) {
            String v = params.get(key);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int intParam(String key, int def) {
            return (int) longParam(key, def);
        }

        /** The user the request comes from (uId param), or 0 when none is logged in. */
        public long uId() {
            return longParam("uId", 0);
        }

        /** The caller's user record; fails as the session check of the real server would. */
        public JSONObject user() {
            JSONObject u = Db.users.get(uId());
            if (u == null) {
                throw new Fail(ERRNO_NOT_LOGGED_IN, "please log in");
            }
            return u;
        }
    }

    /** errno of an answer that says the session is invalid. */
    public static final int ERRNO_NOT_LOGGED_IN = 10002;

    private static StubServer sInstance;
    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private HttpServer mHttp;
    private HttpsServer mHttps;

    /** Starts the server once per JVM (ports from stub.port / stub.tlsport, 80 and 443 by default). */
    public static synchronized StubServer start() {
        if (sInstance == null) {
            StubServer s = new StubServer();
            try {
                s.listen(Integer.getInteger("stub.port", 80), Integer.getInteger("stub.tlsport", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stub server cannot listen", e);
            }
            sInstance = s;
        }
        return sInstance;
    }

    public static StubServer get() {
        return start();
    }

    /** Forgets all state and seeds it again, so each test starts from the same server. */
    public synchronized void reset() {
        mRoutes.clear();
        mFiles.clear();
        Db.reset();
        Routes.registerAll(this);
    }

    public void route(String path, Route route) {
        mRoutes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    /** Stores a file and returns the URL that serves it. */
    public String putFile(String name, byte[] bytes) {
        mFiles.put("/files/" + name, bytes);
        return "http://media.app.example/files/" + name;
    }

    public byte[] file(String url) {
        return mFiles.get(url.substring(url.indexOf("/files/")));
    }

    private void listen(int port, int tlsPort) throws Exception {
        reset();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.start();
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null) {
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try (FileInputStream in = new FileInputStream(store)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            mHttps = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
            mHttps.setHttpsConfigurator(new HttpsConfigurator(ssl));
            mHttps.createContext("/", this::serve);
            mHttps.setExecutor(Executors.newCachedThreadPool());
            mHttps.start();
        }
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = mFiles.get(path);
            if (file != null) {
                reply(ex, 200, file, "application/octet-stream");
                return;
            }
            Req req = new Req(ex.getRequestHeaders().getFirst("Host"), path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null && !req.params.containsKey("uId")) {
                for (String c : cookie.split(";\\s*")) {
                    if (c.startsWith("uId=")) {
                        req.params.put("uId", c.substring(4));
                    }
                }
            }
            JSONObject env = new JSONObject(true);
            Route route = mRoutes.get(path);
            try {
                if (route == null) {
                    throw new Fail(404, "unknown path " + path);
                }
                Object data;
                synchronized (this) {
                    data = route.handle(req);
                }
                env.put("errno", 0);
                env.put("errmsg", "");
                env.put("usermsg", "");
                env.put("data", data);
            } catch (Fail f) {
                env.put("errno", f.errno);
                env.put("errmsg", f.getMessage());
                env.put("usermsg", f.getMessage());
            }
            reply(ex, 200, JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                reply(ex, 500, new byte[0], "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (head < 0 || nameAt < 0 || nameAt > head) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
