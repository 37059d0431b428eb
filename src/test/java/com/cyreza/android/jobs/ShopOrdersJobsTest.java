/*
 * Drives shop orders from the cart through to placed, failed and shipped orders, under Robolectric
 * against the test backend, with a new random number signed in before each test. addToCart runs
 * the cart task that the product page uses, and openCart opens the bill with the extras that page
 * gives it; tests that order call them in that order. placeCashOrder pays cash and returns the
 * success screen. Online payments are completed by calling the bill's PaymentResultListener
 * callbacks once the checkout activity has been started. Results are checked on the screens, in
 * the local SnappyDB cart, and on the server through ShopOrdersApi and raw POST requests made by
 * post.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.MyProductOrders;
import com.cyreza.android.Fragment.Product.ProductDetailsActivity;
import com.cyreza.android.Fragment.Product.ProductOrderDetails;
import com.cyreza.android.Fragment.Product.ProductSuccessActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.PaymentFailSuccessActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.PaymentResultListener;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import backend.ShopOrdersApi;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersJobsTest {

    /**
     * The currency prefix the app itself formats amounts with.
     */
    private static final String RS = AppConstant.CURRENCY;

    private Context context;
    /**
     * The signed-in number, kept so the number the order texts can be compared with it.
     */
    private String phone;

    @Before
    public void signedInWithAnEmptyCart() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Wipes the local store so the cart starts empty in each test.
        DBFactory.open(context).destroy();
        Ui.freshEventBus();
        // signed in through the login screen with the OTP the server made
        phone = "97" + String.format("%08d", (int) (Math.random() * 1e8));
        Ui.logIn(phone);
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void buyTheCartCashOnDeliveryAndSeeTheOrderPlaced() {
        addToCart("pr-1", "Argan Oil Shampoo 250 ml", 1450);
        Activity bill = openCart();
        // The server bills 1190 for the 1450 item, and shows the difference, 1450 − 1190 = 260, as
        // the product discount.
        assertEquals(RS + "1190", text(bill, R.id.txt_payable_amount));
        assertEquals("(-)" + RS + "260", text(bill, R.id.txt_prod_discount));
        // The free-delivery label shows for this cart; for the 499 cart below it is hidden.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.txt_delivery_free).getVisibility());

        // No address is saved in this test, so one is added from the bill.
        bill.findViewById(R.id.txt_add_address).performClick();
        Activity address = Ui.startNext();
        ((EditText) address.findViewById(R.id.edt_house)).setText("12B");
        ((EditText) address.findViewById(R.id.edt_location)).setText("Park Street");
        ((EditText) address.findViewById(R.id.edt_pincode)).setText("110001");
        address.findViewById(R.id.txt_save_address).performClick();
        // Saving finishes the address screen and returns to the bill.
        assertTrue(address.isFinishing());

        bill.findViewById(R.id.rl_select_payment).performClick();
        Activity modes = Ui.startNext();
        assertEquals("Cash On Delivery", text(modes, R.id.txt_pay_cash));
        modes.findViewById(R.id.txt_pay_cash).performClick();
        // Pays only once the bill shows cash as the mode and its spinner is gone.
        Ui.until(() -> text(bill, R.id.txt_pay_via).equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        bill.findViewById(R.id.rl_pay).performClick();
        Activity placed = Ui.startNextOf(ProductSuccessActivity.class);

        Ui.until(() -> placed.findViewById(R.id.nsv).getVisibility() == View.VISIBLE);
        Ui.settle();
        assertEquals(View.VISIBLE, placed.findViewById(R.id.textView72).getVisibility());
        // The success screen formats amounts with one decimal place, unlike the bill.
        assertEquals(RS + "1450.0", text(placed, R.id.txt_sub_total));
        assertEquals("(-)" + RS + "260.0", text(placed, R.id.txt_oredr_discount));
        assertEquals(RS + "1190.0", text(placed, R.id.txt_product_amount));
        // The house and location typed above, on two lines.
        assertEquals("12B\nPark Street", text(placed, R.id.txt_address));
        assertEquals("Back To Home", text(placed, R.id.textView75));
        // Placing the order removes the local cart.
        assertFalse("the cart is emptied", cartExists());
        String order = appointmentId(placed);
        // The server recorded WhatsApp updates as on and texts the signed-in number.
        assertEquals(Boolean.TRUE, ShopOrdersApi.whatsAppUpdates(TestBackend.start(), order));
        assertEquals(phone, ShopOrdersApi.textedTo(TestBackend.start(), order));

        // The bottom button goes back to the app's home.
        placed.findViewById(R.id.ll_bottom).performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void payOnlineWithWhatsAppUpdatesOff() {
        // A saved address, so the bill can be paid without the address step.
        savedAddress();
        addToCart("pr-2", "Beard Oil 30 ml", 499);
        Activity bill = openCart();
        assertEquals(RS + "448", text(bill, R.id.txt_payable_amount));
        // Hidden here, while the 1450 cart above shows it.
        assertEquals(View.GONE, bill.findViewById(R.id.txt_delivery_free).getVisibility());

        bill.findViewById(R.id.rl_pay).performClick();
        // Array so the lambda can keep the non-null intent it polled.
        Intent[] checkout = new Intent[1];
        Ui.until(() -> (checkout[0] = Ui.nextStarted()) != null);
        // The bill starts the Razorpay checkout activity; the test does not open it and answers
        // through the listener instead.
        assertEquals("com.razorpay.CheckoutActivity", checkout[0].getComponent().getClassName());
        ((PaymentResultListener) bill).onPaymentSuccess("pay_T3STshop");
        // the box is unticked before the server's answer reaches the screen (it is read then)
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(ProductSuccessActivity.class, Ui.nextOf(ProductSuccessActivity.class)).create();
        Activity placed = screen.get();
        ((CheckBox) placed.findViewById(R.id.cb_whats)).setChecked(false);
        // Runs the rest of the lifecycle by hand after the box was unticked; visible() attaches
        // the window.
        screen.start().postCreate(null).resume().visible();

        // The success screen then opens the home screen.
        Activity home = Ui.startNextOf(MainActivity.class);
        assertTrue(home instanceof MainActivity);
        String order = appointmentId(placed);
        // The order on the server has updates off, matching the unticked box.
        assertEquals(Boolean.FALSE, ShopOrdersApi.whatsAppUpdates(TestBackend.start(), order));
        assertFalse(cartExists());
    }

    /** The SalonPass taken from a product's offer is bought with the product: both on the bill, paid online. */
    @Test
    public void buyThePassOfAProductOfferWithTheProductOnline() throws Exception {
        savedAddress();
        ProductDetailsActivity product = (ProductDetailsActivity) Ui.start(new Intent(context, ProductDetailsActivity.class).putExtra("productId", "pr-1"));
        RecyclerView offers = product.findViewById(R.id.rec_offer);
        Ui.until(() -> offers.getChildCount() > 0);
        // Returns the view of the pass offer's dialog opened from the product page.
        View dialog = SubscriptionOffersJobsTest.openThePassOffer(product);
        TextView buy = dialog.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.getText().toString().contains("@"));
        // Tapping ttttt puts the pass in the local cart as its first line.
        dialog.findViewById(R.id.ttttt).performClick();
        Ui.until(() -> cartLines() == 1);
        product.findViewById(R.id.ll_cart).performClick();
        // The product's own add makes it the second line.
        Ui.until(() -> cartLines() == 2);
        // Advances the looper a second before the next tap on the same button, which then opens
        // the bill.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        product.findViewById(R.id.ll_cart).performClick();
        Activity bill = Ui.startNext();
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE && text(bill, R.id.txt_payable_amount).length() > 2);
        // The payable amount for the pass and the product together.
        assertEquals(RS + "3087", text(bill, R.id.txt_payable_amount));

        bill.findViewById(R.id.rl_pay).performClick();
        Ui.until(() -> Ui.nextStarted() != null);
        ((PaymentResultListener) bill).onPaymentSuccess("pay_T3STpass");
        Ui.startNextOf(ProductSuccessActivity.class);
        // The server's loyalty endpoint, called with the user id and token; its data carries
        // "subscribed" once the pass has begun.
        JsonObject points = post("loggedapi/loyalityPoints", "{\"userId\":\"" + CyreZaSharedPrefrence.getUserId()
                + "\",\"accessToken\":\"" + CyreZaSharedPrefrence.getAccessToken() + "\"}");
        assertTrue("the pass started with the order", points.getAsJsonObject("data").has("subscribed"));
    }

    @Test
    public void aFailedOnlinePaymentPlacesNoOrderAndTryAgainReopensTheCart() {
        savedAddress();
        addToCart("pr-4", "Colour Protect Conditioner 200 ml", 720);
        Activity bill = openCart();
        bill.findViewById(R.id.rl_pay).performClick();
        Ui.until(() -> Ui.nextStarted() != null);
        ((PaymentResultListener) bill).onPaymentError(0, "Payment cancelled by user");
        // The error callback opens the fail screen instead of the success screen.
        Activity failed = Ui.startNextOf(PaymentFailSuccessActivity.class);
        Ui.settle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.booking_fail).getVisibility());
        // The local cart survives a failed payment.
        assertTrue("the cart is kept", cartExists());

        failed.findViewById(R.id.linear_try_again).performClick();
        Activity again = Ui.startNext();
        assertTrue(again instanceof PreparePayment);
        Ui.settle();
        Ui.until(() -> again.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // 720 − 648 = 72 off the 720 item.
        assertEquals(RS + "648", text(again, R.id.txt_payable_amount));
        // No order was placed, so the order list shows its empty text.
        Activity orders = Ui.start(new Intent(context, MyProductOrders.class));
        Ui.until(() -> orders.findViewById(R.id.progress_orders).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.txt_no_orders).getVisibility());
    }

    @Test
    public void changeTheWhatsAppNumberAfterTheOrder() {
        savedAddress();
        addToCart("pr-3", "Vitamin C Face Wash 100 ml", 650);
        Activity placed = placeCashOrder(openCart());

        placed.findViewById(R.id.txt_change_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.edt_add_number);
        // A five-digit number is refused with a toast, and the dialog stays open.
        number.setText("98765");
        dialog.findViewById(R.id.txt_add_membership).performClick();
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Ten digits are accepted; the screen then shows the new number.
        number.setText("9876500011");
        dialog.findViewById(R.id.txt_add_membership).performClick();
        Ui.until(() -> text(placed, R.id.txt_number_details).endsWith("9876500011"));
        Ui.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server now texts the new number for this order.
        assertEquals("9876500011", ShopOrdersApi.textedTo(TestBackend.start(), appointmentId(placed)));
    }

    @Test
    public void seeMyOrdersAndFollowTheShipment() throws Exception {
        // Before any order, the list shows its empty text once loading ends.
        Activity none = Ui.start(new Intent(context, MyProductOrders.class));
        Ui.until(() -> none.findViewById(R.id.progress_orders).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_no_orders).getVisibility());

        savedAddress();
        addToCart("pr-6", "Hair Styling Wax 75 g", 550);
        String order = appointmentId(placeCashOrder(openCart()));
        // The courier endpoint ships the order and returns its awbNo, which the scan below reports
        // against.
        String awb = post("partner/shipProductOrder", "{\"appointmentId\":\"" + order + "\"}").getAsJsonObject("data").get("awbNo").getAsString();
        // A scan adds a second tracking event, with its own message.
        post("partner/scanShipment", "{\"awbNo\":\"" + awb + "\",\"city\":\"New Delhi\",\"message\":\"Out for delivery\"}");

        Activity orders = Ui.start(new Intent(context, MyProductOrders.class));
        RecyclerView list = orders.findViewById(R.id.rec_orders);
        Ui.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("1 Item", ((TextView) row.findViewById(R.id.txt_short_desc)).getText().toString());
        assertEquals("Hair Styling Wax 75 g", ((TextView) row.findViewById(R.id.txt_long_desc)).getText().toString());
        // The row shows the amount paid, the same 544 as the details below.
        assertEquals(RS + "544", ((TextView) row.findViewById(R.id.txt_order_amount)).getText().toString());
        assertEquals("Shipped", ((TextView) row.findViewById(R.id.txt_status_value)).getText().toString());

        row.findViewById(R.id.parent_fram).performClick();
        Activity details = Ui.startNext();
        assertTrue(details instanceof ProductOrderDetails);
        LinearLayout tracking = details.findViewById(R.id.recycler_tracking);
        // One tracking row for the shipment and one for the scan, in that order.
        Ui.until(() -> tracking.getChildCount() == 2);
        assertEquals("Shipped from Shop warehouse", ((TextView) tracking.getChildAt(0).findViewById(R.id.txtstatus)).getText().toString());
        assertEquals("Out for delivery", ((TextView) tracking.getChildAt(1).findViewById(R.id.txtstatus)).getText().toString());
        assertTrue(text(details, R.id.txt_expected_date).startsWith("Expected Date of Delivery:"));
        assertTrue(text(details, R.id.txt_address).endsWith("4, Janpath, near Post office - 110001"));
        assertTrue(text(details, R.id.txt_transid).startsWith("Transaction ID:PRD-"));
        // Subtotal 550, discount 55, which is 10% of it, and 544 paid.
        assertEquals(RS + "550", text(details, R.id.txt_subtotal_value));
        assertEquals(RS + "55", text(details, R.id.txt_subtotal_value2));
        assertEquals(RS + "544", text(details, R.id.txt_subtotal_value3));
    }

    @Test
    public void aCartBeyondTheStockIsNotBilled() {
        savedAddress();
        addToCart("pr-5", "Gold Facial Kit", 999);
        // The same product twice: two of it in one cart.
        addToCart("pr-5", "Gold Facial Kit", 999);
        Activity bill = openCart();
        // two in the cart, the shop has 25: billed; 26 are more than the stock
        assertEquals(RS + "1598", text(bill, R.id.txt_payable_amount));
        // 24 more make 26, one past the 25 in stock.
        for (int i = 0; i < 24; i++) {
            addToCart("pr-5", "Gold Facial Kit", 999);
        }
        Activity tooMany = openCart();
        // Opening the bill warns in a dialog that names the stock left.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Only 25 left of Gold Facial Kit", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        tooMany.findViewById(R.id.rl_select_payment).performClick();
        Ui.startNext().findViewById(R.id.txt_pay_cash).performClick();
        Ui.until(() -> text(tooMany, R.id.txt_pay_via).equals("Pay Via Cash") && tooMany.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // Paying is still tried; the success screen opens with its order details hidden, and no
        // order is listed.
        tooMany.findViewById(R.id.rl_pay).performClick();
        Activity refused = Ui.startNextOf(ProductSuccessActivity.class);
        Ui.settle();
        assertEquals(View.GONE, refused.findViewById(R.id.nsv).getVisibility());
        Activity orders = Ui.start(new Intent(context, MyProductOrders.class));
        Ui.until(() -> orders.findViewById(R.id.progress_orders).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.txt_no_orders).getVisibility());
    }

    @Test
    public void pickTheHomeServiceArtistAfterBooking() throws Exception {
        // A placed home-service booking whose screen offers artists.
        Activity placed = HomeServiceJobsTest.bookHomeHaircut();
        RecyclerView artists = placed.findViewById(R.id.rec_emp);
        Ui.until(() -> placed.findViewById(R.id.cv_select_emp).getVisibility() == View.VISIBLE && artists.getChildCount() > 1);
        // The first artist starts selected.
        assertEquals(View.VISIBLE, artists.getChildAt(0).findViewById(R.id.img_selected).getVisibility());
        String second = ((TextView) artists.getChildAt(1).findViewById(R.id.txt_name)).getText().toString();

        artists.getChildAt(1).findViewById(R.id.cv_emp).performClick();
        // Selecting the second moves the mark off the first.
        Ui.until(() -> artists.getChildAt(1).findViewById(R.id.img_selected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, artists.getChildAt(0).findViewById(R.id.img_selected).getVisibility());
        placed.findViewById(R.id.txt_confirm_employee).performClick();
        // Waits for the confirmation dialog that shows the chosen artist's name.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_name_emp) != null);
        assertEquals(second, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name_emp)).getText().toString());

        // Asks the server which employees the booking has, and which one is selected.
        JsonObject stylists = post("loggedapi/selectEmployeeNew", "{\"userId\":\"" + CyreZaSharedPrefrence.getUserId() + "\",\"accessToken\":\""
                + CyreZaSharedPrefrence.getAccessToken() + "\",\"appointmentId\":\"" + appointmentId(placed) + "\"}");
        String chosen = null;
        // Walks the first service's employees and keeps the name of the selected one; if several
        // were selected, the last wins.
        for (JsonElement e : stylists.getAsJsonObject("data").getAsJsonArray("services").get(0).getAsJsonObject().getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("selected").getAsBoolean()) {
                chosen = e.getAsJsonObject().get("name").getAsString();
            }
        }
        assertEquals(second, chosen);
    }

    // --- the way the app gets there ---

    /** The product page's add button: the product in the shop's cart (ProductDetailsActivity's cart and row). */
    private void addToCart(String productId, String name, int menuPrice) {
        // Builds a cart and one product line as the product page does, then calls UserCartTask's
        // run() directly on the test thread instead of starting a thread.
        UserCart cart = new UserCart();
        cart.setCartType("service_type");
        cart.setParlorId("594a359d9856d3158171ea4f");
        cart.setParlorName("Products");
        cart.setParlorType(1);
        cart.setGender("unisex");
        cart.setRating(5);
        cart.setOpeningTime("08:00");
        cart.setClosingTime("18:00");
        cart.setAddress1("Market Road");
        cart.setAddress2("10");
        UserServices product = new UserServices();
        product.setName(name);
        product.setType("product");
        product.setImageUrl("");
        // Price and menu price are both the MRP; the discounts on the bill come from the server,
        // e.g. 1450 billed as 1190.
        product.setPrice(menuPrice);
        product.setMenu_price(menuPrice);
        product.setProduct_id(productId);
        product.setPrimary_key(productId);
        // Allows cash, which the cash-order tests need on the bill.
        CyreZaSharedPrefrence.setIsCashPaymentAvailable(true);
        new UserCartTask(context, cart, product, false, false).run();
    }

    /** The product page's "GO TO CART": the bill of the cart, as ProductDetailsActivity opens it. */
    private Activity openCart() {
        AppointmentPost post = new AppointmentPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setLatitude(CyreZaSharedPrefrence.getLatitude());
        post.setLongitude(CyreZaSharedPrefrence.getLongitude());
        // Weekday, month, day, year and time in the default locale and zone, followed by a fixed
        // "GMT+0530" zone text.
        post.setDatetime(new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + " GMT+0530 (India Standard Time)");
        post.setMode(1);
        post.setPaymentMethod(5);
        // Cleared before the bill opens, as the product page does.
        CyreZaSharedPrefrence.setHomeServiceNew(false);
        Intent intent = new Intent(context, PreparePayment.class);
        intent.putExtra("appointment_post", new Gson().toJson(post));
        // The product flag that the product page's cart button also sends.
        intent.putExtra("product", true);
        Activity bill = Ui.start(intent);
        Ui.settle();
        // Returns only once the bill has its server answer and the spinner is gone.
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return bill;
    }

    /** Cash on delivery on the bill; the placed order's screen once the server took it. */
    private static Activity placeCashOrder(Activity bill) {
        bill.findViewById(R.id.rl_select_payment).performClick();
        // Takes the payment-mode screen the bill starts and picks cash on it.
        Ui.startNext().findViewById(R.id.txt_pay_cash).performClick();
        Ui.until(() -> text(bill, R.id.txt_pay_via).equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        bill.findViewById(R.id.rl_pay).performClick();
        Activity placed = Ui.startNextOf(ProductSuccessActivity.class);
        // The order details show only once the server has taken the order.
        Ui.until(() -> placed.findViewById(R.id.nsv).getVisibility() == View.VISIBLE);
        Ui.settle();
        return placed;
    }

    /** What the courier's system (or another app) sends the server; its answer. */
    private static JsonObject post(String path, String body) throws Exception {
        // The path is appended to the base URL with nothing between, so the cyreza.base_url
        // property must end with a slash.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Fails unless the reply's success field is true, and shows the whole reply in the
        // message.
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply;
    }

    /** A shipping address saved earlier, as AddressActivity keeps it. */
    private static void savedAddress() {
        // One address in the list shape that setUserAddress stores, with its coordinates as
        // numbers.
        CyreZaSharedPrefrence.setUserAddress("{\"list\":[{\"houseFlatNumber\":\"4\",\"location\":\"Janpath\",\"landmark\":\"Post office\","
                + "\"pincode\":\"110001\",\"latitude\":28.6,\"longitude\":77.2}]}");
    }

    private int cartLines() {
        try {
            DB db = DBFactory.open(context);
            // 0 when no cart is stored; otherwise the number of lines in it.
            int lines = db.exists("version_19") ? db.getObject("version_19", UserCart.class).getServicesList().size() : 0;
            db.close();
            return lines;
        } catch (Exception e) {
            // Store failures fail the test instead of reading as zero.
            throw new AssertionError(e);
        }
    }

    private boolean cartExists() {
        try {
            // True while a cart is stored under the cart key.
            return DBFactory.open(context).exists("version_19");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String appointmentId(Activity placed) {
        // The success screen gets the order's id as its appointmentId extra.
        return placed.getIntent().getStringExtra("appointmentId");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
