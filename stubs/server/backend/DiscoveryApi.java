// Stand-in for the app's backend: salon discovery, worked out from the seed salons, menus and deals and the store:
//   GET  api/parlors?latitude&longitude&userId&rating&price&gender&sort&page&favourite
//                          -> {success, data: {parlors: [{type 0, parlorId, name, address1, address2, images: [{appImageUrl}],
//                             distance, parlorType, rating, price, favourite}]}}: salons in reach, filtered and ordered as the
//                             home feed (nearest first by default), paged
//   GET  api/parlors?latitude&longitude&userId&serviceCodes (repeated or a JSON array)
//                          -> the same list, every salon in reach that offers all those services, nearest first, unpaged
//   GET  apiv2/googleSalons?latitude&longitude&userId&page&searchText
//                          -> {data: [{type, placeID, name, address, latitude, longitude, distance, ...}]}: the Google
//                             places (BillUploadApi.places, which adds the bill upload fields) whose name or address holds
//                             the text, nearest first, paged
//   POST api/newDealsDetail {selectedDeals: [{dealId, quantity, services: [{serviceCode, brandId, productId}]}], latitude,
//                             longitude, parlorId?}
//                          -> {success, data: {parlors: [salon as above plus reviewCount, ambienceRating, gender, openingTime,
//                             closingTime, deals: [{dealId, parlorDealId, serviceId, menuPrice, dealPrice, quantity,
//                             servicePrices: [{serviceCode, name, price}]}]]}}: salons in reach that offer every service of
//                             every chosen deal (a seed deal, or a single-service deal of DealPagesApi, which may run only at
//                             salons of given types), at their prices less the deal's discount, nearest first
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DiscoveryApi {

    private final Seed seed;
    private final Store store;
    private final HomeApi home;

    private DiscoveryApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
        home = new HomeApi(server);
    }

    static void addRoutes(BackendServer server) {
        DiscoveryApi api = new DiscoveryApi(server);
        server.route("GET", "api/parlors", api::parlors);
        server.route("GET", "apiv2/googleSalons", api::places);
        server.route("POST", "api/newDealsDetail", api::dealSalons);
    }

    private JsonElement parlors(Request request) {
        Double latitude = request.doubleParam("latitude");
        Double longitude = request.doubleParam("longitude");
        if (latitude == null || longitude == null) {
            return BackendServer.Replies.failure("latitude and longitude are required");
        }
        List<String> serviceCodes = request.params("serviceCodes");
        HomeApi.Filters filters = home.filters(request);
        Map<JsonObject, Double> distance = new HashMap<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject salon : inReach(latitude, longitude, distance)) {
            boolean offersAll = true;
            for (String code : serviceCodes) {
                offersAll &= home.service(salon, (int) Double.parseDouble(code)) != null;
            }
            if (serviceCodes.isEmpty() ? home.matches(salon, filters) : offersAll) {
                found.add(salon);
            }
        }
        found.sort(HomeApi.order(serviceCodes.isEmpty() ? filters.sort : 0).thenComparing(distance::get));
        int from = 0;
        int to = found.size();
        if (serviceCodes.isEmpty()) {
            int size = seed.app().get("pageSize").getAsInt();
            from = Math.min(found.size(), (Math.max(1, request.intParam("page", 1)) - 1) * size);
            to = Math.min(found.size(), from + size);
        }
        JsonArray parlors = new JsonArray();
        for (JsonObject salon : found.subList(from, to)) {
            parlors.add(summary(salon, distance.get(salon), filters.userId));
        }
        JsonObject data = new JsonObject();
        data.add("parlors", parlors);
        return BackendServer.Replies.success(data);
    }

    private JsonElement places(Request request) {
        Double latitude = request.doubleParam("latitude");
        Double longitude = request.doubleParam("longitude");
        String text = request.param("searchText");
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject place : BillUploadApi.places(seed)) {
            if (place.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    || place.get("address").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(place);
                distance.put(place, latitude == null || longitude == null ? 0 : HomeApi.distanceKm(latitude, longitude, place));
            }
        }
        found.sort(Comparator.comparing(distance::get));
        int size = seed.app().get("pageSize").getAsInt();
        int from = Math.min(found.size(), (Math.max(1, request.intParam("page", 1)) - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonObject place : found.subList(from, Math.min(found.size(), from + size))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 0);
            o.add("placeID", place.get("placeID"));
            o.add("name", place.get("name"));
            o.add("address", place.get("address"));
            o.addProperty("latitude", place.get("latitude").getAsString());
            o.addProperty("longitude", place.get("longitude").getAsString());
            o.addProperty("distance", Math.round(distance.get(place) * 100) / 100.0);
            BillUploadApi.describe(o, place);
            data.add(o);
        }
        return BackendServer.Replies.success(data);
    }

    private JsonElement dealSalons(Request request) {
        Double latitude = request.doubleParam("latitude");
        Double longitude = request.doubleParam("longitude");
        if (latitude == null || longitude == null) {
            return BackendServer.Replies.failure("latitude and longitude are required");
        }
        JsonElement selected = request.body().get("selectedDeals");
        if (selected == null || !selected.isJsonArray() || selected.getAsJsonArray().size() == 0) {
            return BackendServer.Replies.failure("Choose a deal");
        }
        String parlorId = request.param("parlorId");
        Map<JsonObject, Double> distance = new HashMap<>();
        List<JsonObject> found = inReach(latitude, longitude, distance);
        found.sort(Comparator.comparing(distance::get));
        JsonArray parlors = new JsonArray();
        for (JsonObject salon : found) {
            if (parlorId != null && !parlorId.equals(salon.get("parlorId").getAsString())) {
                continue;
            }
            JsonArray deals = new JsonArray();
            for (JsonElement e : selected.getAsJsonArray()) {
                JsonObject deal = priced(salon, e.getAsJsonObject());
                if (deal == null) {
                    deals = null;
                    break;
                }
                deals.add(deal);
            }
            if (deals != null) {
                JsonObject parlor = summary(salon, distance.get(salon), request.param("userId"));
                for (String key : new String[]{"ambienceRating", "gender", "openingTime", "closingTime",
                        "earlyBirdOfferPresent", "appRevenueDiscountPercentage"}) {
                    parlor.add(key, salon.get(key));
                }
                parlor.add("reviewCount", salon.get("noOfReviews"));
                parlor.add("flashCouponAvailable", salon.get("flashSale"));
                parlor.add("deals", deals);
                parlors.add(parlor);
            }
        }
        JsonObject data = new JsonObject();
        data.add("parlors", parlors);
        return BackendServer.Replies.success(data);
    }

    /** One chosen deal at a salon's prices; null when the salon lacks one of its services. */
    private JsonObject priced(JsonObject salon, JsonObject chosen) {
        int dealId = chosen.has("dealId") ? chosen.get("dealId").getAsInt() : 0;
        JsonObject deal = null;
        for (JsonElement e : seed.array("deals")) {
            if (e.getAsJsonObject().get("dealId").getAsInt() == dealId) {
                deal = e.getAsJsonObject();
            }
        }
        if (deal == null) {
            deal = DealPagesApi.serviceDeal(dealId);
        }
        if (deal == null) {
            throw new BackendServer.HttpError(400, "No deal " + dealId);
        }
        if (!DealPagesApi.runsAt(deal, salon)) {
            return null;
        }
        List<Integer> codes = new ArrayList<>();
        if (chosen.has("services") && chosen.get("services").isJsonArray()) {
            for (JsonElement s : chosen.getAsJsonArray("services")) {
                JsonElement code = s.getAsJsonObject().get("serviceCode");
                if (code != null && code.getAsInt() != 0) {
                    codes.add(code.getAsInt());
                }
            }
        }
        if (codes.isEmpty()) {
            deal.getAsJsonArray("serviceCodes").forEach(c -> codes.add(c.getAsInt()));
        }
        int quantity = chosen.has("quantity") ? Math.max(1, chosen.get("quantity").getAsInt()) : 1;
        JsonArray servicePrices = new JsonArray();
        int menuPrice = 0;
        String serviceId = null;
        for (int code : codes) {
            JsonObject service = home.service(salon, code);
            if (service == null) {
                return null;
            }
            JsonObject sp = new JsonObject();
            sp.add("serviceCode", service.get("serviceCode"));
            sp.add("name", service.get("name"));
            sp.addProperty("price", HomeApi.price(salon, service));
            servicePrices.add(sp);
            menuPrice += HomeApi.price(salon, service);
            serviceId = serviceId == null ? service.get("serviceId").getAsString() : serviceId;
        }
        JsonObject d = new JsonObject();
        d.addProperty("dealId", dealId);
        d.addProperty("parlorDealId", salon.get("parlorId").getAsString() + "-" + dealId);
        d.addProperty("serviceId", serviceId);
        d.addProperty("menuPrice", menuPrice * quantity);
        d.addProperty("dealPrice", Math.round(menuPrice * (100 - deal.get("discountPercent").getAsInt()) / 100.0) * quantity);
        d.addProperty("quantity", quantity);
        d.add("servicePrices", servicePrices);
        return d;
    }

    /** The salons within the service radius of the point, their distances put in the map. */
    private List<JsonObject> inReach(double latitude, double longitude, Map<JsonObject, Double> distance) {
        double radius = seed.app().get("serviceRadiusKm").getAsDouble();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject salon : seed.salons()) {
            double km = HomeApi.distanceKm(latitude, longitude, salon);
            if (km <= radius) {
                found.add(salon);
                distance.put(salon, km);
            }
        }
        return found;
    }

    private JsonObject summary(JsonObject salon, double km, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 0);
        for (String key : new String[]{"parlorId", "name", "address1", "address2", "parlorType", "rating", "price"}) {
            o.add(key, salon.get(key));
        }
        JsonArray images = new JsonArray();
        for (JsonElement url : salon.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("appImageUrl", seed.picture(url.getAsString()));
            images.add(image);
        }
        o.add("images", images);
        o.addProperty("distance", Math.round(km * 100) / 100.0);
        o.addProperty("favourite", store.isFavourite(userId, salon.get("parlorId").getAsString()));
        return o;
    }
}
