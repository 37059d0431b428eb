// Stand-in for the app's backend: the fixed catalogue (salons, menus, deals, coupons, products, songs, cities)
// read from backend/seed.json on the class path, and the addresses on the running server of the pictures it names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Seed {

    private static final Set<String> PICTURE_FIELDS = Set.of("imageUrl", "image", "icon", "insideImage", "infoIcon");

    private final JsonObject root;
    private final String pictures;

    private Seed(JsonObject root, String pictures) {
        this.root = root;
        this.pictures = pictures;
    }

    /** pictures: the address under which the running server serves the pictures the seed names. */
    static Seed load(String pictures) {
        return new Seed(json("/backend/seed.json"), pictures);
    }

    /** A seed file on the class path, e.g. /backend/seed-bill.json. */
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

    /** The address of a picture (a salon's, a banner's, a category's...) by its name; BackendServer serves it. */
    String picture(String name) {
        return pictures + name + ".png";
    }

    /** A copy of a seed part whose picture fields (imageUrl, image, icon...) name pictures, made their addresses. */
    JsonElement pictured(JsonElement part) {
        JsonElement copy = part.deepCopy();
        if (copy.isJsonArray()) {
            for (int i = 0; i < copy.getAsJsonArray().size(); i++) {
                copy.getAsJsonArray().set(i, pictured(copy.getAsJsonArray().get(i)));
            }
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : copy.getAsJsonObject().entrySet()) {
                field.setValue(PICTURE_FIELDS.contains(field.getKey())
                        ? new JsonPrimitive(picture(field.getValue().getAsString())) : pictured(field.getValue()));
            }
        }
        return copy;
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
