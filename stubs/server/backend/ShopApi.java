// Stand-in for the app's backend: the product shop's lists, filters, product pages and trial offer,
// from the seed products (seed.json), backend/seed-shop.json (leaf category, sizes, images and description of each
// product; combos; the shop subscription's discount and trial) and the trials taken, kept here:
//   GET beuProduct/productHomePageApp (ProductsApi, wrapped here) -> a combo item {title, subtitle, categories: [{comboId,
//        name, imageUrl, offerText "Save ₹x" (MRP less shop price of its products)}]} after the brand item.
//   POST beuProduct/productListByCategory {categoryId (a category slug or a comboId) | brandId (a brand slug), discount}
//        -> {success, data: [{productId, name, imageUrl, price, menuPrice (MRP), subscriberPrice (MRP less the
//        subscription discount), offerText "x% off" or "", subscriberOfferText}]}, with discount > 0 only the products
//        at least that much below their MRP. Neither id: success false.
//   POST beuproduct/productListByCategory {brandId: [brand slugs], leafCategoryIds: [ids]} (the filter) -> the same
//        list of the products of any of the brands and any of the leaf categories (an empty list leaves that out).
//   GET beuproduct/productsCategoryListv1 -> {success, data: {brandsData: [{brandName, count, brandId}], categoryData:
//        [{category, type: [{leafCategory, count, leafCategoryId, categoryId}]}]}}: categories numbered from 1 by name,
//        a leaf category categoryId * 100 + its number by name.
//   GET beuProduct/productDetailByIdv3?productId&userId -> {success, data: {name, price, menuPrice, sizes, discountText,
//        descriptionHtml, images: [{_id, url}], offers: [{title, description, code, discount, active, selected,
//        showBuySubscription}]}}: the subscription offer BEUSUBSCRIPTION first (active for a subscriber, else showing
//        the subscribe price), then the shop discount SHOPDISCOUNT when the price is below the MRP (selected for a
//        non-subscriber). Unknown product: success false.
//   POST loggedapi/checkProductTrailOffer {phoneNumber} -> {success}: the number's user starts the free trial of the
//        shop subscription (trialDays); a number with no account or one that has had the trial: success false.
//   GET beuproduct/homeServiceData?userId (HomeServiceApi, wrapped here) -> subscriptionDiscount is the shop
//        subscription's; for a user in the trial isProductSubscriber true, subscriptionAvailable the trial balance
//        and a message.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ShopApi {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Map<BackendServer, ShopApi> RUNNING = new HashMap<>();

    private final Seed seed;
    private final Store store;
    private final JsonObject shop;
    private final JsonObject details;
    private final JsonArray combos;
    private final Map<String, Long> trialStarts = new HashMap<>();

    private ShopApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
        JsonObject data = Seed.json("/backend/seed-shop.json");
        shop = data.getAsJsonObject("shop");
        details = data.getAsJsonObject("productDetails");
        combos = data.getAsJsonArray("combos");
    }

    static void addRoutes(BackendServer server) {
        ShopApi api = new ShopApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        BackendServer.Handler home = server.handler("GET", "beuProduct/productHomePageApp");
        BackendServer.Handler rules = server.handler("GET", "beuproduct/homeServiceData");
        server.route("GET", "beuProduct/productHomePageApp", request -> api.withCombos(home.handle(request)));
        server.route("GET", "beuproduct/homeServiceData", request -> api.withSubscription(request, rules.handle(request)));
        server.route("POST", "beuProduct/productListByCategory", api::list);
        server.route("POST", "beuproduct/productListByCategory", api::list);
        server.route("GET", "beuproduct/productsCategoryListv1", api::filters);
        server.route("GET", "beuProduct/productDetailByIdv3", api::detail);
        server.route("POST", "loggedapi/checkProductTrailOffer", api::trial);
    }

    private JsonElement withCombos(JsonElement page) {
        JsonArray items = page.getAsJsonObject().getAsJsonArray("data");
        if (items == null) {
            return page;
        }
        JsonObject combo = new JsonObject();
        combo.addProperty("type", "combo");
        combo.add("title", shop.get("comboTitle"));
        combo.add("subtitle", shop.get("comboSubtitle"));
        JsonArray list = new JsonArray();
        for (JsonElement e : combos) {
            JsonObject c = e.getAsJsonObject();
            int saving = 0;
            for (JsonObject product : comboProducts(c.get("comboId").getAsString())) {
                saving += product.get("mrp").getAsInt() - product.get("price").getAsInt();
            }
            JsonObject row = new JsonObject();
            row.add("comboId", c.get("comboId"));
            row.add("name", c.get("name"));
            row.addProperty("imageUrl", seed.picture(c.get("comboId").getAsString()));
            row.addProperty("offerText", "Save \u20B9" + saving);
            list.add(row);
        }
        combo.add("categories", list);
        int at = items.size();
        for (int i = 0; i < items.size(); i++) {
            if ("brand".equals(items.get(i).getAsJsonObject().get("type").getAsString())) {
                at = i + 1;
            }
        }
        JsonArray withCombo = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (i == at) {
                withCombo.add(combo);
            }
            withCombo.add(items.get(i));
        }
        if (at == items.size()) {
            withCombo.add(combo);
        }
        page.getAsJsonObject().add("data", withCombo);
        return page;
    }

    private synchronized JsonElement withSubscription(Request request, JsonElement reply) {
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (data == null) {
            return reply;
        }
        data.add("subscriptionDiscount", shop.get("subscriptionDiscount"));
        Store.User user = store.user(request.param("userId"));
        if (user != null && inTrial(user.phoneNumber)) {
            int balance = shop.get("trialBalance").getAsInt();
            data.addProperty("isProductSubscriber", true);
            data.addProperty("subscriptionAvailable", balance);
            data.addProperty("message", "Free trial: \u20B9" + balance + " of subscriber savings left");
        }
        return reply;
    }

    private JsonElement list(Request request) {
        JsonObject body = request.body();
        List<JsonObject> found = new ArrayList<>();
        if (body.has("leafCategoryIds") || (body.has("brandId") && body.get("brandId").isJsonArray())) {
            List<String> brands = request.params("brandId");
            List<String> leaves = request.params("leafCategoryIds");
            Map<String, Integer> leafIds = leafCategoryIds();
            for (JsonObject product : products()) {
                boolean brandOk = brands.isEmpty() || brands.contains(ProductsApi.slug(product.get("brand").getAsString()));
                boolean leafOk = leaves.isEmpty() || leaves.contains(String.valueOf(leafIds.get(leafKey(product))));
                if (brandOk && leafOk) {
                    found.add(product);
                }
            }
        } else {
            String brandId = request.param("brandId");
            String categoryId = request.param("categoryId");
            int discount = request.intParam("discount", 0);
            if (brandId == null && categoryId == null) {
                return BackendServer.Replies.failure("Choose a category or a brand");
            }
            List<JsonObject> combo = categoryId == null ? List.of() : comboProducts(categoryId);
            for (JsonObject product : products()) {
                boolean chosen = brandId != null
                        ? ProductsApi.slug(product.get("brand").getAsString()).equals(brandId)
                        : combo.contains(product) || ProductsApi.slug(product.get("category").getAsString()).equals(categoryId);
                int mrp = product.get("mrp").getAsInt();
                if (chosen && (mrp - product.get("price").getAsInt()) * 100 >= discount * mrp) {
                    found.add(product);
                }
            }
        }
        int subscriptionDiscount = shop.get("subscriptionDiscount").getAsInt();
        JsonArray data = new JsonArray();
        for (JsonObject product : found) {
            int mrp = product.get("mrp").getAsInt();
            int saving = saving(product);
            JsonObject row = new JsonObject();
            row.add("productId", product.get("productId"));
            row.add("name", product.get("name"));
            row.addProperty("imageUrl", seed.picture(product.get("productId").getAsString()));
            row.add("price", product.get("price"));
            row.addProperty("menuPrice", mrp);
            row.addProperty("subscriberPrice", mrp - mrp * subscriptionDiscount / 100);
            row.addProperty("offerText", saving > 0 ? saving + "% off" : "");
            row.addProperty("subscriberOfferText", subscriptionDiscount + "% off for subscribers");
            data.add(row);
        }
        return BackendServer.Replies.success(data);
    }

    private JsonElement filters(Request request) {
        Map<String, Integer> brandCounts = new TreeMap<>();
        Map<String, Map<String, Integer>> leafCounts = new TreeMap<>();
        for (JsonObject product : products()) {
            brandCounts.merge(product.get("brand").getAsString(), 1, Integer::sum);
            leafCounts.computeIfAbsent(product.get("category").getAsString(), c -> new TreeMap<>())
                    .merge(leafCategory(product), 1, Integer::sum);
        }
        Map<String, Integer> leafIds = leafCategoryIds();
        JsonArray brands = new JsonArray();
        brandCounts.forEach((name, count) -> {
            JsonObject b = new JsonObject();
            b.addProperty("brandName", name);
            b.addProperty("count", count);
            b.addProperty("brandId", ProductsApi.slug(name));
            brands.add(b);
        });
        JsonArray categories = new JsonArray();
        int categoryId = 0;
        for (Map.Entry<String, Map<String, Integer>> category : leafCounts.entrySet()) {
            categoryId++;
            JsonArray types = new JsonArray();
            for (Map.Entry<String, Integer> leaf : category.getValue().entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("leafCategory", leaf.getKey());
                t.addProperty("count", leaf.getValue());
                t.addProperty("leafCategoryId", leafIds.get(category.getKey() + "/" + leaf.getKey()));
                t.addProperty("categoryId", categoryId);
                types.add(t);
            }
            JsonObject c = new JsonObject();
            c.addProperty("category", category.getKey());
            c.add("type", types);
            categories.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("brandsData", brands);
        data.add("categoryData", categories);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement detail(Request request) {
        JsonObject product = product(request.param("productId"));
        if (product == null) {
            return BackendServer.Replies.failure("No such product");
        }
        Store.User user = store.user(request.param("userId"));
        boolean subscriber = user != null && inTrial(user.phoneNumber);
        JsonObject extra = details.getAsJsonObject(product.get("productId").getAsString());
        int saving = saving(product);
        int subscriptionDiscount = shop.get("subscriptionDiscount").getAsInt();

        JsonObject data = new JsonObject();
        data.add("name", product.get("name"));
        data.add("price", product.get("price"));
        data.add("menuPrice", product.get("mrp"));
        data.add("sizes", extra.get("sizes"));
        data.addProperty("discountText", saving > 0 ? saving + "% off" : "");
        data.add("descriptionHtml", extra.get("descriptionHtml"));
        JsonArray images = new JsonArray();
        for (int i = 1; i <= extra.get("images").getAsInt(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("_id", product.get("productId").getAsString() + "-" + i);
            image.addProperty("url", seed.picture(product.get("productId").getAsString() + "-" + i));
            images.add(image);
        }
        data.add("images", images);
        JsonArray offers = new JsonArray();
        offers.add(offer("Subscriber price", subscriptionDiscount + "% off the MRP with the shop subscription",
                "BEUSUBSCRIPTION", subscriptionDiscount, subscriber, false, !subscriber));
        if (saving > 0) {
            offers.add(offer("Shop discount", saving + "% off the MRP", "SHOPDISCOUNT", saving, true, !subscriber, false));
        }
        data.add("offers", offers);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement trial(Request request) {
        String phone = request.param("phoneNumber");
        if (phone == null || !store.isKnown(phone)) {
            return BackendServer.Replies.failure("Log in to take the free trial");
        }
        if (trialStarts.containsKey(phone)) {
            return BackendServer.Replies.failure("You have had your free trial");
        }
        trialStarts.put(phone, System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Your free trial has started: " + shop.get("subscriptionDiscount").getAsInt()
                + "% off on products for " + shop.get("trialDays").getAsInt() + " days");
        return reply;
    }

    /** Whether the user is in the shop subscription's free trial on this server. */
    static boolean inTrial(BackendServer server, Store.User user) {
        ShopApi api = running(server);
        synchronized (api) {
            return api.inTrial(user.phoneNumber);
        }
    }

    /** The shop subscription's discount (% off the MRP). */
    static int subscriptionDiscount(BackendServer server) {
        return running(server).shop.get("subscriptionDiscount").getAsInt();
    }

    private static ShopApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    private boolean inTrial(String phone) {
        Long start = trialStarts.get(phone);
        return start != null && System.currentTimeMillis() < start + shop.get("trialDays").getAsInt() * DAY_MS;
    }

    private static JsonObject offer(String title, String description, String code, int discount, boolean active,
                                    boolean selected, boolean showBuySubscription) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("code", code);
        o.addProperty("discount", discount);
        o.addProperty("active", active);
        o.addProperty("selected", selected);
        o.addProperty("showBuySubscription", showBuySubscription);
        return o;
    }

    /** The rounded percentage the shop price is below the MRP. */
    private static int saving(JsonObject product) {
        int mrp = product.get("mrp").getAsInt();
        return (int) Math.round((mrp - product.get("price").getAsInt()) * 100.0 / mrp);
    }

    private String leafCategory(JsonObject product) {
        return details.getAsJsonObject(product.get("productId").getAsString()).get("leafCategory").getAsString();
    }

    private String leafKey(JsonObject product) {
        return product.get("category").getAsString() + "/" + leafCategory(product);
    }

    /** "category/leaf" -> categoryId * 100 + the leaf's number, categories and leaves numbered from 1 by name. */
    private Map<String, Integer> leafCategoryIds() {
        Map<String, TreeSet<String>> leaves = new TreeMap<>();
        for (JsonObject product : products()) {
            leaves.computeIfAbsent(product.get("category").getAsString(), c -> new TreeSet<>()).add(leafCategory(product));
        }
        Map<String, Integer> ids = new HashMap<>();
        int categoryId = 0;
        for (Map.Entry<String, TreeSet<String>> category : leaves.entrySet()) {
            categoryId++;
            int n = 0;
            for (String leaf : category.getValue()) {
                ids.put(category.getKey() + "/" + leaf, categoryId * 100 + ++n);
            }
        }
        return ids;
    }

    private List<JsonObject> comboProducts(String comboId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : combos) {
            JsonObject combo = e.getAsJsonObject();
            if (combo.get("comboId").getAsString().equals(comboId)) {
                for (JsonElement id : combo.getAsJsonArray("productIds")) {
                    list.add(product(id.getAsString()));
                }
            }
        }
        return list;
    }

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.array("products")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject product(String productId) {
        for (JsonObject product : products()) {
            if (product.get("productId").getAsString().equals(productId)) {
                return product;
            }
        }
        return null;
    }
}
