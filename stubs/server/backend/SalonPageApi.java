// Stand-in for the app's backend: the salon page's reviews and songs, from the seed:
//   GET api/parlorReviews?parlorId&sort&page -> {success, data: [{type 0, appointmentId, userName, userImage, rating, text,
//                                              time ("dd MMM yyyy"), reply, replyDate}]}: the salon's reviews, sort 1 most
//                                              recent first, 2 highest rating first, 3 lowest first (ties: most recent),
//                                              paged; a page past the end is empty
//   GET mp3/songs                            -> {success, data: [{songId, name, artist, duration}]}
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class SalonPageApi {

    private final Seed seed;

    private SalonPageApi(BackendServer server) {
        seed = server.seed;
    }

    static void addRoutes(BackendServer server) {
        SalonPageApi api = new SalonPageApi(server);
        server.route("GET", "api/parlorReviews", api::reviews);
        server.route("GET", "mp3/songs", request -> BackendServer.Replies.success(server.seed.array("songs")));
    }

    private JsonElement reviews(Request request) {
        String parlorId = request.param("parlorId");
        if (parlorId == null || seed.salon(parlorId) == null) {
            return BackendServer.Replies.failure("No salon " + parlorId);
        }
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : seed.array("reviews")) {
            if (e.getAsJsonObject().get("parlorId").getAsString().equals(parlorId)) {
                reviews.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed();
        Comparator<JsonObject> byRating = Comparator.comparingDouble(r -> r.get("rating").getAsDouble());
        switch (request.intParam("sort", 1)) {
            case 2:
                reviews.sort(byRating.reversed().thenComparing(newest));
                break;
            case 3:
                reviews.sort(byRating.thenComparing(newest));
                break;
            default:
                reviews.sort(newest);
        }
        int size = seed.app().get("pageSize").getAsInt();
        int from = Math.min(reviews.size(), (Math.max(1, request.intParam("page", 1)) - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonObject review : reviews.subList(from, Math.min(reviews.size(), from + size))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 0);
            o.addProperty("appointmentId", parlorId + "-" + review.get("time").getAsString());
            o.add("userName", review.get("userName"));
            o.addProperty("userImage", seed.picture(ProductsApi.slug(review.get("userName").getAsString())));
            o.add("rating", review.get("rating"));
            o.add("text", review.get("text"));
            o.addProperty("time", shown(review.get("time").getAsString()));
            o.add("reply", review.get("reply"));
            o.add("replyDate", review.get("replyDate"));
            data.add(o);
        }
        return BackendServer.Replies.success(data);
    }

    private static String shown(String time) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(time));
        } catch (ParseException e) {
            throw new IllegalStateException("seed review time " + time, e);
        }
    }
}
