// Stand-in for the app's backend: reminders, memberships, corporate IDs and loyalty, from the store and
// backend/seed-loyalty.json:
//   GET apiv2/serviceReminders -> {success, data: [{title, type, recommendedDays, reminders: [{day}]}]}
//   POST loggedapi/addServiceReminders {userId, accessToken, type, title, dueDays} -> {success}; due in dueDays.
//   POST loggedapi/serviceReminders {userId, accessToken} -> {success, data: [{reminderId, title, dueDate (UTC,
//        yyyy-MM-dd'T'HH:mm:ss.SSS), daysLeft, snoozed, skiped, showButton}]}, soonest first.
//   POST loggedapi/editServiceReminders {..., reminderId, days} -> the list after the edit: days 1000 deletes,
//        30 skips (due again 30 days later), other days snooze the due date by that many days.
//   GET api/memberships -> {success, data: [{id, name, price, credits, description, validity}]} (seed-loyalty.json).
//   POST loggedapi/membershipDetail {userId, accessToken} -> the card of the user (a holder of seed-loyalty.json, by phone
//        number): {success, data: {name, credits (what the credit history left), expiry, usersLeft, freeServices
//        [{name, quantityRemaining, serviceCode, serviceId, type}], creditHistory [{parlorName, creditUsed}], members
//        [{name, status, phoneNumber}]}}; success false when the user holds none.
//   POST loggedapi/addUserToMembership {..., contacts [{name, mobileNumber, selected}]} -> {success, message}; the
//        contacts join the card as members (status "Added") while places are left.
//   POST loggedapi/getCorporateDetail {userId, accessToken} -> {success, data: {companies [{companyId, name, domain}],
//        corporateDeals, corporateReferalsFemale, corporateReferalsMale, corporateTnC, corporateEmailId}} (seed-loyalty.json).
//   POST loggedapi/sendCorporateOtp {..., companyId, emailId} -> {success, message}: an OTP for the work email (it goes
//        by mail: BackendServer.otpFor(email)) when the email is of the company's domain.
//   POST loggedapi/verifyCorporateOtp {..., emailId, otp} -> {success, message}: links the email to the user.
//   POST loggedapi/requestCorporateAccount {..., companyName, hrEmail, location} -> {success}; kept as a request.
//   POST loggedapi/loyalityPoints {userId, accessToken} -> {success, data: {code, points (B-Cash of BillApi),
//        noramlReferalMessage {message}, freebies [{title, message, image, action}], tnc, newFreebies, freeServices [],
//        corporateEmailId, corporateReferalMessage {message}, corporateReferralCount, freeCorporateServices [{id, name,
//        description, availed, enableUpgrade, upgrade [{id, name}], dealId, serviceId, serviceCode, priceId, price}]}}:
//        the corporate part once a work email is linked.
//   POST loggedapi/updateCorporateServices {..., id, upgradeId} -> {success}: the corporate freebie becomes the
//        upgrade picked (once).
// Logged endpoints answer 403 when userId and accessToken don't match.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoyaltyApi {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final DateTimeFormatter DUE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    private static final class Reminder {
        final String reminderId;
        final String title;
        long dueAt;
        boolean snoozed;
        boolean skiped;

        Reminder(String reminderId, String title, long dueAt) {
            this.reminderId = reminderId;
            this.title = title;
            this.dueAt = dueAt;
        }
    }

    private static final Map<BackendServer, LoyaltyApi> RUNNING = new HashMap<>();

    private final BackendServer server;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-loyalty.json");
    private final Map<String, List<Reminder>> reminders = new HashMap<>();
    private int lastId;
    /** user id -> the members added to the user's card */
    private final Map<String, List<JsonObject>> members = new HashMap<>();
    /** user id -> the work email linked (verified) / waiting for its OTP */
    private final Map<String, String> workEmail = new HashMap<>();
    private final Map<String, String> pendingEmail = new HashMap<>();
    private final List<JsonObject> companyRequests = new ArrayList<>();
    /** user id -> corporate freebie id -> the upgrade taken */
    private final Map<String, Map<String, JsonObject>> upgrades = new HashMap<>();

    private LoyaltyApi(BackendServer server) {
        this.server = server;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        LoyaltyApi api = new LoyaltyApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        add(server, "GET", "apiv2/serviceReminders", request -> BackendServer.Replies.success(api.extra.get("reminderServices")));
        add(server, "POST", "loggedapi/addServiceReminders", api::addReminder);
        add(server, "POST", "loggedapi/serviceReminders", api::reminders);
        add(server, "POST", "loggedapi/editServiceReminders", api::editReminder);
        add(server, "GET", "api/memberships", request -> api.memberships());
        add(server, "POST", "loggedapi/getCorporateDetail", api::corporateDetail);
        add(server, "POST", "loggedapi/sendCorporateOtp", api::sendCorporateOtp);
        add(server, "POST", "loggedapi/verifyCorporateOtp", api::verifyCorporateOtp);
        add(server, "POST", "loggedapi/requestCorporateAccount", api::requestCorporateAccount);
        add(server, "POST", "loggedapi/loyalityPoints", api::loyaltyPoints);
        add(server, "POST", "loggedapi/updateCorporateServices", api::upgradeCorporateFreebie);
        add(server, "POST", "loggedapi/membershipDetail", api::membershipDetail);
        add(server, "POST", "loggedapi/addUserToMembership", api::addMembers);
    }

    private static void add(BackendServer server, String method, String path, BackendServer.Handler handler) {
        if (server.handler(method, path) == null) {
            server.route(method, path, handler);
        }
    }

    private synchronized JsonElement addReminder(Request request) {
        Store.User user = store.authorised(request);
        String title = request.param("title");
        String days = request.param("dueDays");
        if (title == null || days == null || Integer.parseInt(days) <= 0) {
            return BackendServer.Replies.failure("Pick a service and when to be reminded");
        }
        reminders.computeIfAbsent(user.userId, id -> new ArrayList<>())
                .add(new Reminder("reminder-" + (++lastId), title, System.currentTimeMillis() + Integer.parseInt(days) * DAY_MS));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private synchronized JsonElement reminders(Request request) {
        return BackendServer.Replies.success(list(store.authorised(request).userId));
    }

    private synchronized JsonElement editReminder(Request request) {
        Store.User user = store.authorised(request);
        List<Reminder> mine = reminders.getOrDefault(user.userId, new ArrayList<>());
        Reminder reminder = mine.stream().filter(r -> r.reminderId.equals(request.param("reminderId"))).findFirst().orElse(null);
        String days = request.param("days");
        if (reminder == null) {
            return BackendServer.Replies.failure("No such reminder");
        }
        if (days == null || Integer.parseInt(days) <= 0) {
            return BackendServer.Replies.failure("Pick how many days to snooze");
        }
        int value = Integer.parseInt(days);
        if (value == 1000) {
            mine.remove(reminder);
        } else if (value == 30) {
            reminder.dueAt += 30 * DAY_MS;
            reminder.skiped = true;
        } else {
            reminder.dueAt += value * DAY_MS;
            reminder.snoozed = true;
        }
        return BackendServer.Replies.success(list(user.userId));
    }

    private JsonArray list(String userId) {
        List<Reminder> mine = new ArrayList<>(reminders.getOrDefault(userId, new ArrayList<>()));
        mine.sort(Comparator.comparingLong(r -> r.dueAt));
        long now = System.currentTimeMillis();
        JsonArray rows = new JsonArray();
        for (Reminder r : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("reminderId", r.reminderId);
            row.addProperty("title", r.title);
            row.addProperty("dueDate", DUE.format(java.time.Instant.ofEpochMilli(r.dueAt)));
            long left = Math.floorDiv(r.dueAt - now + DAY_MS - 1, DAY_MS);
            row.addProperty("daysLeft", left);
            row.addProperty("snoozed", r.snoozed);
            row.addProperty("skiped", r.skiped);
            row.addProperty("showButton", left >= 0);
            rows.add(row);
        }
        return rows;
    }

    private JsonElement memberships() {
        JsonArray cards = new JsonArray();
        for (JsonElement e : extra.getAsJsonArray("memberships")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.remove("usersAllowed");
            card.remove("freeServices");
            cards.add(card);
        }
        return BackendServer.Replies.success(cards);
    }

    private JsonObject holding(Store.User user) {
        for (JsonElement e : extra.getAsJsonArray("membershipHolders")) {
            if (e.getAsJsonObject().get("phoneNumber").getAsString().equals(user.phoneNumber)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject card(String membershipId) {
        for (JsonElement e : extra.getAsJsonArray("memberships")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(membershipId)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no membership " + membershipId);
    }

    private synchronized JsonElement membershipDetail(Request request) {
        Store.User user = store.authorised(request);
        JsonObject holding = holding(user);
        if (holding == null) {
            return BackendServer.Replies.failure("You have no membership");
        }
        JsonObject card = card(holding.get("membershipId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("name", card.get("name").getAsString());
        int credits = card.get("credits").getAsInt();
        for (JsonElement used : holding.getAsJsonArray("creditHistory")) {
            credits -= used.getAsJsonObject().get("creditUsed").getAsInt();
        }
        data.addProperty("credits", credits);
        data.addProperty("expiry", holding.get("expiry").getAsString());
        List<JsonObject> added = members.getOrDefault(user.userId, new ArrayList<>());
        data.addProperty("usersLeft", card.get("usersAllowed").getAsInt() - added.size());
        JsonArray free = new JsonArray();
        JsonObject servicesUsed = holding.getAsJsonObject("servicesUsed");
        for (JsonElement e : card.getAsJsonArray("freeServices")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            int quantity = service.remove("quantity").getAsInt();
            String code = service.get("serviceCode").getAsString();
            service.addProperty("quantityRemaining", quantity - (servicesUsed.has(code) ? servicesUsed.get(code).getAsInt() : 0));
            free.add(service);
        }
        data.add("freeServices", free);
        data.add("creditHistory", holding.get("creditHistory"));
        JsonArray list = new JsonArray();
        added.forEach(list::add);
        data.add("members", list);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement addMembers(Request request) {
        Store.User user = store.authorised(request);
        JsonObject holding = holding(user);
        if (holding == null) {
            return BackendServer.Replies.failure("You have no membership");
        }
        List<JsonObject> added = members.computeIfAbsent(user.userId, id -> new ArrayList<>());
        JsonElement contacts = request.body().get("contacts");
        int left = card(holding.get("membershipId").getAsString()).get("usersAllowed").getAsInt() - added.size();
        if (contacts == null || !contacts.isJsonArray() || contacts.getAsJsonArray().size() == 0) {
            return BackendServer.Replies.failure("Select a contact");
        }
        if (contacts.getAsJsonArray().size() > left) {
            return BackendServer.Replies.failure("You can add " + left + " more members");
        }
        for (JsonElement e : contacts.getAsJsonArray()) {
            JsonObject contact = e.getAsJsonObject();
            JsonObject member = new JsonObject();
            member.addProperty("name", contact.has("name") ? contact.get("name").getAsString() : "");
            member.addProperty("status", "Added");
            member.addProperty("phoneNumber", contact.get("mobileNumber").getAsString());
            added.add(member);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Members added");
        return reply;
    }

    private synchronized JsonElement corporateDetail(Request request) {
        Store.User user = store.authorised(request);
        JsonObject data = server.seed.pictured(extra.getAsJsonObject("corporate")).getAsJsonObject();
        data.remove("referralMessage");
        data.addProperty("corporateEmailId", workEmail.getOrDefault(user.userId, ""));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement sendCorporateOtp(Request request) {
        Store.User user = store.authorised(request);
        String email = request.param("emailId");
        JsonObject company = null;
        for (JsonElement e : extra.getAsJsonObject("corporate").getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("companyId").getAsString().equals(request.param("companyId"))) {
                company = e.getAsJsonObject();
            }
        }
        if (company == null) {
            return BackendServer.Replies.failure("Select your company");
        }
        if (email == null || !email.endsWith(company.get("domain").getAsString()) || email.indexOf('@') < 1) {
            return BackendServer.Replies.failure("Enter your work email ID of " + company.get("name").getAsString());
        }
        if (workEmail.containsValue(email)) {
            return BackendServer.Replies.failure("This email ID is already linked to an account");
        }
        store.newOtp(email);
        pendingEmail.put(user.userId, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "OTP sent to " + email);
        return reply;
    }

    private synchronized JsonElement verifyCorporateOtp(Request request) {
        Store.User user = store.authorised(request);
        String email = request.param("emailId");
        if (email == null || !email.equals(pendingEmail.get(user.userId)) || request.param("otp") == null
                || !store.useOtp(email, request.param("otp"))) {
            return BackendServer.Replies.failure("Invalid OTP");
        }
        pendingEmail.remove(user.userId);
        workEmail.put(user.userId, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Your corporate ID " + email + " is added. Share your code with colleagues to upgrade your freebies.");
        return reply;
    }

    private synchronized JsonElement requestCorporateAccount(Request request) {
        store.authorised(request);
        JsonObject wanted = new JsonObject();
        for (String key : new String[]{"userId", "companyName", "hrEmail", "location"}) {
            if (request.param(key) == null) {
                return BackendServer.Replies.failure("Fill in " + key);
            }
            wanted.addProperty(key, request.param(key));
        }
        companyRequests.add(wanted);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    /** The company registrations users asked for (for tests: what the app sent). */
    public static List<JsonObject> companyRequests(BackendServer server) {
        LoyaltyApi api;
        synchronized (RUNNING) {
            api = RUNNING.get(server);
        }
        synchronized (api) {
            return new ArrayList<>(api.companyRequests);
        }
    }

    private String referCode(Store.User user) {
        return "CY" + user.phoneNumber.substring(Math.max(0, user.phoneNumber.length() - 6));
    }

    /** The user's B-Cash, kept by BillApi (which spends it on bills). */
    private int bCash(String userId) {
        return BillApi.loyaltyPoints(server, userId);
    }

    private synchronized JsonElement loyaltyPoints(Request request) {
        Store.User user = store.authorised(request);
        JsonObject rules = extra.getAsJsonObject("loyalty");
        JsonObject data = new JsonObject();
        data.addProperty("code", referCode(user));
        data.addProperty("points", bCash(user.userId));
        data.add("noramlReferalMessage", message(String.format(rules.get("referralMessage").getAsString(), referCode(user))));
        data.add("freebies", server.seed.pictured(rules.get("freebies")));
        data.add("tnc", rules.get("tnc"));
        data.add("newFreebies", server.seed.pictured(rules.get("newFreebies")));
        data.add("freeServices", new JsonArray());
        String email = workEmail.getOrDefault(user.userId, "");
        data.addProperty("corporateEmailId", email);
        data.addProperty("corporateReferralCount", 0);
        JsonArray corporate = new JsonArray();
        if (!email.isEmpty()) {
            data.add("corporateReferalMessage", message(String.format(extra.getAsJsonObject("corporate").get("referralMessage").getAsString(), referCode(user))));
            Map<String, JsonObject> taken = upgrades.getOrDefault(user.userId, new HashMap<>());
            for (JsonElement e : rules.getAsJsonArray("corporateFreebies")) {
                JsonObject freebie = e.getAsJsonObject().deepCopy();
                JsonObject upgrade = taken.get(freebie.get("id").getAsString());
                if (upgrade != null) {
                    freebie.addProperty("name", upgrade.get("name").getAsString());
                }
                freebie.addProperty("availed", true);
                freebie.addProperty("enableUpgrade", upgrade == null);
                corporate.add(freebie);
            }
        }
        data.add("freeCorporateServices", corporate);
        return BackendServer.Replies.success(data);
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private synchronized JsonElement upgradeCorporateFreebie(Request request) {
        Store.User user = store.authorised(request);
        if (!workEmail.containsKey(user.userId)) {
            return BackendServer.Replies.failure("Add your corporate ID first");
        }
        Map<String, JsonObject> taken = upgrades.computeIfAbsent(user.userId, id -> new HashMap<>());
        for (JsonElement e : extra.getAsJsonObject("loyalty").getAsJsonArray("corporateFreebies")) {
            JsonObject freebie = e.getAsJsonObject();
            if (freebie.get("id").getAsString().equals(request.param("id")) && !taken.containsKey(request.param("id"))) {
                for (JsonElement u : freebie.getAsJsonArray("upgrade")) {
                    if (u.getAsJsonObject().get("id").getAsString().equals(request.param("upgradeId"))) {
                        taken.put(request.param("id"), u.getAsJsonObject());
                        JsonObject reply = new JsonObject();
                        reply.addProperty("success", true);
                        return reply;
                    }
                }
            }
        }
        return BackendServer.Replies.failure("This freebie can't be upgraded");
    }
}
