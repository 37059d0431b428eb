// Stand-in for the app's backend: bill upload for cashback, from the store, seed.json and
// backend/seed-bill-upload.json:
//   GET  apiv2/newHomePagev6 -> the feed of HomeApi; page 1, when it lists salons, ends with the bill upload row
//        {type billUpload, type_index 9}.
//   The Google places that apiv2/googleSalons (DiscoveryApi) lists are seed.json's places and the salons of seed-bill-upload.json
//        (a partner salon among them takes its name, address and position from seed.json); each row carries
//        timingText, recentRatings, active (a salon that is not a partner) and inactiveText.
//   POST apiv2/UploadBillPageData {userId, accessToken, placeId} -> {success, data: {steps: [{heading, description}],
//        conditions (the minimum bill first), tnc, sampleBill, errorAppointmentId (the user's rejected bill at that
//        place, waiting for a new photo)}}.
//   POST loggedApi/createGoogleSalonAppointment {userId, accessToken, placeId, name, address, latitude, longitude,
//        amount, billImage} -> {success, message, data: {appointmentId}}: keeps the bill of a visit to a salon that is
//        not a partner, of at least the minimum amount, with its photo; tells the user in a notification.
//   POST loggedapi/updateNewPhotoUrl {userId, accessToken, appointmentId, billImage} -> {success, message}: the new
//        photo of the user's rejected bill, which goes back to be checked.
//   403 when userId and accessToken don't match. reject(...) stands in for the back office that checks the bills.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillUploadApi {

    private static final JsonObject EXTRA = Seed.json("/backend/seed-bill-upload.json");
    private static final Map<BackendServer, BillUploadApi> RUNNING = new WeakHashMap<>();

    private static final class Bill {
        final String appointmentId;
        final String userId;
        final String placeId;
        final String salonName;
        final int amount;
        String billImage;
        String status = "checking";

        Bill(String appointmentId, String userId, String placeId, String salonName, int amount, String billImage) {
            this.appointmentId = appointmentId;
            this.userId = userId;
            this.placeId = placeId;
            this.salonName = salonName;
            this.amount = amount;
            this.billImage = billImage;
        }
    }

    private final Seed seed;
    private final Store store;
    private final Map<String, Bill> bills = new LinkedHashMap<>();
    private int nextNumber = 1;

    private BillUploadApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        BillUploadApi api = new BillUploadApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        BackendServer.Handler feed = server.handler("GET", "apiv2/newHomePagev6");
        server.route("GET", "apiv2/newHomePagev6", request -> withBillUpload(request, feed.handle(request)));
        server.route("POST", "apiv2/UploadBillPageData", api::pageData);
        server.route("POST", "loggedApi/createGoogleSalonAppointment", api::newBill);
        server.route("POST", "loggedapi/updateNewPhotoUrl", api::newPhoto);
    }

    private static JsonElement withBillUpload(Request request, JsonElement reply) {
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (request.intParam("page", 1) == 1 && data != null && data.getAsJsonArray("homeData").size() > 0) {
            JsonObject row = new JsonObject();
            row.addProperty("type", "billUpload");
            row.addProperty("type_index", 9);
            data.getAsJsonArray("homeData").add(row);
        }
        return reply;
    }

    /** The Google places the stand-in knows: the seed's places, then the salons of seed-bill-upload.json. */
    static List<JsonObject> places(Seed seed) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : seed.array("places")) {
            places.add(e.getAsJsonObject());
        }
        for (JsonElement e : EXTRA.getAsJsonArray("googleSalons")) {
            JsonObject place = e.getAsJsonObject();
            if (place.has("parlorId")) {
                JsonObject salon = seed.salon(place.get("parlorId").getAsString());
                place = place.deepCopy();
                place.add("name", salon.get("name"));
                place.addProperty("address", salon.get("address1").getAsString() + ", " + salon.get("address2").getAsString());
                for (String key : new String[]{"latitude", "longitude", "openingTime", "closingTime"}) {
                    place.add(key, salon.get(key));
                }
                place.add("recentRatings", new JsonArray());
            }
            places.add(place);
        }
        return places;
    }

    /** Adds what the bill upload list shows of a place: its hours, recent ratings and whether a bill may be sent. */
    static void describe(JsonObject row, JsonObject place) {
        boolean salon = place.has("openingTime");
        boolean partner = place.has("parlorId");
        if (salon) {
            row.addProperty("timingText", "Open " + clock(place.get("openingTime").getAsString())
                    + " - " + clock(place.get("closingTime").getAsString()));
            row.add("recentRatings", place.get("recentRatings"));
        }
        row.addProperty("active", salon && !partner);
        if (!salon || partner) {
            row.addProperty("inactiveText", partner ? "Partner salon: book it in the app" : "Not a salon");
        }
    }

    private static String clock(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        return (hour % 12 == 0 ? 12 : hour % 12) + ":" + parts[1] + (hour < 12 ? " AM" : " PM");
    }

    private JsonObject salon(String placeId) {
        for (JsonObject place : places(seed)) {
            if (place.get("placeID").getAsString().equals(placeId) && place.has("openingTime") && !place.has("parlorId")) {
                return place;
            }
        }
        return null;
    }

    private int minimumBill() {
        return EXTRA.get("minimumBill").getAsInt();
    }

    private JsonElement pageData(Request request) {
        Store.User user = store.authorised(request);
        JsonObject data = new JsonObject();
        data.add("steps", EXTRA.get("steps"));
        JsonArray conditions = new JsonArray();
        conditions.add("Bills of \u20B9" + minimumBill() + " or more");
        conditions.addAll(EXTRA.getAsJsonArray("conditions"));
        data.add("conditions", conditions);
        data.add("tnc", EXTRA.get("tnc"));
        data.addProperty("sampleBill", seed.picture(EXTRA.get("sampleBill").getAsString()));
        String placeId = request.param("placeId");
        synchronized (this) {
            for (Bill bill : bills.values()) {
                if (bill.userId.equals(user.userId) && bill.placeId.equals(placeId) && bill.status.equals("rejected")) {
                    data.addProperty("errorAppointmentId", bill.appointmentId);
                }
            }
        }
        return BackendServer.Replies.success(data);
    }

    private JsonElement newBill(Request request) {
        Store.User user = store.authorised(request);
        JsonObject salon = salon(request.param("placeId"));
        if (salon == null) {
            return BackendServer.Replies.failure("Choose the salon you visited from the list");
        }
        int amount = request.intParam("amount", 0);
        if (amount < minimumBill()) {
            return BackendServer.Replies.failure("The bill must be at least \u20B9" + minimumBill());
        }
        String billImage = request.param("billImage");
        if (billImage == null) {
            return BackendServer.Replies.failure("Upload the photo of the bill first");
        }
        Bill bill;
        synchronized (this) {
            bill = new Bill("GS" + (nextNumber++), user.userId, salon.get("placeID").getAsString(),
                    salon.get("name").getAsString(), amount, billImage);
            bills.put(bill.appointmentId, bill);
        }
        notify(user, "Bill received", "Your bill of \u20B9" + amount + " at " + bill.salonName
                + " is being checked. The cashback reaches your UPI id within 2 working days.");
        JsonObject data = new JsonObject();
        data.addProperty("appointmentId", bill.appointmentId);
        JsonObject reply = BackendServer.Replies.success(data);
        reply.addProperty("message", "Bill submitted");
        return reply;
    }

    private JsonElement newPhoto(Request request) {
        Store.User user = store.authorised(request);
        String billImage = request.param("billImage");
        Bill bill;
        synchronized (this) {
            bill = bills.get(String.valueOf(request.param("appointmentId")));
            if (bill == null || !bill.userId.equals(user.userId) || !bill.status.equals("rejected")) {
                return BackendServer.Replies.failure("This bill is not waiting for a new photo");
            }
            if (billImage == null) {
                return BackendServer.Replies.failure("Upload the photo of the bill first");
            }
            bill.billImage = billImage;
            bill.status = "checking";
        }
        notify(user, "New bill photo received", "The new photo of your bill at " + bill.salonName + " is being checked.");
        JsonObject reply = BackendServer.Replies.success(null);
        reply.addProperty("message", "Photo updated");
        return reply;
    }

    private void notify(Store.User user, String title, String message) {
        synchronized (store) {
            user.notifications.add(new Store.Notification(title, message));
        }
    }

    private static BillUploadApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    /** The back office turns down a bill and asks the user for a new photo. */
    public static void reject(BackendServer server, String appointmentId, String reason) {
        BillUploadApi api = running(server);
        Bill bill;
        synchronized (api) {
            bill = api.bills.get(appointmentId);
            bill.status = "rejected";
        }
        api.notify(api.store.user(bill.userId), "Bill not accepted", reason + " Upload a new photo of your bill at "
                + bill.salonName + ".");
    }

    /** The user's bills as the server keeps them: appointmentId, placeId, amount, billImage, status. */
    public static List<JsonObject> bills(BackendServer server, String userId) {
        BillUploadApi api = running(server);
        List<JsonObject> list = new ArrayList<>();
        synchronized (api) {
            for (Bill bill : api.bills.values()) {
                if (bill.userId.equals(userId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("appointmentId", bill.appointmentId);
                    o.addProperty("placeId", bill.placeId);
                    o.addProperty("amount", bill.amount);
                    o.addProperty("billImage", bill.billImage);
                    o.addProperty("status", bill.status);
                    list.add(o);
                }
            }
        }
        return list;
    }
}
