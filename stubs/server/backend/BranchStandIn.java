// Stands in for the link service the app's link SDK calls (Branch): it makes the app's share links and opens sessions.
// The SDK only calls an https address, so besides the backend's routes this listens with TLS on its own port
// (8443 when free, else any free one), under a certificate made at start for 127.0.0.1; clients
// trust it through trust() (a phone would have it installed).
//   POST v1/install, v1/open {identity_id?, link_identifier?, external_intent_uri?, ...} -> {session_id, identity_id,
//        device_fingerprint_id, link, data}: a new session (a new identity on the first open of the device); when the
//        app was opened from a link made here, data is that link's data with +clicked_branch_link true.
//   POST v1/close {session_id, ...} -> {}: the SDK ends the session when the app's screens all stop.
//   POST v1/url {identity_id, channel, feature, campaign, stage, tags, alias, type, duration, data} -> {url}: a new link
//        https://127.0.0.1:<port>/<id> whose data (with ~channel, ~feature, ~campaign, ~stage, ~id) is kept under id;
//        an alias, when given, is the id.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class BranchStandIn {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final Map<BackendServer, BranchStandIn> RUNNING = new WeakHashMap<>();
    private static final Provider TLS = tlsProvider();

    private final HttpsServer https;
    private final KeyStore keys;
    private final Map<String, JsonObject> links = new ConcurrentHashMap<>();

    private BranchStandIn(BackendServer server) throws Exception {
        keys = makeKeys();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX", TLS);
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", TLS);
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = listen();
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> serve(server, exchange));
        https.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread thread = new Thread(r, "link service stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
    }

    /**
     * Conscrypt where it runs, as under Robolectric: once Robolectric puts it first, the JDK's own TLS can't start
     * (it asks Conscrypt for curves Conscrypt lacks); else the JDK's.
     */
    private static Provider tlsProvider() {
        try {
            return (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return Security.getProvider("SunJSSE");
        }
    }

    private static HttpsServer listen() throws IOException {
        try {
            return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443), 0);
        } catch (BindException e) {
            return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
    }

    static void addRoutes(BackendServer server) {
        BranchStandIn links;
        try {
            links = new BranchStandIn(server);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the link service stand-in", e);
        }
        synchronized (RUNNING) {
            RUNNING.put(server, links);
        }
        server.route("POST", "v1/install", links::openSession);
        server.route("POST", "v1/open", links::openSession);
        server.route("POST", "v1/url", links::makeLink);
        server.route("POST", "v1/close", request -> new JsonObject());
    }

    private static BranchStandIn of(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    /** The https address of the link service stand-in of this backend. */
    public static String url(BackendServer server) {
        return url(of(server));
    }

    /** A socket factory that trusts the stand-in's certificate. */
    public static SSLSocketFactory trust(BackendServer server) {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", TLS);
            trust.init(of(server).keys);
            SSLContext tls = SSLContext.getInstance("TLS", TLS);
            tls.init(null, trust.getTrustManagers(), null);
            return tls.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement openSession(Request request) {
        JsonObject body = request.body();
        String identity = string(body, "identity_id");
        JsonObject reply = new JsonObject();
        reply.addProperty("session_id", UUID.randomUUID().toString());
        reply.addProperty("identity_id", identity != null ? identity : UUID.randomUUID().toString());
        reply.addProperty("device_fingerprint_id", string(body, "device_fingerprint_id") != null
                ? string(body, "device_fingerprint_id") : UUID.randomUUID().toString());
        reply.addProperty("link", url(this) + "i/" + reply.get("identity_id").getAsString());
        JsonObject opened = opened(body);
        JsonObject data = opened != null ? opened.deepCopy() : new JsonObject();
        data.addProperty("+clicked_branch_link", opened != null);
        data.addProperty("+is_first_session", identity == null);
        reply.addProperty("data", data.toString());
        return reply;
    }

    /** The data of the link made here that the app was opened from, or null. */
    private JsonObject opened(JsonObject body) {
        for (String key : new String[]{"link_identifier", "external_intent_uri"}) {
            String value = string(body, key);
            if (value != null) {
                JsonObject data = links.get(value.substring(value.lastIndexOf('/') + 1));
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    private JsonElement makeLink(Request request) {
        JsonObject body = request.body();
        if (string(body, "identity_id") == null) {
            throw new BackendServer.HttpError(400, "No identity: open a session first");
        }
        String id = string(body, "alias") != null && !string(body, "alias").isEmpty()
                ? string(body, "alias") : UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        JsonObject data = new JsonObject();
        JsonElement given = body.get("data");
        if (given != null && given.isJsonObject()) {
            data = given.getAsJsonObject().deepCopy();
        } else if (given != null && given.isJsonPrimitive()) {
            data = JsonParser.parseString(given.getAsString()).getAsJsonObject();
        }
        for (String key : new String[]{"channel", "feature", "campaign", "stage"}) {
            if (string(body, key) != null) {
                data.addProperty("~" + key, string(body, key));
            }
        }
        data.addProperty("~id", id);
        if (links.putIfAbsent(id, data) != null) {
            throw new BackendServer.HttpError(409, "The alias is taken");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("url", url(this) + id);
        return reply;
    }

    private static String url(BranchStandIn links) {
        return "https://127.0.0.1:" + links.https.getAddress().getPort() + "/";
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static void serve(BackendServer server, HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            BackendServer.Handler handler = server.handler(exchange.getRequestMethod(), path);
            if (handler == null) {
                throw new BackendServer.HttpError(404, "No such endpoint: /" + path);
            }
            reply = handler.handle(Request.read(exchange));
        } catch (BackendServer.HttpError e) {
            status = e.status;
            reply = BackendServer.Replies.failure(e.getMessage());
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A key and certificate for 127.0.0.1, made by the JDK's keytool. */
    private static KeyStore makeKeys() throws Exception {
        File file = File.createTempFile("link-stand-in", ".p12");
        file.delete();
        file.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "links", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD);
        }
        file.delete();
        return keys;
    }
}
