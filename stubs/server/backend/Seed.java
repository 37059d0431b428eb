// Stand-in for the app's backend: the fixed catalogue (salons, menus, deals, coupons, products, songs, cities)
// read from backend/seed.json on the class path.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Seed {

    private final JsonObject root;

    private Seed(JsonObject root) {
        this.root = root;
    }

    static Seed load() {
        return new Seed(json("/backend/seed.json"));
    }

    /** A seed file on the class path, e.g. /backend/seed27.json. */
    static JsonObject json(String name) {
        InputStream in = Seed.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException(name + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    JsonObject app() {
        return root.getAsJsonObject("app");
    }

    JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    JsonArray array(String name) {
        return root.getAsJsonArray(name);
    }

    List<JsonObject> salons() {
        List<JsonObject> salons = new ArrayList<>();
        for (JsonElement e : array("salons")) {
            salons.add(e.getAsJsonObject());
        }
        return salons;
    }

    JsonObject salon(String parlorId) {
        return find("salons", "parlorId", parlorId);
    }

    JsonObject department(String departmentId) {
        return find("departments", "departmentId", departmentId);
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : array(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
