// Stand-in for the app's backend: appointments, stylists and reviews, from the store, the bills of
// loggedapi/appointmentv4 (BillApi, watched here), seed-bill.json's stylists and backend/seed-appointments.json:
//   POST loggedapi/userAppointmentsv2 {userId, accessToken} -> every appointment of the user: upcoming ones soonest
//        first, then the rest newest first. POST loggedapi/userAppointments {..., status 1 | 2} -> the upcoming (1)
//        or the completed (2) ones. A row: [{appointment, parlor*, date, day, month, time, status 1 booked |
//        2 completed (its time has passed) | 3 cancelled, statusText, services [{name, price}], subtotal, tax,
//        payableAmount, paymentMode, refundAmount}]
//   POST loggedapi/cancelAppointment {userId, accessToken, appointmentId} -> {success, data: message}; only a booked
//        appointment of the user; an online payment is refunded.
//   POST loggedapi/employeeForReview {userId, accessToken, appointmentId} -> {data: {employees: [{employeeId, name,
//        services, text1, text2}]}}: the stylists picked for the services (loggedapi/updateEmployee), else the
//        salon's first stylist. loggedapi/addReview (AccountApi, wrapped) also keeps the stylists' ratings.
//   POST portfolio/getArtistProfile {artistId, userId}, portfolio/viewProfileProjects {artistId},
//        portfolio/followArtist {artistId, userId, accessToken, follow}: a stylist's profile (rating with the
//        ratings given in reviews), projects and followers.
//   POST loggedapi/userServiceAvailable {userId, accessToken} -> the user's prepaid plans with the quantity of each
//        service not yet booked: [{parlorId, parlorName, expiryDate, services: [{serviceCode, name, price 0,
//        actualPrice, quantity}]}]
// Logged endpoints answer 403 when userId and accessToken don't match. A route another class already answers is
// left to it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AppointmentsApi {

    private static final ZoneId INDIA = ZoneId.of("Asia/Kolkata");
    private static final Map<BackendServer, AppointmentsApi> RUNNING = new HashMap<>();

    private static final class Grant {
        final JsonObject plan;
        final long at = System.currentTimeMillis();

        Grant(JsonObject plan) {
            this.plan = plan;
        }
    }

    private final Seed seed;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-appointments.json");
    private final JsonArray stylists = Seed.json("/backend/seed-bill.json").getAsJsonArray("stylists");
    /** bill id (loggedapi/appointmentv4) -> the bill */
    private final Map<String, JsonObject> bills = new HashMap<>();
    /** bill id -> service code -> the stylist picked */
    private final Map<String, Map<Integer, String>> picks = new HashMap<>();
    /** store appointment id -> its bill id */
    private final Map<String, String> billOf = new HashMap<>();
    private final Set<String> cancelled = new HashSet<>();
    private final Map<String, List<Integer>> ratings = new HashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();
    private final Map<String, List<Grant>> prepaid = new HashMap<>();

    private AppointmentsApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        AppointmentsApi api = new AppointmentsApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        api.watch(server, "loggedapi/appointmentv4", api::afterBill);
        api.watch(server, "loggedapi/updateEmployee", api::afterPick);
        api.watch(server, "loggedapi/bookAndCapturePayment", null);
        api.watch(server, "loggedapi/addReview", api::afterReview);
        add(server, "POST", "loggedapi/userAppointmentsv2", api::allAppointments);
        add(server, "POST", "loggedapi/userAppointments", api::appointmentsByStatus);
        add(server, "POST", "loggedapi/cancelAppointment", api::cancel);
        add(server, "POST", "loggedapi/employeeForReview", api::employeesForReview);
        add(server, "POST", "portfolio/getArtistProfile", request -> api.profile(request.param("artistId"), request.param("userId")));
        add(server, "POST", "portfolio/viewProfileProjects", api::projects);
        add(server, "POST", "portfolio/followArtist", api::follow);
        add(server, "POST", "loggedapi/userServiceAvailable", api::remainingServices);
    }

    private static void add(BackendServer server, String method, String path, BackendServer.Handler handler) {
        if (server.handler(method, path) == null) {
            server.route(method, path, handler);
        }
    }

    private interface After {
        void seen(Request request, JsonObject reply);
    }

    /** Wraps a POST route of another class to learn what it did; a booking links the new appointment to its bill. */
    private void watch(BackendServer server, String path, After after) {
        BackendServer.Handler inner = server.handler("POST", path);
        if (inner == null) {
            return;
        }
        server.route("POST", path, request -> {
            synchronized (this) {
                Set<String> before = ids(request.param("userId"));
                JsonElement reply = inner.handle(request);
                if (reply.isJsonObject() && reply.getAsJsonObject().has("success") && reply.getAsJsonObject().get("success").getAsBoolean()) {
                    for (String id : ids(request.param("userId"))) {
                        if (!before.contains(id) && request.param("appointmentId") != null) {
                            billOf.put(id, request.param("appointmentId"));
                        }
                    }
                    if (after != null) {
                        after.seen(request, reply.getAsJsonObject());
                    }
                }
                return reply;
            }
        });
    }

    private Set<String> ids(String userId) {
        Set<String> ids = new HashSet<>();
        if (userId != null) {
            for (Store.Appointment a : store.appointments(userId)) {
                ids.add(a.appointmentId);
            }
        }
        return ids;
    }

    private void afterBill(Request request, JsonObject reply) {
        if (reply.has("data") && reply.get("data").isJsonObject()) {
            JsonObject bill = reply.getAsJsonObject("data");
            bills.put(bill.get("appointmentId").getAsString(), bill);
        }
    }

    private void afterPick(Request request, JsonObject reply) {
        Map<Integer, String> picked = picks.computeIfAbsent(request.param("appointmentId"), id -> new HashMap<>());
        JsonElement services = request.body().get("services");
        for (JsonElement e : services == null || !services.isJsonArray() ? new JsonArray() : services.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            picked.put(s.get("serviceCode").getAsInt(), s.get("employeeId").getAsString());
        }
    }

    private void afterReview(Request request, JsonObject reply) {
        Store.Appointment appointment = find(request.param("appointmentId"));
        JsonElement employees = request.body().get("employees");
        if (appointment == null || employees == null || !employees.isJsonArray()) {
            return;
        }
        Set<String> served = stylistsOf(appointment).keySet();
        for (JsonElement e : employees.getAsJsonArray()) {
            JsonObject employee = e.getAsJsonObject();
            int rating = employee.has("rating") ? employee.get("rating").getAsInt() : 0;
            String employeeId = employee.has("employeeId") ? employee.get("employeeId").getAsString() : null;
            if (rating >= 1 && rating <= 5 && served.contains(employeeId)) {
                ratings.computeIfAbsent(employeeId, id -> new ArrayList<>()).add(rating);
            }
        }
    }

    /** An appointment by its id or by the id of its bill. */
    private Store.Appointment find(String id) {
        Store.Appointment appointment = store.appointment(id);
        if (appointment == null && id != null) {
            for (Map.Entry<String, String> e : billOf.entrySet()) {
                if (e.getValue().equals(id)) {
                    return store.appointment(e.getKey());
                }
            }
        }
        return appointment;
    }

    private JsonObject billOf(Store.Appointment appointment) {
        String billId = billOf.get(appointment.appointmentId);
        return billId == null ? null : bills.get(billId);
    }

    private ZonedDateTime startsAt(Store.Appointment appointment) {
        JsonObject bill = billOf(appointment);
        if (bill != null && bill.has("startsAt")) {
            try {
                return Instant.parse(bill.get("startsAt").getAsString()).atZone(INDIA);
            } catch (DateTimeParseException e) {
                throw new BackendServer.HttpError(500, "bad startsAt in bill");
            }
        }
        return Instant.ofEpochMilli(appointment.bookedAt).atZone(INDIA);
    }

    private int status(Store.Appointment appointment) {
        if (cancelled.contains(appointment.appointmentId)) {
            return 3;
        }
        return startsAt(appointment).toInstant().isBefore(Instant.now()) ? 2 : 1;
    }

    private JsonArray lines(Store.Appointment appointment) {
        JsonObject bill = billOf(appointment);
        return bill == null ? new JsonArray() : bill.getAsJsonArray("services");
    }

    private double amount(Store.Appointment appointment, String key) {
        JsonObject bill = billOf(appointment);
        return bill == null || !bill.has(key) ? 0 : bill.get(key).getAsDouble();
    }

    private JsonObject row(Store.Appointment appointment) {
        JsonObject salon = seed.salon(appointment.parlorId);
        ZonedDateTime at = startsAt(appointment);
        int status = status(appointment);
        JsonObject row = new JsonObject();
        row.addProperty("appointment", appointment.appointmentId);
        row.addProperty("parlorId", appointment.parlorId);
        row.add("parlorName", salon.get("name"));
        row.addProperty("parlorAddress", salon.get("address1").getAsString() + ", " + salon.get("address2").getAsString());
        row.add("parlorContactNumber", salon.get("phoneNumber"));
        row.addProperty("parlorLatitude", salon.get("latitude").getAsString());
        row.addProperty("parlorLongitude", salon.get("longitude").getAsString());
        row.add("openingTime", salon.get("openingTime"));
        row.add("closingTime", salon.get("closingTime"));
        row.addProperty("type", "salon");
        row.addProperty("appointmentStartTime", at.toInstant().toString());
        row.addProperty("date", at.getDayOfMonth());
        row.addProperty("day", at.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)));
        row.addProperty("month", at.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)));
        row.addProperty("time", at.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
        row.addProperty("status", status);
        row.addProperty("statusText", status == 3 ? "Cancelled" : status == 2 ? "Completed" : "Booked");
        JsonArray services = new JsonArray();
        for (JsonElement e : lines(appointment)) {
            JsonObject service = new JsonObject();
            service.add("name", e.getAsJsonObject().get("name"));
            service.add("price", e.getAsJsonObject().get("price"));
            services.add(service);
        }
        row.add("services", services);
        row.addProperty("subtotal", amount(appointment, "subtotal"));
        row.addProperty("tax", amount(appointment, "tax"));
        row.addProperty("payableAmount", amount(appointment, "payableAmount"));
        row.addProperty("grandTotal", amount(appointment, "grandTotal"));
        row.addProperty("paymentMode", appointment.paymentMethod == 1 ? "Cash" : "Online");
        row.addProperty("refundAmount", status == 3 && appointment.paymentMethod != 1 ? amount(appointment, "grandTotal") : 0);
        return row;
    }

    private synchronized JsonElement allAppointments(Request request) {
        Store.User user = store.authorised(request);
        List<Store.Appointment> upcoming = new ArrayList<>();
        List<Store.Appointment> rest = new ArrayList<>();
        for (Store.Appointment a : store.appointments(user.userId)) {
            (status(a) == 1 ? upcoming : rest).add(a);
        }
        upcoming.sort((x, y) -> startsAt(x).compareTo(startsAt(y)));
        rest.sort((x, y) -> startsAt(y).compareTo(startsAt(x)));
        JsonArray data = new JsonArray();
        upcoming.forEach(a -> data.add(row(a)));
        rest.forEach(a -> data.add(row(a)));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement appointmentsByStatus(Request request) {
        Store.User user = store.authorised(request);
        int status = request.intParam("status", 1);
        if (status != 1 && status != 2) {
            return BackendServer.Replies.failure("status is 1 (upcoming) or 2 (completed)");
        }
        List<Store.Appointment> list = new ArrayList<>();
        for (Store.Appointment a : store.appointments(user.userId)) {
            if (status(a) == status) {
                list.add(a);
            }
        }
        list.sort((x, y) -> status == 1 ? startsAt(x).compareTo(startsAt(y)) : startsAt(y).compareTo(startsAt(x)));
        JsonArray data = new JsonArray();
        list.forEach(a -> data.add(row(a)));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement cancel(Request request) {
        Store.User user = store.authorised(request);
        Store.Appointment appointment = find(request.param("appointmentId"));
        if (appointment == null || !appointment.userId.equals(user.userId)) {
            return BackendServer.Replies.failure("No such appointment");
        }
        int status = status(appointment);
        if (status != 1) {
            return BackendServer.Replies.failure(status == 3 ? "This appointment is already cancelled" : "A completed appointment can't be cancelled");
        }
        cancelled.add(appointment.appointmentId);
        JsonObject row = row(appointment);
        String message = "Your appointment at " + row.get("parlorName").getAsString() + " on " + row.get("day").getAsString() + ", "
                + row.get("date").getAsInt() + " " + row.get("month").getAsString() + " at " + row.get("time").getAsString() + " is cancelled";
        if (appointment.paymentMethod != 1) {
            message += ". \u20B9" + Math.round(row.get("refundAmount").getAsDouble()) + " will be refunded to you";
        }
        JsonObject reply = BackendServer.Replies.success(null);
        reply.addProperty("data", message);
        return reply;
    }

    /** employeeId -> the names of the services that stylist does in the appointment. */
    private Map<String, List<String>> stylistsOf(Store.Appointment appointment) {
        Map<Integer, String> picked = picks.getOrDefault(billOf.get(appointment.appointmentId), Map.of());
        String first = null;
        for (JsonElement e : stylists) {
            if (e.getAsJsonObject().get("parlorId").getAsString().equals(appointment.parlorId)) {
                first = e.getAsJsonObject().get("employeeId").getAsString();
                break;
            }
        }
        Map<String, List<String>> byStylist = new LinkedHashMap<>();
        for (JsonElement e : lines(appointment)) {
            JsonObject line = e.getAsJsonObject();
            String employeeId = line.has("serviceCode") ? picked.getOrDefault(line.get("serviceCode").getAsInt(), first) : first;
            if (employeeId != null) {
                byStylist.computeIfAbsent(employeeId, id -> new ArrayList<>()).add(line.get("name").getAsString());
            }
        }
        return byStylist;
    }

    private synchronized JsonElement employeesForReview(Request request) {
        Store.User user = store.authorised(request);
        Store.Appointment appointment = find(request.param("appointmentId"));
        if (appointment == null || !appointment.userId.equals(user.userId)) {
            return BackendServer.Replies.failure("No such appointment");
        }
        if (cancelled.contains(appointment.appointmentId)) {
            return BackendServer.Replies.failure("This appointment was cancelled");
        }
        JsonObject texts = extra.getAsJsonObject("review");
        JsonArray employees = new JsonArray();
        for (Map.Entry<String, List<String>> e : stylistsOf(appointment).entrySet()) {
            JsonObject employee = new JsonObject();
            employee.addProperty("employeeId", e.getKey());
            employee.add("name", stylist(e.getKey()).get("name"));
            JsonArray services = new JsonArray();
            e.getValue().forEach(services::add);
            employee.add("services", services);
            employee.add("text1", texts.get("text1"));
            employee.add("text2", texts.get("text2"));
            employees.add(employee);
        }
        JsonObject data = new JsonObject();
        data.add("employees", employees);
        return BackendServer.Replies.success(data);
    }

    private JsonObject stylist(String employeeId) {
        for (JsonElement e : stylists) {
            if (e.getAsJsonObject().get("employeeId").getAsString().equals(employeeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonElement profile(String artistId, String userId) {
        JsonObject stylist = artistId == null ? null : stylist(artistId);
        if (stylist == null) {
            return BackendServer.Replies.failure("No such artist");
        }
        int served = stylist.get("clientServed").getAsInt();
        double total = stylist.get("rating").getAsDouble() * served;
        List<Integer> given = ratings.getOrDefault(artistId, List.of());
        for (int r : given) {
            total += r;
        }
        Set<String> fans = followers.getOrDefault(artistId, Set.of());
        JsonObject data = new JsonObject();
        data.add("name", stylist.get("name"));
        data.addProperty("profilePic", seed.picture(artistId));
        data.add("parlorName", seed.salon(stylist.get("parlorId").getAsString()).get("name"));
        data.addProperty("rating", Math.round(total / (served + given.size()) * 10) / 10.0);
        data.addProperty("followers", fans.size());
        data.addProperty("follow", userId != null && fans.contains(userId));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement projects(Request request) {
        String artistId = request.param("artistId");
        if (artistId == null || stylist(artistId) == null) {
            return BackendServer.Replies.failure("No such artist");
        }
        JsonObject portfolio = extra.getAsJsonObject("portfolio");
        return BackendServer.Replies.success(portfolio.has(artistId) ? seed.pictured(portfolio.getAsJsonObject(artistId).get("projects")) : new JsonArray());
    }

    private synchronized JsonElement follow(Request request) {
        Store.User user = store.authorised(request);
        String artistId = request.param("artistId");
        if (artistId == null || stylist(artistId) == null) {
            return BackendServer.Replies.failure("No such artist");
        }
        Set<String> fans = followers.computeIfAbsent(artistId, id -> new HashSet<>());
        if (request.boolParam("follow")) {
            fans.add(user.userId);
        } else {
            fans.remove(user.userId);
        }
        return profile(artistId, user.userId);
    }

    private synchronized JsonElement remainingServices(Request request) {
        return BackendServer.Replies.success(plans(store.authorised(request)));
    }

    /** The user's prepaid plans as loggedapi/userServiceAvailable answers them (the salon page shows its salon's). */
    static JsonArray remainingPlans(BackendServer server, String userId) {
        AppointmentsApi api = running(server);
        synchronized (api) {
            Store.User user = api.store.user(userId);
            return user == null ? new JsonArray() : api.plans(user);
        }
    }

    private JsonArray plans(Store.User user) {
        JsonArray data = new JsonArray();
        for (Grant grant : prepaid.getOrDefault(user.userId, List.of())) {
            String parlorId = grant.plan.get("parlorId").getAsString();
            JsonObject salon = seed.salon(parlorId);
            JsonArray services = new JsonArray();
            for (JsonElement e : grant.plan.getAsJsonArray("services")) {
                int code = e.getAsJsonObject().get("serviceCode").getAsInt();
                JsonObject menu = menuService(salon, code);
                JsonObject service = new JsonObject();
                service.addProperty("serviceCode", code);
                service.add("name", menu.get("name"));
                service.addProperty("type", "service");
                service.addProperty("price", 0);
                service.addProperty("actualPrice", HomeApi.price(salon, menu));
                service.addProperty("quantity", Math.max(0, e.getAsJsonObject().get("quantity").getAsInt() - used(user, grant, code)));
                services.add(service);
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("parlorId", parlorId);
            plan.add("parlorName", salon.get("name"));
            plan.addProperty("expiryDate", Instant.ofEpochMilli(grant.at).atZone(INDIA)
                    .plusMonths(grant.plan.get("months").getAsInt()).toInstant().toString());
            plan.add("services", services);
            data.add(plan);
        }
        return data;
    }

    /** How many of the service the user booked at the plan's salon since the plan was given, cancelled ones aside. */
    private int used(Store.User user, Grant grant, int code) {
        int n = 0;
        for (Store.Appointment a : store.appointments(user.userId)) {
            if (a.bookedAt >= grant.at && a.parlorId.equals(grant.plan.get("parlorId").getAsString()) && !cancelled.contains(a.appointmentId)) {
                for (JsonElement e : lines(a)) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.has("serviceCode") && line.get("serviceCode").getAsInt() == code) {
                        n += line.has("quantity") ? line.get("quantity").getAsInt() : 1;
                    }
                }
            }
        }
        return n;
    }

    private JsonObject menuService(JsonObject salon, int code) {
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            for (JsonElement c : seed.department(id.getAsString()).getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == code) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalStateException("service " + code + " is not on the menu of " + salon.get("parlorId"));
    }

    /** Gives the user a prepaid plan of seed-appointments.json (sold at the salon's counter: no endpoint of the app buys one). */
    public static void grantPrepaid(BackendServer server, String userId, String planId) {
        AppointmentsApi api = running(server);
        synchronized (api) {
            for (JsonElement e : api.extra.getAsJsonArray("prepaidPlans")) {
                if (e.getAsJsonObject().get("planId").getAsString().equals(planId)) {
                    api.prepaid.computeIfAbsent(userId, id -> new ArrayList<>()).add(new Grant(e.getAsJsonObject()));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no prepaid plan " + planId);
    }

    /** The ratings reviews gave a stylist (for tests: what the app sent). */
    public static List<Integer> stylistRatings(BackendServer server, String employeeId) {
        AppointmentsApi api = running(server);
        synchronized (api) {
            return new ArrayList<>(api.ratings.getOrDefault(employeeId, List.of()));
        }
    }

    private static AppointmentsApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }
}
