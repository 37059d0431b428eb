// Stand-in for the app's backend: one request as the app sends it (@Query parameters and a JSON @Body).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Request {

    private final Map<String, String> query = new HashMap<>();
    private final Map<String, List<String>> repeated = new HashMap<>();
    private JsonObject body = new JsonObject();

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                request.query.putIfAbsent(name, value);
                request.repeated.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement parsed;
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new BackendServer.HttpError(400, "Body is not JSON");
                }
                if (parsed.isJsonObject()) {
                    request.body = parsed.getAsJsonObject();
                }
            }
        }
        return request;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A @Query parameter or a field of the JSON body; null when absent or empty. */
    String param(String name) {
        String value = query.get(name);
        if (value == null && body.has(name) && !body.get(name).isJsonNull()) {
            JsonElement element = body.get(name);
            value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return value == null || value.isEmpty() ? null : value;
    }

    /** Every value of a parameter: a repeated @Query, or a JSON array (in the query or the body); empty when absent. */
    List<String> params(String name) {
        List<String> values = new ArrayList<>();
        List<String> raw = repeated.get(name);
        if (raw == null && param(name) != null) {
            raw = List.of(param(name));
        }
        for (String value : raw == null ? List.<String>of() : raw) {
            if (value.startsWith("[")) {
                try {
                    for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                        values.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                    }
                } catch (RuntimeException e) {
                    throw new BackendServer.HttpError(400, name + " is not a JSON array");
                }
            } else if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    /** The JSON body as the app sent it. */
    JsonObject body() {
        return body;
    }

    int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, name + " is not a number");
        }
    }

    Double doubleParam(String name) {
        String value = param(name);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, name + " is not a number");
        }
    }

    boolean boolParam(String name) {
        String value = param(name);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
