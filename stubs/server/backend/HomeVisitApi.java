// Stand-in for the app's backend: the home-service catalogue, its one-rupee add-ons, time slots and the scratch card,
// from the seed menu, backend/seed-home-visit.json and the store:
//   GET apiv2/homeServiceListV3?latitude&longitude&categoryIds (JSON array)&gender&parlorId
//        -> {success, data: [{categories} women, {categories} men]}: the salon's categories of each gender, kept to the
//           asked ids where some of them are of that gender; a category {categoryId, name, image, services}, a service
//           {serviceId, serviceCode, name, categoryId, typeIndex 0, dealType "service", menuPrice, dealPrice, prices: [{priceId,
//           price}]} at the salon's price. An unknown salon: success false.
//   POST apiv2/complimentServices -> {complimentServices: [{name, serviceId (the offer's id, which the bill prices at 1
//        when the rest of it reaches the offer's minBill), serviceCode, dealType, dealPrice 1, menuPrice, brandName,
//        estimatedTime, description}]} (no envelope: the app reads the list only). The app names no salon: menuPrice is
//        that of the salon whose home-service page was served last (the seed's price before any).
//   POST apiv2/homeServiceTimeSlotsV2 {pincode, gender, categoryId, serviceCategory, date?}
//        -> {success, data: [{date, intervals: [{type morning|noon|evening, slots: [{time, serverTime, active}]}]}]}:
//           slotDays days from today (or the one day of date), a slot each slotMinutes between the home-service start
//           and end times (India time); active when it starts leadMinutes from now or later. Times are UTC, as the
//           app adds 5:30 to them.
//   POST loggedapi/addSpinTheWheelCoupon {userId, accessToken, code} -> {success}: the scratch card's coupon is the
//        user's: beuProduct/homeServicePageApp (HomeServiceApi, wrapped here) then answers the card with redeemded true;
//        another code: success false; 403 on a bad token
// Home visits: a bill of loggedapi/appointmentv4 (BillApi, watched here) posted with homeServiceOnly 1 becomes a
// home visit once loggedapi/bookAndCapturePayment books it; the visit keeps the post's customerAddress and time.
//   GET api/appointmentDetailById?appointmentId -> {success, data}: the visit's bill (as appointmentv4 answered it)
//        with employees [the stylist {name, phoneNumber, profilePic, type, rating}] once assigned, startsAt and
//        startsAtDateString ("Sat, 19 Dec") / startsAtTimeString ("08:00 AM"), the time the stylist asks for in
//        homeServiceAppointmentRequestDateString / TimeString, otp (the booking's code), employeeBusy, customerAddress,
//        priceBreakUp [{name, amount, color}] (subtotal, discount, tax) where the bill has none.
//        Other appointments go to the route an earlier class added, if any.
//   POST loggedapi/updateAddressInAppointment {userId, accessToken, appointmentId, customerAddress} -> {success}
//   POST api/homeServiceAppointmentRequest {appointmentId, status} -> {success}: status true takes the time the
//        stylist asked for; no request pending: success false
//   POST loggedapi/disableWhatsAppMessage {userId, accessToken, appointmentId} -> {success}: no more WhatsApp updates
//   POST loggedapi/notifyPartnerNotPickingCall {appointmentId} -> {success}: the stylist is told to call back
//   bookAndCapturePayment with a visit's appointment id pays that visit's bill.
//   POST loggedapi/beauticianListv3 {userId, accessToken, appointmentId (the bill)} -> {success, data: [{employees:
//        [{employeeId, name, title, experienceText, additionalPrice 0, totalPrice, rating, profilePic, selected}]}]}:
//        the salon's stylists (seed-bill.json), the first selected. GET loggedapi/sendAppointmentSms?appointmentId ->
//        {success}: the booking's text message (an outside service) is sent.
// The stylist's app (not this app) acts through these routes, so runs and tests can play the salon's side:
//   POST partner/assignStylist {appointmentId} -> the salon's stylist (seed-bill.json) with the fewest visits that day
//   POST partner/askNewTime {appointmentId, startsAt (India time, yyyy-MM-ddTHH:mm)} -> a reschedule request
//   POST partner/startVisit {appointmentId} -> the stylist has arrived and started; the stylist is then busy
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HomeVisitApi {

    static final ZoneId INDIA = ZoneId.of("Asia/Kolkata");
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final Seed seed;
    private final Store store;
    private final JsonObject extras;
    /** userId + " " + code of each scratch card the user has scratched. */
    private final Set<String> won = new HashSet<>();
    /** The salon of the home-service page served last, or null. */
    private volatile JsonObject pageSalon;

    /** A booked home visit. */
    static final class Visit {
        final String billId;
        final String userId;
        final JsonObject bill;
        final String otp;
        JsonObject address;
        ZonedDateTime startsAt;
        ZonedDateTime asked;
        JsonObject stylist;
        boolean started;
        boolean whatsApp = true;
        boolean callBack;

        Visit(String billId, String userId, JsonObject bill, String otp) {
            this.billId = billId;
            this.userId = userId;
            this.bill = bill;
            this.otp = otp;
        }
    }

    private final JsonArray stylists;
    /** bill id -> {data: the bill, post: what the app posted} of the bills for a home visit */
    private final Map<String, JsonObject> homeBills = new HashMap<>();
    /** booked appointment id -> its visit */
    private final Map<String, Visit> visits = new HashMap<>();

    private HomeVisitApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
        extras = Seed.json("/backend/seed-home-visit.json");
        stylists = Seed.json("/backend/seed-bill.json").getAsJsonArray("stylists");
    }

    static void addRoutes(BackendServer server) {
        HomeVisitApi api = new HomeVisitApi(server);
        server.route("GET", "apiv2/homeServiceListV3", api::services);
        server.route("POST", "apiv2/complimentServices", api::complimentServices);
        server.route("POST", "apiv2/homeServiceTimeSlotsV2", api::timeSlots);
        server.route("POST", "loggedapi/addSpinTheWheelCoupon", api::scratch);
        api.watchBills(server);
        BackendServer.Handler page = server.handler("GET", "beuProduct/homeServicePageApp");
        if (page != null) {
            server.route("GET", "beuProduct/homeServicePageApp", request -> api.markWon(request, page.handle(request)));
        }
        BackendServer.Handler detail = server.handler("GET", "api/appointmentDetailById");
        server.route("GET", "api/appointmentDetailById", request -> api.detail(request, detail));
        server.route("POST", "loggedapi/updateAddressInAppointment", api::updateAddress);
        server.route("POST", "api/homeServiceAppointmentRequest", api::answerNewTime);
        server.route("POST", "loggedapi/disableWhatsAppMessage", api::stopWhatsApp);
        server.route("POST", "loggedapi/notifyPartnerNotPickingCall", api::callBack);
        if (server.handler("POST", "loggedapi/beauticianListv3") == null) {
            server.route("POST", "loggedapi/beauticianListv3", api::beauticians);
        }
        if (server.handler("GET", "loggedapi/sendAppointmentSms") == null) {
            server.route("GET", "loggedapi/sendAppointmentSms", api::appointmentSms);
        }
        server.route("POST", "partner/assignStylist", api::assignStylist);
        server.route("POST", "partner/askNewTime", api::askNewTime);
        server.route("POST", "partner/startVisit", api::startVisit);
    }

    private void watchBills(BackendServer server) {
        BackendServer.Handler bill = server.handler("POST", "loggedapi/appointmentv4");
        BackendServer.Handler capture = server.handler("POST", "loggedapi/bookAndCapturePayment");
        if (bill == null || capture == null) {
            return;
        }
        server.route("POST", "loggedapi/appointmentv4", request -> {
            JsonElement reply = bill.handle(request);
            if (request.intParam("homeServiceOnly", 0) == 1 && succeeded(reply) && reply.getAsJsonObject().get("data").isJsonObject()) {
                JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
                JsonObject kept = new JsonObject();
                kept.add("data", data);
                kept.add("post", request.body());
                synchronized (this) {
                    homeBills.put(data.get("appointmentId").getAsString(), kept);
                }
            }
            return reply;
        });
        server.route("POST", "loggedapi/bookAndCapturePayment", request -> {
            synchronized (this) {
                Visit paid = visits.get(request.param("appointmentId"));
                if (paid != null) {
                    request.body().addProperty("appointmentId", paid.billId);
                }
                Set<String> before = bookedIds(request.param("userId"));
                JsonElement reply = capture.handle(request);
                JsonObject home = homeBills.get(request.param("appointmentId"));
                if (home != null && succeeded(reply)) {
                    for (Store.Appointment a : store.appointments(request.param("userId"))) {
                        if (!before.contains(a.appointmentId)) {
                            Visit visit = new Visit(request.param("appointmentId"), a.userId, home.getAsJsonObject("data"), a.otp);
                            JsonObject post = home.getAsJsonObject("post");
                            visit.address = post.has("customerAddress") && post.get("customerAddress").isJsonObject()
                                    ? post.getAsJsonObject("customerAddress") : new JsonObject();
                            visit.startsAt = ZonedDateTime.parse(visit.bill.get("startsAt").getAsString(), SERVER_TIME.withZone(ZoneOffset.UTC))
                                    .withZoneSameInstant(INDIA);
                            visits.put(a.appointmentId, visit);
                        }
                    }
                }
                if (paid != null && succeeded(reply)) {
                    paid.bill.addProperty("paid", true);
                    paid.bill.addProperty("paymentMethod", request.intParam("paymentMethod", 1));
                }
                return reply;
            }
        });
    }

    private Set<String> bookedIds(String userId) {
        Set<String> ids = new HashSet<>();
        for (Store.Appointment a : userId == null ? List.<Store.Appointment>of() : store.appointments(userId)) {
            ids.add(a.appointmentId);
        }
        return ids;
    }

    private static boolean succeeded(JsonElement reply) {
        return reply.isJsonObject() && reply.getAsJsonObject().has("success") && reply.getAsJsonObject().get("success").getAsBoolean();
    }

    private synchronized Visit visit(Request request) {
        Visit visit = visits.get(request.param("appointmentId"));
        if (visit == null) {
            throw new BackendServer.HttpError(404, "No such home appointment");
        }
        return visit;
    }

    private JsonElement detail(Request request, BackendServer.Handler other) {
        Visit visit;
        synchronized (this) {
            visit = visits.get(request.param("appointmentId"));
        }
        if (visit == null) {
            if (other != null) {
                return other.handle(request);
            }
            return BackendServer.Replies.failure("No such appointment");
        }
        synchronized (this) {
            JsonObject data = visit.bill.deepCopy();
            data.addProperty("appointmentId", request.param("appointmentId"));
            data.addProperty("startsAt", utc(visit.startsAt));
            data.addProperty("startsAtDateString", visit.startsAt.format(DAY));
            data.addProperty("startsAtTimeString", visit.startsAt.format(TIME));
            if (visit.asked != null) {
                data.addProperty("homeServiceAppointmentRequestDateString", visit.asked.format(DAY));
                data.addProperty("homeServiceAppointmentRequestTimeString", visit.asked.format(TIME));
            }
            JsonArray employees = new JsonArray();
            if (visit.stylist != null) {
                employees.add(visit.stylist);
            }
            data.add("employees", employees);
            data.addProperty("otp", visit.otp);
            data.addProperty("employeeBusy", visit.started);
            data.add("customerAddress", visit.address);
            if (!data.has("priceBreakUp")) {
                JsonArray lines = new JsonArray();
                lines.add(line("Subtotal", data.get("subtotal").getAsDouble(), "black"));
                if (data.get("discount").getAsDouble() > 0) {
                    lines.add(line("Discount", -data.get("discount").getAsDouble(), "green"));
                }
                lines.add(line("Tax", data.get("tax").getAsDouble(), "black"));
                data.add("priceBreakUp", lines);
            }
            return BackendServer.Replies.success(data);
        }
    }

    private JsonElement beauticians(Request request) {
        store.authorised(request);
        JsonObject bill;
        synchronized (this) {
            bill = homeBills.get(request.param("appointmentId"));
        }
        if (bill == null) {
            return BackendServer.Replies.failure("No such home appointment");
        }
        JsonObject data = bill.getAsJsonObject("data");
        JsonArray employees = new JsonArray();
        for (JsonElement e : stylists) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("parlorId").equals(data.get("parlorId"))) {
                JsonObject employee = new JsonObject();
                employee.add("employeeId", s.get("employeeId"));
                employee.add("name", s.get("name"));
                employee.addProperty("title", "Stylist");
                employee.addProperty("experienceText", s.get("clientServed").getAsInt() + " clients served");
                employee.addProperty("additionalPrice", 0);
                employee.add("totalPrice", data.get("payableAmount"));
                employee.add("rating", s.get("rating"));
                employee.addProperty("profilePic", seed.picture(s.get("employeeId").getAsString()));
                employee.addProperty("selected", employees.size() == 0);
                employees.add(employee);
            }
        }
        JsonObject group = new JsonObject();
        group.add("employees", employees);
        JsonArray list = new JsonArray();
        list.add(group);
        return BackendServer.Replies.success(list);
    }

    private synchronized JsonElement appointmentSms(Request request) {
        String id = request.param("appointmentId");
        if (!homeBills.containsKey(id) && !visits.containsKey(id)) {
            return BackendServer.Replies.failure("No such home appointment");
        }
        return done();
    }

    /** The reply the app reads as GenericResponse: success and a message, no data object. */
    private static JsonObject done() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Done");
        return reply;
    }

    private static JsonObject line(String name, double amount, String color) {
        JsonObject line = new JsonObject();
        line.addProperty("name", name);
        line.addProperty("amount", amount);
        line.addProperty("color", color);
        return line;
    }

    private JsonElement updateAddress(Request request) {
        Store.User user = store.authorised(request);
        Visit visit = visit(request);
        JsonElement address = request.body().get("customerAddress");
        if (!visit.userId.equals(user.userId) || address == null || !address.isJsonObject()) {
            return BackendServer.Replies.failure("The address could not be changed");
        }
        synchronized (this) {
            visit.address = address.getAsJsonObject();
        }
        return done();
    }

    private JsonElement answerNewTime(Request request) {
        Visit visit = visit(request);
        synchronized (this) {
            if (visit.asked == null) {
                return BackendServer.Replies.failure("No new time was asked for");
            }
            if (request.boolParam("status")) {
                visit.startsAt = visit.asked;
            }
            visit.asked = null;
        }
        return done();
    }

    private JsonElement stopWhatsApp(Request request) {
        Store.User user = store.authorised(request);
        Visit visit = visit(request);
        if (!visit.userId.equals(user.userId)) {
            return BackendServer.Replies.failure("No such appointment");
        }
        synchronized (this) {
            visit.whatsApp = false;
        }
        return done();
    }

    private JsonElement callBack(Request request) {
        Visit visit = visit(request);
        synchronized (this) {
            visit.callBack = true;
        }
        return done();
    }

    private synchronized JsonElement assignStylist(Request request) {
        Visit visit = visit(request);
        String parlorId = visit.bill.get("parlorId").getAsString();
        JsonObject chosen = null;
        int fewest = Integer.MAX_VALUE;
        for (JsonElement e : stylists) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("parlorId").getAsString().equals(parlorId)) {
                continue;
            }
            int booked = 0;
            for (Visit v : visits.values()) {
                booked += v.stylist != null && v.stylist.get("employeeId").equals(s.get("employeeId"))
                        && v.startsAt.toLocalDate().equals(visit.startsAt.toLocalDate()) ? 1 : 0;
            }
            if (booked < fewest) {
                chosen = s;
                fewest = booked;
            }
        }
        if (chosen == null) {
            return BackendServer.Replies.failure("The salon has no stylist");
        }
        JsonObject stylist = new JsonObject();
        stylist.add("employeeId", chosen.get("employeeId"));
        stylist.add("name", chosen.get("name"));
        stylist.add("phoneNumber", seed.salon(parlorId).get("phoneNumber"));
        stylist.addProperty("profilePic", seed.picture(chosen.get("employeeId").getAsString()));
        stylist.addProperty("type", "stylist");
        stylist.add("rating", chosen.get("rating"));
        visit.stylist = stylist;
        return BackendServer.Replies.success(stylist);
    }

    private synchronized JsonElement askNewTime(Request request) {
        Visit visit = visit(request);
        if (visit.stylist == null || visit.started || request.param("startsAt") == null) {
            return BackendServer.Replies.failure("No stylist can ask for a new time now");
        }
        visit.asked = java.time.LocalDateTime.parse(request.param("startsAt")).atZone(INDIA);
        return done();
    }

    private synchronized JsonElement startVisit(Request request) {
        Visit visit = visit(request);
        if (visit.stylist == null) {
            return BackendServer.Replies.failure("No stylist is assigned");
        }
        visit.started = true;
        return done();
    }

    private JsonElement services(Request request) {
        JsonObject salon = request.param("parlorId") == null ? null : seed.salon(request.param("parlorId"));
        if (salon == null) {
            return BackendServer.Replies.failure("Home service is not available here");
        }
        List<String> asked = request.params("categoryIds");
        JsonArray data = new JsonArray();
        for (String gender : new String[]{"F", "M"}) {
            JsonArray all = new JsonArray();
            JsonArray chosen = new JsonArray();
            for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
                JsonObject department = seed.department(id.getAsString());
                if (!department.get("gender").getAsString().equals(gender)) {
                    continue;
                }
                for (JsonElement c : department.getAsJsonArray("categories")) {
                    JsonObject category = c.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.add("categoryId", category.get("categoryId"));
                    out.add("name", category.get("name"));
                    out.addProperty("image", seed.picture(category.get("categoryId").getAsString()));
                    JsonArray services = new JsonArray();
                    for (JsonElement s : category.getAsJsonArray("services")) {
                        services.add(service(salon, s.getAsJsonObject(), category.get("categoryId").getAsString()));
                    }
                    out.add("services", services);
                    all.add(out);
                    if (asked.contains(category.get("categoryId").getAsString())) {
                        chosen.add(out);
                    }
                }
            }
            JsonObject group = new JsonObject();
            group.add("categories", chosen.size() > 0 ? chosen : all);
            data.add(group);
        }
        return BackendServer.Replies.success(data);
    }

    private static JsonObject service(JsonObject salon, JsonObject seedService, String categoryId) {
        int price = HomeApi.price(salon, seedService);
        JsonObject s = new JsonObject();
        s.add("serviceId", seedService.get("serviceId"));
        s.add("serviceCode", seedService.get("serviceCode"));
        s.add("name", seedService.get("name"));
        s.addProperty("categoryId", categoryId);
        s.addProperty("typeIndex", 0);
        s.addProperty("dealType", "service");
        s.addProperty("menuPrice", price);
        s.addProperty("dealPrice", price);
        JsonObject p = new JsonObject();
        p.add("priceId", seedService.get("serviceCode"));
        p.addProperty("price", price);
        JsonArray prices = new JsonArray();
        prices.add(p);
        s.add("prices", prices);
        return s;
    }

    private JsonElement complimentServices(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : extras.getAsJsonArray("complimentServices")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject seedService = seedService(offer.get("serviceCode").getAsInt());
            JsonObject s = new JsonObject();
            s.add("name", seedService.get("name"));
            s.add("serviceId", offer.get("offerId"));
            s.add("serviceCode", seedService.get("serviceCode"));
            s.addProperty("dealType", "service");
            s.addProperty("dealPrice", 1);
            s.addProperty("menuPrice", pageSalon == null ? seedService.get("price").getAsInt() : HomeApi.price(pageSalon, seedService));
            s.add("brandName", offer.get("brandName"));
            s.add("estimatedTime", offer.get("estimatedTime"));
            s.add("description", offer.get("description"));
            list.add(s);
        }
        JsonObject reply = new JsonObject();
        reply.add("complimentServices", list);
        return reply;
    }

    private JsonObject seedService(int serviceCode) {
        for (JsonElement d : seed.array("departments")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalStateException("no service " + serviceCode + " in the seed");
    }

    private JsonElement timeSlots(Request request) {
        JsonObject config = seed.object("homeService");
        LocalTime start = LocalTime.parse(config.get("startTime").getAsString());
        LocalTime end = LocalTime.parse(config.get("endTime").getAsString());
        int minutes = extras.get("slotMinutes").getAsInt();
        ZonedDateTime now = ZonedDateTime.now(INDIA);
        ZonedDateTime earliest = now.plusMinutes(extras.get("leadMinutes").getAsInt());
        LocalDate first = now.toLocalDate();
        int days = extras.get("slotDays").getAsInt();
        String date = request.param("date");
        if (date != null) {
            first = LocalDate.parse(date.substring(0, 10));
            days = 1;
        }
        JsonArray data = new JsonArray();
        for (int d = 0; d < days; d++) {
            LocalDate day = first.plusDays(d);
            JsonObject[] intervals = {interval("morning"), interval("noon"), interval("evening")};
            for (LocalTime t = start; !t.plusMinutes(minutes).isAfter(end); t = t.plusMinutes(minutes)) {
                ZonedDateTime at = day.atTime(t).atZone(INDIA);
                JsonObject slot = new JsonObject();
                slot.addProperty("time", t.format(TIME));
                slot.addProperty("serverTime", utc(at));
                slot.addProperty("active", !at.isBefore(earliest));
                intervals[t.getHour() < 12 ? 0 : t.getHour() < 16 ? 1 : 2].getAsJsonArray("slots").add(slot);
            }
            JsonArray list = new JsonArray();
            for (JsonObject interval : intervals) {
                if (interval.getAsJsonArray("slots").size() > 0) {
                    list.add(interval);
                }
            }
            JsonObject dayObject = new JsonObject();
            dayObject.addProperty("date", utc(day.atStartOfDay(INDIA)));
            dayObject.add("intervals", list);
            data.add(dayObject);
        }
        return BackendServer.Replies.success(data);
    }

    private static JsonObject interval(String type) {
        JsonObject interval = new JsonObject();
        interval.addProperty("type", type);
        interval.add("slots", new JsonArray());
        return interval;
    }

    static String utc(ZonedDateTime time) {
        return time.withZoneSameInstant(ZoneOffset.UTC).format(SERVER_TIME);
    }

    /** The home-service page with the scratch card shown as won once the user has scratched it. */
    private JsonElement markWon(Request request, JsonElement reply) {
        if (succeeded(reply) && reply.getAsJsonObject().get("data").isJsonArray()) {
            for (JsonElement e : reply.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject item = e.getAsJsonObject();
                if ("gender".equals(item.get("type").getAsString())) {
                    pageSalon = seed.salon(item.getAsJsonArray("gender").get(0).getAsJsonObject().get("parlorId").getAsString());
                }
                if ("scratchCard".equals(item.get("type").getAsString())) {
                    synchronized (won) {
                        item.addProperty("redeemded", won.contains(request.param("userId") + " " + item.get("couponCode").getAsString()));
                    }
                }
            }
        }
        return reply;
    }

    private JsonElement scratch(Request request) {
        Store.User user = store.authorised(request);
        String code = request.param("code");
        for (JsonElement e : seed.array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("scratch") && coupon.get("scratch").getAsBoolean() && coupon.get("code").getAsString().equals(code)) {
                synchronized (won) {
                    won.add(user.userId + " " + code);
                }
                return done();
            }
        }
        return BackendServer.Replies.failure("This is not a scratch card coupon");
    }
}
