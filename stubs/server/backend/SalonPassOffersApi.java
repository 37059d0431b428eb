// Stand-in for the app's backend: the SalonPass refer dialog, the product subscription and what is new in the app,
// from SalonPassApi's SalonPass page and plans and backend/seed-salon-pass-offers.json:
//   POST loggedapi/loyalityPoints (LoyaltyApi, wrapped here) -> for a SalonPass holder also subscribed true,
//        subscriptionReferMessage (HTML, with the user's refer code) and remainingSubscriptionAmount (the annual
//        balance left).
//   POST loggedapi/productSubscriptionHomePage {userId, accessToken} -> the answer of loggedapi/latestSubscriptionHomePage
//        with subscriptionFeatures holding only the plans open to the user's gender, each with applicableText (where
//        the pass applies). 403 on a bad token.
//   GET api/getImagesOfUpdate -> {success, data: [{heading, description, image}]}: the news of this version.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SalonPassOffersApi {

    private final BackendServer server;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-salon-pass-offers.json");
    private final BackendServer.Handler passPage;
    private final BackendServer.Handler plansPage;

    private SalonPassOffersApi(BackendServer server) {
        this.server = server;
        store = server.store;
        passPage = server.handler("POST", "loggedapi/latestSubscriptionHomePage");
        plansPage = server.handler("POST", "loggedapi/subscriptionHomePagev2");
    }

    static void addRoutes(BackendServer server) {
        SalonPassOffersApi api = new SalonPassOffersApi(server);
        BackendServer.Handler loyalty = server.handler("POST", "loggedapi/loyalityPoints");
        server.route("POST", "loggedapi/loyalityPoints", request -> api.withSalonPass(request, loyalty.handle(request)));
        server.route("POST", "loggedapi/productSubscriptionHomePage", api::productPage);
        server.route("GET", "api/getImagesOfUpdate", api::whatsNew);
    }

    private JsonElement withSalonPass(Request request, JsonElement reply) {
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (data == null || BillApi.salonPassEnd(server, request.param("userId")) == null) {
            return reply;
        }
        JsonObject pass = passPage.handle(request).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("selectSubscription").getAsJsonObject("subscribedData");
        data.addProperty("subscribed", true);
        data.addProperty("subscriptionReferMessage", String.format(extra.get("subscriptionReferMessage").getAsString(), data.get("code").getAsString()));
        data.add("remainingSubscriptionAmount", pass.get("annualBalanceLeft"));
        return reply;
    }

    private JsonElement productPage(Request request) {
        store.authorised(request);
        JsonObject reply = passPage.handle(request).getAsJsonObject();
        JsonObject data = reply.getAsJsonObject("data");
        JsonArray userPlans = plansPage.handle(request).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("subscriptions");
        JsonArray open = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("subscriptionFeatures").get(0).getAsJsonObject().getAsJsonArray("subscriptions")) {
            JsonObject plan = e.getAsJsonObject();
            for (JsonElement userPlan : userPlans) {
                if (userPlan.getAsJsonObject().get("subscriptionId").equals(plan.get("subscriptionId")) && !userPlan.getAsJsonObject().get("isLocked").getAsBoolean()) {
                    plan.add("applicableText", extra.get("applicableText"));
                    open.add(plan);
                }
            }
        }
        data.getAsJsonArray("subscriptionFeatures").get(0).getAsJsonObject().add("subscriptions", open);
        return reply;
    }

    private JsonElement whatsNew(Request request) {
        return BackendServer.Replies.success(server.seed.pictured(extra.get("whatsNew")));
    }
}
