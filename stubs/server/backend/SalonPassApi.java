// Stand-in for the app's backend: SalonPass, from the store, BillApi's sales and backend/seed-salon-pass.json:
//   POST loggedapi/subscriptionHomePagev2 {userId, accessToken} -> {success, data: {imageUrl, isSubscriber,
//        subscriptions: [{subscriptionId, price, menuPrice, validity, savingsText, gender, isLocked (a plan of the
//        other gender than the user's), benifits, serviceBenifits, productBenifits}], referralBenefits: [{title,
//        message}], subscribedData (once the user bought the pass on a bill): {validFrom, validTill, currentMonth,
//        monthStart, monthEnd, annualBalance, annualBalanceLeft, monthlyBalance (what is left this month of the
//        plan bought), savings* (the pass credit its salon visits used)}}}. 403 on a bad token.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class SalonPassApi {

    private final BackendServer server;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-salon-pass.json");

    private SalonPassApi(BackendServer server) {
        this.server = server;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        SalonPassApi api = new SalonPassApi(server);
        server.route("POST", "loggedapi/subscriptionHomePagev2", api::homePage);
    }

    private JsonElement homePage(Request request) {
        Store.User user = store.authorised(request);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", server.seed.picture(extra.get("imageUrl").getAsString()));
        com.google.gson.JsonArray plans = new com.google.gson.JsonArray();
        for (JsonElement e : extra.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            plan.addProperty("isLocked", !user.gender.isEmpty() && !user.gender.equalsIgnoreCase(plan.get("gender").getAsString()));
            plans.add(plan);
        }
        data.add("subscriptions", plans);
        data.add("referralBenefits", extra.get("referralBenefits"));
        String end = BillApi.salonPassEnd(server, user.userId);
        data.addProperty("isSubscriber", end != null);
        if (end != null) {
            data.add("subscribedData", subscribed(user.userId, end));
        }
        return BackendServer.Replies.success(data);
    }

    private JsonObject subscribed(String userId, String end) {
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        BillApi.PassMonth month = new BillApi.PassMonth(end);
        Calendar monthEnd = (Calendar) month.passStart.clone();
        monthEnd.add(Calendar.MONTH, month.number + 1);
        monthEnd.add(Calendar.DAY_OF_MONTH, -1);
        int monthly = BillApi.salonPassMonthly(server, userId);
        java.util.List<JsonObject> visits = SalonPassDialogsApi.visitsSince(server, userId, month.passStart.getTimeInMillis());
        int saved = 0;
        int savedThisMonth = 0;
        for (JsonObject visit : visits) {
            saved += SalonPassDialogsApi.credit(visit);
            savedThisMonth += visit.get("bookedAt").getAsLong() >= month.start.getTimeInMillis() ? SalonPassDialogsApi.credit(visit) : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("validFrom", day.format(month.passStart.getTime()));
        data.addProperty("validTill", end);
        data.addProperty("currentMonth", "Month " + (month.number + 1));
        data.addProperty("monthStart", day.format(month.start.getTime()));
        data.addProperty("monthEnd", day.format(monthEnd.getTime()));
        data.addProperty("annualBalance", monthly * 12);
        data.addProperty("annualBalanceLeft", monthly * (12 - month.number) - savedThisMonth);
        data.addProperty("monthlyBalance", monthly - savedThisMonth);
        data.addProperty("savingsTillNow", saved);
        data.addProperty("savingsServices", saved);
        data.addProperty("savingsProducts", 0);
        data.addProperty("savingsTotalTransactions", visits.size());
        return data;
    }
}
