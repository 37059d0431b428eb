/*
 * Robolectric tests that drive the appointment screens against a test backend and cross-check the
 * results through direct server calls. Before each test a fresh user is signed in with a random
 * number, the local key-value store is wiped and an address is saved. Each test first books visits
 * through the private book helpers, which create the appointment and capture a cash payment. It
 * then opens a screen or fragment, waits for rows to load and clicks through it. Finally it reads
 * back server state through upcoming, cancel, cart or the backend helpers.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.ArtistProfileActivity;
import com.cyreza.android.CustomerReviewActivity;
import com.cyreza.android.Fragment.MyAppointmentsActivity;
import com.cyreza.android.Fragment.PastAppointments_Fragment;
import com.cyreza.android.Fragment.SelectEmployeeFragment;
import com.cyreza.android.MainActivity;
import com.cyreza.android.OnlinePaymentActivity;
import com.cyreza.android.OrderSummaryActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.RemainingServiceActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.Appointments.CancelAppointMentsPost;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsPost;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.Reviews.UserReviewsPost;
import com.cyreza.android.Model.Reviews.UserReviewsResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.review.ReviewLastServiceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import backend.AppointmentsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Signed in through the server (sendOtp/verifyOtp, settings stored as LoginActivity stores them); visits booked through loggedapi/appointmentv4 and bookAndCapturePayment (cash). */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsJobsTest {

    /**
     * Salon id used for every booking; tests also compare it with extras that screens pass on,
     * such as the review and product intents.
     */
    private static final String SALON = "p-cp-maple";

    private Context context;
    /**
     * The test's own Retrofit client, used to book, list and cancel visits on the server directly,
     * next to whatever the screens do.
     */
    private ApiInterface api;

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        api = ServiceGenerator.getClient().create(ApiInterface.class);
        // Wipes the local store so a cart left by an earlier test cannot satisfy the waits in
        // addARemainingPrepaidServiceToTheCart.
        DBFactory.open(context).destroy();
        // The number is "97" plus eight zero-padded random digits, so there are always ten digits.
        // For example, a random value of 0.00123 gives 123000, then "00123000", then "9700123000".
        // A new user per test keeps counts such as upcoming(1).size() free of earlier runs'
        // visits.
        Ui.logIn("97" + String.format("%08d", (int) (Math.random() * 1e8)));
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void seeMyUpcomingAppointmentAndCancelIt() throws Exception {
        // One visit two days ahead with two services; the list below must therefore show exactly
        // one row.
        book(2, 52, 53);

        Activity list = Ui.start(new Intent(context, MyAppointmentsActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcyView_upAppt);
        Ui.until(() -> rows.getAdapter().getItemCount() == 1);
        // Row views come from the row helper, so each call binds fresh data rather than reading an
        // already laid-out child.
        View row = row(rows, 0);
        assertEquals("Maple Studio", text(row, R.id.txt_salonname));
        assertEquals("Booked", text(row, R.id.txt_status));
        // A future visit offers no feedback link.
        assertEquals(View.GONE, row.findViewById(R.id.txt_sharefeedbck).getVisibility());

        row.findViewById(R.id.txt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancelled visit stays in the list, so the wait requires the count to remain 1 while
        // the status text changes to Cancelled.
        Ui.until(() -> rows.getAdapter().getItemCount() == 1 && "Cancelled".equals(text(row(rows, 0), R.id.txt_status)));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Your appointment at Maple Studio on "));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.txt_cancel).getVisibility());
        // The server no longer lists it among upcoming visits.
        assertEquals(0, upcoming(1).size());
    }

    @Test
    public void theOrderSummaryShowsTheBillAndCancelsTheVisit() throws Exception {
        book(3, 52, 53);
        Activity list = Ui.start(new Intent(context, MyAppointmentsActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcyView_upAppt);
        Ui.until(() -> rows.getAdapter().getItemCount() == 1);

        row(rows, 0).findViewById(R.id.txt_moreinfo).performClick();
        Activity summary = Ui.startNext();
        assertTrue(summary instanceof OrderSummaryActivity);
        LinearLayout services = summary.findViewById(R.id.linear_services);
        // Two booked services give two rows in the bill section.
        assertEquals(2, services.getChildCount());
        assertEquals("Haircut", text(services.getChildAt(0), R.id.txt_name));
        assertEquals("₹520.0", text(summary, R.id.txt_subtotal));
        assertEquals("₹614.0", text(summary, R.id.txt_total));
        assertEquals("Payment Mode: Cash", text(summary, R.id.txt_payment_mode));
        assertEquals(View.GONE, summary.findViewById(R.id.txt_review).getVisibility());

        summary.findViewById(R.id.txt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling from the summary finishes that screen. The static
        // OrderSummaryActivity.isCancel flag is left set, and the assertion below reads it.
        Ui.until(summary::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is cancelled"));
        assertTrue(OrderSummaryActivity.isCancel);
        assertEquals(0, upcoming(1).size());
    }

    @Test
    public void afterACancelInTheOrderSummaryTheListShowsEachVisitOnce() throws Exception {
        // A single-service visit, so any second row in the reopened list could only be a
        // duplicate.
        book(3, 52);
        Activity list = Ui.start(new Intent(context, MyAppointmentsActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcyView_upAppt);
        Ui.until(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.txt_moreinfo).performClick();
        Activity summary = Ui.startNext();
        summary.findViewById(R.id.txt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until(summary::isFinishing);

        // the list screen was not kept while the summary was on top: Android starts it again
        Activity again = Ui.start(new Intent(context, MyAppointmentsActivity.class));
        RecyclerView shown = again.findViewById(R.id.rcyView_upAppt);
        // Settles pending work first, so a late reload that appended rows twice would show up in
        // the count below.
        Ui.settle();
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals("Cancelled", text(row(shown, 0), R.id.txt_status));
    }

    @Test
    public void thePastTabListsCompletedVisitsAndACompletedVisitCannotBeCancelled() throws Exception {
        // Booked two days in the past, so the server treats it as completed (status 2).
        book(-2, 52);

        PastAppointments_Fragment past = new PastAppointments_Fragment();
        AppCompatActivity host = host(past);
        RecyclerView rows = past.getView().findViewById(R.id.rcyView_upAppt);
        Ui.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Maple Studio", text(row(rows, 0), R.id.txt_salonname));

        String id = upcoming(2).get(0).getAppointment();
        // Cancelling a completed visit is refused by the server, and the visit stays listed as
        // completed.
        assertFalse(cancel(id));
        assertEquals(1, upcoming(2).size());
        // The past-tab fragment is still attached after the refused cancel.
        assertTrue(host.getSupportFragmentManager().getFragments().contains(past));
    }

    @Test
    public void duringTheVisitTheCompanionOffersPayReviewAndProducts() throws Exception {
        // Booked with days 0, which book places one hour before now, so the visit is in progress.
        book(0, 52);
        String id = upcoming(0).get(0).getAppointment();

        Intent start = new Intent(context, MainActivity.class);
        start.putExtra("apptId", id);
        // The test expects these two extras to make MainActivity show the dialog fragment tagged
        // during_appt.
        start.putExtra("type", 18);
        MainActivity main = (MainActivity) Ui.start(start);
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("during_appt") != null);
        View companion = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("during_appt")).getView();
        assertEquals("Rate Your Experience Now At Maple Studio", text(companion, R.id.txtSalonName));
        assertTrue(text(companion, R.id.txt_otp).startsWith("Lumi Entertainment (OTP "));
        assertEquals("Pay Online", text(companion, R.id.txtMusic));

        companion.findViewById(R.id.cardMusic).performClick();
        // Each card click should start one activity, and Ui.nextStarted returns that intent for
        // inspection.
        Intent pay = Ui.nextStarted();
        assertEquals(OnlinePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("apptId"));

        companion.findViewById(R.id.linearReview).performClick();
        Intent review = Ui.nextStarted();
        assertEquals(CustomerReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(SALON, review.getStringExtra(CustomerReviewActivity.PARLOR_ID));

        LinearLayout products = companion.findViewById(R.id.linear_product);
        assertTrue(products.getChildCount() > 0);
        products.getChildAt(0).findViewById(R.id.linear_add).performClick();
        Intent buy = Ui.nextStarted();
        assertEquals(PreparePayment.class.getName(), buy.getComponent().getClassName());
        // The product purchase passes the appointment as a JSON string extra, which must carry
        // this salon's id.
        assertTrue(buy.getStringExtra("appointment_post").contains("\"parlorId\":\"" + SALON + "\""));
    }

    @Test
    public void chooseAStylistThenSeeAndFollowTheirProfile() throws Exception {
        String bill = book(1, 52);

        SelectEmployeeFragment choose = new SelectEmployeeFragment();
        Bundle args = new Bundle();
        // book returns the appointment id, and the stylist chooser takes it as its appointment
        // argument.
        args.putString(SelectEmployeeFragment.APPOINTMENT_ID, bill);
        args.putString(SelectEmployeeFragment.SALON_NAME, "Maple Studio");
        choose.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        choose.show(host.getSupportFragmentManager(), "choose");
        Ui.until(() -> choose.getView() != null);
        RecyclerView rows = choose.getView().findViewById(R.id.recycler_);
        Ui.until(() -> rows.getAdapter().getItemCount() == 1);
        LinearLayout stylists = row(rows, 0).findViewById(R.id.linear_container);
        // Four entries appear in the single row's stylist container, and the second one is
        // selected and opened below.
        assertEquals(4, stylists.getChildCount());
        assertEquals("Aman Verma", text(stylists.getChildAt(1), R.id.txt_name));

        stylists.getChildAt(1).findViewById(R.id.frame_).performClick();
        choose.getView().findViewById(R.id.txt_confirm).performClick();
        Ui.until(() -> "Artist Selected Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful selection the chooser starts MainActivity.
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        stylists.getChildAt(1).findViewById(R.id.txt_name).performClick();
        Activity profile = Ui.startNext();
        assertTrue(profile instanceof ArtistProfileActivity);
        Ui.until(() -> "Aman Verma".equals(text(profile, R.id.txt_name)));
        assertEquals("Maple Studio", text(profile, R.id.txt_salon));
        assertEquals("0 Followers", text(profile, R.id.txt_followers));
        profile.findViewById(R.id.txt_follow).performClick();
        Ui.until(() -> "Following".equals(text(profile, R.id.txt_follow)));
        // Following raises the shown follower count from 0 to 1.
        assertEquals("1 Followers", text(profile, R.id.txt_followers));
        // leaving before the profile arrives
        stylists.getChildAt(1).findViewById(R.id.txt_name).performClick();
        Robolectric.buildActivity(ArtistProfileActivity.class, Ui.nextStarted()).create().start().resume().pause().stop().destroy();
        Ui.settle();
    }

    @Test
    public void reviewAVisitAndRateItsStylist() throws Exception {
        // A visit one day in the past, which upcoming(2) lists as completed.
        book(-1, 52, 53);
        String id = upcoming(2).get(0).getAppointment();

        Intent intent = new Intent(context, CustomerReviewActivity.class);
        intent.putExtra("parlor_name", "");
        intent.putExtra("parlor_id", "");
        intent.putExtra("appointment_id", id);
        Activity review = Ui.start(intent);
        LinearLayout stylists = review.findViewById(R.id.linear_);
        Ui.until(() -> stylists.getChildCount() == 1);
        assertEquals("Review Employee - Ritika Sharma For Haircut, Beard Trim", text(stylists.getChildAt(0), R.id.txt_));

        review.findViewById(R.id.linear_bottom).performClick();
        // Submitting with no overall rating shows a toast and does not post.
        assertEquals("Please Rate Your Experience!", ShadowToast.getTextOfLatestToast());

        review.findViewById(R.id.img_4).performClick();
        // Overall rating is the fourth star, while the single stylist gets the first. The server
        // later records exactly one rating of 1 for that employee.
        stylists.getChildAt(0).findViewById(R.id.img_1).performClick();
        review.findViewById(R.id.linear_bottom).performClick();
        Ui.until(review::isFinishing);
        assertEquals("Review Posted", ShadowToast.getTextOfLatestToast());

        assertEquals(List.of(1), AppointmentsApi.stylistRatings(TestBackend.start(), "e-maple-1"));

        Activity again = Ui.start(intent);
        Ui.until(() -> ((LinearLayout) again.findViewById(R.id.linear_)).getChildCount() == 1);
        // A second review of the same visit is rejected by the server, which answers with an
        // already-reviewed toast.
        again.findViewById(R.id.img_5).performClick();
        again.findViewById(R.id.linear_bottom).performClick();
        Ui.until(() -> "Appointment Already Reviewed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewAHomeVisitAndItsPartner() throws Exception {
        book(1, true, 52, 53);
        String visit = upcoming(1).get(0).getAppointment();
        // The partner is assigned before the screen opens, so its name is available when the
        // screen loads the visit.
        String partner = assignPartner(visit);

        // nothing in the app opens this screen: started with the extra it reads, a home visit's id
        Intent intent = new Intent(context, ReviewLastServiceActivity.class);
        intent.putExtra("appointmentId", visit);
        Activity review = Ui.start(intent);
        Ui.until(() -> partner.equals(text(review, R.id.textView19)));
        assertEquals("Haircut,Beard Trim", text(review, R.id.textView21));
        SimpleDateFormat day = new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // The visit was booked for one day ahead, so the shown date must start with tomorrow's day
        // in India time, followed by a space.
        assertTrue(text(review, R.id.textView18).startsWith(day.format(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS) + " "));

        review.findViewById(R.id.buttonSubmit).performClick();
        // Submitting without picking a rating only shows a toast.
        assertEquals("select rating", ShadowToast.getTextOfLatestToast());

        review.findViewById(R.id.constraintLayoutGood).performClick();
        LinearLayout reasons = review.findViewById(R.id.linearBehaviour);
        // Choosing Good shows six reason chips.
        assertEquals(6, reasons.getChildCount());
        assertEquals("Good behaviour", text(reasons.getChildAt(0), R.id.textViewTerrible));
        ((EditText) review.findViewById(R.id.editTextComment)).setText("Came on time");
        review.findViewById(R.id.buttonSubmit).performClick();
        Ui.until(review::isFinishing);
        assertEquals("Thank you for provide review", ShadowToast.getTextOfLatestToast());

        UserReviewsPost mine = new UserReviewsPost();
        mine.setUserId(CyreZaSharedPrefrence.getUserId());
        mine.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // The user is new, so the first stored review is the one just submitted; the Good choice
        // is saved as rating 4.
        UserReviewsResponse.Datum stored = api.userReviews(mine).execute().body().getData().get(0);
        assertEquals("Maple Studio", stored.getParlorName());
        assertEquals(4, (int) stored.getRating());
        assertEquals("Came on time", stored.getText());
    }

    @Test
    public void addARemainingPrepaidServiceToTheCart() throws Exception {
        // Gives the signed-in user a prepaid plan at the salon, since no visit is booked in this
        // test.
        AppointmentsApi.grantPrepaid(TestBackend.start(), CyreZaSharedPrefrence.getUserId(), "pp-maple-grooming");

        Activity screen = Ui.start(new Intent(context, RemainingServiceActivity.class));
        RecyclerView plans = screen.findViewById(R.id.recycler_view_remaining);
        // The adapter may be unset until the plans load, hence the null check inside the wait.
        Ui.until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        View plan = row(plans, 0);
        assertEquals("Maple Studio", text(plan, R.id.txt_salon_name));
        // Expanding the plan row fills its nested services list, which is read with the same row
        // helper.
        plan.findViewById(R.id.ll_remaining_service).performClick();
        RecyclerView services = plan.findViewById(R.id.recycler_view_remaining_services);
        View haircut = row(services, 0);
        assertEquals("Haircut", text(haircut, R.id.executionPays));
        assertEquals("Remaining Quantity: 3", text(haircut, R.id.txt_quantity_remaining));

        haircut.findViewById(R.id.txtViewAdd).performClick();
        // The cart is written to the local store asynchronously, so the test polls cart() until
        // one service is saved.
        Ui.until(() -> cart() != null && cart().getServicesList().size() == 1);
        assertEquals(SALON, cart().getParlorId());
        assertEquals("Haircut", cart().getServicesList().get(0).getName());
    }

    /**
     * Reads the cart the app keeps under the key "version_19" in the local store. It returns null
     * when the key is absent or opening or reading throws, so polling callers keep waiting instead
     * of failing.
     */
    private UserCart cart() {
        try {
            DB db = DBFactory.open(context);
            UserCart cart = db.exists("version_19") ? db.getObject("version_19", UserCart.class) : null;
            // The store is closed before returning so the app can open it again between polls.
            db.close();
            return cart;
        } catch (Exception e) {
            return null;
        }
    }

    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its getView() is usable as soon as
        // host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static View row(RecyclerView list, int position) {
        // Builds and binds a holder straight from the adapter for the given position. This works
        // even when the RecyclerView has not laid out any children under Robolectric.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Books a cash visit at the salon in some days (negative: past, 0: an hour ago); returns the bill's id. */
    private String book(int days, int... serviceCodes) throws Exception {
        return book(days, false, serviceCodes);
    }

    /** As above, at home when home is true (loggedapi/appointmentv4 with homeServiceOnly 1). */
    private String book(int days, boolean home, int... serviceCodes) throws Exception {
        // Times are computed in India time, so the day offset and the formatted string agree with
        // the zone suffix added below.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"), Locale.ENGLISH);
        at.add(Calendar.DAY_OF_MONTH, days);
        // A day offset of 0 means one hour ago, which puts the visit in progress. Any other offset
        // keeps the current time of day, so -2 means two days ago at this hour.
        at.add(Calendar.HOUR_OF_DAY, days == 0 ? -1 : 0);
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        AppointmentPost post = new AppointmentPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setParlorId(SALON);
        post.setPaymentMethod(1);
        post.setMode(1);
        // The server takes a JavaScript-style date string: weekday, month, day, year and 24-hour
        // time, followed by a fixed India zone suffix.
        post.setDatetime(format.format(at.getTime()) + " GMT+0530 (India Standard Time)");
        List<AppointmentServicesPost> services = new ArrayList<>();
        // Each code fills both code fields with quantity 1. Codes are not merged, so a repeated
        // code adds a second service entry.
        for (int code : serviceCodes) {
            AppointmentServicesPost service = new AppointmentServicesPost();
            service.setServiceCode(code);
            service.setCode(code);
            service.setQuantity(1);
            service.setType("service");
            services.add(service);
        }
        post.setServices(services);
        if (home) {
            post.setHomeServiceOnly(1);
        }
        // If the server answers with an error, Retrofit's body() is null and this chain throws,
        // failing the test during setup.
        String bill = api.createAppointment(post).execute().body().getData().getAppointmentId();
        PaymentSuccessPost pay = new PaymentSuccessPost();
        pay.setUserId(CyreZaSharedPrefrence.getUserId());
        pay.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        pay.setAppointmentId(bill);
        pay.setPaymentMethod(1);
        // The booking counts only after payment capture succeeds; otherwise the assertion stops
        // the test before any screen opens.
        assertTrue(api.bookCapturePayment(pay).execute().body().getSuccess());
        return bill;
    }

    /** The user's visits from the server: status 1 upcoming, 2 completed, 0 all. */
    private List<AppointmentsData> upcoming(int status) throws Exception {
        UpcomingAppointmentsPost post = new UpcomingAppointmentsPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setStatus(status);
        // Status 0 goes to the all-appointments call and any other status to the status-filtered
        // call, so upcoming(2) returns completed visits.
        return status == 0 ? api.myAppointments(post).execute().body().getData() : api.upcomingAppts(post).execute().body().getData();
    }

    /** The stylist's app (not this app) asks the server to assign a partner to the home visit; the partner's name. */
    private static String assignPartner(String appointmentId) throws Exception {
        // The base URL property must end with a slash, because the path is appended to it
        // directly.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cyreza.base_url") + "partner/assignStylist").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The request body is a one-field JSON object with the appointment id put between quotes
        // as given.
        http.getOutputStream().write(("{\"appointmentId\":\"" + appointmentId + "\"}").getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Reads data.name from the reply; a reply without those fields makes this throw.
        return reply.getAsJsonObject("data").get("name").getAsString();
    }

    /**
     * Calls the server's cancel directly, bypassing any screen, and returns its success flag;
     * false means the server refused the cancel.
     */
    private boolean cancel(String id) throws Exception {
        CancelAppointMentsPost post = new CancelAppointMentsPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(id);
        return api.cancelAppointMent(post).execute().body().isSuccess();
    }
}
