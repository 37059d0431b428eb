// Stand-in for the app's backend: the user's coupons, from the seed and the store:
//   POST loggedapi/couponCodes {userId, accessToken} -> {success, data: {couponCode: [...]}}: each seed coupon (not the
//        scratch cards) as {type, code, title, couponTitle, couponDescription, description, offPercentage, expiry, active};
//        type 10 for a flash sale, which adds its service (serviceCodes: [{serviceCode, serviceId, serviceName, price}]),
//        menuPrice and price (strings) and couponLeft; a first-booking coupon is inactive once the user has booked.
//        expiry: now plus the coupon's days, "yyyy-MM-dd'T'HH:mm:ss.SSS" (UTC). 403 when userId and accessToken don't match.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class DealsApi {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Seed seed;
    private final Store store;

    private DealsApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        server.route("POST", "loggedapi/couponCodes", new DealsApi(server)::coupons);
    }

    private JsonElement coupons(Request request) {
        Store.User user = store.authorised(request);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean hasBooked = store.appointmentCount(user.userId) > 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("scratch") && coupon.get("scratch").getAsBoolean()) {
                continue;
            }
            boolean flash = coupon.get("flash").getAsBoolean();
            JsonObject c = new JsonObject();
            c.addProperty("type", flash ? 10 : 1);
            c.add("code", coupon.get("code"));
            c.add("title", coupon.get("title"));
            c.add("couponTitle", coupon.get("title"));
            c.add("couponDescription", coupon.get("description"));
            c.addProperty("description", flash ? "Valid on <b>" + service(coupon.get("serviceCode").getAsInt()).get("name").getAsString()
                    + "</b> at any salon" : "Bills from <b>\u20B9" + coupon.get("minBill").getAsInt() + "</b>, save up to <b>\u20B9"
                    + coupon.get("maxDiscount").getAsInt() + "</b>");
            c.add("offPercentage", coupon.get("discountPercent"));
            c.addProperty("expiry", format.format(new Date(System.currentTimeMillis() + coupon.get("validDays").getAsInt() * DAY_MS)));
            c.addProperty("active", !(hasBooked && coupon.has("firstBookingOnly") && coupon.get("firstBookingOnly").getAsBoolean()));
            if (flash) {
                JsonObject service = service(coupon.get("serviceCode").getAsInt());
                int menuPrice = service.get("price").getAsInt();
                JsonObject s = new JsonObject();
                s.add("serviceCode", service.get("serviceCode"));
                s.add("serviceId", service.get("serviceId"));
                s.add("serviceName", service.get("name"));
                s.addProperty("price", menuPrice);
                JsonArray services = new JsonArray();
                services.add(s);
                c.add("serviceCodes", services);
                c.addProperty("menuPrice", String.valueOf(menuPrice));
                c.addProperty("price", String.valueOf(Math.round(menuPrice * (100 - coupon.get("discountPercent").getAsInt()) / 100.0)));
                c.add("couponLeft", coupon.get("stock"));
            }
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("couponCode", list);
        return BackendServer.Replies.success(data);
    }

    /** The seed menu's service with this code. */
    private JsonObject service(int serviceCode) {
        for (JsonElement d : seed.array("departments")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalStateException("seed has no service " + serviceCode);
    }
}
