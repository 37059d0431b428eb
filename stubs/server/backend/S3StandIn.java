// Stand-in for the S3 storage the app uploads bill photos to (UtilAws, System property cyreza.s3_endpoint):
// a small local HTTP server for path-style object requests. PUT /<bucket>/<key> keeps the bytes (answering the
// ETag, the MD5 of the bytes, that the AWS SDK checks); GET answers them back, 404 when absent.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class S3StandIn {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer http;

    private S3StandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static S3StandIn start(int port) {
        try {
            return new S3StandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The bytes kept under bucket/key, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(1);
        byte[] body = new byte[0];
        int status;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] sent = in.readAllBytes();
            if (!path.contains("/") || path.endsWith("/")) {
                status = 400;
            } else if (exchange.getRequestMethod().equals("PUT")) {
                // Stores under any bucket with no bucket or signature check, whereas S3 refuses a
                // bucket that does not exist and checks request signatures.
                objects.put(path, sent);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(sent) + "\"");
                status = 200;
            } else if (exchange.getRequestMethod().equals("GET") && objects.containsKey(path)) {
                body = objects.get(path);
                status = 200;
            } else {
                // HEAD, DELETE and a GET of a missing key all get a bodiless 404 here, whereas S3
                // serves HEAD and DELETE and sends an XML error body for a missing key.
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
