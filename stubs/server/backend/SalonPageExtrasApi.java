// Stand-in for the app's backend: the rest of a salon's page, from the seed salons and reviews (seed.json),
// backend/seed-salon-page-extras.json (the salons' smart mirrors, the UPI directory of the payment network) and the store:
//   POST   loggedapi/favourite {userId, accessToken, parlorId} -> {success, data}: the salon becomes one of the user's
//          favourites (apiv2/parlorHome and the salon lists then say so); DELETE the same takes it out; 403 on a bad token
//   GET    api/parlorRatings?parlorId -> {success, data: {avgRating, total, counts: [1-star .. 5-star]}} of the salon's reviews
//   POST   loggedapi/updateHelpfulRating {userId, accessToken, appId, helpful, notHelpful} -> {success, data: message}:
//          keeps the user's mark on the review (appId as api/parlorReviews gives it); the same mark twice: success false
//   GET    api/loginToMirror?userId&mirrorId -> {success, data}: logs the user in to the salon's smart mirror; an unknown
//          user 403, an unknown mirror 404
//   POST   loggedapi/checkUpiId {upiId, userId, accessToken} -> {success, data: {vpa, success, customer_name, error}}: the
//          name the payment network holds for the id, or customer_name null with the error
//   GET    apiv2/updateUpiId?userId&upiId -> {success, data}: keeps a checked UPI id as the user's cashback account
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SalonPageExtrasApi {

    private static final Map<BackendServer, SalonPageExtrasApi> RUNNING = new HashMap<>();

    private final Seed seed;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-salon-page-extras.json");
    /** review id -> user id -> true helpful, false not helpful */
    private final Map<String, Map<String, Boolean>> helpfulMarks = new HashMap<>();
    private final Map<String, String> mirrorUsers = new HashMap<>();
    private final Map<String, String> upiIds = new HashMap<>();

    private SalonPageExtrasApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        SalonPageExtrasApi api = new SalonPageExtrasApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        server.route("POST", "loggedapi/favourite", request -> api.favourite(request, true));
        server.route("DELETE", "loggedapi/favourite", request -> api.favourite(request, false));
        server.route("GET", "api/parlorRatings", api::ratings);
        server.route("POST", "loggedapi/updateHelpfulRating", api::helpful);
        server.route("GET", "api/loginToMirror", api::loginToMirror);
        server.route("POST", "loggedapi/checkUpiId", api::checkUpi);
        server.route("GET", "apiv2/updateUpiId", api::updateUpi);
    }

    /** The user logged in to a mirror, or null: for tests. */
    public static String mirrorUser(BackendServer server, String mirrorId) {
        SalonPageExtrasApi api = running(server);
        synchronized (api) {
            return api.mirrorUsers.get(mirrorId);
        }
    }

    /** The user's cashback UPI id, or null: for tests. */
    public static String upiId(BackendServer server, String userId) {
        SalonPageExtrasApi api = running(server);
        synchronized (api) {
            return api.upiIds.get(userId);
        }
    }

    private static SalonPageExtrasApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    private JsonElement favourite(Request request, boolean add) {
        Store.User user = store.authorised(request);
        String parlorId = request.param("parlorId");
        JsonObject salon = parlorId == null ? null : seed.salon(parlorId);
        if (salon == null) {
            return BackendServer.Replies.failure("No salon " + parlorId);
        }
        synchronized (store) {
            if (add) {
                user.favouriteParlorIds.add(parlorId);
            } else {
                user.favouriteParlorIds.remove(parlorId);
            }
        }
        String name = salon.get("name").getAsString();
        return BackendServer.Replies.success(new JsonPrimitive(
                add ? name + " is now one of your favourites" : name + " is no longer one of your favourites"));
    }

    private List<JsonObject> reviews(String parlorId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : seed.array("reviews")) {
            if (e.getAsJsonObject().get("parlorId").getAsString().equals(parlorId)) {
                reviews.add(e.getAsJsonObject());
            }
        }
        return reviews;
    }

    private JsonElement ratings(Request request) {
        String parlorId = request.param("parlorId");
        if (parlorId == null || seed.salon(parlorId) == null) {
            return BackendServer.Replies.failure("No salon " + parlorId);
        }
        int[] counts = new int[5];
        double sum = 0;
        List<JsonObject> reviews = reviews(parlorId);
        for (JsonObject review : reviews) {
            int stars = (int) Math.round(review.get("rating").getAsDouble());
            counts[Math.max(1, Math.min(5, stars)) - 1]++;
            sum += review.get("rating").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("avgRating", reviews.isEmpty() ? 0 : sum / reviews.size());
        data.addProperty("total", reviews.size());
        JsonArray list = new JsonArray();
        for (int count : counts) {
            list.add(count);
        }
        data.add("counts", list);
        return BackendServer.Replies.success(data);
    }

    private JsonElement helpful(Request request) {
        Store.User user = store.authorised(request);
        String appId = request.param("appId");
        boolean known = false;
        for (JsonElement e : seed.array("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if ((review.get("parlorId").getAsString() + "-" + review.get("time").getAsString()).equals(appId)) {
                known = true;
            }
        }
        if (!known) {
            return BackendServer.Replies.failure("No review " + appId);
        }
        boolean helpful = request.boolParam("helpful");
        if (helpful == request.boolParam("notHelpful")) {
            throw new BackendServer.HttpError(400, "Mark the review either helpful or not helpful");
        }
        Boolean before;
        synchronized (this) {
            before = helpfulMarks.computeIfAbsent(appId, id -> new HashMap<>()).put(user.userId, helpful);
        }
        if (before != null && before == helpful) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("data", "You have already marked this review " + (helpful ? "helpful" : "not helpful"));
            return reply;
        }
        return BackendServer.Replies.success(new JsonPrimitive("Thanks for your feedback"));
    }

    private JsonElement loginToMirror(Request request) {
        Store.User user = store.user(request.param("userId"));
        if (user == null) {
            throw new BackendServer.HttpError(403, "Please log in again");
        }
        String mirrorId = request.param("mirrorId");
        JsonObject salon = null;
        for (JsonElement e : extra.getAsJsonArray("mirrors")) {
            if (e.getAsJsonObject().get("mirrorId").getAsString().equals(mirrorId)) {
                salon = seed.salon(e.getAsJsonObject().get("parlorId").getAsString());
            }
        }
        if (salon == null) {
            throw new BackendServer.HttpError(404, "No mirror " + mirrorId);
        }
        synchronized (this) {
            mirrorUsers.put(mirrorId, user.userId);
        }
        return BackendServer.Replies.success(new JsonPrimitive(
                "Logged in to the mirror at " + salon.get("name").getAsString()));
    }

    /** The name the payment network holds for a UPI id, or null. */
    private String accountName(String vpa) {
        for (JsonElement e : extra.getAsJsonArray("upiAccounts")) {
            if (e.getAsJsonObject().get("vpa").getAsString().equalsIgnoreCase(vpa)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private JsonElement checkUpi(Request request) {
        store.authorised(request);
        String vpa = request.param("upiId");
        String name = vpa == null ? null : accountName(vpa.trim());
        JsonObject data = new JsonObject();
        data.addProperty("vpa", vpa);
        data.addProperty("success", name != null);
        data.addProperty("customer_name", name);
        JsonObject error = new JsonObject();
        if (name == null) {
            error.addProperty("code", "BAD_REQUEST_ERROR");
            error.addProperty("description", "Invalid VPA. Please enter a valid Virtual Payment Address");
            error.addProperty("field", "vpa");
        }
        data.add("error", error);
        return BackendServer.Replies.success(data);
    }

    private JsonElement updateUpi(Request request) {
        Store.User user = store.user(request.param("userId"));
        if (user == null) {
            throw new BackendServer.HttpError(403, "Please log in again");
        }
        String vpa = request.param("upiId");
        if (vpa == null || accountName(vpa) == null) {
            return BackendServer.Replies.failure("Invalid UPI id " + vpa);
        }
        synchronized (this) {
            upiIds.put(user.userId, vpa);
        }
        return BackendServer.Replies.success(new JsonPrimitive("UPI id updated"));
    }
}
