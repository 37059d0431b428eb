/*
 * Robolectric tests that drive the home-service flow through the app's real screens against a test
 * backend: the Home Service tab and its scratch card, the women's catalogue and cart, address
 * entry, time slots, the bill, cash booking, and a booked visit's later screens. Shared helpers
 * chain the screens so that each test can start from a booked visit or a filled cart. Some tests
 * act as the stylist's side by posting straight to the backend with partner, then open the push
 * notification the app would get. Each test begins from an empty local database, a fresh event bus
 * and a saved Connaught Place location.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.ScratchTextView;
import com.cyreza.android.AddressActivity;
import com.cyreza.android.AssignEmployee.ActivityAssignEmployee;
import com.cyreza.android.AssignEmployee.ActivityReSchedule;
import com.cyreza.android.AssignEmployee.ActivityStartAppointment;
import com.cyreza.android.AssignEmployee.AppointStartedActivity;
import com.cyreza.android.AssignEmployee.ChangeTimePost;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsPost;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Fragment.Product.ProductSuccessActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.MainActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.SplashScreenActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.homeService.BranchHomeServiceActivity;
import com.cyreza.android.homeService.TimeSlot.TimeSlotHomeServiceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceJobsTest {

    /**
     * Set in setUp and used where a Context is needed: building intents, opening the local
     * database and saving preferences.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The context is read first because the database reset and the saved address below both
        // need it.
        context = RuntimeEnvironment.getApplication();
        TestBackend.start();
        // Destroying the local database drops any cart left by an earlier test, so the totals
        // asserted below start from zero.
        DBFactory.open(context).destroy();
        Ui.freshEventBus();
        // the location the start screens save for Connaught Place, in reach of a salon's home service
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void seeTheHomeServiceTabScratchTheCardAndPickWomen() {
        Ui.logIn("9810000281");
        // as the home page stores it once it has found a salon whose home service reaches the user
        CyreZaSharedPrefrence.setIsHomeServiceAvailable(true);
        Intent start = new Intent(context, MainActivity.class);
        start.putExtra("isHome", false);
        MainActivity main = (MainActivity) Ui.start(start);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        // The third tab of the bottom navigation is the one titled Home Service; it is checked
        // before it is clicked so that a reordered bar fails here rather than later.
        assertEquals("Home Service", ((TextView) tabs.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        tabs.getChildAt(2).performClick();
        RecyclerView page = main.findViewById(R.id.rec_home_service);
        Ui.until(() -> Ui.texts(page).contains("Women"));
        // The scratch card sits below the first rows, so the list is scrolled until its heading is
        // bound, and the card view can then be found inside it.
        scrollTo(page, "Scratch and win on your first home service");

        scratch(find(page, ScratchTextView.class));
        Ui.until(() -> Ui.texts(page).contains("You've won \u20B9400 off"));
        assertTrue(Ui.texts(page).contains("FLAT400"));

        scrollTo(page, "Women");
        Ui.click(page, "Women");
        // Tapping Women starts a screen, and its intent is inspected rather than launched: the
        // catalogue gets its gender as JSON in obj, and a service category of 0.
        Intent open = Ui.nextStarted();
        assertEquals(SalonHomeServicePageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("obj").contains("\"gender\":\"F\""));
        assertEquals(0, open.getIntExtra("service_category_id", -1));

        // the server keeps the card as won: the page shows it scratched the next time
        RecyclerView again = openHomeServicePage().findViewById(R.id.rec_home_service);
        scrollTo(again, "You've won \u20B9400 off");
    }

    @Test
    public void openTheHomeServicePageFromANotification() {
        Ui.logIn("9810000282");
        Intent notification = new Intent(context, SplashScreenActivity.class);
        notification.putExtra("type", 19);
        Ui.start(notification);

        Activity home = Ui.startNext();
        assertEquals(BranchHomeServiceActivity.class, home.getClass());
        View frame = home.findViewById(R.id.frame_home_service);
        // Both gender tiles must load before the page is scrolled to its Safe home visits row.
        Ui.until(() -> Ui.texts(frame).contains("Women") && Ui.texts(frame).contains("Men"));
        scrollTo(home.findViewById(R.id.rec_home_service), "Safe home visits");
    }

    @Test
    public void browseTheCatalogueFillTheCartWithTheOneRupeeAddOn() {
        Ui.logIn("9810000283");
        Activity catalogue = womensCatalogue();
        RecyclerView services = catalogue.findViewById(R.id.recycler_service);
        TextView total = catalogue.findViewById(R.id.cardCart).findViewById(R.id.txt_price);

        add(catalogue, "Waxing", "Full Arms Waxing");
        // Full Arms Waxing alone totals ₹455, below the ₹499 minimum, so tapping the cart must
        // raise the minimum-bill dialog instead of moving on.
        see(catalogue, () -> total.getText().toString().equals("\u20B9455"));
        catalogue.findViewById(R.id.cardCart).performClick();
        // Lets the posted work after the tap run before the latest dialog is read.
        idle(300);
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(minimum.getWindow().getDecorView()).toString(),
                Ui.texts(minimum.getWindow().getDecorView()).toString().contains("minimum bill value is \u20B9499"));
        minimum.findViewById(R.id.linearLayout12).performClick();
        // After the dialog's button is tapped, null here means that no next screen was started, so
        // the flow stays blocked while the total is under the minimum.
        assertEquals(null, Ui.nextStarted());

        add(catalogue, "Haircut & Styling", "Haircut");
        // Haircut adds ₹650 (455 + 650 = 1105) and Blow Dry adds ₹520 (1105 + 520 = 1625); each
        // total is awaited before the next tap, so that no add is lost.
        see(catalogue, () -> total.getText().toString().equals("\u20B91105"));
        clickIn(services, "Blow Dry", "ADD");
        see(catalogue, () -> total.getText().toString().equals("\u20B91625"));

        // Opens the one-rupee add-on list; Eyebrows from that list raises the total by exactly ₹1,
        // from 1625 to 1626.
        catalogue.findViewById(R.id.constraintLayout16).performClick();
        RecyclerView oneRupee = catalogue.findViewById(R.id.recycler_one_rupee_service);
        see(catalogue, () -> Ui.texts(oneRupee).contains("Eyebrows"));
        Ui.click(oneRupee, "Eyebrows");
        Ui.until(() -> total.getText().toString().equals("\u20B91626"));

        catalogue.findViewById(R.id.cardCart).performClick();
        idle(300);
        // With the total over the minimum, the cart leads to AddressActivity in home-service mode,
        // carrying the women's catalogue data.
        Intent address = Ui.nextStarted();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        assertTrue(address.getBooleanExtra("homeService", false));
        assertTrue(address.getStringExtra("home_service_data").contains("\"gender\":\"F\""));
        List<String> cart = new ArrayList<>();
        // The cart saved in the local database holds four services: waxing, haircut, blow dry and
        // the add-on, stored at 1.
        for (UserServices s : storedCart().getServicesList()) {
            cart.add(s.getName() + " " + (int) s.getPrice());
        }
        assertEquals(4, cart.size());
        assertTrue(cart.toString(), cart.contains("Eyebrows 1"));
    }

    @Test
    public void theBillTakesTheOneRupeeAddOnAtOneRupee() {
        Ui.logIn("9810000287");
        Activity catalogue = womensCatalogue();
        TextView total = catalogue.findViewById(R.id.cardCart).findViewById(R.id.txt_price);
        add(catalogue, "Facial & Cleanup", "Gold Facial");
        add(catalogue, "Threading", "Upper Lip");
        // Gold Facial plus Upper Lip total ₹2379; adding Full Arms Waxing from the one-rupee list
        // must make it ₹2380, not 2379 + 455.
        see(catalogue, () -> total.getText().toString().equals("\u20B92379"));

        catalogue.findViewById(R.id.constraintLayout16).performClick();
        RecyclerView oneRupee = catalogue.findViewById(R.id.recycler_one_rupee_service);
        see(catalogue, () -> Ui.texts(oneRupee).contains("Full Arms Waxing"));
        // struck through: the salon's menu price, as on its bill
        assertTrue(Ui.texts(oneRupee).toString(), Ui.texts(oneRupee).contains("455"));
        Ui.click(oneRupee, "Full Arms Waxing");
        Ui.until(() -> total.getText().toString().equals("\u20B92380"));

        Activity bill = homeBill(catalogue);
        // The bill screen's service total must match the catalogue's 2380, showing that the add-on
        // reaches the bill at 1.
        assertEquals(AppConstant.CURRENCY + "2380", text(bill, R.id.txt_service_total));
    }

    @Test
    public void giveTheAddressChooseATimeSlotAndGoToPayment() {
        Ui.logIn("9810000284");
        Activity home = openHomeServicePage();
        Ui.click(home.findViewById(R.id.frame_home_service), "Women");
        // Only the intent's obj extra is kept; it is passed to the address screen as
        // home_service_data, the way the catalogue would.
        String women = Ui.nextStarted().getStringExtra("obj");
        // what the catalogue's proceed button sends a user with no saved address
        CyreZaSharedPrefrence.setHomeServiceNew(true);
        Intent proceed = new Intent(context, AddressActivity.class);
        proceed.putExtra("homeResponse", "null");
        proceed.putExtra("home_service_data", women);
        proceed.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, false);
        proceed.putExtra("homeService", true);
        Activity address = Ui.start(proceed);

        address.findViewById(R.id.txt_save_address).performClick();
        // With every field empty, saving shows the toast, and no next screen starts.
        assertEquals("Enter house number, location and pincode", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Ui.nextStarted());

        ((EditText) address.findViewById(R.id.edt_house)).setText("12B");
        ((EditText) address.findViewById(R.id.edt_location)).setText("Park Street");
        ((EditText) address.findViewById(R.id.edt_pincode)).setText("110001");
        address.findViewById(R.id.txt_save_address).performClick();
        // Saving stores the address in preferences and starts the time-slot screen with the
        // pincode typed in.
        assertTrue(CyreZaSharedPrefrence.getUserAddress().contains("Park Street"));
        Intent slots = Ui.nextStarted();
        assertEquals("110001", slots.getStringExtra("pinCode"));

        Activity timeSlot = Ui.start(slots);
        TextView day = timeSlot.findViewById(R.id.txt_date_time_date);
        // Formatted in India time so that the expected day name and date match what the slot
        // screen shows for today.
        SimpleDateFormat shown = new SimpleDateFormat("EEEE, dd MMMM");
        shown.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        see(timeSlot, () -> day.getText().toString().equals(shown.format(new Date())));
        // One tap on the right arrow moves the shown day to today plus 24 hours.
        timeSlot.findViewById(R.id.linear_right).performClick();
        Date tomorrow = new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        assertEquals(shown.format(tomorrow), day.getText().toString());
        // Lets the slot list bind for the new day before its 08:00 AM row is tapped.
        idle(50);
        Ui.click(timeSlot.findViewById(R.id.rcy_time_slot), "08:00 AM");

        Intent payment = Ui.nextStarted();
        assertEquals(PreparePayment.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getBooleanExtra("has_data", false));
        SimpleDateFormat sent = new SimpleDateFormat("EEE MMM dd yyyy");
        sent.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // The chosen slot is saved as the day in short English form (weekday, month, day, year)
        // followed by 08:00:00, e.g. tomorrow's date plus the 8 a.m. time.
        assertEquals(sent.format(tomorrow) + " 08:00:00", CyreZaSharedPrefrence.getDate());
    }

    @Test
    public void theSlotsGoOnPastTheDaysFirstLoaded() {
        Activity home = openHomeServicePage();
        Ui.click(home.findViewById(R.id.frame_home_service), "Women");
        // as AddressActivity opens it
        Intent slots = new Intent(context, TimeSlotHomeServiceActivity.class);
        slots.putExtra("pinCode", "110001");
        slots.putExtra("home_service_data", Ui.nextStarted().getStringExtra("obj"));
        Activity timeSlot = Ui.start(slots);
        TextView day = timeSlot.findViewById(R.id.txt_date_time_date);
        SimpleDateFormat shown = india("EEEE, dd MMMM");
        see(timeSlot, () -> day.getText().toString().equals(shown.format(new Date())));

        // the server sent three days; the fourth is asked for
        for (int i = 0; i < 3; i++) {
            // Each tap moves one day on, so three taps land on today plus 3, a day outside the
            // first response; see keeps the clock moving until it arrives.
            timeSlot.findViewById(R.id.linear_right).performClick();
        }
        Date fourth = new Date(System.currentTimeMillis() + 3 * DateUtils.DAY_IN_MILLIS);
        see(timeSlot, () -> day.getText().toString().equals(shown.format(fourth)));
    }

    @Test
    public void followTheAssignedStylistChangeTheAddressAndPayOnceStarted() throws Exception {
        String visit = bookHomeVisit("9810000285");
        // The assign reply's data.name is the stylist's name, which the assigned screen must show.
        String stylist = partner("partner/assignStylist", visit, null).getAsJsonObject("data").get("name").getAsString();

        // In these tests, type 17 opens ActivityAssignEmployee, 16 opens ActivityReSchedule and 15
        // opens ActivityStartAppointment.
        Activity assigned = notified(17, visit);
        assertEquals(ActivityAssignEmployee.class, assigned.getClass());
        TextView arrives = assigned.findViewById(R.id.textView14);
        see(assigned, () -> arrives.getText().toString().equals(stylist + " will arrive on"));
        assertEquals(DAY.format(tomorrow()), text(assigned, R.id.textView15));
        assertEquals("08:00 AM", text(assigned, R.id.textView16));
        assertTrue(text(assigned, R.id.txt_otp).matches("OTP : \\d{4}"));
        // The address comes from homeBill, which typed house 12B and location Park Street.
        assertTrue(text(assigned, R.id.txt_long_desc).startsWith("12B, 12B, Park Street"));

        assigned.findViewById(R.id.txtUpcoming).performClick();
        Intent change = Ui.nextStarted();
        Activity address = Ui.start(change);
        ((EditText) address.findViewById(R.id.edt_house)).setText("7");
        ((EditText) address.findViewById(R.id.edt_location)).setText("Lake Road");
        ((EditText) address.findViewById(R.id.edt_pincode)).setText("110002");
        address.findViewById(R.id.txt_save_address).performClick();
        assertTrue(address.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself, so RESULT_OK is
        // delivered to the assigned screen by hand; that makes it reload the visit.
        shadowOf(assigned).receiveResult(change, Activity.RESULT_OK, null);
        idle(1000);
        see(assigned, () -> "Address Has been Updated".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the server's copy of the address, not just the screen.
        assertEquals("7, Lake Road", api().getApptDetail(visit).execute().body().getData().getCustomerAddress().getAddress());
        assertTrue(text(assigned, R.id.txt_long_desc).startsWith("7, Lake Road"));

        partner("partner/startVisit", visit, null);
        assigned.findViewById(R.id.txt_appt_detail).performClick();
        AppointStartedActivity started = (AppointStartedActivity) Ui.startNext();
        see(started, () -> text(started, R.id.txt_partner_name).equals(stylist));
        assertEquals("Pay To Partner", text(started, R.id.txt_payment_mode));
        assertEquals(View.VISIBLE, started.findViewById(R.id.ll_bottom).getVisibility());
        // Razorpay's checkout can't complete here: the test reports the payment as Razorpay would
        started.onPaymentSuccess("pay_home_" + visit);
        // Once paid, the bottom pay bar hides and the mode label changes; the server must then
        // report the visit as paid.
        see(started, () -> started.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals("Paid To Beu", text(started, R.id.txt_payment_mode));
        assertTrue(api().getApptDetail(visit).execute().body().getData().getPaid());
    }

    @Test
    public void answerTheStylistsRequestForANewTime() throws Exception {
        String visit = bookHomeVisit("9810000286");
        partner("partner/assignStylist", visit, null);
        // a harmless mistake the server checks: answering when no new time was asked for
        assertEquals(false, api().approveReschedule(answer(visit)).execute().body().isSuccess());
        // The stylist asks for 11:00 tomorrow, sent as an ISO date and local time; the request
        // screen shows it as 11:00 AM.
        partner("partner/askNewTime", visit, DAY_ISO.format(tomorrow()) + "T11:00");

        Activity request = notified(16, visit);
        assertEquals(ActivityReSchedule.class, request.getClass());
        see(request, () -> text(request, R.id.textView8).equals("11:00 AM"));
        assertEquals(DAY.format(tomorrow()), text(request, R.id.textView7));
        request.findViewById(R.id.txt_ok).performClick();
        // Waits until a dialog exists and is showing before its text is read.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your appointments has been rescheduled"));
        // Accepting moves the visit on the server to 11:00 AM.
        assertEquals("11:00 AM", api().getApptDetail(visit).execute().body().getData().getStartsAtTimeString());

        partner("partner/startVisit", visit, null);
        Activity start = notified(15, visit);
        assertEquals(ActivityStartAppointment.class, start.getClass());
        // Once the visit has started, the start screen's Subtotal text shows that its bill loaded.
        see(start, () -> Ui.texts(start.getWindow().getDecorView()).contains("Subtotal"));
    }

    /** Before the salon assigns a stylist: the visit's screen shows the visit with no stylist, and so does its Reschedule screen. */
    @Test
    public void seeTheVisitAndItsRescheduleScreenBeforeAStylistIsAssigned() throws Exception {
        String visit = bookHomeVisit("9810000288");

        Activity booked = notified(17, visit);
        assertEquals(ActivityAssignEmployee.class, booked.getClass());
        see(booked, () -> text(booked, R.id.txt_otp).matches("OTP : \\d{4}"));
        assertEquals(DAY.format(tomorrow()), text(booked, R.id.textView15));
        assertEquals("08:00 AM", text(booked, R.id.textView16));
        assertTrue(text(booked, R.id.txt_long_desc).startsWith("12B, 12B, Park Street"));
        // With no stylist assigned, the stylist label is empty.
        assertEquals("", text(booked, R.id.txt_type2));

        booked.findViewById(R.id.txt_reschdule).performClick();
        Activity request = Ui.startNext();
        assertEquals(ActivityReSchedule.class, request.getClass());
        // Lets the reschedule screen finish loading before its empty labels are checked, so they
        // aren't read before any load.
        Ui.settle();
        assertEquals("", text(request, R.id.txt_type2));
        assertEquals("", text(request, R.id.textView6));
    }

    /**
     * Shared formats in English and India time: DAY matches the visit screens' date labels, and
     * DAY_ISO builds the startsAt date sent to the backend.
     */
    private static final SimpleDateFormat DAY = india("EEE, dd MMM");
    private static final SimpleDateFormat DAY_ISO = india("yyyy-MM-dd");

    /**
     * Fixing both locale and zone keeps the expected strings equal to the app's display whatever
     * the machine's defaults are.
     */
    private static SimpleDateFormat india(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format;
    }

    private static Date tomorrow() {
        // Today plus exactly 24 hours, computed fresh on each call; it names the same day that one
        // right-arrow tap on the slot screen shows.
        return new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * A new API proxy from the app's own client, so that the tests read the server state the app
     * itself would see.
     */
    private static ApiInterface api() {
        return ServiceGenerator.getClient().create(ApiInterface.class);
    }

    /**
     * An approval with status true for the visit; used to check that the server refuses approval
     * when no new time was asked for.
     */
    private static ChangeTimePost answer(String appointmentId) {
        ChangeTimePost post = new ChangeTimePost();
        post.setAppointmentId(appointmentId);
        post.setStatus(true);
        return post;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A push notification about the visit, opened: the start screen sends it on by its type. */
    private Activity notified(int type, String appointmentId) {
        // The splash screen reads type and appointmentId; Ui.startNext then gives the screen it
        // moved on to.
        Intent push = new Intent(context, SplashScreenActivity.class);
        push.putExtra("type", type);
        push.putExtra("appointmentId", appointmentId);
        Ui.start(push);
        return Ui.startNext();
    }

    /** What the stylist's app sends the server about a visit. */
    private static JsonObject partner(String path, String appointmentId, String startsAt) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("appointmentId", appointmentId);
        if (startsAt != null) {
            body.addProperty("startsAt", startsAt);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Writing the body and then reading the input stream sends the POST and waits for its
        // reply.
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply;
    }

    /** Books a women's haircut at home for tomorrow 8:00, paid in cash, the way a user does; the visit's id. */
    private String bookHomeVisit(String phone) throws Exception {
        // A fresh phone number per test means a new user, whose appointments start empty.
        Ui.logIn(phone);
        bookHomeHaircut();
        UpcomingAppointmentsPost mine = new UpcomingAppointmentsPost();
        mine.setUserId(CyreZaSharedPrefrence.getUserId());
        mine.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // The booking reaches the server asynchronously, so the list is polled until it holds a
        // visit; IOException is rethrown unchecked because the condition lambda can't throw it.
        Ui.until(() -> {
            try {
                return !api().myAppointments(mine).execute().body().getData().isEmpty();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // The first listed visit's appointment id.
        return api().myAppointments(mine).execute().body().getData().get(0).getAppointment();
    }

    /** A signed-in user books a women's haircut at home for tomorrow 8:00, paid in cash; the booked visit's screen. */
    static Activity bookHomeHaircut() {
        Activity catalogue = womensCatalogue();
        RecyclerView services = catalogue.findViewById(R.id.recycler_service);
        clickIn(services, "Haircut", "ADD");
        TextView total = catalogue.findViewById(R.id.cardCart).findViewById(R.id.txt_price);
        see(catalogue, () -> total.getText().toString().equals("\u20B9650"));
        Activity bill = homeBill(catalogue);
        bill.findViewById(R.id.rl_select_payment).performClick();
        Activity modes = Ui.startNext();
        modes.findViewById(R.id.txt_pay_cash).performClick();
        // Pay is tapped only after the cash choice shows on the bill and its progress bar has
        // hidden, so the booking is not sent while the bill is still updating.
        see(bill, () -> text(bill, R.id.txt_pay_via).equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        bill.findViewById(R.id.rl_pay).performClick();
        Activity booked = Ui.startNext();
        // A completed booking lands on ProductSuccessActivity, which is returned to the caller.
        assertEquals(ProductSuccessActivity.class, booked.getClass());
        return booked;
    }

    /** The home-service page's women's catalogue, its services shown. */
    private static Activity womensCatalogue() {
        Activity home = openHomeServicePage();
        Ui.click(home.findViewById(R.id.frame_home_service), "Women");
        Activity catalogue = Ui.startNext();
        RecyclerView services = catalogue.findViewById(R.id.recycler_service);
        // Haircut appearing in the services list marks the catalogue as loaded.
        Ui.until(() -> Ui.texts(services).contains("Haircut"));
        return catalogue;
    }

    /** Opens the catalogue's category and adds the service to the cart. */
    private static void add(Activity catalogue, String category, String service) {
        RecyclerView categories = catalogue.findViewById(R.id.recycler_category);
        // The category row may be off screen, so the list is scrolled to it before it is tapped.
        scrollTo(categories, category);
        Ui.click(categories, category);
        clickIn(catalogue.findViewById(R.id.recycler_service), service, "ADD");
    }

    /** The catalogue's proceed with a new address and tomorrow 8:00: the bill screen once the server's bill is shown. */
    private static Activity homeBill(Activity catalogue) {
        catalogue.findViewById(R.id.cardCart).performClick();
        // Lets the cart tap's posted work run so that the address screen has started.
        idle(300);
        Activity address = Ui.startNext();
        ((EditText) address.findViewById(R.id.edt_house)).setText("12B");
        ((EditText) address.findViewById(R.id.edt_location)).setText("Park Street");
        ((EditText) address.findViewById(R.id.edt_pincode)).setText("110001");
        address.findViewById(R.id.txt_save_address).performClick();
        Activity timeSlot = Ui.startNext();
        TextView day = timeSlot.findViewById(R.id.txt_date_time_date);
        // A non-empty day label means the slots have loaded, so the right arrow acts on real data
        // and moves to tomorrow.
        see(timeSlot, () -> day.getText().length() > 0);
        timeSlot.findViewById(R.id.linear_right).performClick();
        idle(50);
        Ui.click(timeSlot.findViewById(R.id.rcy_time_slot), "08:00 AM");

        Activity bill = Ui.startNext();
        // The bill is returned only once its progress bar hides, so callers read the server's
        // bill, not a placeholder.
        see(bill, () -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return bill;
    }

    /** The home-service page as a deep link opens it. */
    private static Activity openHomeServicePage() {
        // Started directly with no extras, the way the notification and deep-link paths reach this
        // screen.
        Activity home = Ui.start(new Intent(RuntimeEnvironment.getApplication(), BranchHomeServiceActivity.class));
        View frame = home.findViewById(R.id.frame_home_service);
        Ui.until(() -> Ui.texts(frame).contains("Women"));
        return home;
    }

    /**
     * Reads the cart the app saved in the local database under the version_19 key, closing the
     * database before returning; a database error fails the test.
     */
    private UserCart storedCart() {
        try {
            DB db = DBFactory.open(context);
            UserCart cart = db.getObject("version_19", UserCart.class);
            db.close();
            return cart;
        } catch (SnappydbException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list until it shows the text. */
    private static void scrollTo(RecyclerView list, String text) {
        // Steps through positions from 0 up to the item count, idling 50 ms after each so that
        // rows bind; it stops at the first position where the text appears and fails if none shows
        // it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(50);
            if (Ui.texts(list).contains(text)) {
                return;
            }
        }
        throw new AssertionError("no " + text + " in the list");
    }

    /** Waits for the condition; a time-out tells what the screen shows. */
    private static void see(Activity screen, java.util.function.BooleanSupplier condition) {
        try {
            // the screen's scrolling and timers run on the clock: move it on while waiting for the server
            Ui.until(() -> {
                idle(100);
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            // On a time-out, the error carries every text on the screen, making the failure
            // readable without a debugger.
            throw new AssertionError("the screen shows " + Ui.texts(screen.getWindow().getDecorView()), e);
        }
    }

    /** Lets the screen's timers run. */
    private static void idle(long millis) {
        // Runs the main looper's tasks that fall due within the next millis of Robolectric's
        // clock.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Taps the text in the list row that shows the title. */
    private static void clickIn(RecyclerView list, String title, String text) {
        // A one-element array because the lambda cannot assign a local; it carries the matched row
        // out of the wait.
        View[] target = new View[1];
        try {
            Ui.until(() -> {
                // Only rows currently attached to the list are searched, so the target row must be
                // on screen; the first row with both the title and the button text wins.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (Ui.texts(row).contains(title) && Ui.findText(row, text) != null) {
                        target[0] = row;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            // On a time-out, the error lists the list's texts to show what was there instead.
            throw new AssertionError("no " + text + " in the row " + title + " of " + Ui.texts(list), e);
        }
        Ui.click(target[0], text);
    }

    /** Drags a finger over every part of the card. */
    private static void scratch(View card) {
        // All events share one time, so the card sees one continuous drag.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves through a 10×10 grid of cell centres: on a 200 px wide card, x runs 10, 30, … 190,
        // so every part of the card is touched.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                        (x + 0.5f) * card.getWidth() / 10, (y + 0.5f) * card.getHeight() / 10, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Depth-first search that returns the view itself if it is of the type, otherwise the first
     * match among its descendants in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
