/*
 * Robolectric tests of the checkout screens, each building a cart in the local SnappyDB store
 * through UserCartTask and opening the bill screen with salon data fetched from the TestBackend.
 * They check server-computed amounts, coupons, happy-hour discounts, B-cash, the suggested salon
 * pass, cash and online payments, saved addresses, the post-booking result screen and an expired
 * session. Razorpay's checkout is not run; tests call the bill activity's PaymentResultListener
 * callbacks directly. The salonId field decides which salon addToCart and openBill use, and
 * openBill fixes the appointment time in preferences so time-dependent discounts give the same
 * figures on every run. The storage server is static, shared by the class and stopped after it.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AddressActivity;
import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.LoginActivity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.OnlinePaymentActivity;
import com.cyreza.android.PaymentFailSuccessActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SavedAddressActivity;
import com.cyreza.android.SelectPaymentActivity;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;
import com.opensooq.supernova.gligar.GligarPicker;
import com.razorpay.PaymentResultListener;
import com.snappydb.DBFactory;

import backend.BillApi;
import backend.S3StandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * Default salon; openBillAsBookingSummary and the booked-visit test always use it, whatever
     * salonId holds.
     */
    private static final String SALON = "p-cp-maple";
    /**
     * Currency prefix used to build every expected amount string.
     */
    private static final String RS = AppConstant.CURRENCY;

    private static S3StandIn storage;

    private Context context;
    private ApiInterface api;
    /** The salon of the cart and the bill. */
    private String salonId = SALON;

    @Before
    public void signedInWithAnEmptyCart() throws Exception {
        TestBackend.start();
        if (storage == null) {
            storage = S3StandIn.start(0);
        }
        // Points app uploads at the local server, which the stylist test checks by reading the
        // photo back.
        System.setProperty("cyreza.s3_endpoint", "http://127.0.0.1:" + storage.port());
        context = RuntimeEnvironment.getApplication();
        // Built after the backend is started so the API calls in the tests reach it.
        api = ServiceGenerator.getClient().create(ApiInterface.class);
        DBFactory.open(context).destroy();
        // Random "98" plus eight zero-padded digits gives each test a new user with no earlier
        // bookings.
        Ui.logIn("98" + String.format("%08d", (int) (Math.random() * 1e8)));
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void theBillOfTheSalonCartIsComputedByTheServer() throws Exception {
        // Menu prices are 325 and 195, so the expected menu total is 520; with the server's 94 of
        // tax the payable is 614.
        addToCart(52, 325);
        addToCart(53, 195);

        Activity bill = openBill();

        assertEquals("Maple Studio", text(bill, R.id.txt_booking_summary_parlor_name));
        assertEquals(RS + "520", text(bill, R.id.txt_bill_summary_menu_price));
        assertEquals("(+)" + RS + "94", text(bill, R.id.txt_bill_summary_tax));
        assertEquals(RS + "614", text(bill, R.id.txt_payable_amount));
    }

    @Test
    public void aCouponFromTheListLowersTheBillAndAWrongCodeIsRefused() throws Exception {
        addToCart(52, 325);
        addToCart(53, 195);
        Activity bill = openBill();

        DialogFragment coupons = openCoupons(bill);
        ((EditText) coupons.getView().findViewById(R.id.txtView_coupon_code)).setText("NOSUCH");
        coupons.getView().findViewById(R.id.txtView_copy).performClick();
        // Waits until the dialog exists and has its content view, since it appears after the
        // server answers.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        assertEquals("Invalid coupon code NOSUCH", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertEquals(RS + "614", text(bill, R.id.txt_payable_amount));

        coupons = openCoupons(bill);
        RecyclerView list = coupons.getView().findViewById(R.id.recycler_view_coupon);
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Creates and binds the first item by hand, which is more reliable than waiting for the
        // list to lay it out; item 0 is FIRST50.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("FIRST50", ((TextView) first.itemView.findViewById(R.id.txtView_code_)).getText().toString());
        assertEquals("Use and Save " + RS + "200", ((TextView) first.itemView.findViewById(R.id.txtView_use_nd_save)).getText().toString());
        first.itemView.findViewById(R.id.txt_apply).performClick();
        // The payable drops from 614 to 378, 236 in all, while the coupon line shows 200.
        Ui.until(() -> text(bill, R.id.txt_payable_amount).equals(RS + "378"));
        assertEquals("(-) 200", text(bill, R.id.txt_bill_summary_coupon));
        assertEquals("FIRST50", text(bill, R.id.txt_coupon_name));
    }

    @Test
    public void theCouponTabsOfferIsAppliedAsTheHappyHoursDiscount() throws Exception {
        // The code and percentage are stored as the coupon tab would store them; the bill then
        // offers this code.
        CyreZaSharedPrefrence.setDiscountCouponCode("WEEKEND15");
        CyreZaSharedPrefrence.setDiscountPercentage(15);
        addToCart(52, 325);
        addToCart(53, 195);
        addToCart(60, 1170);
        // Mondays at 13:00 is the time used for these discount tests; the do-while in
        // nextMondayAt1pm always moves to a later day.
        Activity bill = openBill(nextMondayAt1pm());

        DialogFragment coupons = openCoupons(bill);
        assertEquals("WEEKEND15", ((TextView) coupons.getView().findViewById(R.id.txtView_code_)).getText().toString());
        coupons.getView().findViewById(R.id.txt_apply).performClick();

        // The cart's menu prices sum to 1690 (325 + 195 + 1170); 15% of that is 253.5, shown as
        // 253.
        Ui.until(() -> text(bill, R.id.txt_happy_hour_discount).equals("(-) " + RS + "253"));
        assertEquals("Happy Hour Discount", text(bill, R.id.txt_happy_flat));
        Ui.until(() -> text(bill, R.id.txt_payable_amount).equals(RS + "1696"));
    }

    @Test
    public void theSalonsHappyHourCodeTakesItsPercentageOffInItsHappyHours() throws Exception {
        // Switches the salon before the cart is built, so addToCart and openBill both use this
        // one.
        salonId = "p-ln-ivory";
        // what Ivory's page keeps of its happy hour
        CyreZaSharedPrefrence.setDiscountCouponCode("HAPPY10");
        CyreZaSharedPrefrence.setDiscountPercentage(10);
        addToCart(503, 400);
        addToCart(531, 500);
        addToCart(540, 50);
        Activity bill = openBill(nextMondayAt1pm());
        // Before the code is applied the payable is 1121 for menu prices of 950 (400 + 500 + 50).
        assertEquals(RS + "1121", text(bill, R.id.txt_payable_amount));

        DialogFragment coupons = openCoupons(bill);
        assertEquals("HAPPY10", ((TextView) coupons.getView().findViewById(R.id.txtView_code_)).getText().toString());
        coupons.getView().findViewById(R.id.txt_apply).performClick();

        // 10% of the 950 menu total is 95, and the payable falls from 1121 to 1009.
        Ui.until(() -> text(bill, R.id.txt_happy_hour_discount).equals("(-) " + RS + "95"));
        Ui.until(() -> text(bill, R.id.txt_payable_amount).equals(RS + "1009"));
    }

    @Test
    public void aBookedVisitsBillReopensForOnlinePayment() throws Exception {
        // Books a one-service visit through the API and pays it in cash (method 1, 384) so that a
        // stored appointment exists.
        AppointmentServicesPost haircut = new AppointmentServicesPost();
        haircut.setServiceCode(52);
        haircut.setQuantity(1);
        haircut.setType("newPackage");
        AppointmentPost post = new AppointmentPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setParlorId(SALON);
        post.setPaymentMethod(1);
        post.setServices(List.of(haircut));
        String appointmentId = api.createAppointment(post).execute().body().getData().getAppointmentId();
        PaymentSuccessPost cash = new PaymentSuccessPost();
        cash.setUserId(CyreZaSharedPrefrence.getUserId());
        cash.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        cash.setAppointmentId(appointmentId);
        cash.setPaymentMethod(1);
        cash.setAmount(384.0);
        assertTrue(api.bookCapturePayment(cash).execute().body().getSuccess());

        Intent intent = new Intent(context, OnlinePaymentActivity.class);
        intent.putExtra("apptId", appointmentId);
        // Opening the bill with only the appointment id makes the screen rebuild the bill from
        // that appointment: 325 on the menu, 384 payable.
        Activity bill = Ui.start(intent);

        Ui.until(() -> text(bill, R.id.txt_payable_amount).equals(RS + "384"));
        assertEquals(RS + "325", text(bill, R.id.txt_bill_summary_menu_price));
    }

    @Test
    public void bCashPointsAreUsedOnAnOnlinePayment() throws Exception {
        addToCart(52, 325);
        addToCart(53, 195);
        Activity bill = openBill();
        // The server offers 104 of the user's 150 B-cash on this 520 bill.
        assertEquals("104", text(bill, R.id.txt_usable_bcash));
        assertEquals("Using " + RS + "104 Out Of " + RS + "150", text(bill, R.id.txt_freebie_term));

        bill.findViewById(R.id.rl_b_cash).performClick();

        // Applying B-cash brings the payable from 614 to 491; the freebee line uses the CURRENCY1
        // prefix, not CURRENCY.
        Ui.until(() -> text(bill, R.id.txt_payable_amount).equals(RS + "491"));
        assertEquals("(-)" + AppConstant.CURRENCY1 + "104", text(bill, R.id.txt_bill_summary_freebee));
    }

    @Test
    public void theSuggestedSalonPassIsAddedToTheBill() throws Exception {
        addToCart(52, 325);
        Activity bill = openBill();
        // The suggested pass's price is shown before it is added.
        assertEquals(RS + "1999", text(bill, R.id.txt_sugge_total));

        bill.findViewById(R.id.linear_add_Sugg).performClick();
        // Lets the add-to-cart work posted by the click run, before the test polls the stored
        // cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Ui.until(() -> cartHolds("SalonPass"));

        // the bill as it stands with the pass in the cart (the screen asks the server again as the cart changes)
        Activity again = openBill();
        Ui.until(() -> text(again, R.id.txt_bill_summary_subs_price).equals("(+)" + RS + "1999"));
        // 384 for the haircut plus 1999 for the pass gives 2383.
        Ui.until(() -> text(again, R.id.txt_payable_amount).equals(RS + (384 + 1999)));
        ((EditText) again.findViewById(R.id.etxt_refer_code)).setText("");
        again.findViewById(R.id.img_btn_refer).performClick();
        // Applying an empty refer code is refused with a toast.
        assertEquals("Enter Subscription Refer Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingCashBooksTheVisitAndTheResultScreenShowsIt() throws Exception {
        addToCart(52, 325);
        addToCart(53, 195);
        Activity bill = openBill();

        bill.findViewById(R.id.rl_select_payment).performClick();
        Activity modes = Ui.startNext();
        assertTrue(modes instanceof SelectPaymentActivity);
        modes.findViewById(R.id.txt_pay_cash).performClick();
        // Picking a mode finishes SelectPaymentActivity at once and hands the choice back to the
        // bill.
        assertTrue(modes.isFinishing());
        // Waits for the new label and for the refresh that follows the mode change to finish.
        Ui.until(() -> text(bill, R.id.txt_pay_via).equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("Book Appointment", text(bill, R.id.txt_proceed));

        bill.findViewById(R.id.rl_pay).performClick();
        // Ui.startNextOf, unlike the helper in BillUploadJobsTest, lives in Ui.
        Activity result = Ui.startNextOf(PaymentFailSuccessActivity.class);

        assertEquals(View.VISIBLE, result.findViewById(R.id.booking_succ_layout).getVisibility());
        assertEquals("Cash", text(result, R.id.textView102));
        assertEquals(RS + "614", text(result, R.id.txt_book_price));
        assertEquals("Maple Studio", text(result, R.id.txt_salonName));
    }

    @Test
    public void anOnlinePaymentReportedByRazorpayIsCaptured() throws Exception {
        addToCart(52, 325);
        Activity bill = openBill();

        bill.findViewById(R.id.rl_pay).performClick();
        Intent[] checkout = new Intent[1];
        Ui.until(() -> (checkout[0] = Ui.nextStarted()) != null);
        // The payment opens Razorpay's checkout activity, which is only checked by class name and
        // never started.
        assertEquals("com.razorpay.CheckoutActivity", checkout[0].getComponent().getClassName());
        ((PaymentResultListener) bill).onPaymentSuccess("pay_T3STonline");
        Activity result = Ui.startNextOf(PaymentFailSuccessActivity.class);

        Ui.until(() -> text(result, R.id.txt_book_price).equals(RS + "384"));
        assertEquals("Online", text(result, R.id.textView102));
        assertEquals(View.VISIBLE, result.findViewById(R.id.booking_succ_layout).getVisibility());
    }

    @Test
    public void aFailedOnlinePaymentShowsTheFailureAndItsRetryReopensTheBill() throws Exception {
        addToCart(52, 325);
        Activity bill = openBill();

        bill.findViewById(R.id.rl_pay).performClick();
        ((PaymentResultListener) bill).onPaymentError(2, "Payment cancelled by the user");
        Activity result = Ui.startNextOf(PaymentFailSuccessActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.booking_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.booking_succ_layout).getVisibility());

        result.findViewById(R.id.linear_try_again).performClick();
        // The retry goes back to PreparePayment, and its bill still totals 384.
        Activity again = Ui.startNextOf(PreparePayment.class);
        Ui.until(() -> text(again, R.id.txt_payable_amount).equals(RS + "384"));
    }

    @Test
    public void paytmAnswersUnpaidAndTheAppSaysSo() throws Exception {
        addToCart(52, 325);
        Activity bill = openBill();

        bill.findViewById(R.id.rl_select_payment).performClick();
        Activity modes = Ui.startNext();
        // txt_pay_paytm selects that wallet; the screen finishes once the choice is made.
        modes.findViewById(R.id.txt_pay_paytm).performClick();
        Ui.until(modes::isFinishing);
        Ui.until(() -> text(bill, R.id.txt_pay_via).equals("Pay Via PayTm") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        bill.findViewById(R.id.rl_pay).performClick();
        // The toast text keeps its trailing space, and the bill screen stays open after the
        // failure.
        Ui.until(() -> "Payment Transaction Failed ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill.isFinishing());
    }

    @Test
    public void aSavedAddressIsChosenAndANewOneAdded() throws Exception {
        // One saved address goes into preferences as Gson JSON, the form the address screens read.
        UserAddress saved = new UserAddress();
        saved.list = new ArrayList<>();
        saved.list.add(address("Home", "12B", "Park Road", "City Mall"));
        CyreZaSharedPrefrence.setUserAddress(new Gson().toJson(saved));
        // The home-salon flag is set before the bill opens; the test then picks an address from
        // the bill.
        CyreZaSharedPrefrence.setHomeSalon(true);
        addToCart(52, 325);
        addToCart(53, 195);
        Activity bill = openBill();

        bill.findViewById(R.id.txt_select_address).performClick();
        Activity list = Ui.startNextOf(SavedAddressActivity.class);
        ((LinearLayout) list.findViewById(R.id.linearContainer)).getChildAt(1).performClick();
        // The title joins house, location and "Near " plus the landmark with line breaks.
        Ui.until(() -> text(bill, R.id.txtAddressTitle).equals("12B\nPark Road\nNear City Mall"));

        bill.findViewById(R.id.txtAddressChange).performClick();
        list = Ui.startNextOf(SavedAddressActivity.class);
        list.findViewById(R.id.linearAddAddress).performClick();
        Activity add = Ui.startNextOf(AddressActivity.class);
        add.findViewById(R.id.txt_save_address).performClick();
        // Saving with empty fields is refused with a toast.
        assertEquals("Enter house number, location and pincode", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_house)).setText("Flat 4");
        ((EditText) add.findViewById(R.id.edt_location)).setText("Janpath");
        ((EditText) add.findViewById(R.id.edt_pincode)).setText("110001");
        add.findViewById(R.id.txt_save_address).performClick();

        // The new address has no landmark, so its title has no "Near" line.
        Ui.until(() -> text(bill, R.id.txtAddressTitle).equals("Flat 4\nJanpath"));
        // The saved list in preferences grows from one to two.
        assertEquals(2, new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class).list.size());
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // Changing the address leaves the payable at 614 once the refresh is done.
        assertEquals(RS + "614", text(bill, R.id.txt_payable_amount));
    }

    @Test
    public void afterBookingAStylistIsPickedThePhotosUploadedAndTheSalonReached() throws Exception {
        addToCart(52, 325);
        Activity bill = openBill();
        bill.findViewById(R.id.rl_pay).performClick();
        ((PaymentResultListener) bill).onPaymentSuccess("pay_T3STstylist");
        Activity result = Ui.startNextOf(PaymentFailSuccessActivity.class);
        Ui.until(() -> text(result, R.id.txt_book_price).equals(RS + "384"));
        RecyclerView stylists = result.findViewById(R.id.rec_emp);
        // Waits until both the stylist list and the photo upload button are shown after the
        // booking result loads.
        Ui.until(() -> stylists.getAdapter() != null && result.findViewById(R.id.pic_upload).getVisibility() == View.VISIBLE);

        RecyclerView.ViewHolder haircut = stylists.getAdapter().createViewHolder(stylists, 0);
        stylists.getAdapter().bindViewHolder(haircut, 0);
        LinearLayout employees = haircut.itemView.findViewById(R.id.ll_container_employee);
        // The haircut row offers four stylists; tapping index 2 assigns that stylist, and a toast
        // confirms the choice.
        assertEquals(4, employees.getChildCount());
        employees.getChildAt(2).performClick();
        Ui.until(() -> "Sana Qureshi will do your Haircut".equals(ShadowToast.getTextOfLatestToast()));

        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The same two-tap upload as bills: pick through GligarPicker, then tap again to send.
        result.findViewById(R.id.button9).performClick();
        GligarPicker.choose(photo.getPath());
        assertEquals("Upload", text(result, R.id.button9));
        result.findViewById(R.id.button9).performClick();
        Ui.until(() -> text(result, R.id.button9).equals("Uploaded"));
        // Service photos are stored under "services/" with the temp file's name.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, storage.object("YOUR_S3_BUCKET", "services/" + photo.getName()));
        String appointmentId = result.getIntent().getStringExtra("appointmentId");
        // The backend records the photo's storage.example URL against this booking's appointment
        // id.
        assertEquals(List.of("https://storage.example/services/" + photo.getName()), BillApi.billImages(TestBackend.start(), appointmentId));

        result.findViewById(R.id.txt_direction).performClick();
        Intent map = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map link carries the coordinates and the URL-encoded salon name.
        assertTrue(map.getData().toString().contains("28.6315,77.2167(Maple%20Studio)"));
        result.findViewById(R.id.linear_call_us).performClick();
        assertEquals("tel:01140002000", Ui.nextStarted().getData().toString());
    }

    @Test
    public void anExpiredSessionSendsTheUserToTheLoginScreen() throws Exception {
        addToCart(52, 325);
        // Overwrites the stored access token in the userDetails preferences so the server rejects
        // the session.
        context.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().putString("accessToken", "expired").commit();

        Activity bill = openBillAsBookingSummary();

        // The screen finishes itself, then starts LoginActivity and shows the session toast.
        Ui.until(bill::isFinishing);
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertEquals("Your Session Has Expired. Please Login Again.", ShadowToast.getTextOfLatestToast());
    }

    @AfterClass
    public static void stopStorage() {
        // Clearing the field lets a later setup start a new server instead of using a stopped one.
        if (storage != null) {
            storage.stop();
            storage = null;
        }
    }

    // --- the way the app gets there ---


    /** Adds a service of the salon's menu to the stored cart, as the menu's add button does. */
    private void addToCart(int serviceCode, int price) {
        // Cart fields are fixed to Maple Studio's name and address; only the parlor id follows
        // salonId.
        UserCart cart = new UserCart();
        cart.setCartType("service_type");
        cart.setParlorId(salonId);
        cart.setParlorName("Maple Studio");
        cart.setAddress1("F-14, Inner Circle");
        cart.setAddress2("Connaught Place, New Delhi");
        cart.setRating(4.4);
        UserServices service = new UserServices();
        service.setName("service " + serviceCode);
        service.setService_code(serviceCode);
        // The service code doubles as the price id and the deal id suffix; the primary key is code
        // plus "_service".
        service.setPrice_id(serviceCode);
        service.setService_deal_id("s-" + serviceCode);
        service.setType("service");
        service.setPrice(price);
        service.setMenu_price(price);
        service.setPrimary_key(serviceCode + "_service");
        // run() is called directly, so the cart is stored before the next line.
        new UserCartTask(context, cart, service, false, false).run();
    }

    /** The salon page's proceed: the bill screen with the salon's page data, as SalonServicePageActivity sends it. */
    private Activity openBill() throws Exception {
        // Defaults to tomorrow at 11:00; the overload sets the minute to zero.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 11);
        return openBill(when);
    }

    /**
     * The do-while always moves ahead at least one day, so a run on a Monday picks the Monday a
     * week later.
     */
    private static Calendar nextMondayAt1pm() {
        Calendar monday = Calendar.getInstance();
        do {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        } while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 13);
        return monday;
    }

    private Activity openBill(Calendar when) throws Exception {
        // Zeroes the minute so the stored time lands exactly on the hour.
        when.set(Calendar.MINUTE, 0);
        // Stored as English weekday, month, day, year and 24-hour time, the form the bill screen
        // reads the booking date in.
        CyreZaSharedPrefrence.setDate(new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH).format(when.getTime()));
        // Fetches the salon's page data from the backend and passes it as the JSON extra the salon
        // page sends.
        HomeResponse salon = api.getSalonStuff(salonId, CyreZaSharedPrefrence.getUserId()).execute().body();
        Intent intent = new Intent(context, PreparePayment.class);
        intent.putExtra("has_data", true);
        intent.putExtra("home_data", new Gson().toJson(salon));
        Activity bill = Ui.start(intent);
        // The progress bar hides once the server's bill has been loaded into the screen.
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return bill;
    }

    /** The booking summary's way in: BillSummaryActivity with the appointment post and the salon's page data. */
    private Activity openBillAsBookingSummary() throws Exception {
        HomeResponse salon = api.getSalonStuff(SALON, CyreZaSharedPrefrence.getUserId()).execute().body();
        Intent intent = new Intent(context, BillSummaryActivity.class);
        // The post carries only the parlor id, which is enough to reach the server call that fails
        // on the expired token.
        intent.putExtra("appointment_post", "{\"parlorId\":\"" + SALON + "\"}");
        intent.putExtra("membership", new Gson().toJson(salon));
        return Ui.start(intent);
    }

    private boolean cartHolds(String name) {
        try {
            // The stored cart is under the key "version_19"; any exception, such as no cart stored
            // yet, counts as not holding the name, so Ui.until keeps polling.
            for (UserServices service : DBFactory.open(context).getObject("version_19", UserCart.class).getServicesList()) {
                if (name.equals(service.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private DialogFragment openCoupons(Activity bill) {
        bill.findViewById(R.id.rl_coupon).performClick();
        // The coupon sheet is a DialogFragment added with the tag "coupon"; its view appears a
        // frame later, hence the second wait.
        Ui.until(() -> ((AppCompatActivity) bill).getSupportFragmentManager().findFragmentByTag("coupon") != null);
        DialogFragment coupons = (DialogFragment) ((AppCompatActivity) bill).getSupportFragmentManager().findFragmentByTag("coupon");
        Ui.until(() -> coupons.getView() != null);
        return coupons;
    }

    private static UserAddress.Address address(String type, String house, String location, String landmark) {
        UserAddress.Address address = new UserAddress.Address();
        address.type = type;
        address.houseFlatNumber = house;
        address.location = location;
        address.landmark = landmark;
        // Pincode and coordinates are fixed to the Connaught Place values used in setup.
        address.pincode = "110001";
        address.latitude = 28.6315;
        address.longitude = 77.2167;
        return address;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
