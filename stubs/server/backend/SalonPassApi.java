// Stand-in for the app's backend: SalonPass, its dialogs and history, from the store, BillApi's sales and bills,
// backend/seed-salon-pass.json (the plans) and backend/seed-salon-pass-dialogs.json:
//   POST loggedapi/subscriptionHomePagev2 {userId, accessToken} -> {success, data: {imageUrl, isSubscriber,
//        subscriptions: [{subscriptionId, price, menuPrice, validity, savingsText, gender, isLocked (a plan of the
//        other gender than the user's), benifits, serviceBenifits, productBenifits}], referralBenefits: [{title,
//        message}], subscribedData (once the user bought the pass on a bill): {validFrom, validTill, currentMonth,
//        monthStart, monthEnd, annualBalance, annualBalanceLeft, monthlyBalance (what is left this month of the
//        plan bought), savings* (the pass credit its salon visits used)}}}. 403 on a bad token.
//   POST loggedapi/latestSubscriptionHomePage {userId, accessToken} -> {success, data: {subscribed, detail,
//        subscriptionFeatures: [{subtitle, detail1, detail2, subscriptions: the plans {subscriptionId, title, subtitle,
//        offerText, price, selected (the first plan of the user's gender), faq}}], availSteps, faq, referralBenefits,
//        selectSubscription: {subscribed, subscribedData (a subscriber's pass: dates, balances, bookings, refer
//        messages with @@ for the code), tile}}}. 403 on a bad token.
//   POST loggedapi/subscriptionHistory {userId, accessToken} -> {success, data: [] or, once a salon visit was booked
//        after buying the pass, [{subscriptionType, annualBalance (left), months: [{month, appointments: [{date,
//        parlorName, loyalitySubscription (the pass balance the bill used), payableAmount}]}]}]}.
//   GET apiv2/newHomePagev6 for a signed-in user: the feed with a scorecard {list: [{freeServices, loyalityPoints
//        (B-Cash of BillApi), subscription (SalonPass balance left), subscriptionExpiry}]}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class SalonPassApi {

    private static final JsonObject PASS = Seed.json("/backend/seed-salon-pass.json");

    private final BackendServer server;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-salon-pass-dialogs.json");

    private SalonPassApi(BackendServer server) {
        this.server = server;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        SalonPassApi api = new SalonPassApi(server);
        server.route("POST", "loggedapi/subscriptionHomePagev2", api::plansPage);
        server.route("POST", "loggedapi/latestSubscriptionHomePage", api::homePage);
        server.route("POST", "loggedapi/subscriptionHistory", api::history);
        BackendServer.Handler feed = server.handler("GET", "apiv2/newHomePagev6");
        server.route("GET", "apiv2/newHomePagev6", request -> api.withScorecard(request, feed.handle(request)));
    }

    /** A figure (price, monthlyBalance) of a SalonPass plan of seed-salon-pass.json, or null when no plan has this id. */
    static Integer plan(int subscriptionId, String figure) {
        for (JsonElement e : PASS.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("subscriptionId").getAsInt() == subscriptionId) {
                return e.getAsJsonObject().get(figure).getAsInt();
            }
        }
        return null;
    }

    private JsonElement plansPage(Request request) {
        Store.User user = store.authorised(request);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", server.seed.picture(PASS.get("imageUrl").getAsString()));
        JsonArray plans = new JsonArray();
        for (JsonElement e : PASS.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            plan.addProperty("isLocked", !user.gender.isEmpty() && !user.gender.equalsIgnoreCase(plan.get("gender").getAsString()));
            plans.add(plan);
        }
        data.add("subscriptions", plans);
        data.add("referralBenefits", PASS.get("referralBenefits"));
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
        List<JsonObject> visits = visitsSince(server, userId, month.passStart.getTimeInMillis());
        int saved = 0;
        int savedThisMonth = 0;
        for (JsonObject visit : visits) {
            saved += credit(visit);
            savedThisMonth += visit.get("bookedAt").getAsLong() >= month.start.getTimeInMillis() ? credit(visit) : 0;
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

    private JsonElement homePage(Request request) {
        Store.User user = store.authorised(request);
        JsonObject pass = plansPage(request).getAsJsonObject().getAsJsonObject("data");
        boolean subscribed = pass.has("subscribedData");
        JsonObject data = new JsonObject();
        data.addProperty("subscribed", subscribed);
        data.add("detail", extra.get("detail"));

        JsonObject feature = extra.getAsJsonObject("feature").deepCopy();
        JsonArray plans = new JsonArray();
        boolean selected = false;
        for (JsonElement e : pass.getAsJsonArray("subscriptions")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject text = extra.getAsJsonObject("plans").getAsJsonObject(p.get("subscriptionId").getAsString());
            JsonObject plan = new JsonObject();
            plan.add("subscriptionId", p.get("subscriptionId"));
            plan.add("title", text.get("title"));
            plan.addProperty("subtitle", p.get("validity").getAsString() + " for \u20B9" + p.get("price").getAsInt());
            plan.addProperty("offerText", "");
            plan.add("price", p.get("price"));
            plan.addProperty("selected", !selected && !p.get("isLocked").getAsBoolean());
            selected |= !p.get("isLocked").getAsBoolean();
            plan.add("faq", text.get("faq"));
            plan.add("applicableText", new JsonArray());
            plans.add(plan);
        }
        feature.add("subscriptions", plans);
        JsonArray features = new JsonArray();
        features.add(feature);
        data.add("subscriptionFeatures", features);

        JsonObject steps = new JsonObject();
        steps.add("steps", server.seed.pictured(extra.get("steps")));
        data.add("availSteps", steps);
        JsonObject faq = new JsonObject();
        faq.add("questions", extra.get("questions"));
        faq.add("tnc", extra.get("tnc"));
        data.add("faq", faq);
        data.add("referralBenefits", pass.get("referralBenefits"));

        JsonObject select = new JsonObject();
        select.addProperty("subscribed", subscribed);
        if (subscribed) {
            select.add("subscribedData", subscribedData(user, pass.getAsJsonObject("subscribedData")));
        }
        select.add("tile", new JsonArray());
        data.add("selectSubscription", select);
        return BackendServer.Replies.success(data);
    }

    private JsonObject subscribedData(Store.User user, JsonObject pass) {
        int used = pass.get("savingsTillNow").getAsInt();
        int monthly = pass.get("annualBalance").getAsInt() / 12;
        JsonObject data = new JsonObject();
        data.addProperty("name", user.name);
        data.add("subscriptionType", extra.get("subscriptionType"));
        data.add("validFrom", pass.get("validFrom"));
        data.add("validTill", pass.get("validTill"));
        data.add("currentMonth", pass.get("currentMonth"));
        data.add("monthStart", pass.get("monthStart"));
        data.add("monthEnd", pass.get("monthEnd"));
        data.add("noOfAppointments", pass.get("savingsTotalTransactions"));
        data.addProperty("totalSavings", used);
        data.add("annualBalance", pass.get("annualBalance"));
        data.addProperty("annualBalanceLeft", pass.get("annualBalance").getAsInt() - used);
        data.add("monthlyBalance", pass.get("monthlyBalance"));
        data.addProperty("monthlyBalanceInfo", "\u20B9" + pass.get("monthlyBalance").getAsInt() + " left of \u20B9" + monthly);
        data.add("monthlyBalanceLeftDate", pass.get("monthEnd"));
        data.addProperty("renewMessage", "");
        data.addProperty("giftTrialLeft", extra.get("giftTrials").getAsInt());
        data.addProperty("offValue", 0);
        data.addProperty("readyToRenew", day(pass.get("validTill").getAsString()).before(new Date()));
        data.add("referMessage", extra.get("referMessage"));
        JsonObject display = new JsonObject();
        display.add("earnReferralMessage", extra.get("earnReferralMessage"));
        display.add("referMessage", extra.get("referMessage"));
        data.add("displayDetails", display);
        data.add("renew", server.seed.pictured(extra.get("renew")));
        return data;
    }

    private JsonElement history(Request request) {
        Store.User user = store.authorised(request);
        JsonObject pass = plansPage(request).getAsJsonObject().getAsJsonObject("data");
        JsonArray data = new JsonArray();
        if (!pass.has("subscribedData")) {
            return BackendServer.Replies.success(data);
        }
        JsonObject subscribed = pass.getAsJsonObject("subscribedData");
        List<JsonObject> visits = visitsWithPass(user.userId, subscribed);
        if (visits.isEmpty()) {
            return BackendServer.Replies.success(data);
        }
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dayName = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        JsonArray months = new JsonArray();
        JsonObject month = null;
        int used = 0;
        for (JsonObject visit : visits) {
            Date booked = new Date(visit.get("bookedAt").getAsLong());
            if (month == null || !month.get("month").getAsString().equals(monthName.format(booked))) {
                month = new JsonObject();
                month.addProperty("month", monthName.format(booked));
                month.add("appointments", new JsonArray());
                months.add(month);
            }
            int credit = credit(visit);
            used += credit;
            JsonObject appointment = new JsonObject();
            appointment.addProperty("date", dayName.format(booked));
            appointment.add("parlorName", visit.get("parlorName"));
            appointment.addProperty("loyalitySubscription", credit);
            appointment.add("payableAmount", visit.get("payableAmount"));
            month.getAsJsonArray("appointments").add(appointment);
        }
        JsonObject entry = new JsonObject();
        entry.add("subscriptionType", extra.get("subscriptionType"));
        entry.addProperty("annualBalance", "\u20B9" + (subscribed.get("annualBalance").getAsInt() - used));
        entry.add("months", months);
        data.add(entry);
        return BackendServer.Replies.success(data);
    }

    /** The salon visits (bills with services) the user booked since the pass began, oldest first. */
    private List<JsonObject> visitsWithPass(String userId, JsonObject pass) {
        return visitsSince(server, userId, day(pass.get("validFrom").getAsString()).getTime());
    }

    static List<JsonObject> visitsSince(BackendServer server, String userId, long from) {
        List<JsonObject> visits = BillApi.bookedBills(server, userId);
        visits.removeIf(v -> v.getAsJsonArray("services").size() == 0 || v.get("bookedAt").getAsLong() < from);
        return visits;
    }

    private JsonElement withScorecard(Request request, JsonElement reply) {
        Store.User user = store.user(request.param("userId"));
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (user == null || data == null || request.intParam("page", 1) != 1) {
            return reply;
        }
        JsonObject score = new JsonObject();
        score.addProperty("freeServices", 0);
        score.addProperty("loyalityPoints", BillApi.loyaltyPoints(server, user.userId));
        String end = BillApi.salonPassEnd(server, user.userId);
        if (end != null) {
            Calendar from = Calendar.getInstance();
            from.setTime(day(end));
            from.add(Calendar.MONTH, -12);
            int used = 0;
            for (JsonObject visit : visitsSince(server, user.userId, from.getTimeInMillis())) {
                used += credit(visit);
            }
            score.addProperty("subscription", BillApi.salonPassMonthly(server, user.userId) * 12 - used);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            score.addProperty("subscriptionExpiry", iso.format(day(end)));
        } else {
            score.addProperty("subscription", 0);
        }
        JsonArray list = new JsonArray();
        list.add(score);
        JsonObject scorecard = new JsonObject();
        scorecard.add("list", list);
        data.add("scorecard", scorecard);
        return reply;
    }

    /** The SalonPass balance a booked bill used. */
    static int credit(JsonObject visit) {
        return visit.has("loyalitySubscription") ? visit.get("loyalitySubscription").getAsInt() : 0;
    }

    private static Date day(String text) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
