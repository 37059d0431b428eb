// Stand-in for the app's backend: the home-service tab, from the seed and the store:
//   GET beuProduct/homeServicePageApp?userId&latitude&longitude
//       -> {success, data: [items]}: the nearest salon whose home-service range reaches the point serves it; items by type:
//          carousel {images: [{imageUrl, onClick}]}; gender {title, gender: [{name, subtitle, imageUrl, gender (M/F),
//          parlorId, minBillValue, categoryIds}]} one per gender the salon's menu has; homeServiceDetail {title, subtitle,
//          points: 3 x {imageUrl, title}}; scratchCard {title, couponCode, discount, redeemded} until the user has booked;
//          brands {title, categories: [{name, brandId, imageUrl}]}; reasons {title, subtitle}; clientReviews {title,
//          clients: [{name, profilePic, review}]} best rated first. No salon in reach: success false.
//   GET beuproduct/homeServiceData?userId
//       -> {success, data: {minBillValue, serverTime, homeServiceStartTime, homeServiceEndTime, isProductSubscriber,
//          message, subscriptionDiscount, subscriptionAvailable}}
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeServiceApi {

    private final Seed seed;
    private final Store store;

    private HomeServiceApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        HomeServiceApi api = new HomeServiceApi(server);
        server.route("GET", "beuProduct/homeServicePageApp", api::page);
        server.route("GET", "beuproduct/homeServiceData", api::rules);
    }

    private JsonElement page(Request request) {
        Double latitude = request.doubleParam("latitude");
        Double longitude = request.doubleParam("longitude");
        if (latitude == null || longitude == null) {
            return BackendServer.Replies.failure("latitude and longitude are required");
        }
        JsonObject salon = null;
        double nearest = Double.MAX_VALUE;
        for (JsonObject s : seed.salons()) {
            double km = HomeApi.distanceKm(latitude, longitude, s);
            if (km <= s.get("homeServiceRange").getAsDouble() && km < nearest) {
                salon = s;
                nearest = km;
            }
        }
        if (salon == null) {
            return BackendServer.Replies.failure("Home service is not available at this address yet");
        }
        JsonObject config = seed.object("homeService");
        JsonArray items = new JsonArray();

        JsonObject carousel = item("carousel", null);
        carousel.add("images", seed.pictured(config.getAsJsonArray("banners")));
        items.add(carousel);

        JsonObject genders = item("gender", config.get("genderTitle").getAsString());
        JsonArray genderList = new JsonArray();
        for (String gender : new String[]{"F", "M"}) {
            JsonArray categoryIds = new JsonArray();
            int services = 0;
            for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
                JsonObject department = seed.department(id.getAsString());
                if (department.get("gender").getAsString().equals(gender)) {
                    for (JsonElement c : department.getAsJsonArray("categories")) {
                        categoryIds.add(c.getAsJsonObject().get("categoryId"));
                        services += c.getAsJsonObject().getAsJsonArray("services").size();
                    }
                }
            }
            if (services > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("name", gender.equals("F") ? "Women" : "Men");
                g.addProperty("subtitle", services + " services at home");
                g.addProperty("imageUrl", seed.picture("home-service-" + gender));
                g.addProperty("gender", gender);
                g.add("parlorId", salon.get("parlorId"));
                g.add("minBillValue", config.get("minBillValue"));
                g.add("categoryIds", categoryIds);
                genderList.add(g);
            }
        }
        genders.add("gender", genderList);
        items.add(genders);

        JsonObject detail = config.getAsJsonObject("detail");
        JsonObject safety = item("homeServiceDetail", detail.get("title").getAsString());
        safety.add("subtitle", detail.get("subtitle"));
        safety.add("points", seed.pictured(detail.get("points")));
        items.add(safety);

        Store.User user = store.user(request.param("userId"));
        JsonObject scratch = scratchCoupon();
        if (scratch != null && (user == null || store.appointmentCount(user.userId) == 0)) {
            JsonObject card = item("scratchCard", config.get("scratchTitle").getAsString());
            card.add("couponCode", scratch.get("code"));
            card.addProperty("discount", "\u20B9" + scratch.get("discountAmount").getAsInt() + " off");
            card.addProperty("redeemded", false);
            items.add(card);
        }

        JsonObject brands = item("brands", config.get("brandsTitle").getAsString());
        JsonArray brandList = new JsonArray();
        for (JsonElement b : salon.getAsJsonArray("brands")) {
            JsonObject brand = new JsonObject();
            brand.add("name", b);
            brand.addProperty("brandId", ProductsApi.slug(b.getAsString()));
            brand.addProperty("imageUrl", seed.picture(ProductsApi.slug(b.getAsString())));
            brandList.add(brand);
        }
        brands.add("categories", brandList);
        items.add(brands);

        JsonObject reasons = item("reasons", config.getAsJsonObject("reasons").get("title").getAsString());
        reasons.add("subtitle", config.getAsJsonObject("reasons").get("subtitle"));
        items.add(reasons);

        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : seed.array("reviews")) {
            if (e.getAsJsonObject().get("parlorId").equals(salon.get("parlorId"))) {
                reviews.add(e.getAsJsonObject());
            }
        }
        if (!reviews.isEmpty()) {
            reviews.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("rating").getAsDouble()));
            JsonArray clients = new JsonArray();
            for (JsonObject r : reviews) {
                JsonObject client = new JsonObject();
                client.add("name", r.get("userName"));
                client.addProperty("profilePic", seed.picture(ProductsApi.slug(r.get("userName").getAsString())));
                client.add("review", r.get("text"));
                clients.add(client);
            }
            JsonObject clientReviews = item("clientReviews", config.get("reviewsTitle").getAsString());
            clientReviews.add("clients", clients);
            items.add(clientReviews);
        }
        return BackendServer.Replies.success(items);
    }

    private JsonElement rules(Request request) {
        JsonObject config = seed.object("homeService");
        JsonObject data = new JsonObject();
        data.add("minBillValue", config.get("minBillValue"));
        data.addProperty("serverTime", HomeApi.now());
        data.add("homeServiceStartTime", config.get("startTime"));
        data.add("homeServiceEndTime", config.get("endTime"));
        data.addProperty("isProductSubscriber", false);
        data.addProperty("message", "");
        data.addProperty("subscriptionDiscount", 0);
        data.addProperty("subscriptionAvailable", 0);
        return BackendServer.Replies.success(data);
    }

    private JsonObject scratchCoupon() {
        for (JsonElement e : seed.array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("scratch") && coupon.get("scratch").getAsBoolean()) {
                return coupon;
            }
        }
        return null;
    }

    private static JsonObject item(String type, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        return item;
    }
}
