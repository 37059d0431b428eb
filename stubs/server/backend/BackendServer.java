// Stand-in for the app's backend: a small local HTTP server that answers the app's ApiInterface.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    public interface Handler {
        JsonElement handle(Request request);
    }

    private static final Gson GSON = new Gson();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Seed seed;
    final Store store = new Store();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        seed = Seed.load("http://127.0.0.1:" + port() + "/pictures/");
        LoginApi.addRoutes(this);
        HomeApi.addRoutes(this);
        StartApi.addRoutes(this);
        DiscoveryApi.addRoutes(this);
        SalonPageApi.addRoutes(this);
        DealsApi.addRoutes(this);
        HomeServiceApi.addRoutes(this);
        ProductsApi.addRoutes(this);
        BillApi.addRoutes(this);
        MenuApi.addRoutes(this);
        HomeVisitApi.addRoutes(this);
        DealPagesApi.addRoutes(this);
        SalonPageExtrasApi.addRoutes(this);
        SmartSalonApi.addRoutes(this);
        AccountApi.addRoutes(this);
        AppointmentsApi.addRoutes(this);
        LoyaltyApi.addRoutes(this);
        SalonPassApi.addRoutes(this);
        SalonPassOffersApi.addRoutes(this);
        ShopOrdersApi.addRoutes(this);
        ShopApi.addRoutes(this);
        BillUploadApi.addRoutes(this);
        BranchStandIn.addRoutes(this);
        http.createContext("/", this::serve);
        http.createContext("/pictures/", this::picture);
        http.setExecutor(executor);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live OTP the server made for a number (SMS is an outside service), or null. */
    public String otpFor(String phoneNumber) {
        return store.otp(phoneNumber);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Paths are kept as ApiInterface writes them (case, a trailing space), without the leading "/". */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + normalise(path), handler);
    }

    /** The handler of a route added earlier, or null (a later class may wrap it). */
    Handler handler(String method, String path) {
        return routes.get(method + " " + normalise(path));
    }

    private static String normalise(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = normalise(exchange.getRequestURI().getPath());
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                System.err.println("Backend stand-in: no route for " + exchange.getRequestMethod() + " /" + path);
                throw new HttpError(404, "No such endpoint: /" + path);
            }
            body = handler.handle(Request.read(exchange));
        } catch (HttpError e) {
            status = e.status;
            body = Replies.failure(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Replies.failure(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET pictures/<name>.png (Seed.picture): a small PNG of one colour, its hue and brightness taken from the name. */
    private void picture(HttpExchange exchange) throws IOException {
        int hash = exchange.getRequestURI().getPath().hashCode();
        int[] pixels = new int[32 * 32];
        Arrays.fill(pixels, Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.6f, 0.55f + (hash >>> 20 & 3) * 0.15f));
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 32, 32, pixels, 0, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The envelope every model of the app reads: success, message, data. */
    static final class Replies {
        static JsonObject success(JsonElement data) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", data);
            return reply;
        }

        static JsonObject failure(String message) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", message);
            return reply;
        }
    }
}
