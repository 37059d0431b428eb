// Stand-in for the app's backend: the bill, the payment and what follows a booking.
//   POST loggedapi/appointmentv4 {AppointmentPost} -> the bill of the cart (or of the appointment the post names),
//        recomputed from the salon's menu (seed.json; deal prices, brands, lengths and flash offers of seed-menu.json; a
//        one-rupee home-service offer of seed-home-visit.json at 1 when the rest of the bill reaches its minBill) and seed-bill.json:
//        combos, a coupon (couponCode) or the coupon tab's offer (couponCode2, shown as the happy-hours discount: the
//        salon's own appRevenueDiscountCouponCode takes its appRevenueDiscountPercentage of the services when the booking
//        time falls in the happy hours of seed-bill.json, and is refused outside them),
//        B-Cash (useLoyalityPoints, online only), SalonPass (subscriptionId) or its suggestion, the tax of seed.json.
//        A SalonPass holder's bill offers the pass credit (redeemableSubscriptionLoyality: servicePercent of the services,
//        at most what is left of this month's balance of the plan bought, seed-salon-pass.json) and takes it off the amount payable
//        (loyalitySubscription) when the post says useSubscriptionCredits and no coupon is used; booked, it is spent.
//        Each new cart gets an appointmentId; a post naming it updates that bill, a post with no services re-opens
//        it (paying a booked visit online). 403 when userId and accessToken don't match.
//        A post with no services but a subscriptionId (SalonPass pages) is the bill of the pass alone, at the price of
//        that plan of seed-salon-pass.json.
//   POST loggedapi/bookAndCapturePayment {appointmentId, paymentMethod 1 cash | 5 online, razorpay_payment_id, amount
//        (rupees for cash, paise online)} -> books the bill (Store.newAppointment), takes the B-Cash used and sells
//        the SalonPass; online needs a payment id and the bill's amount.
//   POST loggedapi/initPaytmPayment {appointmentId} -> the Paytm order of the bill (TXN_AMOUNT = the amount payable).
//   POST loggedapi/selectEmployeeNew {appointmentId} -> the salon's stylists for each service of the bill, and whether
//        the bill photos may be uploaded. POST loggedapi/updateEmployee {appointmentId, services: [{serviceCode,
//        employeeId}]} keeps the stylist picked for a service.
//   POST loggedapi/updateAppointmentImages {userId, appointmentId, images} keeps up to 3 photo URLs of a booked bill.
//   POST loggedapi/couponCodes with a bill's appointmentId: the list of the route added before, each coupon with
//        newAmount, what it takes off that bill (0 when it can't be used on it).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class BillApi {

    private static final Map<BackendServer, BillApi> RUNNING = new HashMap<>();

    /** A bill the app asked for; booked once a payment (or cash) is captured. */
    static final class Bill {
        final String appointmentId;
        final String userId;
        final int number;
        JsonObject post;
        JsonObject data;
        String bookedId;
        boolean paidOnline;
        final Map<Integer, String> stylists = new LinkedHashMap<>();
        final List<String> images = new ArrayList<>();

        Bill(String appointmentId, String userId, int number) {
            this.appointmentId = appointmentId;
            this.userId = userId;
            this.number = number;
        }
    }

    private final Seed seed;
    private final Store store;
    private final JsonObject extra = Seed.json("/backend/seed-bill.json");
    private final JsonObject menuExtras = Seed.json("/backend/seed-menu.json");
    private final JsonObject homeExtras = Seed.json("/backend/seed-home-visit.json");
    private final Map<String, Bill> bills = new HashMap<>();
    private final Map<String, Integer> loyalty = new HashMap<>();
    private final Map<String, String> salonPassEnds = new HashMap<>();
    private final Map<String, Integer> salonPassPlans = new HashMap<>();
    private final JsonObject passRules = Seed.json("/backend/seed-salon-pass.json");
    private int nextNumber = 1001;

    private BillApi(BackendServer server) {
        seed = server.seed;
        store = server.store;
    }

    static void addRoutes(BackendServer server) {
        BillApi api = new BillApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        server.route("POST", "loggedapi/appointmentv4", api::bill);
        server.route("POST", "loggedapi/bookAndCapturePayment", api::capture);
        server.route("POST", "loggedapi/initPaytmPayment", api::paytmOrder);
        server.route("POST", "loggedapi/selectEmployeeNew", api::stylists);
        server.route("POST", "loggedapi/updateEmployee", api::pickStylist);
        server.route("POST", "loggedapi/updateAppointmentImages", api::images);
        BackendServer.Handler coupons = server.handler("POST", "loggedapi/couponCodes");
        server.route("POST", "loggedapi/couponCodes", request -> api.withSavings(request, coupons.handle(request)));
    }

    /** The user's B-Cash; a new user starts with the welcome points. */
    synchronized int loyaltyPoints(String userId) {
        return loyalty.computeIfAbsent(userId, id -> extra.getAsJsonObject("loyalty").get("welcomePoints").getAsInt());
    }

    private synchronized JsonElement bill(Request request) {
        Store.User user = store.authorised(request);
        JsonObject post = request.body();
        Bill bill = ownBill(request.param("appointmentId"), user.userId);
        if (bill == null && request.param("appointmentId") != null && !has(post, "services")) {
            return BackendServer.Replies.failure("No such appointment");
        }
        if (bill != null && !has(post, "services")) {
            JsonObject merged = bill.post.deepCopy();
            for (String key : new String[]{"paymentMethod", "couponCode", "couponCode2", "useLoyalityPoints"}) {
                if (post.has(key)) {
                    merged.add(key, post.get(key));
                }
            }
            post = merged;
        } else if (bill != null && bill.bookedId != null) {
            return BackendServer.Replies.failure("This appointment is already booked");
        }
        JsonObject salon = post.has("parlorId") && !post.get("parlorId").isJsonNull() ? seed.salon(post.get("parlorId").getAsString()) : null;
        if (salon == null && !has(post, "services") && integer(post, "subscriptionId") > 0) {
            salon = new JsonObject();
            salon.add("parlorId", post.get("parlorId"));
            salon.add("name", extra.getAsJsonObject("salonPass").get("title"));
        }
        if (salon == null) {
            return BackendServer.Replies.failure("Choose a salon first");
        }
        if (bill == null) {
            bill = new Bill(randomId(), user.userId, nextNumber++);
            bills.put(bill.appointmentId, bill);
        }
        bill.post = post;
        bill.data = compute(bill, user, salon, post);
        return BackendServer.Replies.success(bill.data);
    }

    private JsonObject compute(Bill bill, Store.User user, JsonObject salon, JsonObject post) {
        JsonObject data = new JsonObject();
        int menuTotal = 0;
        int subtotal = 0;
        String errorMessage = null;
        JsonArray lines = new JsonArray();
        List<Integer> codes = new ArrayList<>();
        JsonObject oneRupeeLine = null;
        int oneRupeeMinimum = 0;
        for (JsonElement e : array(post, "services")) {
            JsonObject s = e.getAsJsonObject();
            int quantity = Math.max(1, integer(s, "quantity"));
            JsonObject line = new JsonObject();
            int menu;
            int price;
            String serviceId = string(s, "serviceId");
            JsonObject deal = "newCombo".equals(string(s, "type")) || serviceId != null && serviceId.startsWith("deal-") ? deal(serviceId) : null;
            if (deal != null) {
                menu = 0;
                for (JsonElement code : deal.getAsJsonArray("serviceCodes")) {
                    JsonObject service = service(salon, code.getAsInt());
                    if (service == null) {
                        errorMessage = deal.get("name").getAsString() + " is not on this salon's menu";
                        menu = -1;
                        break;
                    }
                    menu += HomeApi.price(salon, service);
                    codes.add(code.getAsInt());
                }
                if (menu < 0) {
                    continue;
                }
                price = (int) Math.round(menu * (100 - deal.get("discountPercent").getAsInt()) / 100.0);
                line.add("name", deal.get("name"));
                line.addProperty("serviceId", string(s, "serviceId"));
                line.addProperty("dealId", deal.get("dealId").getAsString());
            } else {
                JsonObject service = service(salon, integer(s, "serviceCode"));
                if (service == null) {
                    errorMessage = "A service in your cart is not on this salon's menu";
                    continue;
                }
                menu = menuPrice(salon, service, s);
                price = menu;
                JsonObject extras = serviceExtras(integer(s, "serviceCode"));
                JsonObject flash = coupon(salon, string(s, "couponCode"));
                JsonObject oneRupee = oneRupeeOffer(string(s, "serviceId"));
                if (flash != null && flash.get("flash").getAsBoolean() && flash.get("serviceCode").getAsInt() == integer(s, "serviceCode")) {
                    price = (int) Math.round(menu * (100 - flash.get("discountPercent").getAsInt()) / 100.0);
                } else if (extras != null && extras.has("dealId") && extras.get("dealId").getAsString().equals(string(s, "serviceId"))) {
                    price = (int) Math.round(menu * (100 - extras.get("discountPercent").getAsInt()) / 100.0);
                } else if (oneRupee != null) {
                    price = 1;
                    oneRupeeLine = line;
                    oneRupeeMinimum = oneRupee.get("minBill").getAsInt();
                }
                line.add("name", service.get("name"));
                line.add("serviceId", service.get("serviceId"));
                line.add("serviceCode", service.get("serviceCode"));
                line.add("code", service.get("serviceCode"));
                line.addProperty("brandId", string(s, "brandId"));
                codes.add(integer(s, "serviceCode"));
            }
            line.addProperty("quantity", quantity);
            line.addProperty("actualPrice", menu * quantity);
            line.addProperty("price", price * quantity);
            line.addProperty("type", string(s, "type"));
            lines.add(line);
            menuTotal += menu * quantity;
            subtotal += price * quantity;
        }
        if (oneRupeeLine != null && subtotal - oneRupeeLine.get("price").getAsInt() < oneRupeeMinimum) {
            subtotal += oneRupeeLine.get("actualPrice").getAsInt() - oneRupeeLine.get("price").getAsInt();
            oneRupeeLine.add("price", oneRupeeLine.get("actualPrice"));
        }

        String couponError = null;
        int happyHourDiscount = 0;
        String offerCode = string(post, "couponCode2");
        if (offerCode != null) {
            JsonObject coupon = coupon(salon, offerCode);
            if (offerCode.equalsIgnoreCase(string(salon, "appRevenueDiscountCouponCode"))) {
                JsonObject hours = extra.getAsJsonObject("happyHours");
                Calendar at = bookingTime(post);
                boolean inHours = hours.getAsJsonArray("days").contains(new JsonPrimitive(at.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH)))
                        && at.get(Calendar.HOUR_OF_DAY) >= hours.get("fromHour").getAsInt() && at.get(Calendar.HOUR_OF_DAY) < hours.get("toHour").getAsInt();
                couponError = inHours ? null : offerCode + " is valid in happy hours only";
                happyHourDiscount = inHours ? subtotal * salon.get("appRevenueDiscountPercentage").getAsInt() / 100 : 0;
            } else if (coupon == null || coupon.get("flash").getAsBoolean() || coupon.has("scratch")) {
                couponError = "Invalid coupon code " + offerCode;
            } else {
                couponError = couponRule(coupon, user, subtotal);
                happyHourDiscount = couponError == null ? discount(coupon, subtotal) : 0;
            }
        }

        int couponDiscount = 0;
        String couponCode = string(post, "couponCode");
        if (couponCode != null && offerCode == null) {
            JsonObject coupon = coupon(salon, couponCode);
            if (coupon == null) {
                couponError = "Invalid coupon code " + couponCode;
            } else if (coupon.get("flash").getAsBoolean()) {
                if (!codes.contains(coupon.get("serviceCode").getAsInt())) {
                    couponError = couponCode + " is valid on " + serviceName(coupon.get("serviceCode").getAsInt()) + " only";
                }
            } else if (coupon.has("scratch") && integer(post, "homeServiceOnly") != 1) {
                couponError = couponCode + " is valid on home services only";
            } else {
                couponError = couponRule(coupon, user, subtotal);
                couponDiscount = couponError == null ? discount(coupon, subtotal) : 0;
            }
        }

        int afterOffers = subtotal - happyHourDiscount - couponDiscount;
        int points = loyaltyPoints(user.userId);
        JsonObject rules = extra.getAsJsonObject("loyalty");
        int redeemable = Math.min(points, afterOffers * rules.get("maxRedeemPercent").getAsInt() / 100);
        boolean cash = integer(post, "paymentMethod") == 1;
        int passCredit = lines.size() > 0 ? Math.min(salonPassLeft(bill, user.userId), afterOffers * passRules.get("servicePercent").getAsInt() / 100) : 0;
        int passUsed = post.has("useSubscriptionCredits") && post.get("useSubscriptionCredits").getAsBoolean() && couponDiscount + happyHourDiscount == 0 ? passCredit : 0;
        int bcashUsed = post.has("useLoyalityPoints") && post.get("useLoyalityPoints").getAsBoolean() && !cash && couponDiscount == 0 && passUsed == 0 ? redeemable : 0;

        JsonObject pass = extra.getAsJsonObject("salonPass");
        int passPrice = 0;
        for (JsonElement e : pass.getAsJsonArray("priceRange")) {
            if (subtotal >= e.getAsJsonObject().get("subtotal").getAsInt()) {
                passPrice = e.getAsJsonObject().get("price").getAsInt();
            }
        }
        Integer planPrice = lines.size() == 0 ? SalonPassApi.plan(integer(post, "subscriptionId"), "price") : null;
        if (planPrice != null) {
            passPrice = planPrice;
        }
        boolean buysPass = (integer(post, "subscriptionId") == pass.get("subscriptionId").getAsInt() || planPrice != null) && !salonPassEnds.containsKey(user.userId);
        if (buysPass) {
            data.addProperty("subscriptionAmount", passPrice);
            JsonObject subscription = new JsonObject();
            subscription.add("title", pass.get("title"));
            subscription.addProperty("startDate", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            subscription.addProperty("endDate", passEndDate());
            data.add("subscriptionObj", subscription);
        } else if (!salonPassEnds.containsKey(user.userId) && lines.size() > 0) {
            JsonObject suggestion = new JsonObject();
            suggestion.add("subscriptionId", pass.get("subscriptionId"));
            suggestion.add("heading2", pass.get("heading2"));
            suggestion.addProperty("amount", passPrice);
            data.add("subscriptionSuggestion", suggestion);
        }

        int serviceAmount = afterOffers - bcashUsed;
        int taxPercent = (int) Math.round((seed.app().get("tax").getAsDouble() - 1) * 100);
        double tax = Math.round(serviceAmount * taxPercent) / 100.0;
        int payable = (int) Math.round(serviceAmount + tax) - passUsed;

        String homeServiceError = null;
        int homeMinimum = extra.get("homeServiceMinimum").getAsInt();
        if (integer(post, "homeServiceOnly") == 1 && subtotal < homeMinimum) {
            homeServiceError = "Minimum bill for a home service is \u20B9" + homeMinimum;
        }

        data.addProperty("appointmentId", bill.appointmentId);
        data.addProperty("userId", user.userId);
        data.add("parlorId", salon.get("parlorId"));
        data.add("parlorName", salon.get("name"));
        data.add("parlorAddress", salon.get("address1"));
        data.add("parlorAddress2", salon.get("address2"));
        data.add("parlorLatitude", salon.get("latitude"));
        data.add("parlorLongitude", salon.get("longitude"));
        data.add("latitude", salon.get("latitude"));
        data.add("longitude", salon.get("longitude"));
        data.add("homeServiceRange", salon.get("homeServiceRange"));
        data.add("services", lines);
        data.addProperty("startsAt", iso(bookingTime(post).getTime()));
        data.addProperty("totalSaved", menuTotal - subtotal);
        data.addProperty("discount", happyHourDiscount);
        data.addProperty("happyHourDiscount", happyHourDiscount);
        data.addProperty("couponLoyalityPoints", couponDiscount);
        data.addProperty("loyalityPoints", couponDiscount + bcashUsed);
        if (passCredit > 0) {
            data.addProperty("redeemableSubscriptionLoyality", passCredit);
            data.addProperty("subscriptionSpendMessage", "Using \u20B9" + passCredit + " Out Of \u20B9" + salonPassLeft(bill, user.userId) + " left this month");
            data.addProperty("loyalitySubscription", passUsed);
            // the app takes the credit's part before tax out of loyalityPoints (PreparePayment.updateData)
            data.addProperty("loyalityPoints", couponDiscount + bcashUsed + passUsed / (taxPercent / 100.0 + 1.0));
        }
        data.addProperty("usableLoyalityPoints", points);
        data.addProperty("redeemableLoyality", redeemable);
        data.addProperty("suggestion", cash ? "B-Cash can be used on online payments" : "");
        data.addProperty("parlorTax", taxPercent);
        data.addProperty("tax", tax);
        data.addProperty("subtotal", subtotal);
        data.addProperty("payableAmount", payable);
        data.addProperty("grandTotal", payable + (buysPass ? passPrice : 0));
        data.addProperty("paymentMethod", integer(post, "paymentMethod"));
        data.addProperty("paid", bill.paidOnline);
        data.addProperty("noOfAppointments", store.appointmentCount(user.userId));
        data.addProperty("parlorAppointmentId", bill.number);
        data.addProperty("orderId", "order_" + bill.appointmentId);
        data.addProperty("alertMessage", "");
        data.addProperty("errorMessage", errorMessage);
        data.addProperty("couponError", couponError);
        data.addProperty("homeServiceErrorMessage", homeServiceError);
        return data;
    }

    /** The coupon list asked from a bill (appointmentId): each coupon with what it takes off that bill (newAmount). */
    private synchronized JsonElement withSavings(Request request, JsonElement reply) {
        Bill bill = ownBill(request.param("appointmentId"), request.param("userId"));
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("data");
        if (bill == null || data == null || !data.has("couponCode")) {
            return reply;
        }
        Store.User user = store.user(bill.userId);
        JsonObject salon = seed.salon(bill.data.get("parlorId").getAsString());
        for (JsonElement e : data.getAsJsonArray("couponCode")) {
            JsonObject coupon = e.getAsJsonObject();
            JsonObject post = bill.post.deepCopy();
            post.add("couponCode", coupon.get("code"));
            post.remove("couponCode2");
            post.addProperty("useLoyalityPoints", false);
            coupon.addProperty("newAmount", compute(bill, user, salon, post).get("couponLoyalityPoints").getAsInt());
        }
        return reply;
    }

    /** Why the coupon can't be used on this bill, or null. */
    private String couponRule(JsonObject coupon, Store.User user, int subtotal) {
        String code = coupon.get("code").getAsString();
        if (coupon.has("firstBookingOnly") && coupon.get("firstBookingOnly").getAsBoolean() && store.appointmentCount(user.userId) > 0) {
            return code + " is for your first booking only";
        }
        int minBill = coupon.get("minBill").getAsInt();
        if (subtotal < minBill) {
            return "Add services worth \u20B9" + (minBill - subtotal) + " more to use " + code;
        }
        return null;
    }

    private static int discount(JsonObject coupon, int subtotal) {
        int off = coupon.has("discountAmount") ? coupon.get("discountAmount").getAsInt()
                : subtotal * coupon.get("discountPercent").getAsInt() / 100;
        return Math.min(off, coupon.get("maxDiscount").getAsInt());
    }

    private synchronized JsonElement capture(Request request) {
        Store.User user = store.authorised(request);
        Bill bill = ownBill(request.param("appointmentId"), user.userId);
        if (bill == null) {
            return BackendServer.Replies.failure("No such appointment");
        }
        int method = request.intParam("paymentMethod", 1);
        int payable = bill.data.get("grandTotal").getAsInt();
        Double amount = request.doubleParam("amount");
        if (method != 1) {
            if (request.param("razorpay_payment_id") == null) {
                return BackendServer.Replies.failure("The payment was not received");
            }
            if (bill.paidOnline) {
                return BackendServer.Replies.failure("This appointment is already paid");
            }
            if (amount == null || Math.abs(amount / 100 - payable) > 1) {
                return BackendServer.Replies.failure("The amount paid does not match the bill");
            }
            bill.paidOnline = true;
        } else if (bill.bookedId != null) {
            return BackendServer.Replies.failure("This appointment is already booked");
        }
        if (bill.bookedId == null) {
            JsonObject salon = seed.salon(bill.data.get("parlorId").getAsString());
            String gender = salon == null ? null : gender(salon, firstCode(bill));
            bill.bookedId = store.newAppointment(user, bill.data.get("parlorId").getAsString(), gender, method).appointmentId;
            int used = bill.data.has("loyalitySubscription") && bill.data.get("loyalitySubscription").getAsInt() > 0 ? 0 : bill.data.get("loyalityPoints").getAsInt() - bill.data.get("couponLoyalityPoints").getAsInt();
            loyalty.put(user.userId, loyaltyPoints(user.userId) - used);
            if (bill.data.has("subscriptionObj")) {
                salonPassEnds.put(user.userId, bill.data.getAsJsonObject("subscriptionObj").get("endDate").getAsString());
                salonPassPlans.put(user.userId, integer(bill.post, "subscriptionId"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Your appointment is booked");
        return reply;
    }

    private synchronized JsonElement paytmOrder(Request request) {
        Store.User user = store.authorised(request);
        Bill bill = ownBill(request.param("appointmentId"), user.userId);
        if (bill == null) {
            return BackendServer.Replies.failure("No such appointment");
        }
        JsonObject data = new JsonObject();
        data.addProperty("EMAIL", user.emailId);
        data.addProperty("MOBILE_NO", user.phoneNumber);
        data.addProperty("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + bill.appointmentId);
        data.addProperty("MID", "CYREZA00000000000001");
        data.addProperty("ORDER_ID", bill.appointmentId);
        data.addProperty("CUST_ID", user.userId);
        data.addProperty("INDUSTRY_TYPE_ID", "Retail");
        data.addProperty("CHANNEL_ID", "WAP");
        data.addProperty("TXN_AMOUNT", bill.data.get("grandTotal").getAsDouble());
        data.addProperty("WEBSITE", "DEFAULT");
        data.addProperty("CHECKSUMHASH", sha256(bill.appointmentId + "|" + user.userId + "|" + bill.data.get("grandTotal").getAsString()));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement stylists(Request request) {
        Store.User user = store.authorised(request);
        Bill bill = ownBill(request.param("appointmentId"), user.userId);
        if (bill == null) {
            return BackendServer.Replies.failure("No such appointment");
        }
        String parlorId = bill.data.get("parlorId").getAsString();
        JsonArray services = new JsonArray();
        for (int code : serviceCodes(bill)) {
            JsonArray employees = new JsonArray();
            for (JsonElement e : extra.getAsJsonArray("stylists")) {
                JsonObject stylist = e.getAsJsonObject();
                if (stylist.get("parlorId").getAsString().equals(parlorId)) {
                    JsonObject employee = new JsonObject();
                    employee.add("employeeId", stylist.get("employeeId"));
                    employee.add("artistId", stylist.get("employeeId"));
                    employee.add("name", stylist.get("name"));
                    employee.addProperty("image", seed.picture(stylist.get("employeeId").getAsString()));
                    employee.add("rating", stylist.get("rating"));
                    employee.add("clientServed", stylist.get("clientServed"));
                    employee.addProperty("selected", stylist.get("employeeId").getAsString().equals(bill.stylists.get(code)));
                    employees.add(employee);
                }
            }
            JsonObject service = new JsonObject();
            service.addProperty("name", serviceName(code));
            service.addProperty("serviceCode", code);
            service.add("employees", employees);
            services.add(service);
        }
        JsonObject data = new JsonObject();
        data.add("services", services);
        data.addProperty("showUploadImage", integer(bill.post, "homeServiceOnly") != 1);
        data.add("uploadText", extra.getAsJsonObject("billUpload").get("uploadText"));
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement pickStylist(Request request) {
        Bill bill = bills.get(request.param("appointmentId"));
        if (bill == null) {
            return BackendServer.Replies.failure("No such appointment");
        }
        List<Integer> codes = serviceCodes(bill);
        Map<Integer, String> picks = new HashMap<>();
        for (JsonElement e : array(request.body(), "services")) {
            JsonObject s = e.getAsJsonObject();
            String employeeId = string(s, "employeeId");
            if (!codes.contains(integer(s, "serviceCode")) || !isStylistOf(employeeId, bill.data.get("parlorId").getAsString())) {
                return BackendServer.Replies.failure("No such stylist for this appointment");
            }
            picks.put(integer(s, "serviceCode"), employeeId);
        }
        bill.stylists.putAll(picks);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private synchronized JsonElement images(Request request) {
        Bill bill = ownBill(request.param("appointmentId"), request.param("userId"));
        if (bill == null || bill.bookedId == null) {
            return BackendServer.Replies.failure("No such booking");
        }
        List<String> urls = request.params("images");
        int max = extra.getAsJsonObject("billUpload").get("maxImages").getAsInt();
        if (urls.isEmpty() || bill.images.size() + urls.size() > max) {
            return BackendServer.Replies.failure("Upload 1 to " + max + " photos of the bill");
        }
        for (String url : urls) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BackendServer.Replies.failure("Not a photo address: " + url);
            }
        }
        bill.images.addAll(urls);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("data", bill.images.size() + " photos of the bill saved");
        return reply;
    }

    /** The photo URLs the server keeps for a booking (for tests: what the app sent). */
    public static List<String> billImages(BackendServer server, String appointmentId) {
        BillApi api = running(server);
        synchronized (api) {
            Bill bill = api.bills.get(appointmentId);
            return bill == null ? List.of() : new ArrayList<>(bill.images);
        }
    }

    /** The user's B-Cash on this server. */
    static int loyaltyPoints(BackendServer server, String userId) {
        return running(server).loyaltyPoints(userId);
    }

    /** The bills the user booked, oldest first, each with its booking time (bookedAt, ms). */
    static List<JsonObject> bookedBills(BackendServer server, String userId) {
        BillApi api = running(server);
        List<JsonObject> list = new ArrayList<>();
        synchronized (api) {
            for (Bill bill : api.bills.values()) {
                if (bill.userId.equals(userId) && bill.bookedId != null) {
                    JsonObject data = bill.data.deepCopy();
                    data.addProperty("bookedAt", api.store.appointment(bill.bookedId).bookedAt);
                    list.add(data);
                }
            }
        }
        list.sort((a, b) -> Long.compare(a.get("bookedAt").getAsLong(), b.get("bookedAt").getAsLong()));
        return list;
    }

    /** The end date (dd MMM yyyy) of the SalonPass the user bought, or null. */
    static String salonPassEnd(BackendServer server, String userId) {
        BillApi api = running(server);
        synchronized (api) {
            return api.salonPassEnds.get(userId);
        }
    }

    /** The monthly balance of the SalonPass plan the user bought. */
    static int salonPassMonthly(BackendServer server, String userId) {
        BillApi api = running(server);
        synchronized (api) {
            return SalonPassApi.plan(api.salonPassPlans.get(userId), "monthlyBalance");
        }
    }

    /** Starts the SalonPass plan bought with a product order: it ends after the pass's months, as one bought on a bill. */
    static void startSalonPass(BackendServer server, String userId, int plan) {
        BillApi api = running(server);
        synchronized (api) {
            api.salonPassEnds.put(userId, api.passEndDate());
            api.salonPassPlans.put(userId, plan);
        }
    }

    /** The end date (dd MMM yyyy) of a SalonPass bought today. */
    private String passEndDate() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, extra.getAsJsonObject("salonPass").get("months").getAsInt());
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(end.getTime());
    }

    /** The month of a SalonPass's year (the 12 months to its end date) that runs now. */
    static final class PassMonth {
        /** The pass's first day. */
        final Calendar passStart = Calendar.getInstance();
        /** The first day of this month. */
        final Calendar start;
        /** This month's number from 0; 12 once the pass has ended. */
        final int number;

        PassMonth(String end) {
            try {
                passStart.setTime(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(end));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            passStart.add(Calendar.MONTH, -12);
            Calendar now = Calendar.getInstance();
            int month = 0;
            Calendar monthStart = (Calendar) passStart.clone();
            while (true) {
                Calendar next = (Calendar) passStart.clone();
                next.add(Calendar.MONTH, month + 1);
                if (next.after(now)) {
                    break;
                }
                month++;
                monthStart = next;
            }
            number = month;
            start = monthStart;
        }
    }

    /** What is left of the holder's SalonPass balance this month, the other booked bills' credit taken off; 0 without a pass. */
    private int salonPassLeft(Bill bill, String userId) {
        String end = salonPassEnds.get(userId);
        if (end == null) {
            return 0;
        }
        PassMonth month = new PassMonth(end);
        if (month.number >= 12) {
            return 0;
        }
        int left = SalonPassApi.plan(salonPassPlans.get(userId), "monthlyBalance");
        for (Bill other : bills.values()) {
            if (other != bill && other.userId.equals(userId) && other.bookedId != null && other.data.has("loyalitySubscription")
                    && store.appointment(other.bookedId).bookedAt >= month.start.getTimeInMillis()) {
                left -= other.data.get("loyalitySubscription").getAsInt();
            }
        }
        return Math.max(0, left);
    }

    private Bill ownBill(String appointmentId, String userId) {
        Bill bill = appointmentId == null ? null : bills.get(appointmentId);
        return bill != null && bill.userId.equals(userId) ? bill : null;
    }

    private boolean isStylistOf(String employeeId, String parlorId) {
        for (JsonElement e : extra.getAsJsonArray("stylists")) {
            JsonObject stylist = e.getAsJsonObject();
            if (stylist.get("employeeId").getAsString().equals(employeeId) && stylist.get("parlorId").getAsString().equals(parlorId)) {
                return true;
            }
        }
        return false;
    }

    /** Every service of the bill, a deal's services one by one. */
    private List<Integer> serviceCodes(Bill bill) {
        List<Integer> codes = new ArrayList<>();
        for (JsonElement e : bill.data.getAsJsonArray("services")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject deal = line.has("dealId") ? deal(line.get("dealId").getAsString()) : null;
            if (deal != null) {
                deal.getAsJsonArray("serviceCodes").forEach(code -> codes.add(code.getAsInt()));
            } else {
                codes.add(line.get("serviceCode").getAsInt());
            }
        }
        return codes;
    }

    private int firstCode(Bill bill) {
        List<Integer> codes = serviceCodes(bill);
        return codes.isEmpty() ? 0 : codes.get(0);
    }

    /** The service with this code on the salon's menu, its department's gender added; or null. */
    private JsonObject service(JsonObject salon, int serviceCode) {
        for (JsonElement id : salon.getAsJsonArray("departmentIds")) {
            JsonObject department = seed.department(id.getAsString());
            for (JsonElement c : department.getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        JsonObject copy = s.getAsJsonObject().deepCopy();
                        copy.add("gender", department.get("gender"));
                        return copy;
                    }
                }
            }
        }
        return null;
    }

    /** The salon's price of a service as the cart chose it: its brand's price and its length's addition. */
    private int menuPrice(JsonObject salon, JsonObject service, JsonObject chosen) {
        int price = HomeApi.price(salon, service);
        JsonObject extras = serviceExtras(service.get("serviceCode").getAsInt());
        if (extras != null && extras.has("brand") && string(chosen, "brandId") != null) {
            for (JsonElement b : extras.getAsJsonObject("brand").getAsJsonArray("brands")) {
                if (b.getAsJsonObject().get("brandId").getAsString().equals(string(chosen, "brandId"))) {
                    price = (int) Math.round(price * b.getAsJsonObject().get("ratio").getAsDouble());
                }
            }
        }
        if (extras != null && extras.has("additions")) {
            for (JsonElement a : extras.getAsJsonArray("additions")) {
                for (JsonElement t : a.getAsJsonObject().getAsJsonArray("types")) {
                    if (t.getAsJsonObject().get("additions").getAsInt() == integer(chosen, "addition")) {
                        price += integer(chosen, "addition");
                        return price;
                    }
                }
            }
        }
        return price;
    }

    /** A service's deal price, brands and lengths on the salon menu (seed-menu.json), or null. */
    private JsonObject serviceExtras(int serviceCode) {
        JsonObject all = menuExtras.has("serviceExtras") ? menuExtras.getAsJsonObject("serviceExtras") : new JsonObject();
        return all.has(String.valueOf(serviceCode)) ? all.getAsJsonObject(String.valueOf(serviceCode)) : null;
    }

    /** The gender of a service of the salon's menu ("M", "F"), or null. */
    private String gender(JsonObject salon, int serviceCode) {
        JsonObject service = service(salon, serviceCode);
        return service == null ? null : service.get("gender").getAsString();
    }

    /** A service's name on the seed menu. */
    private String serviceName(int serviceCode) {
        for (JsonElement d : seed.array("departments")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("services")) {
                    if (s.getAsJsonObject().get("serviceCode").getAsInt() == serviceCode) {
                        return s.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return "service " + serviceCode;
    }

    /** A seed deal by its id, or by a salon's deal id ("<parlorId>-<dealId>"). */
    private JsonObject deal(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : seed.array("deals")) {
            String dealId = e.getAsJsonObject().get("dealId").getAsString();
            if (id.equals(dealId) || id.endsWith("-" + dealId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The one-rupee home-service offer of seed-home-visit.json whose id the cart's serviceId is, or null. */
    private JsonObject oneRupeeOffer(String serviceId) {
        for (JsonElement e : homeExtras.getAsJsonArray("complimentServices")) {
            if (e.getAsJsonObject().get("offerId").getAsString().equals(serviceId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject coupon(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : seed.array("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A coupon of seed.json, else the flash offer of a flash-sale salon's menu (seed-menu.json, as MenuApi serves it); or null. */
    private JsonObject coupon(JsonObject salon, String code) {
        JsonObject coupon = coupon(code);
        if (coupon != null || code == null || !salon.has("flashSale") || !salon.get("flashSale").getAsBoolean()) {
            return coupon;
        }
        JsonObject all = menuExtras.has("serviceExtras") ? menuExtras.getAsJsonObject("serviceExtras") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            JsonObject flash = e.getValue().getAsJsonObject().getAsJsonObject("flash");
            if (flash != null && flash.get("couponCode").getAsString().equalsIgnoreCase(code.trim())) {
                JsonObject offer = flash.deepCopy();
                offer.addProperty("code", flash.get("couponCode").getAsString());
                offer.addProperty("flash", true);
                offer.addProperty("serviceCode", Integer.parseInt(e.getKey()));
                return offer;
            }
        }
        return null;
    }

    /** The booking time the app sends ("EEE MMM dd yyyy HH:mm:ss GMT+0530 (India Standard Time)"), in India; else now. */
    private static Calendar bookingTime(JsonObject post) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"), Locale.ENGLISH);
        String datetime = string(post, "datetime");
        if (datetime != null && datetime.length() >= 24) {
            SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            try {
                calendar.setTime(format.parse(datetime.substring(0, 24)));
            } catch (ParseException e) {
                throw new BackendServer.HttpError(400, "datetime is not a date");
            }
        }
        return calendar;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() && o.getAsJsonArray(key).size() > 0;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        String value = o.get(key).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private String randomId() {
        return sha256(System.nanoTime() + ":" + bills.size()).substring(0, 24);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }
}
