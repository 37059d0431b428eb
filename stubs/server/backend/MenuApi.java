// Stand-in for the app's backend: a salon's service menu and the user's server cart, from the seed menu
// (departments, deals), backend/seed-menu.json (deal prices, brands, lengths, times of some services) and the store:
//   GET apiv2/parlorCategoryList?parlorId&gender -> {success, data: {parlorId, slabs: {slabs: []}, genders: [{categories}]}}:
//        one gender group for a single-gender salon, [F, M] for a unisex one; each group starts with the packages
//        category ("1", "Packages"), then the salon's categories of that gender; the first two of them carry their
//        services, the others are fetched by id
//   GET apiv2/parlorServiceByCategoryIds?parlorId&gender&categoryIds (JSON array) -> {success, data: [{categoryId, name,
//        services}]}; category "1" holds the salon's combo deals of that gender (dealType newCombo)
//   GET api/parlorServiceByDepartmentv2?parlorId&departmentId&gender&userId -> {success, data: {categories: [{name, services,
//        packages}], slabs: {slabs: []}, subscriptions: {subscribed (the user holds a SalonPass), list}}}
//   GET api/dealDetailById?dealId&parlorId -> {success, data: {dealId, selectors: [{title, type, services}]}}: one selector
//        a service of the deal, priced at the salon
//   POST loggedapi/addServicesToUserCart {userId, accessToken, parlorId, serviceCode, quantity} -> {success}: the user's
//        server cart keeps quantity (0 removes); 403 when userId and accessToken don't match; parlorId a salon or the
//        shop's cart (SHOP_CART, the id the app gives a cart of products)
//   GET apiv2/parlorHome?parlorId&userId (HomeApi's answer) -> its servicesAvailable: [{services}], one a prepaid plan the
//        user holds at this salon, with the quantity of each service left (loggedapi/userServiceAvailable of AppointmentsApi)
// A service: {serviceId, serviceCode, name, categoryId, category "service", dealType, dealId, dealPrice, menuPrice, price, prices: [{priceId,
// price, additions, brand}], estimatedTime, description, typeIndex 0, upgrades: [{name, detail, save, serviceId, selectors:
// [{title, type "brand", brands: [{brandId, brandName, price, menuPrice, products: [{services: [{name, serviceCode, serviceId,
// price, menuPrice}]}]}]}]}]}; prices are the salon's (menu price x price factor). At a salon with a flash sale, a service
// with a flash offer in seed-menu.json adds flashSale, flashSalePrice (its discount off the price), couponCode, couponLeft and
// expiryDate (validDays from now).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MenuApi {

    static final String PACKAGES = "1";
    /** The parlorId of the app's cart of shop products (ProductDetailsActivity). */
    static final String SHOP_CART = "594a359d9856d3158171ea4f";

    private static final Map<BackendServer, MenuApi> RUNNING = new HashMap<>();

    private final BackendServer server;
    private final Seed seed;
    private final Store store;
    private final JsonObject extras;
    /** userId -> parlorId + ":" + serviceCode -> quantity. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();

    private MenuApi(BackendServer server) {
        this.server = server;
        seed = server.seed;
        store = server.store;
        extras = Seed.json("/backend/seed-menu.json");
    }

    static void addRoutes(BackendServer server) {
        MenuApi api = new MenuApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        server.route("GET", "apiv2/parlorCategoryList", api::categories);
        server.route("GET", "apiv2/parlorServiceByCategoryIds", api::servicesByCategory);
        server.route("GET", "api/parlorServiceByDepartmentv2", api::servicesByDepartment);
        server.route("GET", "api/dealDetailById", api::dealDetail);
        server.route("POST", "loggedapi/addServicesToUserCart", api::addToCart);
        BackendServer.Handler salonPage = server.handler("GET", "apiv2/parlorHome");
        server.route("GET", "apiv2/parlorHome", request -> remaining(server, request, salonPage.handle(request)));
    }

    /** The salon page with what the user has left of prepaid plans at this salon (AppointmentsApi keeps the plans). */
    private static JsonElement remaining(BackendServer server, Request request, JsonElement reply) {
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (data != null && request.param("userId") != null) {
            JsonArray available = new JsonArray();
            for (JsonElement plan : AppointmentsApi.remainingPlans(server, request.param("userId"))) {
                if (plan.getAsJsonObject().get("parlorId").getAsString().equals(request.param("parlorId"))) {
                    JsonObject services = new JsonObject();
                    services.add("services", plan.getAsJsonObject().get("services"));
                    available.add(services);
                }
            }
            data.add("servicesAvailable", available);
        }
        return reply;
    }

    private JsonObject salon(Request request) {
        String parlorId = request.param("parlorId");
        JsonObject salon = parlorId == null ? null : seed.salon(parlorId);
        if (salon == null) {
            throw new BackendServer.HttpError(404, "No salon " + parlorId);
        }
        return salon;
    }

    /** The genders the salon's menu has, in the order the app reads them: F first. */
    private List<String> genders(JsonObject salon) {
        List<String> genders = new ArrayList<>();
        for (String g : new String[]{"F", "M"}) {
            for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
                if (seed.department(id.getAsString()).get("gender").getAsString().equals(g) && !genders.contains(g)) {
                    genders.add(g);
                }
            }
        }
        return genders;
    }

    /** categoryId -> seed category, of the salon's departments of one gender, in menu order. */
    private Map<String, JsonObject> categories(JsonObject salon, String gender) {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            JsonObject department = seed.department(id.getAsString());
            if (department.get("gender").getAsString().equals(gender)) {
                for (JsonElement c : department.getAsJsonArray("categories")) {
                    categories.put(c.getAsJsonObject().get("categoryId").getAsString(), c.getAsJsonObject());
                }
            }
        }
        return categories;
    }

    private JsonElement categories(Request request) {
        JsonObject salon = salon(request);
        JsonArray genders = new JsonArray();
        for (String gender : genders(salon)) {
            JsonArray list = new JsonArray();
            list.add(category(PACKAGES, "Packages", new JsonArray()));
            int n = 0;
            for (JsonObject c : categories(salon, gender).values()) {
                list.add(category(c.get("categoryId").getAsString(), c.get("name").getAsString(),
                        n++ < 2 ? services(salon, c) : new JsonArray()));
            }
            JsonObject group = new JsonObject();
            group.add("categories", list);
            genders.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("parlorId", salon.get("parlorId").getAsString());
        data.add("slabs", noSlabs());
        data.add("genders", genders);
        return BackendServer.Replies.success(data);
    }

    private JsonElement servicesByCategory(Request request) {
        JsonObject salon = salon(request);
        String gender = "M".equalsIgnoreCase(request.param("gender")) ? "M" : "F";
        Map<String, JsonObject> categories = categories(salon, gender);
        JsonArray data = new JsonArray();
        for (String id : request.params("categoryIds")) {
            if (id.equals(PACKAGES)) {
                data.add(category(PACKAGES, "Packages", combos(salon, gender)));
            } else if (categories.containsKey(id)) {
                data.add(category(id, categories.get(id).get("name").getAsString(), services(salon, categories.get(id))));
            }
        }
        return BackendServer.Replies.success(data);
    }

    private JsonElement servicesByDepartment(Request request) {
        JsonObject salon = salon(request);
        String departmentId = request.param("departmentId");
        JsonObject department = departmentId == null ? null : seed.department(departmentId);
        if (department == null) {
            return BackendServer.Replies.failure("No department " + departmentId);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : department.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.add("name", e.getAsJsonObject().get("name"));
            c.add("services", services(salon, e.getAsJsonObject()));
            c.add("packages", new JsonArray());
            categories.add(c);
        }
        JsonObject subscriptions = new JsonObject();
        subscriptions.addProperty("subscribed", BillApi.salonPassEnd(server, request.param("userId")) != null);
        subscriptions.add("list", seed.array("subscriptions"));
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        data.add("slabs", noSlabs());
        data.add("subscriptions", subscriptions);
        return BackendServer.Replies.success(data);
    }

    private JsonElement dealDetail(Request request) {
        JsonObject salon = salon(request);
        String dealId = request.param("dealId");
        for (JsonElement e : seed.array("deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (deal.get("dealId").getAsString().equals(dealId)) {
                JsonArray selectors = new JsonArray();
                for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
                    JsonObject seedService = seedService(salon, code.getAsInt());
                    int menuPrice = HomeApi.price(salon, seedService);
                    JsonObject s = new JsonObject();
                    s.add("name", seedService.get("name"));
                    s.add("serviceCode", seedService.get("serviceCode"));
                    s.add("serviceId", seedService.get("serviceId"));
                    s.addProperty("menuPrice", menuPrice);
                    s.addProperty("price", discounted(menuPrice, deal.get("discountPercent").getAsInt()));
                    s.addProperty("dealId", dealId);
                    s.addProperty("dealType", "newCombo");
                    JsonArray services = new JsonArray();
                    services.add(s);
                    JsonObject selector = new JsonObject();
                    selector.add("title", seedService.get("name"));
                    selector.add("serviceTitle", seedService.get("name"));
                    selector.addProperty("type", "service");
                    selector.add("services", services);
                    selectors.add(selector);
                }
                JsonObject data = new JsonObject();
                data.addProperty("dealId", deal.get("dealId").getAsInt());
                data.add("selectors", selectors);
                return BackendServer.Replies.success(data);
            }
        }
        return BackendServer.Replies.failure("No deal " + dealId);
    }

    private JsonElement addToCart(Request request) {
        Store.User user = store.authorised(request);
        String parlorId = request.param("parlorId");
        if (parlorId == null || seed.salon(parlorId) == null && !SHOP_CART.equals(parlorId)) {
            return BackendServer.Replies.failure("No salon " + parlorId);
        }
        int quantity = request.intParam("quantity", 0);
        String key = parlorId + ":" + request.intParam("serviceCode", 0);
        synchronized (carts) {
            Map<String, Integer> cart = carts.computeIfAbsent(user.userId, u -> new LinkedHashMap<>());
            if (quantity > 0) {
                cart.put(key, quantity);
            } else {
                cart.remove(key);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    /** The user's server cart, parlorId + ":" + serviceCode -> quantity (for tests: what the app sent). */
    public static Map<String, Integer> cart(BackendServer server, String userId) {
        MenuApi api;
        synchronized (RUNNING) {
            api = RUNNING.get(server);
        }
        synchronized (api.carts) {
            return new HashMap<>(api.carts.getOrDefault(userId, Map.of()));
        }
    }

    private JsonArray services(JsonObject salon, JsonObject category) {
        JsonArray services = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("services")) {
            services.add(service(salon, e.getAsJsonObject(), category.get("categoryId").getAsString()));
        }
        return services;
    }

    private JsonObject service(JsonObject salon, JsonObject seedService, String categoryId) {
        int price = HomeApi.price(salon, seedService);
        JsonObject extra = extras.getAsJsonObject("serviceExtras").getAsJsonObject(seedService.get("serviceCode").getAsString());
        JsonObject s = new JsonObject();
        s.add("serviceId", seedService.get("serviceId"));
        s.add("serviceCode", seedService.get("serviceCode"));
        s.add("name", seedService.get("name"));
        s.addProperty("categoryId", categoryId);
        s.addProperty("category", "service");
        s.addProperty("typeIndex", 0);
        s.addProperty("dealType", "service");
        s.addProperty("price", price);
        JsonObject p = new JsonObject();
        p.add("priceId", seedService.get("serviceCode"));
        p.addProperty("price", price);
        if (extra != null) {
            s.add("estimatedTime", extra.get("estimatedTime"));
            s.add("description", extra.get("description"));
            if (extra.has("dealId")) {
                s.add("dealId", extra.get("dealId"));
                s.addProperty("dealType", "dealPrice");
                s.addProperty("menuPrice", price);
                s.addProperty("dealPrice", discounted(price, extra.get("discountPercent").getAsInt()));
            }
            if (extra.has("additions")) {
                p.add("additions", extra.get("additions"));
            }
            if (extra.has("brand")) {
                JsonObject brand = extra.getAsJsonObject("brand").deepCopy();
                for (JsonElement b : brand.getAsJsonArray("brands")) {
                    b.getAsJsonObject().addProperty("price", Math.round(price * b.getAsJsonObject().get("ratio").getAsDouble()));
                }
                p.add("brand", brand);
            }
            if (extra.has("flash") && salon.get("flashSale").getAsBoolean()) {
                JsonObject flash = extra.getAsJsonObject("flash");
                s.addProperty("flashSale", true);
                s.addProperty("flashSalePrice", discounted(price, flash.get("discountPercent").getAsInt()));
                s.add("couponCode", flash.get("couponCode"));
                s.add("couponLeft", flash.get("couponLeft"));
                s.addProperty("expiryDate", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .format(Instant.now().plus(Duration.ofDays(flash.get("validDays").getAsInt())).atZone(ZoneOffset.UTC)));
            }
            if (extra.has("upgrades")) {
                s.add("upgrades", upgrades(salon, extra.getAsJsonArray("upgrades")));
            }
        }
        JsonArray prices = new JsonArray();
        prices.add(p);
        s.add("prices", prices);
        return s;
    }

    /**
     * A service's upgrades: each to another service of the salon's menu that has brands, one choice a brand, priced at
     * the salon's price x the brand's ratio less the upgrade's save percent.
     */
    private JsonArray upgrades(JsonObject salon, JsonArray seedUpgrades) {
        JsonArray upgrades = new JsonArray();
        for (JsonElement e : seedUpgrades) {
            int save = e.getAsJsonObject().get("save").getAsInt();
            JsonObject to = seedService(salon, e.getAsJsonObject().get("serviceCode").getAsInt());
            if (to == null) {
                continue;
            }
            int price = HomeApi.price(salon, to);
            JsonObject extra = extras.getAsJsonObject("serviceExtras").getAsJsonObject(to.get("serviceCode").getAsString());
            JsonArray brands = new JsonArray();
            for (JsonElement b : extra.getAsJsonObject("brand").getAsJsonArray("brands")) {
                long menuPrice = Math.round(price * b.getAsJsonObject().get("ratio").getAsDouble());
                JsonObject service = new JsonObject();
                service.add("name", to.get("name"));
                service.add("serviceCode", to.get("serviceCode"));
                service.add("serviceId", to.get("serviceId"));
                service.addProperty("menuPrice", menuPrice);
                service.addProperty("price", discounted((int) menuPrice, save));
                JsonArray services = new JsonArray();
                services.add(service);
                JsonObject product = new JsonObject();
                product.add("services", services);
                JsonArray products = new JsonArray();
                products.add(product);
                JsonObject brand = new JsonObject();
                brand.add("brandId", b.getAsJsonObject().get("brandId"));
                brand.add("brandName", b.getAsJsonObject().get("name"));
                brand.addProperty("menuPrice", menuPrice);
                brand.addProperty("price", discounted((int) menuPrice, save));
                brand.add("products", products);
                brands.add(brand);
            }
            JsonObject selector = new JsonObject();
            selector.add("title", to.get("name"));
            selector.add("serviceTitle", to.get("name"));
            selector.addProperty("type", "brand");
            selector.add("brands", brands);
            JsonArray selectors = new JsonArray();
            selectors.add(selector);
            JsonObject upgrade = new JsonObject();
            upgrade.add("name", to.get("name"));
            upgrade.add("detail", extra.get("description"));
            upgrade.addProperty("save", save);
            upgrade.add("serviceId", to.get("serviceId"));
            upgrade.add("selectors", selectors);
            upgrades.add(upgrade);
        }
        return upgrades;
    }

    /** The seed's combo deals whose services are all on the salon's menu of this gender. */
    private JsonArray combos(JsonObject salon, String gender) {
        JsonArray combos = new JsonArray();
        for (JsonElement e : seed.array("deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (!seed.department(deal.get("departmentId").getAsString()).get("gender").getAsString().equals(gender)) {
                continue;
            }
            int menuPrice = 0;
            for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
                JsonObject service = seedService(salon, code.getAsInt());
                if (service == null) {
                    menuPrice = -1;
                    break;
                }
                menuPrice += HomeApi.price(salon, service);
            }
            if (menuPrice < 0) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("serviceId", "deal-" + deal.get("dealId").getAsInt());
            c.add("serviceCode", deal.get("dealId"));
            c.add("name", deal.get("name"));
            c.addProperty("categoryId", PACKAGES);
            c.addProperty("typeIndex", 0);
            c.addProperty("dealId", deal.get("dealId").getAsString());
            c.addProperty("dealType", "newCombo");
            c.addProperty("menuPrice", menuPrice);
            c.addProperty("dealPrice", discounted(menuPrice, deal.get("discountPercent").getAsInt()));
            c.addProperty("shortDescription", deal.getAsJsonArray("serviceCodes").size() + " services");
            c.add("prices", new JsonArray());
            combos.add(c);
        }
        return combos;
    }

    private JsonObject seedService(JsonObject salon, int serviceCode) {
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            for (JsonElement c : seed.department(id.getAsString()).getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private JsonObject category(String id, String name, JsonArray services) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", id);
        c.addProperty("name", name);
        c.addProperty("image", seed.picture(id));
        c.add("services", services);
        return c;
    }

    private static JsonObject noSlabs() {
        JsonObject slabs = new JsonObject();
        slabs.add("slabs", new JsonArray());
        return slabs;
    }

    private static long discounted(int price, int percent) {
        return Math.round(price * (100 - percent) / 100.0);
    }
}
