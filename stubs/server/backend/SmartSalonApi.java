// Stand-in for the app's backend: the smart salons' facilities, from backend/seed-smart-salon.json and the seed salons:
//   GET api/smartSalonFacility -> {success, data: [{details: [{image, text1, text2: [..]}]}]}: the top and the lower
//                                 group of facilities; a facility is listed when a smart (franchise) salon has it, with
//                                 the number of those salons as its last line
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SmartSalonApi {

    private final Seed seed;
    private final JsonObject facilities;

    private SmartSalonApi(BackendServer server) {
        seed = server.seed;
        facilities = Seed.json("/backend/seed-smart-salon.json");
    }

    static void addRoutes(BackendServer server) {
        SmartSalonApi api = new SmartSalonApi(server);
        server.route("GET", "api/smartSalonFacility", api::smartSalonFacility);
    }

    private JsonElement smartSalonFacility(Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement g : facilities.getAsJsonArray("smartSalonFacilities")) {
            JsonArray details = new JsonArray();
            for (JsonElement d : g.getAsJsonObject().getAsJsonArray("details")) {
                JsonObject facility = d.getAsJsonObject();
                String field = facility.get("salonField").getAsString();
                int salons = 0;
                for (JsonObject salon : seed.salons()) {
                    if (salon.get("franchise").getAsBoolean() && salon.has(field) && salon.get(field).getAsBoolean()) {
                        salons++;
                    }
                }
                if (salons > 0) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("image", seed.picture(facility.get("image").getAsString()));
                    detail.add("text1", facility.get("text1"));
                    JsonArray text2 = facility.getAsJsonArray("text2").deepCopy();
                    text2.add("At " + salons + (salons == 1 ? " smart salon" : " smart salons"));
                    detail.add("text2", text2);
                    details.add(detail);
                }
            }
            JsonObject group = new JsonObject();
            group.add("details", details);
            data.add(group);
        }
        return BackendServer.Replies.success(data);
    }
}
