// Stand-in for the app's backend: start and home feed. Every answer is worked out from the request, the seed
// catalogue and the store:
//   GET api/versionCheck?version             -> {success, data: {forcedUpdate, latestVersion}}
//   GET api/serverTime                       -> {success, data: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" (UTC)}
//   GET apiv2/newHomePagev6?latitude&longitude&userId&page&rating&price&gender&sort&brands&affiliateParlor&favourite
//       &ambience                            -> {success, data: {homeServiceAvailable, subscriptionRequired,
//                                               flashCouponsBanner, banner: {list}, homeData, serverTime,
//                                               discountRules}}; homeData: on page 1 a count row (type_index 11,
//                                               totalNoOfSalons), then salons (type_index 1) in reach, filtered,
//                                               nearest first (haversine km in distance) unless sort says otherwise
//   GET api/newHomePagev2?latitude&longitude&userId&page&extraDiscountCouponCode -> the same feed for a known coupon
//   GET apiv2/newHomePagev5?latitude&longitude&userId&page&isFranchise -> the same feed; isFranchise=1 keeps the smart
//                                               (franchise) salons only
//   GET api/getSalonFilter                   -> {success, data: {sort, gender, price, rating, brands}}: the values the
//                                               feed takes, with the number of salons of each
//   GET apiv2/parlorHome?parlorId&userId     -> {success, data: the salon page (HomeResponse.Data), with the SalonPass
//                                               offers (subscriptions.list)}
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

final class HomeApi {

    private static final String[] GENDERS = {null, "Unisex", "Male", "Female"};
    private static final String[] PRICE_BANDS = {"Budget", "Standard", "Premium"};

    private final Seed seed;
    private final Store store;

    HomeApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        HomeApi api = new HomeApi(server);
        server.route("GET", "api/versionCheck", api::versionCheck);
        server.route("GET", "api/serverTime", request -> BackendServer.Replies.success(new JsonPrimitive(now())));
        server.route("GET", "apiv2/newHomePagev6", api::homePage);
        server.route("GET", "api/newHomePagev2", api::homePageWithCoupon);
        server.route("GET", "apiv2/newHomePagev5", api::homePage);
        server.route("GET", "api/getSalonFilter", api::salonFilter);
        server.route("GET", "apiv2/parlorHome", api::parlorHome);
    }

    private JsonElement versionCheck(Request request) {
        int version = request.intParam("version", 0);
        JsonObject data = new JsonObject();
        data.addProperty("forcedUpdate", version < seed.app().get("minVersion").getAsInt());
        data.addProperty("latestVersion", seed.app().get("latestVersion").getAsInt());
        return BackendServer.Replies.success(data);
    }

    private JsonElement homePageWithCoupon(Request request) {
        String code = request.param("extraDiscountCouponCode");
        if (code != null && coupon(code) == null) {
            return BackendServer.Replies.failure("Coupon " + code + " is not valid");
        }
        return feed(request, new Filters(request.param("userId")));
    }

    private JsonElement homePage(Request request) {
        return feed(request, filters(request));
    }

    /** The feed's filters as the request gives them: rating, ambience, price, gender, sort, favourite, affiliateParlor, brands. */
    Filters filters(Request request) {
        Filters filters = new Filters(request.param("userId"));
        filters.minRating = request.doubleParam("rating");
        filters.minAmbience = request.doubleParam("ambience");
        filters.priceBand = request.intParam("price", PRICE_BANDS.length);
        filters.gender = request.intParam("gender", 0);
        filters.sort = request.intParam("sort", 0);
        filters.favourite = request.boolParam("favourite");
        filters.withAffiliates = request.param("affiliateParlor") == null || request.boolParam("affiliateParlor");
        filters.franchiseOnly = request.boolParam("isFranchise");
        String brands = request.param("brands");
        if (brands != null) {
            filters.brands = new TreeSet<>();
            for (JsonElement brand : JsonParser.parseString(brands).getAsJsonArray()) {
                filters.brands.add(brand.getAsString());
            }
        }
        return filters;
    }

    static final class Filters {
        final String userId;
        Double minRating;
        Double minAmbience;
        int priceBand = PRICE_BANDS.length;
        int gender;
        int sort;
        boolean favourite;
        boolean withAffiliates = true;
        boolean franchiseOnly;
        TreeSet<String> brands;

        Filters(String userId) {
            this.userId = userId;
        }
    }

    private JsonElement feed(Request request, Filters filters) {
        Double latitude = request.doubleParam("latitude");
        Double longitude = request.doubleParam("longitude");
        if (latitude == null || longitude == null) {
            return BackendServer.Replies.failure("latitude and longitude are required");
        }
        double radius = seed.app().get("serviceRadiusKm").getAsDouble();
        boolean homeService = false;
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new LinkedHashMap<>();
        for (JsonObject salon : seed.salons()) {
            double km = distanceKm(latitude, longitude, salon);
            if (km <= salon.get("homeServiceRange").getAsDouble()) {
                homeService = true;
            }
            if (km <= radius && matches(salon, filters)) {
                found.add(salon);
                distance.put(salon, km);
            }
        }
        found.sort(order(filters.sort).thenComparing(distance::get));

        int page = Math.max(1, request.intParam("page", 1));
        int size = seed.app().get("pageSize").getAsInt();
        JsonArray homeData = new JsonArray();
        if (page == 1 && !found.isEmpty()) {
            JsonObject count = new JsonObject();
            count.addProperty("type", "salonCount");
            count.addProperty("type_index", 11);
            count.addProperty("totalNoOfSalons", found.size());
            homeData.add(count);
        }
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            homeData.add(feedItem(found.get(i), distance.get(found.get(i))));
        }

        JsonObject data = new JsonObject();
        data.addProperty("homeServiceAvailable", homeService);
        data.addProperty("subscriptionRequired", seed.app().get("subscriptionRequired").getAsBoolean());
        JsonArray flash = new JsonArray();
        for (JsonElement e : seed.array("coupons")) {
            if (e.getAsJsonObject().get("flash").getAsBoolean()) {
                JsonObject banner = new JsonObject();
                banner.addProperty("action", "coupons");
                banner.addProperty("imageUrl", seed.picture(e.getAsJsonObject().get("imageUrl").getAsString()));
                flash.add(banner);
            }
        }
        data.add("flashCouponsBanner", flash);
        JsonObject banner = new JsonObject();
        banner.add("list", seed.pictured(seed.array("banners")));
        data.add("banner", banner);
        data.add("homeData", homeData);
        data.addProperty("serverTime", now());
        data.add("discountRules", seed.array("discountRules"));
        return BackendServer.Replies.success(data);
    }

    boolean matches(JsonObject salon, Filters f) {
        if (f.minRating != null && salon.get("rating").getAsDouble() < f.minRating) {
            return false;
        }
        if (f.minAmbience != null && salon.get("ambienceRating").getAsDouble() < f.minAmbience) {
            return false;
        }
        if (f.priceBand < PRICE_BANDS.length && priceBand(salon) != f.priceBand) {
            return false;
        }
        if (f.gender > 0 && f.gender < GENDERS.length && !GENDERS[f.gender].equalsIgnoreCase(salon.get("gender").getAsString())) {
            return false;
        }
        if (f.favourite && !store.isFavourite(f.userId, salon.get("parlorId").getAsString())) {
            return false;
        }
        if (!f.withAffiliates && salon.get("parlorType").getAsInt() == 4) {
            return false;
        }
        if (f.franchiseOnly && !salon.get("franchise").getAsBoolean()) {
            return false;
        }
        if (f.brands != null && !f.brands.isEmpty()) {
            for (JsonElement brand : salon.getAsJsonArray("brands")) {
                if (f.brands.contains(brand.getAsString())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** Sort codes of the feed: 1 popularity, 2 price low to high, 3 high to low, 5 rating; else nearest first. */
    static Comparator<JsonObject> order(int sort) {
        switch (sort) {
            case 1:
                return Comparator.comparingInt((JsonObject s) -> -s.get("noOfAppointments").getAsInt());
            case 2:
                return Comparator.comparingInt((JsonObject s) -> s.get("price").getAsInt());
            case 3:
                return Comparator.comparingInt((JsonObject s) -> -s.get("price").getAsInt());
            case 5:
                return Comparator.comparingDouble((JsonObject s) -> -s.get("rating").getAsDouble());
            default:
                return (a, b) -> 0;
        }
    }

    private static int priceBand(JsonObject salon) {
        int level = salon.get("price").getAsInt();
        return level <= 2 ? 0 : level == 3 ? 1 : 2;
    }

    private JsonObject feedItem(JsonObject salon, double km) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "parlor");
        item.addProperty("type_index", 1);
        for (String key : new String[]{"parlorId", "name", "parlorType", "gender", "rating", "ambienceRating", "price",
                "address1", "address2", "openingTime", "closingTime", "earlyBirdOfferPresent", "franchise",
                "appRevenueDiscountPercentage"}) {
            item.add(key, salon.get(key));
        }
        item.addProperty("reviewCount", salon.get("noOfReviews").getAsInt());
        item.addProperty("image", firstImage(salon));
        item.addProperty("flashCouponAvailable", salon.get("flashSale").getAsBoolean());
        item.addProperty("distance", Math.round(km * 100) / 100.0);
        item.addProperty("homeServiceAvailable", km <= salon.get("homeServiceRange").getAsDouble());
        JsonObject haircut = haircut(salon);
        if (haircut != null) {
            item.addProperty("hairCutPrice", price(salon, haircut));
            item.addProperty("hairCutGender", haircut.get("gender").getAsString().equals("F") ? "Women's Haircut" : "Men's Haircut");
        }
        return item;
    }

    private JsonElement salonFilter(Request request) {
        List<JsonObject> salons = seed.salons();
        JsonObject data = new JsonObject();
        JsonArray sort = new JsonArray();
        String[] sortNames = {"Nearest", "Popularity", "Price: low to high", "Price: high to low", null, "Rating"};
        for (int i = 0; i < sortNames.length; i++) {
            if (sortNames[i] != null) {
                sort.add(option(String.valueOf(i), sortNames[i], salons.size()));
            }
        }
        data.add("sort", sort);
        JsonArray gender = new JsonArray();
        for (int i = 1; i < GENDERS.length; i++) {
            int n = 0;
            for (JsonObject s : salons) {
                n += GENDERS[i].equalsIgnoreCase(s.get("gender").getAsString()) ? 1 : 0;
            }
            gender.add(option(String.valueOf(i), GENDERS[i], n));
        }
        data.add("gender", gender);
        JsonArray price = new JsonArray();
        for (int band = 0; band < PRICE_BANDS.length; band++) {
            int n = 0;
            for (JsonObject s : salons) {
                n += priceBand(s) == band ? 1 : 0;
            }
            price.add(option(String.valueOf(band), PRICE_BANDS[band], n));
        }
        price.add(option(String.valueOf(PRICE_BANDS.length), "All", salons.size()));
        data.add("price", price);
        JsonArray rating = new JsonArray();
        for (int min = 4; min >= 1; min--) {
            int n = 0;
            for (JsonObject s : salons) {
                n += s.get("rating").getAsDouble() >= min ? 1 : 0;
            }
            rating.add(option(String.valueOf(min), min + "+", n));
        }
        data.add("rating", rating);
        TreeSet<String> brands = new TreeSet<>();
        for (JsonObject s : salons) {
            for (JsonElement b : s.getAsJsonArray("brands")) {
                brands.add(b.getAsString());
            }
        }
        JsonArray brandList = new JsonArray();
        brands.forEach(brandList::add);
        data.add("brands", brandList);
        return BackendServer.Replies.success(data);
    }

    private static JsonObject option(String value, String name, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("name", name);
        o.addProperty("count", count);
        return o;
    }

    private JsonElement parlorHome(Request request) {
        String parlorId = request.param("parlorId");
        JsonObject salon = parlorId == null ? null : seed.salon(parlorId);
        if (salon == null) {
            return BackendServer.Replies.failure("No salon " + parlorId);
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"parlorId", "name", "gender", "parlorType", "rating", "ambienceRating", "noOfReviews",
                "noOfAppointments", "price", "address1", "address2", "landmark", "phoneNumber", "openingTime",
                "closingTime", "dayClosed", "latitude", "longitude", "wifiName", "wifiPassword", "freeWifi",
                "mirrorAvailable", "salonLiveViewPresent", "music", "flashSale", "homeServiceRange", "cashPaymentAvailable",
                "earlyBirdOfferPresent", "earlyBirdOfferText", "happyHourText", "appRevenueDiscountPercentage",
                "appRevenueDiscountCouponCode", "recentRatings"}) {
            data.add(key, salon.get(key));
        }
        data.add("realPhoneNumber", salon.get("phoneNumber"));
        data.addProperty("currentTime", now());
        data.add("tax", seed.app().get("tax"));
        data.addProperty("availableForHomeService", salon.get("homeServiceRange").getAsDouble() > 0);
        data.addProperty("favourite", store.isFavourite(request.param("userId"), parlorId));
        data.addProperty("userFbFriendString", "");
        int minimumBill = seed.app().get("earlyBirdMinimumServiceAmount").getAsInt();
        data.addProperty("earlyBirdOfferMinimumServiceAmount", minimumBill);
        data.add("earlyBirdOfferGlodSubscriptionPrice", seed.app().get("earlyBirdSubscriptionPrice"));
        data.add("realGlodSubscriptionPrice", seed.app().get("subscriptionPrice"));
        data.addProperty("brandsString", join(salon.getAsJsonArray("brands")));

        JsonArray images = new JsonArray();
        for (JsonElement url : salon.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("appImageUrl", seed.picture(url.getAsString()));
            images.add(image);
        }
        data.add("images", images);

        Map<String, JsonArray> byGender = new LinkedHashMap<>();
        TreeSet<String> departmentNames = new TreeSet<>();
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            JsonObject department = seed.department(id.getAsString());
            JsonObject d = new JsonObject();
            d.add("departmentId", department.get("departmentId"));
            d.add("name", department.get("name"));
            d.addProperty("image", seed.picture(department.get("departmentId").getAsString()));
            byGender.computeIfAbsent(department.get("gender").getAsString(), g -> new JsonArray()).add(d);
            departmentNames.add(department.get("name").getAsString());
        }
        JsonArray departments = new JsonArray();
        byGender.forEach((gender, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("gender", gender);
            group.add("departments", list);
            departments.add(group);
        });
        data.add("departments", departments);
        data.addProperty("departmentsString", String.join(", ", departmentNames));
        data.add("servicesAvailable", new JsonArray());
        JsonObject subscriptions = new JsonObject();
        subscriptions.addProperty("subscribed", false);
        subscriptions.add("list", seed.array("subscriptions"));
        data.add("subscriptions", subscriptions);

        JsonArray deals = new JsonArray();
        for (JsonElement e : seed.array("deals")) {
            JsonObject deal = e.getAsJsonObject();
            JsonArray servicePrices = new JsonArray();
            int menuPrice = 0;
            for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
                JsonObject service = service(salon, code.getAsInt());
                if (service == null) {
                    servicePrices = null;
                    break;
                }
                JsonObject sp = new JsonObject();
                sp.add("serviceCode", service.get("serviceCode"));
                sp.add("name", service.get("name"));
                sp.addProperty("price", price(salon, service));
                servicePrices.add(sp);
                menuPrice += price(salon, service);
            }
            if (servicePrices != null) {
                JsonObject d = new JsonObject();
                d.add("dealId", deal.get("dealId"));
                d.addProperty("parlorDealId", parlorId + "-" + deal.get("dealId").getAsInt());
                d.add("name", deal.get("name"));
                d.addProperty("menuPrice", menuPrice);
                d.addProperty("dealPrice", Math.round(menuPrice * (100 - deal.get("discountPercent").getAsInt()) / 100.0));
                d.addProperty("quantity", 1);
                d.add("servicePrices", servicePrices);
                deals.add(d);
            }
        }
        JsonObject parlor = new JsonObject();
        parlor.addProperty("parlorId", parlorId);
        parlor.add("deals", deals);
        JsonArray parlors = new JsonArray();
        parlors.add(parlor);
        data.add("parlors", parlors);
        return BackendServer.Replies.success(data);
    }

    /** The service with this code on the salon's menu (a department the salon has), its gender added; or null. */
    JsonObject service(JsonObject salon, int serviceCode) {
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            JsonObject department = seed.department(id.getAsString());
            for (JsonElement c : department.getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    JsonObject service = s.getAsJsonObject();
                    if (service.get("serviceCode").getAsInt() == serviceCode) {
                        JsonObject copy = service.deepCopy();
                        copy.add("gender", department.get("gender"));
                        return copy;
                    }
                }
            }
        }
        return null;
    }

    /** The haircut the feed shows: the women's one at a women-only salon, else the men's. */
    private JsonObject haircut(JsonObject salon) {
        boolean women = "Female".equalsIgnoreCase(salon.get("gender").getAsString());
        for (int code : women ? new int[]{502, 52} : new int[]{52, 502}) {
            JsonObject service = service(salon, code);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    /** A service's price at a salon: the menu price scaled by the salon's price factor. */
    static int price(JsonObject salon, JsonObject service) {
        return (int) Math.round(service.get("price").getAsInt() * salon.get("priceFactor").getAsDouble());
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : seed.array("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String firstImage(JsonObject salon) {
        JsonArray images = salon.getAsJsonArray("images");
        return images.size() > 0 ? seed.picture(images.get(0).getAsString()) : null;
    }

    private static String join(JsonArray values) {
        List<String> list = new ArrayList<>();
        values.forEach(v -> list.add(v.getAsString()));
        return String.join(", ", list);
    }

    /** The current time in UTC as the app parses it. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Great-circle distance in km (haversine) from a point to a salon. */
    static double distanceKm(double latitude, double longitude, JsonObject salon) {
        double lat2 = salon.get("latitude").getAsDouble();
        double lon2 = salon.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - latitude);
        double dLon = Math.toRadians(lon2 - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
