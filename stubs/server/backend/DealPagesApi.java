// Stand-in for the app's backend: the deals pages, worked out from the seed menu, salons, deals and flash coupons
// (seed.json) and backend/seed-deal-pages.json (single-service deals, some only at salons of given types; which combos are
// customisable). Prices of a deal: at each salon in reach (every salon when no point is sent) that offers all its
// services and is of one of its salon types, the salon's menu prices less the deal's discount.
//   GET apiv2/dealsCategoryList?latitude&longitude&userId&gender
//        -> {success, data: {genders: [{categories}] for F then M}}: each list starts with the packages category
//           ("1", "Packages"), then the menu categories of that gender holding a deal or a flash sale; the first two of
//           these carry their services (deal rows), the others are fetched by id
//   GET apiv2/dealsByCategoryIds?latitude&longitude&userId&gender&categoryIds (JSON array)&brandType
//        -> {success, data: [{categoryId, name, services}]}; category "1" holds the gender's combo deals
//   A deal row: {name, dealId, dealType (combo, newCombo, dealPrice or flash), categoryId, startAt, description,
//        shortDescription, selectors: [{title, type "service", services: [{name, serviceCode, serviceId, menuPrice,
//        price}]}], typeIndex 0}; a flash row adds code, offPercentage, menuPrice, price, expiry, couponLeft.
//   GET api/dealsDepartment?coupon&userId -> {success, data: {deals: [{gender, departments: [{departmentId, name,
//        description, image, flashSale, categories: [{name, image, flashSale}]}]}], coupons: [{couponCode, imageUrl, menuPrice, expires_at,
//        serviceCodes: [{serviceName, serviceCode, serviceId, price}]}]}}: the flash coupons only when coupon=1
//   GET api/dealsDepartmentWise?gender&departmentId&package&brandType&latitude&longitude
//        -> {success, data: {categories: [{name, deals: [{dealId, name, dealType, description, shortDescription,
//        menuPrice, dealPrice, startAt, save, parlorTypes: [{type, startAt, save}], selectors}]}]}}: the same categories
//        as the department's in api/dealsDepartment (Packages first when package=1 and it has combos)
//   GET api/homeDealDetailById?dealId&latitude&longitude -> {success, data: {dealId, selectors: [{title, serviceTitle,
//        type "category", services}]}}: for each service of the deal, the services of its menu category at deal prices
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class DealPagesApi {

    private static final String PACKAGES = "1";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final JsonObject EXTRA = Seed.json("/backend/seed-deal-pages.json");

    private final Seed seed;
    private final HomeApi home;

    private DealPagesApi(BackendServer server) {
        seed = server.seed;
        home = new HomeApi(server);
    }

    static void addRoutes(BackendServer server) {
        DealPagesApi api = new DealPagesApi(server);
        server.route("GET", "apiv2/dealsCategoryList", api::categoryList);
        server.route("GET", "apiv2/dealsByCategoryIds", api::byCategoryIds);
        server.route("GET", "api/dealsDepartment", api::departments);
        server.route("GET", "api/dealsDepartmentWise", api::departmentWise);
        server.route("GET", "api/homeDealDetailById", api::dealDetail);
    }

    /** A single-service deal of seed-deal-pages.json in the form of the seed's deals (serviceCodes), or null. */
    static JsonObject serviceDeal(int dealId) {
        for (JsonElement e : EXTRA.getAsJsonArray("serviceDeals")) {
            JsonObject deal = e.getAsJsonObject();
            if (deal.get("dealId").getAsInt() == dealId) {
                JsonObject copy = deal.deepCopy();
                JsonArray codes = new JsonArray();
                codes.add(deal.get("serviceCode"));
                copy.add("serviceCodes", codes);
                return copy;
            }
        }
        return null;
    }

    /** False when the deal runs only at salons of other types. */
    static boolean runsAt(JsonObject deal, JsonObject salon) {
        if (!deal.has("parlorTypes")) {
            return true;
        }
        for (JsonElement type : deal.getAsJsonArray("parlorTypes")) {
            if (type.getAsInt() == salon.get("parlorType").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    // ---- deals by category (the Deals screen)

    private JsonElement categoryList(Request request) {
        Point point = Point.of(request);
        JsonArray genders = new JsonArray();
        for (String gender : new String[]{"F", "M"}) {
            JsonArray categories = new JsonArray();
            categories.add(category(PACKAGES, "Packages", new JsonArray()));
            int withServices = 0;
            for (JsonObject c : menuCategories(gender)) {
                JsonArray rows = rows(c, point);
                if (rows.size() > 0) {
                    categories.add(category(c.get("categoryId").getAsString(), c.get("name").getAsString(),
                            withServices++ < 2 ? rows : new JsonArray()));
                }
            }
            JsonObject group = new JsonObject();
            group.add("categories", categories);
            genders.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("genders", genders);
        return BackendServer.Replies.success(data);
    }

    private JsonElement byCategoryIds(Request request) {
        Point point = Point.of(request);
        String gender = "M".equalsIgnoreCase(request.param("gender")) ? "M" : "F";
        JsonArray data = new JsonArray();
        for (String id : request.params("categoryIds")) {
            if (PACKAGES.equals(id)) {
                data.add(category(PACKAGES, "Packages", packages(gender, point)));
                continue;
            }
            for (JsonObject c : menuCategories(gender)) {
                if (c.get("categoryId").getAsString().equals(id)) {
                    data.add(category(id, c.get("name").getAsString(), rows(c, point)));
                }
            }
        }
        return BackendServer.Replies.success(data);
    }

    private static JsonObject category(String id, String name, JsonArray services) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", id);
        c.addProperty("name", name);
        c.add("services", services);
        return c;
    }

    /** The deal rows of a menu category: a flash sale on a service, else its single-service deal. */
    private JsonArray rows(JsonObject category, Point point) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            int code = service.get("serviceCode").getAsInt();
            JsonObject flash = flashCoupon(code);
            JsonObject deal = flash == null ? serviceDealOf(code) : null;
            if (flash == null && deal == null) {
                continue;
            }
            JsonObject row = flash != null ? flashRow(flash, service) : dealRow(deal, "dealPrice", point);
            row.add("categoryId", category.get("categoryId"));
            if (row.has("startAt") || flash != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonArray packages(String gender, Point point) {
        JsonArray rows = new JsonArray();
        for (JsonObject deal : combos(gender, null)) {
            JsonObject row = dealRow(deal, comboType(deal), point);
            row.addProperty("categoryId", PACKAGES);
            if (row.has("startAt")) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject flashRow(JsonObject coupon, JsonObject service) {
        int menuPrice = service.get("price").getAsInt();
        JsonObject row = new JsonObject();
        row.add("name", service.get("name"));
        row.add("serviceCode", service.get("serviceCode"));
        row.add("serviceId", service.get("serviceId"));
        row.addProperty("dealType", "flash");
        row.add("code", coupon.get("code"));
        row.add("description", coupon.get("description"));
        row.add("offPercentage", coupon.get("discountPercent"));
        row.addProperty("menuPrice", menuPrice);
        row.addProperty("price", discounted(menuPrice, coupon.get("discountPercent").getAsInt()));
        row.addProperty("expiry", expiry(coupon));
        row.add("couponLeft", coupon.get("stock"));
        row.addProperty("typeIndex", 0);
        return row;
    }

    /** A deal as the deals lists show it; no startAt when no salon in reach runs it. */
    private JsonObject dealRow(JsonObject deal, String dealType, Point point) {
        JsonObject row = new JsonObject();
        row.add("dealId", deal.get("dealId"));
        row.add("name", deal.has("name") ? deal.get("name") : service(deal.get("serviceCode").getAsInt()).get("name"));
        row.addProperty("dealType", dealType);
        int discount = deal.get("discountPercent").getAsInt();
        row.addProperty("description", "Save " + discount + "% at salons near you");
        row.addProperty("shortDescription", "Save " + discount + "%");
        row.addProperty("save", discount);
        row.addProperty("typeIndex", 0);
        JsonArray selectors = new JsonArray();
        for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
            JsonObject service = service(code.getAsInt());
            JsonObject s = new JsonObject();
            s.add("name", service.get("name"));
            s.add("serviceCode", service.get("serviceCode"));
            s.add("serviceId", service.get("serviceId"));
            s.add("menuPrice", service.get("price"));
            s.addProperty("price", discounted(service.get("price").getAsInt(), discount));
            JsonArray services = new JsonArray();
            services.add(s);
            JsonObject selector = new JsonObject();
            selector.add("title", service.get("name"));
            selector.add("serviceTitle", service.get("name"));
            selector.addProperty("type", "service");
            selector.add("services", services);
            selectors.add(selector);
        }
        row.add("selectors", selectors);

        int[] best = null;
        int[] startAtByType = {0, 0, 0};
        for (JsonObject salon : point.salons(seed)) {
            int menuPrice = menuPrice(salon, deal);
            if (menuPrice < 0) {
                continue;
            }
            int dealPrice = discounted(menuPrice, discount);
            if (best == null || dealPrice < best[1]) {
                best = new int[]{menuPrice, dealPrice};
            }
            int type = salon.get("parlorType").getAsInt();
            if (type >= 0 && type <= 2 && (startAtByType[type] == 0 || dealPrice < startAtByType[type])) {
                startAtByType[type] = dealPrice;
            }
        }
        if (best == null) {
            return row;
        }
        row.addProperty("menuPrice", best[0]);
        row.addProperty("dealPrice", best[1]);
        row.addProperty("startAt", best[1]);
        JsonArray parlorTypes = new JsonArray();
        for (JsonObject salon : point.salons(seed)) {
            int type = salon.get("parlorType").getAsInt();
            if (menuPrice(salon, deal) >= 0 && !contains(parlorTypes, type)) {
                JsonObject t = new JsonObject();
                t.addProperty("type", type);
                t.addProperty("startAt", type <= 2 ? startAtByType[type] : 0);
                t.addProperty("save", discount);
                parlorTypes.add(t);
            }
        }
        row.add("parlorTypes", parlorTypes);
        return row;
    }

    private static boolean contains(JsonArray parlorTypes, int type) {
        for (JsonElement t : parlorTypes) {
            if (t.getAsJsonObject().get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** The deal's services at the salon's menu prices, or -1 when the salon doesn't run it. */
    private int menuPrice(JsonObject salon, JsonObject deal) {
        if (!runsAt(deal, salon)) {
            return -1;
        }
        int sum = 0;
        for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
            JsonObject service = home.service(salon, code.getAsInt());
            if (service == null) {
                return -1;
            }
            sum += HomeApi.price(salon, service);
        }
        return sum;
    }

    // ---- deals by department (flash coupons and department tabs)

    private JsonElement departments(Request request) {
        JsonArray deals = new JsonArray();
        for (String gender : new String[]{"F", "M"}) {
            JsonArray departments = new JsonArray();
            for (JsonElement e : seed.array("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (!department.get("gender").getAsString().equals(gender)) {
                    continue;
                }
                JsonArray categories = new JsonArray();
                List<String> names = new ArrayList<>();
                boolean flashSale = false;
                for (JsonObject tab : tabs(department, true, Point.EVERYWHERE)) {
                    names.add(tab.get("name").getAsString());
                    JsonObject c = new JsonObject();
                    c.add("name", tab.get("name"));
                    c.addProperty("image", seed.picture(ProductsApi.slug(tab.get("name").getAsString())));
                    c.add("flashSale", tab.get("flashSale"));
                    flashSale |= tab.get("flashSale").getAsBoolean();
                    categories.add(c);
                }
                if (categories.size() == 0) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.add("departmentId", department.get("departmentId"));
                d.add("name", department.get("name"));
                d.addProperty("description", String.join(", ", names));
                d.addProperty("image", seed.picture(department.get("departmentId").getAsString()));
                d.addProperty("flashSale", flashSale);
                d.add("categories", categories);
                departments.add(d);
            }
            JsonObject group = new JsonObject();
            group.addProperty("gender", gender);
            group.add("departments", departments);
            deals.add(group);
        }
        JsonArray coupons = new JsonArray();
        if ("1".equals(request.param("coupon"))) {
            for (JsonElement e : seed.array("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!coupon.get("flash").getAsBoolean()) {
                    continue;
                }
                JsonObject service = service(coupon.get("serviceCode").getAsInt());
                JsonObject s = new JsonObject();
                s.add("serviceName", service.get("name"));
                s.add("serviceCode", service.get("serviceCode"));
                s.add("serviceId", service.get("serviceId"));
                s.addProperty("price", discounted(service.get("price").getAsInt(), coupon.get("discountPercent").getAsInt()));
                JsonArray serviceCodes = new JsonArray();
                serviceCodes.add(s);
                JsonObject c = new JsonObject();
                c.add("couponCode", coupon.get("code"));
                c.addProperty("imageUrl", seed.picture(coupon.get("imageUrl").getAsString()));
                c.add("menuPrice", service.get("price"));
                c.addProperty("expires_at", expiry(coupon));
                c.add("serviceCodes", serviceCodes);
                coupons.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("deals", deals);
        data.add("coupons", coupons);
        return BackendServer.Replies.success(data);
    }

    private JsonElement departmentWise(Request request) {
        JsonObject department = seed.department(String.valueOf(request.param("departmentId")));
        if (department == null) {
            return BackendServer.Replies.failure("No such department");
        }
        JsonArray categories = new JsonArray();
        for (JsonObject tab : tabs(department, "1".equals(request.param("package")), Point.of(request))) {
            JsonObject c = new JsonObject();
            c.add("name", tab.get("name"));
            c.add("deals", tab.get("deals"));
            categories.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        return BackendServer.Replies.success(data);
    }

    /** A department's deal tabs: its combos (Packages) first, then each menu category's single-service deals. */
    private List<JsonObject> tabs(JsonObject department, boolean withPackages, Point point) {
        List<JsonObject> tabs = new ArrayList<>();
        String gender = department.get("gender").getAsString();
        JsonArray packages = new JsonArray();
        for (JsonObject deal : combos(gender, department.get("departmentId").getAsString())) {
            JsonObject row = dealRow(deal, comboType(deal), point);
            if (row.has("startAt")) {
                packages.add(row);
            }
        }
        if (withPackages && packages.size() > 0) {
            tabs.add(tab("Packages", packages, false));
        }
        for (JsonElement e : department.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonArray deals = new JsonArray();
            boolean flashSale = false;
            for (JsonElement s : category.getAsJsonArray("services")) {
                int code = s.getAsJsonObject().get("serviceCode").getAsInt();
                flashSale |= flashCoupon(code) != null;
                JsonObject deal = serviceDealOf(code);
                if (deal != null) {
                    JsonObject row = dealRow(deal, "dealPrice", point);
                    if (row.has("startAt")) {
                        deals.add(row);
                    }
                }
            }
            if (deals.size() > 0) {
                tabs.add(tab(category.get("name").getAsString(), deals, flashSale));
            }
        }
        return tabs;
    }

    private static JsonObject tab(String name, JsonArray deals, boolean flashSale) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.add("deals", deals);
        tab.addProperty("flashSale", flashSale);
        return tab;
    }

    // ---- a customisable package

    private JsonElement dealDetail(Request request) {
        int dealId = request.intParam("dealId", 0);
        for (JsonElement e : seed.array("deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (deal.get("dealId").getAsInt() != dealId) {
                continue;
            }
            int discount = deal.get("discountPercent").getAsInt();
            JsonArray selectors = new JsonArray();
            for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
                JsonObject category = categoryOf(code.getAsInt());
                JsonArray services = new JsonArray();
                // the deal's own service is offered first
                for (boolean own : new boolean[]{true, false}) {
                    for (JsonElement s : category.getAsJsonArray("services")) {
                        JsonObject service = s.getAsJsonObject();
                        if ((service.get("serviceCode").getAsInt() == code.getAsInt()) != own) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.add("name", service.get("name"));
                        o.add("serviceCode", service.get("serviceCode"));
                        o.add("serviceId", service.get("serviceId"));
                        o.add("menuPrice", service.get("price"));
                        o.addProperty("price", discounted(service.get("price").getAsInt(), discount));
                        o.addProperty("dealId", String.valueOf(dealId));
                        o.addProperty("dealType", "newCombo");
                        services.add(o);
                    }
                }
                JsonObject selector = new JsonObject();
                selector.add("title", category.get("name"));
                selector.add("serviceTitle", category.get("name"));
                selector.addProperty("type", "category");
                selector.add("services", services);
                selectors.add(selector);
            }
            JsonObject data = new JsonObject();
            data.addProperty("dealId", dealId);
            data.add("selectors", selectors);
            return BackendServer.Replies.success(data);
        }
        return BackendServer.Replies.failure("No deal " + dealId);
    }

    // ---- seed look-ups

    /** The menu categories of the departments of a gender, in seed order. */
    private List<JsonObject> menuCategories(String gender) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement d : seed.array("departments")) {
            if (d.getAsJsonObject().get("gender").getAsString().equals(gender)) {
                for (JsonElement c : d.getAsJsonObject().getAsJsonArray("categories")) {
                    categories.add(c.getAsJsonObject());
                }
            }
        }
        return categories;
    }

    /** The seed's combo deals of a gender (and of one department when given). */
    private List<JsonObject> combos(String gender, String departmentId) {
        List<JsonObject> combos = new ArrayList<>();
        for (JsonElement e : seed.array("deals")) {
            JsonObject deal = e.getAsJsonObject();
            String dep = deal.get("departmentId").getAsString();
            if (seed.department(dep).get("gender").getAsString().equals(gender)
                    && (departmentId == null || departmentId.equals(dep))) {
                combos.add(deal);
            }
        }
        return combos;
    }

    private static String comboType(JsonObject deal) {
        for (JsonElement id : EXTRA.getAsJsonArray("newCombos")) {
            if (id.getAsInt() == deal.get("dealId").getAsInt()) {
                return "newCombo";
            }
        }
        return "combo";
    }

    private static JsonObject serviceDealOf(int serviceCode) {
        for (JsonElement e : EXTRA.getAsJsonArray("serviceDeals")) {
            if (e.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                return serviceDeal(e.getAsJsonObject().get("dealId").getAsInt());
            }
        }
        return null;
    }

    private JsonObject flashCoupon(int serviceCode) {
        for (JsonElement e : seed.array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("flash").getAsBoolean() && coupon.get("serviceCode").getAsInt() == serviceCode) {
                return coupon;
            }
        }
        return null;
    }

    private JsonObject service(int serviceCode) {
        for (JsonElement s : categoryOf(serviceCode).getAsJsonArray("services")) {
            if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                return s.getAsJsonObject();
            }
        }
        throw new IllegalStateException("seed has no service " + serviceCode);
    }

    private JsonObject categoryOf(int serviceCode) {
        for (JsonElement d : seed.array("departments")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalStateException("seed has no service " + serviceCode);
    }

    private static int discounted(int price, int discountPercent) {
        return (int) Math.round(price * (100 - discountPercent) / 100.0);
    }

    private static String expiry(JsonObject coupon) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + coupon.get("validDays").getAsInt() * DAY_MS));
    }

    /** Where the user is: salons within the service radius of it count, or every salon when no point is sent. */
    private static final class Point {
        static final Point EVERYWHERE = new Point(null, null);

        final Double latitude;
        final Double longitude;

        private Point(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        static Point of(Request request) {
            return new Point(request.doubleParam("latitude"), request.doubleParam("longitude"));
        }

        List<JsonObject> salons(Seed seed) {
            List<JsonObject> salons = new ArrayList<>();
            double radius = seed.app().get("serviceRadiusKm").getAsDouble();
            for (JsonObject salon : seed.salons()) {
                if (latitude == null || longitude == null || HomeApi.distanceKm(latitude, longitude, salon) <= radius) {
                    salons.add(salon);
                }
            }
            return salons;
        }
    }
}
