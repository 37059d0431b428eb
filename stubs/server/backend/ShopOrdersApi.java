// Stand-in for the app's backend: buying the product cart and following the orders, from the
// seed products (seed.json: mrp, price, stock; taxes are included in the MRP) and backend/seed-shop-orders.json:
//   POST loggedapi/appointmentv4 with products [{productId, quantity, couponCode}] and no services -> the bill of the product cart:
//        productSubtotal (MRP), productTax 0, productDiscount (MRP - shop price), deliveryCharge,
//        deliveryFree (from freeDeliveryFrom), productAmount (shop price + delivery), payableAmount 0, invoiceId,
//        parlorAppointmentId, startsAt; errorMessage when a product is unknown or short of stock. A product posted with
//        the subscription offer (couponCode BEUSUBSCRIPTION) by a user in the shop's free trial (ShopApi) counts at
//        the subscriber price (MRP less the subscription discount) instead. With buySubscriptionId (a SalonPass plan of
//        SalonPassApi, from a product's offer) a user without a pass buys it with the order: subscriptionAmount is the
//        plan's price, the pass's own line (no productId) is left out and the offer's products count at the subscriber
//        price. Each post is a new bill. Other posts go to the route added before. 403 when userId and accessToken
//        don't match.
//   POST loggedapi/captureCodProductAppointment {userId, accessToken, appointmentId} -> the order is placed, cash on
//        delivery. POST loggedapi/bookAndCapturePayment {appointmentId of a product bill, paymentMethod 5,
//        razorpay_payment_id, amount in paise = (productAmount + subscriptionAmount) * 100} -> the order is placed,
//        paid online. A pass bought with the order starts when the order is placed (BillApi).
//   GET loggedapi/sendAppointmentSms?appointmentId of an order -> a text and WhatsApp update goes to the user's WhatsApp
//        number (updates on); POST loggedapi/disableWhatsAppMessage {userId, accessToken, appointmentId} -> updates off.
//        Other ids go to the routes added before.
//   POST loggedapi/updateWhatsAppNumber {userId, accessToken, whatsAppNumber (10 digits)} -> where updates go from now.
//   POST loggedapi/userProducts {userId, accessToken} -> the user's orders, newest first: {invoiceId, date, day, month,
//        time, status 1 placed | 2 shipped | 3 delivered, statusText, parlorAddress (the shipping address), appointmentId,
//        appointmentStartTime, awbNumberHolisol ("" until shipped), product amounts, paymentMode, products [{name}]}.
//   GET beuproduct/trackHolisolDelivery?awbNo -> {Awb, OrderNo, Product, DestPin, Consignee, Address, ExpectedDOD
//        (deliveryDays after the order), TrackResult [{SerialNo, City, Message, CreatedAt}]}; unknown: success false.
// The courier's side (not this app), so runs and tests can play it:
//   POST partner/shipProductOrder {appointmentId} -> {success, data: {awbNo}}: shipped from the warehouse
//   POST partner/scanShipment {awbNo, city, message} -> a tracking event; the message "Delivered" delivers the order
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ShopOrdersApi {

    private static final Map<BackendServer, ShopOrdersApi> RUNNING = new HashMap<>();
    private static final ZoneId INDIA = ZoneId.of("Asia/Kolkata");
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final String[] STATUS = {"", "Order placed", "Shipped", "Delivered"};

    /** A bill of the product cart; an order once it is placed. */
    private static final class Order {
        final String appointmentId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        final String userId;
        final int number;
        final JsonObject address;
        final List<JsonObject> lines = new ArrayList<>();
        JsonObject bill;
        int passId;
        String paymentMode;
        ZonedDateTime placedAt;
        int status;
        boolean whatsApp = true;
        String textedTo;
        String awb;
        final List<JsonObject> scans = new ArrayList<>();

        Order(String userId, int number, JsonObject address) {
            this.userId = userId;
            this.number = number;
            this.address = address;
        }
    }

    private final BackendServer server;
    private final Seed seed;
    private final Store store;
    private final JsonObject rules;
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private final Map<String, String> whatsAppNumbers = new HashMap<>();
    private int nextNumber = 5001;

    private ShopOrdersApi(BackendServer server) {
        this.server = server;
        seed = server.seed;
        store = server.store;
        rules = Seed.json("/backend/seed-shop-orders.json").getAsJsonObject("productOrders");
    }

    static void addRoutes(BackendServer server) {
        ShopOrdersApi api = new ShopOrdersApi(server);
        synchronized (RUNNING) {
            RUNNING.put(server, api);
        }
        BackendServer.Handler bill = server.handler("POST", "loggedapi/appointmentv4");
        BackendServer.Handler capture = server.handler("POST", "loggedapi/bookAndCapturePayment");
        BackendServer.Handler texts = server.handler("GET", "loggedapi/sendAppointmentSms");
        BackendServer.Handler noWhatsApp = server.handler("POST", "loggedapi/disableWhatsAppMessage");
        server.route("POST", "loggedapi/appointmentv4", request -> isProductCart(request.body()) ? api.bill(request) : other(bill, request));
        server.route("POST", "loggedapi/bookAndCapturePayment", request -> api.isOrder(request) ? api.payOnline(request) : other(capture, request));
        server.route("GET", "loggedapi/sendAppointmentSms", request -> api.isOrder(request) ? api.text(request) : other(texts, request));
        server.route("POST", "loggedapi/disableWhatsAppMessage", request -> api.isOrder(request) ? api.stopWhatsApp(request) : other(noWhatsApp, request));
        server.route("POST", "loggedapi/captureCodProductAppointment", api::cashOnDelivery);
        server.route("POST", "loggedapi/updateWhatsAppNumber", api::whatsAppNumber);
        server.route("POST", "loggedapi/userProducts", api::history);
        server.route("GET", "beuproduct/trackHolisolDelivery", api::tracking);
        server.route("POST", "partner/shipProductOrder", api::ship);
        server.route("POST", "partner/scanShipment", api::scan);
    }

    private static JsonElement other(BackendServer.Handler handler, Request request) {
        if (handler == null) {
            return BackendServer.Replies.failure("No such appointment");
        }
        return handler.handle(request);
    }

    private static boolean isProductCart(JsonObject post) {
        return has(post, "products") && !has(post, "services");
    }

    private synchronized boolean isOrder(Request request) {
        return request.param("appointmentId") != null && orders.containsKey(request.param("appointmentId"));
    }

    private synchronized JsonElement bill(Request request) {
        Store.User user = store.authorised(request);
        JsonObject post = request.body();
        JsonObject address = post.has("customerAddress") && post.get("customerAddress").isJsonObject()
                ? post.getAsJsonObject("customerAddress") : new JsonObject();
        Order order = new Order(user.userId, nextNumber++, address);
        int mrpTotal = 0;
        int priceTotal = 0;
        String error = null;
        int passId = post.has("buySubscriptionId") ? post.get("buySubscriptionId").getAsInt() : 0;
        Integer passPrice = BillApi.salonPassEnd(server, user.userId) == null ? SalonPassApi.plan(passId, "price") : null;
        boolean subscriber = passPrice != null || ShopApi.inTrial(server, user);
        for (JsonElement e : post.getAsJsonArray("products")) {
            JsonObject chosen = e.getAsJsonObject();
            String productId = string(chosen, "productId");
            if (productId == null && passId > 0) {
                continue;
            }
            int quantity = Math.max(1, chosen.has("quantity") ? chosen.get("quantity").getAsInt() : 1);
            JsonObject product = product(productId);
            if (product == null) {
                error = (string(chosen, "name") != null ? string(chosen, "name") : "A product") + " is no longer sold";
                continue;
            }
            int left = product.get("stock").getAsInt() - sold.getOrDefault(productId, 0);
            if (quantity > left) {
                error = "Only " + Math.max(0, left) + " left of " + product.get("name").getAsString();
            }
            JsonObject line = new JsonObject();
            line.addProperty("productId", productId);
            line.add("name", product.get("name"));
            line.addProperty("quantity", quantity);
            order.lines.add(line);
            int mrp = product.get("mrp").getAsInt();
            boolean subscriberPrice = subscriber && "BEUSUBSCRIPTION".equals(string(chosen, "couponCode"));
            mrpTotal += mrp * quantity;
            priceTotal += (subscriberPrice ? mrp - mrp * ShopApi.subscriptionDiscount(server) / 100 : product.get("price").getAsInt()) * quantity;
        }
        boolean deliveryFree = priceTotal >= rules.get("freeDeliveryFrom").getAsInt();
        int deliveryCharge = rules.get("deliveryCharge").getAsInt();

        JsonObject data = new JsonObject();
        data.addProperty("appointmentId", order.appointmentId);
        data.add("parlorId", post.get("parlorId"));
        data.add("services", new JsonArray());
        data.addProperty("productSubtotal", mrpTotal);
        data.addProperty("productTax", 0);
        data.addProperty("productDiscount", mrpTotal - priceTotal);
        data.addProperty("deliveryCharge", deliveryCharge);
        data.addProperty("deliveryFree", deliveryFree);
        data.addProperty("productAmount", priceTotal + (deliveryFree ? 0 : deliveryCharge));
        data.addProperty("payableAmount", 0);
        if (passPrice != null) {
            data.addProperty("subscriptionAmount", passPrice);
            order.passId = passId;
        }
        data.addProperty("paymentMethod", post.has("paymentMethod") ? post.get("paymentMethod").getAsInt() : 0);
        data.addProperty("invoiceId", rules.get("invoicePrefix").getAsString() + order.number);
        data.addProperty("parlorAppointmentId", order.number);
        data.addProperty("startsAt", ZonedDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
        data.addProperty("noOfAppointments", placed(user.userId).size());
        if (error != null) {
            data.addProperty("errorMessage", error);
        }
        order.bill = data;
        orders.put(order.appointmentId, order);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement cashOnDelivery(Request request) {
        Order order = ownOrder(request);
        String refusal = refusal(order);
        return refusal != null ? BackendServer.Replies.failure(refusal) : place(order, "Cash on delivery");
    }

    private synchronized JsonElement payOnline(Request request) {
        Order order = ownOrder(request);
        String refusal = refusal(order);
        if (refusal != null) {
            return BackendServer.Replies.failure(refusal);
        }
        if (request.intParam("paymentMethod", 0) != 5 || request.param("razorpay_payment_id") == null) {
            return BackendServer.Replies.failure("No online payment for this order");
        }
        Double paise = request.doubleParam("amount");
        int amount = order.bill.get("productAmount").getAsInt() + (order.bill.has("subscriptionAmount") ? order.bill.get("subscriptionAmount").getAsInt() : 0);
        if (paise == null || Math.abs(paise - amount * 100.0) > 1) {
            return BackendServer.Replies.failure("The amount paid does not match the order");
        }
        return place(order, "Online");
    }

    private String refusal(Order order) {
        if (order == null) {
            return "No such order";
        }
        if (order.placedAt != null) {
            return "This order is already placed";
        }
        return order.bill.has("errorMessage") ? order.bill.get("errorMessage").getAsString() : null;
    }

    private JsonObject place(Order order, String paymentMode) {
        order.paymentMode = paymentMode;
        order.placedAt = ZonedDateTime.now(INDIA);
        order.status = 1;
        for (JsonObject line : order.lines) {
            sold.merge(line.get("productId").getAsString(), line.get("quantity").getAsInt(), Integer::sum);
        }
        if (order.bill.has("subscriptionAmount")) {
            BillApi.startSalonPass(server, order.userId, order.passId);
        }
        return done("Your order is placed");
    }

    private synchronized JsonElement text(Request request) {
        Order order = orders.get(request.param("appointmentId"));
        if (order.placedAt == null) {
            return BackendServer.Replies.failure("No such order");
        }
        order.whatsApp = true;
        order.textedTo = whatsAppNumbers.getOrDefault(order.userId, store.user(order.userId).phoneNumber);
        return done("Sent");
    }

    private synchronized JsonElement stopWhatsApp(Request request) {
        Order order = ownOrder(request);
        if (order == null || order.placedAt == null) {
            return BackendServer.Replies.failure("No such order");
        }
        order.whatsApp = false;
        return done("No more WhatsApp updates for this order");
    }

    private synchronized JsonElement whatsAppNumber(Request request) {
        Store.User user = store.authorised(request);
        String number = request.param("whatsAppNumber");
        if (number == null || !number.trim().matches("[6-9][0-9]{9}")) {
            return BackendServer.Replies.failure("Enter a 10-digit mobile number");
        }
        whatsAppNumbers.put(user.userId, number.trim());
        return done("Your WhatsApp number is changed");
    }

    private synchronized JsonElement history(Request request) {
        Store.User user = store.authorised(request);
        JsonArray list = new JsonArray();
        for (Order order : placed(user.userId)) {
            JsonObject bill = order.bill;
            JsonObject o = new JsonObject();
            o.add("invoiceId", bill.get("invoiceId"));
            o.addProperty("date", String.valueOf(order.placedAt.getDayOfMonth()));
            o.addProperty("day", order.placedAt.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)));
            o.addProperty("month", order.placedAt.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)));
            o.addProperty("time", order.placedAt.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
            o.addProperty("status", order.status);
            o.addProperty("statusText", STATUS[order.status]);
            o.addProperty("type", "product");
            o.addProperty("parlorAddress", shippingAddress(order));
            o.addProperty("appointmentId", order.appointmentId);
            o.addProperty("appointment", String.valueOf(order.number));
            o.addProperty("appointmentStartTime", order.placedAt.withZoneSameInstant(ZoneOffset.UTC).format(SERVER_TIME));
            o.addProperty("awbNumberHolisol", order.awb == null ? "" : order.awb);
            for (String key : new String[]{"productSubtotal", "productDiscount", "productTax", "productAmount"}) {
                o.add(key, bill.get(key));
            }
            o.add("payableAmount", bill.get("productAmount"));
            o.addProperty("paymentMode", order.paymentMode);
            JsonArray products = new JsonArray();
            for (JsonObject line : order.lines) {
                JsonObject p = new JsonObject();
                p.add("name", line.get("name"));
                products.add(p);
            }
            o.add("products", products);
            o.add("services", new JsonArray());
            list.add(o);
        }
        return BackendServer.Replies.success(list);
    }

    private synchronized JsonElement tracking(Request request) {
        Order order = byAwb(request.param("awbNo"));
        if (order == null) {
            return BackendServer.Replies.failure("No shipment with this number");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Awb", order.awb);
        data.add("OrderNo", order.bill.get("invoiceId"));
        StringBuilder names = new StringBuilder();
        for (JsonObject line : order.lines) {
            names.append(names.length() > 0 ? ", " : "").append(line.get("name").getAsString());
        }
        data.addProperty("Product", names.toString());
        data.addProperty("DestPin", string(order.address, "zipcode"));
        String name = string(order.address, "name");
        data.addProperty("Consignee", name != null ? name : store.user(order.userId).phoneNumber);
        data.addProperty("Address", shippingAddress(order));
        data.addProperty("ExpectedDOD", order.placedAt.plusDays(rules.get("deliveryDays").getAsInt())
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        JsonArray scans = new JsonArray();
        order.scans.forEach(scans::add);
        data.add("TrackResult", scans);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement ship(Request request) {
        Order order = orders.get(request.param("appointmentId"));
        if (order == null || order.placedAt == null) {
            return BackendServer.Replies.failure("No such order");
        }
        if (order.awb != null) {
            return BackendServer.Replies.failure("This order is already shipped");
        }
        order.awb = rules.get("awbPrefix").getAsString() + (70000000 + order.number);
        order.status = 2;
        JsonObject warehouse = rules.getAsJsonObject("warehouse");
        addScan(order, warehouse.get("city").getAsString(), "Shipped from " + warehouse.get("name").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("awbNo", order.awb);
        return BackendServer.Replies.success(data);
    }

    private synchronized JsonElement scan(Request request) {
        Order order = byAwb(request.param("awbNo"));
        String city = request.param("city");
        String message = request.param("message");
        if (order == null || city == null || message == null) {
            return BackendServer.Replies.failure("Give the awbNo of a shipment, a city and a message");
        }
        if (order.status == 3) {
            return BackendServer.Replies.failure("This order is already delivered");
        }
        addScan(order, city, message);
        if (message.equalsIgnoreCase("Delivered")) {
            order.status = 3;
        }
        return done("Scanned");
    }

    private static void addScan(Order order, String city, String message) {
        JsonObject scan = new JsonObject();
        scan.addProperty("SerialNo", String.valueOf(order.scans.size() + 1));
        scan.addProperty("City", city);
        scan.addProperty("Message", message);
        scan.addProperty("CreatedAt", ZonedDateTime.now(INDIA).format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)));
        order.scans.add(scan);
    }

    /** Whether the order's WhatsApp updates are on, or null for no such order (for tests: what the app set). */
    public static Boolean whatsAppUpdates(BackendServer server, String appointmentId) {
        ShopOrdersApi api = running(server);
        synchronized (api) {
            Order order = api.orders.get(appointmentId);
            return order == null ? null : order.whatsApp;
        }
    }

    /** The number the order's last text and WhatsApp update went to, or null (for tests: what the app asked for). */
    public static String textedTo(BackendServer server, String appointmentId) {
        ShopOrdersApi api = running(server);
        synchronized (api) {
            Order order = api.orders.get(appointmentId);
            return order == null ? null : order.textedTo;
        }
    }

    private static ShopOrdersApi running(BackendServer server) {
        synchronized (RUNNING) {
            return RUNNING.get(server);
        }
    }

    private Order ownOrder(Request request) {
        Store.User user = store.authorised(request);
        Order order = orders.get(request.param("appointmentId"));
        return order != null && order.userId.equals(user.userId) ? order : null;
    }

    private Order byAwb(String awb) {
        for (Order order : orders.values()) {
            if (order.awb != null && order.awb.equals(awb)) {
                return order;
            }
        }
        return null;
    }

    private List<Order> placed(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(userId) && order.placedAt != null) {
                list.add(order);
            }
        }
        list.sort((a, b) -> b.number - a.number);
        return list;
    }

    private static String shippingAddress(Order order) {
        String address = string(order.address, "address");
        String landmark = string(order.address, "landmark");
        String pin = string(order.address, "zipcode");
        return (address == null ? "" : address) + (landmark == null ? "" : ", near " + landmark) + (pin == null ? "" : " - " + pin);
    }

    private JsonObject product(String productId) {
        for (JsonElement e : seed.array("products")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject done(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() && o.getAsJsonArray(key).size() > 0;
    }

    private static String string(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        String value = o.get(key).getAsString().trim();
        return value.isEmpty() ? null : value;
    }
}
