// Stand-in for the app's backend: the product shop's home page, from the seed products:
//   GET beuProduct/productHomePageApp -> {success, data: [items]}, items by type: carousel {images: [{imageUrl, onClick}]};
//       category {title, categories: [{categoryId, name, imageUrl, offerText}]} one per product category, offerText the
//       best saving in it; brand {title, subtitle, categories: [{brandId, name, imageUrl}]}; offers {title, offers:
//       [{brandId, imageUrl}]} the brands with a product below its MRP, biggest saving first.
//       Category and brand ids are slugs of their names (slug()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ProductsApi {

    private final Seed seed;

    private ProductsApi(BackendServer server) {
        seed = server.seed;
    }

    static void addRoutes(BackendServer server) {
        server.route("GET", "beuProduct/productHomePageApp", new ProductsApi(server)::homePage);
    }

    /** The id of a product category or brand: its name in lower case, runs of other characters made one '-'. */
    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private JsonElement homePage(Request request) {
        Map<String, Integer> bestSavingByCategory = new TreeMap<>();
        Map<String, Integer> bestSavingByBrand = new TreeMap<>();
        for (JsonElement e : seed.array("products")) {
            JsonObject product = e.getAsJsonObject();
            int mrp = product.get("mrp").getAsInt();
            int saving = (int) Math.round((mrp - product.get("price").getAsInt()) * 100.0 / mrp);
            bestSavingByCategory.merge(product.get("category").getAsString(), saving, Math::max);
            bestSavingByBrand.merge(product.get("brand").getAsString(), saving, Math::max);
        }
        JsonArray items = new JsonArray();

        JsonObject carousel = item("carousel", null);
        carousel.add("images", seed.pictured(seed.array("productBanners")));
        items.add(carousel);

        JsonObject categories = item("category", "Shop by category");
        JsonArray categoryList = new JsonArray();
        bestSavingByCategory.forEach((name, saving) -> {
            JsonObject c = new JsonObject();
            c.addProperty("categoryId", slug(name));
            c.addProperty("name", name);
            c.addProperty("imageUrl", seed.picture(slug(name)));
            c.addProperty("offerText", saving > 0 ? "Up to " + saving + "% off" : "");
            categoryList.add(c);
        });
        categories.add("categories", categoryList);
        items.add(categories);

        JsonObject brands = item("brand", "Shop by brand");
        brands.addProperty("subtitle", bestSavingByBrand.size() + " brands");
        JsonArray brandList = new JsonArray();
        bestSavingByBrand.keySet().forEach(name -> {
            JsonObject b = new JsonObject();
            b.addProperty("brandId", slug(name));
            b.addProperty("name", name);
            b.addProperty("imageUrl", seed.picture(slug(name)));
            brandList.add(b);
        });
        brands.add("categories", brandList);
        items.add(brands);

        List<Map.Entry<String, Integer>> discounted = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : bestSavingByBrand.entrySet()) {
            if (entry.getValue() > 0) {
                discounted.add(entry);
            }
        }
        discounted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        if (!discounted.isEmpty()) {
            JsonObject offers = item("offers", "Brands on offer");
            JsonArray offerList = new JsonArray();
            for (Map.Entry<String, Integer> entry : discounted) {
                JsonObject o = new JsonObject();
                o.addProperty("brandId", slug(entry.getKey()));
                o.addProperty("imageUrl", seed.picture(slug(entry.getKey())));
                offerList.add(o);
            }
            offers.add("offers", offerList);
            items.add(offers);
        }
        return BackendServer.Replies.success(items);
    }

    private static JsonObject item(String type, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        return item;
    }
}
