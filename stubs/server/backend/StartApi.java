// Stand-in for the app's backend: the start and the shell (city list, contact, notifications, sign-out, the visit
// going on):
//   GET  api/getCityListForApp                          -> {success, data: [{name, state, latitude, longitude}]}
//   GET  api/contactUs                                  -> {success, data: {phoneNumber, emailId, address}}
//   POST loggedapi/notification {userId, accessToken}   -> {success, data: [{title, message, createdAt}]}, newest first
//   POST loggedapi/logout {userId, accessToken}         -> {success, message}; the token stops working
//   POST loggedapi/onGoingAppointmentDetails {userId, accessToken, appointmentId}
//                                                       -> {success, data: {parlorId, parlorName, otp, paymentMethod,
//                                                          wifiName, wifiPassword, products}}; products: the seed's
//                                                          products for the booking's gender, {productId, name, imageUrl,
//                                                          detail, menuPrice, price}
// The logged endpoints answer 403 when userId and accessToken don't match.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class StartApi {

    private final Seed seed;
    private final Store store;

    private StartApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        StartApi api = new StartApi(server);
        server.route("GET", "api/getCityListForApp", request -> BackendServer.Replies.success(server.seed.array("cities")));
        server.route("GET", "api/contactUs", request -> BackendServer.Replies.success(server.seed.app().get("contact")));
        server.route("POST", "loggedapi/notification", api::notifications);
        server.route("POST", "loggedapi/logout", api::logout);
        server.route("POST", "loggedapi/onGoingAppointmentDetails", api::ongoingAppointment);
    }

    private JsonElement notifications(Request request) {
        Store.User user = store.authorised(request);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        JsonArray list = new JsonArray();
        for (Store.Notification n : store.notifications(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", n.title);
            o.addProperty("message", n.message);
            o.addProperty("createdAt", format.format(new Date(n.createdAt)));
            list.add(o);
        }
        return BackendServer.Replies.success(list);
    }

    private JsonElement logout(Request request) {
        store.logOut(store.authorised(request));
        JsonObject reply = BackendServer.Replies.success(null);
        reply.addProperty("message", "Logged out");
        return reply;
    }

    private JsonElement ongoingAppointment(Request request) {
        Store.User user = store.authorised(request);
        Store.Appointment appointment = store.appointment(request.param("appointmentId"));
        if (appointment == null || !appointment.userId.equals(user.userId)) {
            return BackendServer.Replies.failure("No such appointment");
        }
        JsonObject salon = seed.salon(appointment.parlorId);
        JsonObject data = new JsonObject();
        data.addProperty("parlorId", appointment.parlorId);
        data.add("parlorName", salon.get("name"));
        data.addProperty("otp", appointment.otp);
        data.addProperty("paymentMethod", String.valueOf(appointment.paymentMethod));
        data.add("wifiName", salon.get("wifiName"));
        data.add("wifiPassword", salon.get("wifiPassword"));
        JsonArray products = new JsonArray();
        for (JsonElement e : seed.array("products")) {
            JsonObject product = e.getAsJsonObject();
            String gender = product.get("gender").getAsString();
            if (gender.equals("U") || gender.equalsIgnoreCase(appointment.gender)) {
                JsonObject p = new JsonObject();
                p.add("productId", product.get("productId"));
                p.add("name", product.get("name"));
                p.addProperty("imageUrl", seed.picture(product.get("productId").getAsString()));
                p.add("detail", product.get("brand"));
                p.add("menuPrice", product.get("mrp"));
                p.add("price", product.get("price"));
                products.add(p);
            }
        }
        data.add("products", products);
        return BackendServer.Replies.success(data);
    }
}
