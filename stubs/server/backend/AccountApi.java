// Stand-in for the app's backend: the account basics, from the store and backend/seed-account.json:
//   POST loggedapi/getQuestionAnswers {userId, accessToken}
//        -> {success, data: [{questions: [{question, type singleSelect|multiSelect, answers: [{answer, selected}]}]}]}:
//           the seed's questions with the answers the user picked last
//   POST loggedapi/submitQuestionAnswers {userId, accessToken, questions (as above)} -> {success}: keeps the picked
//        answers of each known question; more than one pick on a singleSelect question: success false
//   POST loggedapi/changeGender {userId, accessToken, gender M|F} -> {success, data: gender}; once per user, a second
//        change or another value: success false
//   POST loggedapi/addReview {userId, accessToken, rating 1-5, parlorId, appointmentId, text} -> {success}: the salon is
//        the appointment's when parlorId is empty; one review per appointment (a second: success false)
//   POST loggedapi/userReviewedSalons {userId, accessToken}
//        -> {success, data: [{parlorName, parlorAddress, rating, text, time}]}: the user's reviews, newest first
// The logged endpoints answer 403 when userId and accessToken don't match.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class AccountApi {

    static final class Review {
        final String parlorId;
        final String appointmentId;
        final int rating;
        final String text;
        final long time = System.currentTimeMillis();

        Review(String parlorId, String appointmentId, int rating, String text) {
            this.parlorId = parlorId;
            this.appointmentId = appointmentId;
            this.rating = rating;
            this.text = text;
        }
    }

    private final Seed seed;
    private final Store store;
    private final JsonArray questions;
    /** userId -> question -> the picked answers */
    private final Map<String, Map<String, Set<String>>> picks = new HashMap<>();
    private final Set<String> genderChanged = new HashSet<>();
    private final Map<String, List<Review>> reviews = new HashMap<>();

    private AccountApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
        questions = Seed.json("/backend/seed-account.json").getAsJsonArray("questions");
    }

    static void addRoutes(BackendServer server) {
        AccountApi api = new AccountApi(server);
        server.route("POST", "loggedapi/getQuestionAnswers", api::questions);
        server.route("POST", "loggedapi/submitQuestionAnswers", api::answers);
        server.route("POST", "loggedapi/changeGender", api::changeGender);
        server.route("POST", "loggedapi/addReview", api::addReview);
        server.route("POST", "loggedapi/userReviewedSalons", api::userReviews);
    }

    private synchronized JsonElement questions(Request request) {
        Map<String, Set<String>> mine = picks.getOrDefault(store.authorised(request).userId, Map.of());
        JsonArray list = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String question = q.get("question").getAsString();
            JsonArray answers = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject answer = new JsonObject();
                answer.add("answer", a);
                answer.addProperty("selected", mine.getOrDefault(question, Set.of()).contains(a.getAsString()));
                answers.add(answer);
            }
            JsonObject out = new JsonObject();
            out.addProperty("question", question);
            out.add("type", q.get("type"));
            out.add("answers", answers);
            list.add(out);
        }
        JsonObject group = new JsonObject();
        group.add("questions", list);
        JsonArray data = new JsonArray();
        data.add(group);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement answers(Request request) {
        Store.User user = store.authorised(request);
        JsonElement sent = request.body().get("questions");
        if (sent == null || !sent.isJsonArray()) {
            return BackendServer.Replies.failure("No answers sent");
        }
        Map<String, Set<String>> mine = new HashMap<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            JsonObject known = question(q.has("question") ? q.get("question").getAsString() : null);
            if (known == null || !q.has("answers")) {
                continue;
            }
            Set<String> chosen = new HashSet<>();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.has("selected") && answer.get("selected").getAsBoolean() && answer.has("answer")) {
                    chosen.add(answer.get("answer").getAsString());
                }
            }
            if (chosen.size() > 1 && "singleSelect".equals(known.get("type").getAsString())) {
                return BackendServer.Replies.failure("Pick one answer to: " + known.get("question").getAsString());
            }
            mine.put(known.get("question").getAsString(), chosen);
        }
        picks.put(user.userId, mine);
        return BackendServer.Replies.success(null);
    }

    private JsonObject question(String text) {
        for (JsonElement e : questions) {
            if (e.getAsJsonObject().get("question").getAsString().equals(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonElement changeGender(Request request) {
        Store.User user = store.authorised(request);
        String gender = request.param("gender");
        if (!"M".equals(gender) && !"F".equals(gender)) {
            return BackendServer.Replies.failure("Gender is M or F");
        }
        if (!genderChanged.add(user.userId)) {
            return BackendServer.Replies.failure("Gender can be changed only once");
        }
        user.gender = gender;
        JsonObject reply = BackendServer.Replies.success(null);
        reply.addProperty("data", gender);
        return reply;
    }

    private synchronized JsonElement addReview(Request request) {
        Store.User user = store.authorised(request);
        int rating = request.intParam("rating", 0);
        if (rating < 1 || rating > 5) {
            return BackendServer.Replies.failure("Rate from 1 to 5 stars");
        }
        String parlorId = request.param("parlorId");
        String appointmentId = request.param("appointmentId");
        Store.Appointment appointment = store.appointment(appointmentId);
        if (parlorId == null && appointment != null && appointment.userId.equals(user.userId)) {
            parlorId = appointment.parlorId;
        }
        if (parlorId == null || seed.salon(parlorId) == null) {
            return BackendServer.Replies.failure("No such salon");
        }
        List<Review> mine = reviews.computeIfAbsent(user.userId, id -> new ArrayList<>());
        for (Review r : mine) {
            if (appointmentId != null && appointmentId.equals(r.appointmentId)) {
                return BackendServer.Replies.failure("Appointment already reviewed");
            }
        }
        String text = request.param("text");
        mine.add(new Review(parlorId, appointmentId, rating, text == null ? "" : text));
        return BackendServer.Replies.success(null);
    }

    private synchronized JsonElement userReviews(Request request) {
        Store.User user = store.authorised(request);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        JsonArray list = new JsonArray();
        List<Review> mine = reviews.getOrDefault(user.userId, List.of());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Review r = mine.get(i);
            JsonObject salon = seed.salon(r.parlorId);
            JsonObject o = new JsonObject();
            o.add("parlorName", salon.get("name"));
            o.addProperty("parlorAddress", salon.get("address1").getAsString() + ", " + salon.get("address2").getAsString());
            o.addProperty("rating", r.rating);
            o.addProperty("text", r.text);
            o.addProperty("time", format.format(new Date(r.time)));
            list.add(o);
        }
        return BackendServer.Replies.success(list);
    }
}
