/*
 * Tests for starting the app: splash routing, OTP login, choosing a city, the home page's bottom
 * bar, and routing from notifications and tapped links. Started activities are not launched
 * automatically. Tests read the intents from Ui.nextStarted and start the ones they want, so
 * started() is used to drain intents a test does not care about. The helpers launchSplash, logIn,
 * signedInHome, started and texts are static and package-visible, and other test classes call
 * them. The backend starts once before the class; before each test it is started again, alongside
 * a fresh event bus and link SDK.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.AssignEmployee.ActivityAssignEmployee;
import com.cyreza.android.AssignEmployee.ActivityReSchedule;
import com.cyreza.android.AssignEmployee.ActivityStartAppointment;
import com.cyreza.android.CustomerReviewActivity;
import com.cyreza.android.FetchingLocationActivity;
import com.cyreza.android.Fragment.CouponFragment;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.Fragment.NewHomeService.HomeServiceMainScreen;
import com.cyreza.android.Fragment.ProductsHomeScreen.ProductsMainScreen;
import com.cyreza.android.Fragment.UserLoyalty;
import com.cyreza.android.GetCityActivity;
import com.cyreza.android.LoginActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.OnlinePaymentActivity;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.SplashScreenActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.homeService.BranchHomeServiceActivity;
import com.cyreza.android.subscription.SubscriptionHomePage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The start, login, location and the home page's shell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StartJobsTest {

    /** Before the app starts, so that it reads the link service's address too. */
    @BeforeClass
    public static void startBackendFirst() {
        TestBackend.start();
    }

    @Before
    public void startBackend() {
        // Runs before each test, after the class-level start.
        TestBackend.start();
        Ui.freshEventBus();
        Ui.freshLinkSdk();
    }

    /** Starts the app as the launcher icon does: the Application is up, then Splash; runs its postDelayed. */
    static Activity launchSplash() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is resolved from the package manager, so the assertion below fails if
        // the manifest's launcher activity is not SplashScreenActivity.
        Activity splash = Ui.start(launch);
        assertTrue(splash instanceof SplashScreenActivity);
        return splash;
    }

    /** Every activity the app has started since the last call. */
    static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // Stops at the first null, so the queue is empty afterwards; callers use this both to
        // inspect new intents and to discard old ones.
        for (Intent i = Ui.nextStarted(); i != null; i = Ui.nextStarted()) {
            list.add(i);
        }
        return list;
    }

    static Activity waitForNextScreen() {
        // The lambda cannot assign a local variable, so a one-element array carries the polled
        // intent out. The helper polls until an intent appears, then starts it and returns the
        // activity.
        Intent[] next = new Intent[1];
        Ui.until(() -> (next[0] = Ui.nextStarted()) != null);
        return Ui.start(next[0]);
    }

    /** Types the number, asks for the OTP, types what the server made (or the given code) and verifies. */
    static void logIn(Activity login, String phone, String otp) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        // The OTP field row only counts once it is shown, so the test waits for it before typing
        // the code and verifying. A null otp means the backend's real code for that phone is used.
        login.findViewById(R.id.btn_send_otp).performClick();
        View otpRow = login.findViewById(R.id.linear_otp);
        Ui.until(otpRow::isShown);
        ((EditText) login.findViewById(R.id.edt_otp)).setText(otp != null ? otp : TestBackend.otpFor(phone));
        login.findViewById(R.id.btn_verify).performClick();
    }

    /** Signs in through LoginActivity and the server, with the city stored; returns the home screen with its salons. */
    static MainActivity signedInHome(String phone) {
        // An address is stored first because, as the signed-out start test shows, a login without
        // one leads to FetchingLocationActivity instead of MainActivity.
        CyreZaSharedPrefrence.saveAddress(RuntimeEnvironment.getApplication(), "Gurugram", "Gurugram, Haryana", "28.4595", "77.0266");
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logIn(login, phone, null);
        Activity main = waitForNextScreen();
        assertTrue(main instanceof MainActivity);
        RecyclerView salons = main.findViewById(R.id.recycler_);
        // Waits until the salon list is shown and has at least one row. started() then drains the
        // queue, so callers begin with no pending intents.
        Ui.until(() -> salons.isShown() && salons.getChildCount() > 0);
        started();
        return (MainActivity) main;
    }

    /**
     * Joins the text of every shown TextView, depth first, each followed by a newline. Because
     * collect returns at the first view that is not shown, whole hidden subtrees are skipped. For
     * example, a home page whose first shown label is "Bengaluru" yields text starting
     * "Bengaluru\n".
     */
    static String texts(View view) {
        StringBuilder s = new StringBuilder();
        collect(view, s);
        return s.toString();
    }

    private static void collect(View view, StringBuilder s) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            s.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), s);
            }
        }
    }

    /**
     * Walks the whole first run: splash, login, location fetching, city list, then the home page.
     */
    @Test
    public void signedOutStartLogsInWithTheOtpPicksACityAndShowsTheSalonsNearby() {
        launchSplash();
        Activity login = waitForNextScreen();
        assertTrue(login instanceof LoginActivity);

        logIn(login, "9800000001", null);
        Activity fetching = waitForNextScreen();
        assertTrue(fetching instanceof FetchingLocationActivity);
        assertTrue(CyreZaSharedPrefrence.isLogin());
        assertEquals("9800000001", CyreZaSharedPrefrence.getPhoneNumber());

        fetching.findViewById(R.id.type_your_location).performClick();
        Activity cities = Ui.startNext();
        assertTrue(cities instanceof GetCityActivity);
        RecyclerView list = cities.findViewById(R.id.recycler_view);
        Ui.until(() -> list.getChildCount() > 0);
        ((EditText) cities.findViewById(R.id.etx_search)).setText("Gu");
        Ui.until(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Gurugram"));
        list.getChildAt(0).performClick();
        assertEquals("Gurugram", CyreZaSharedPrefrence.getAddressLocalty());

        Activity main = Ui.startNext();
        assertTrue(main instanceof MainActivity);
        RecyclerView salons = main.findViewById(R.id.recycler_);
        // Waits for more than one salon row, then checks the page shows the city and the "Home"
        // label.
        Ui.until(() -> salons.isShown() && salons.getChildCount() > 1);
        String home = texts(main.getWindow().getDecorView());
        assertTrue(home, home.contains("Gurugram"));
        assertTrue(home, home.contains("Home"));
        assertNotNull(main.findViewById(R.id.recycler_menu));
    }

    /**
     * A 5-digit number is rejected at once, with the error text set and the OTP row still hidden.
     * A valid number with a wrong code shows the error and a toast, and keeps the user on the
     * login screen, signed out.
     */
    @Test
    public void aWrongOtpOrAShortNumberKeepsTheUserOnTheLoginScreenAndSaysSo() {
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView error = login.findViewById(R.id.txt_error);

        ((EditText) login.findViewById(R.id.edt_phone)).setText("98000");
        login.findViewById(R.id.btn_send_otp).performClick();
        assertEquals("Enter a valid 10-digit mobile number", error.getText().toString());
        assertFalse(login.findViewById(R.id.linear_otp).isShown());

        ((EditText) login.findViewById(R.id.edt_phone)).setText("9800000002");
        login.findViewById(R.id.btn_send_otp).performClick();
        View otpRow = login.findViewById(R.id.linear_otp);
        Ui.until(otpRow::isShown);
        ((EditText) login.findViewById(R.id.edt_otp)).setText("0000".equals(TestBackend.otpFor("9800000002")) ? "1111" : "0000");
        login.findViewById(R.id.btn_verify).performClick();
        Ui.until(() -> "Wrong OTP, please try again".equals(error.getText().toString()));
        assertTrue(error.isShown());
        assertEquals("Wrong OTP, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No activity was started by the failed verify.
        assertNull(Ui.nextStarted());
        assertFalse(CyreZaSharedPrefrence.isLogin());
    }

    /**
     * After a login with no stored address, the splash routes to FetchingLocationActivity; once an
     * address is stored, it routes to MainActivity.
     */
    @Test
    public void signedInStartGoesToFetchingLocationWithoutALocationElseStraightHome() {
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logIn(login, "9800000003", null);
        assertTrue(waitForNextScreen() instanceof FetchingLocationActivity);

        launchSplash();
        Intent next = Ui.nextStarted();
        assertEquals(FetchingLocationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CyreZaSharedPrefrence.isLogin());

        CyreZaSharedPrefrence.saveAddress(RuntimeEnvironment.getApplication(), "Noida", "Noida, Uttar Pradesh", "28.5355", "77.391");
        launchSplash();
        next = Ui.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if the splash sets isHome
        // to false explicitly.
        assertFalse(next.getBooleanExtra("isHome", true));
        assertTrue(CyreZaSharedPrefrence.isLogin());
    }

    @Test
    public void theCityOnTheHomePageOpensTheCityListAndThePickedCityListsItsSalons() {
        MainActivity main = signedInHome("9800000009");
        // Tapping the city label on the home page starts the location screen with isHome true. The
        // default of false below proves the extra is set.
        Ui.click(main.getWindow().getDecorView(), "Gurugram");
        Intent next = Ui.nextStarted();
        assertTrue(next.getBooleanExtra("isHome", false));
        Activity fetching = Ui.start(next);
        // Pauses and stops MainActivity by hand to mimic it going to the background behind the
        // location screen.
        android.app.Instrumentation android = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(main);
        android.callActivityOnStop(main);

        fetching.findViewById(R.id.type_your_location).performClick();
        // Both the location screen and the city list finish as the user moves on.
        assertTrue(fetching.isFinishing());
        Activity cities = Ui.startNext();
        RecyclerView list = cities.findViewById(R.id.recycler_view);
        Ui.until(() -> list.getChildCount() > 0);
        Ui.click(list, "Bengaluru");
        assertTrue(cities.isFinishing());

        // Brings MainActivity back through restart, start and resume. After this, its salon list
        // is expected to show Bengaluru's salons.
        android.callActivityOnRestart(main);
        android.callActivityOnStart(main);
        android.callActivityOnResume(main);
        RecyclerView salons = main.findViewById(R.id.recycler_);
        Ui.until(() -> texts(salons).contains("Indigo Salon"));
        String home = texts(main.getWindow().getDecorView());
        // The first shown text must be the city name, and the "Amber Cuts" salon must no longer be
        // listed.
        assertTrue(home, home.startsWith("Bengaluru\n") && home.contains("Salons in \nBengaluru\n"));
        assertFalse(home, home.contains("Amber Cuts"));
    }

    @Test
    public void theBottomBarMovesBetweenThePages() {
        // The third tab depends on the stored home-service flag: HomeServiceMainScreen and "Home
        // Service" when it is set, otherwise SubscriptionHomePage and "Salon Pass".
        MainActivity main = signedInHome("9800000004");
        ViewPager pager = main.findViewById(R.id.view_pager);
        boolean homeService = CyreZaSharedPrefrence.getIsHomeServiceAvailable();
        Class<?>[] pages = {NewHomePageFragment.class, ProductsMainScreen.class,
                homeService ? HomeServiceMainScreen.class : SubscriptionHomePage.class, CouponFragment.class, UserLoyalty.class};
        assertTrue(texts(MainActivity.getBottomNav()).contains(homeService ? "Home Service" : "Salon Pass"));
        // Starts at tab 1 because page 0 is already showing. idleMainLooper runs the queued page
        // change before the checks. instantiateItem on the current position is used to get that
        // page's fragment class.
        for (int tab = 1; tab < pages.length; tab++) {
            MainActivity.getBottomNav().getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tab, MainActivity.getBottomNav().getCurrentItem());
            assertEquals(pages[tab], pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()).getClass());
        }
        // Back from a later tab returns both the pager and the bottom bar to page 0.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, MainActivity.getBottomNav().getCurrentItem());
    }

    /**
     * Builds a notification-style intent to the splash, with the given type and fixed booking,
     * appointment and parlor extras.
     */
    private static Intent notification(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("type", type).putExtra("type_String", "booking").putExtra("appointmentId", "appt-1")
                .putExtra("parlorId", "p-cp-maple");
    }

    /**
     * Each notification type makes the splash finish and start exactly one screen, carrying the
     * type through. A type-8 route carries parlorId "p-cp-maple"; the other routes with a key
     * carry "appt-1" under apptId or appointmentId.
     */
    @Test
    public void aNotificationOpensTheScreenItsTypeNames() {
        signedInHome("9800000006");
        // type, screen, the extra it carries, whether the screen is opened here (the visit screens need a booked visit)
        Object[][] routes = {
                {0, OnlinePaymentActivity.class, "apptId", false},
                {8, SalonPageActivity.class, "parlorId", true},
                {15, ActivityStartAppointment.class, "appointmentId", false},
                {16, ActivityReSchedule.class, "appointmentId", false},
                {17, ActivityAssignEmployee.class, "appointmentId", false},
                {18, MainActivity.class, "apptId", true},
                {19, BranchHomeServiceActivity.class, null, true},
                {3, MainActivity.class, "apptId", true},
        };
        for (Object[] route : routes) {
            Activity splash = Ui.start(notification((int) route[0]));
            assertTrue(splash.isFinishing());
            List<Intent> next = started();
            assertEquals("type " + route[0], 1, next.size());
            Intent intent = next.get(0);
            assertEquals("type " + route[0], ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            assertEquals(route[0], intent.getIntExtra("type", -1));
            if (route[2] != null) {
                assertEquals(route[2].equals("parlorId") ? "p-cp-maple" : "appt-1", intent.getStringExtra((String) route[2]));
            }
            // Only the routes marked true are actually started, and their leftover intents are
            // drained so the next route counts only its own.
            if ((boolean) route[3]) {
                assertEquals(route[1], Ui.start(intent).getClass());
                started();
            }
        }
    }

    /** The user leaves the app (its screens stop) and, in another app, taps the link the link service made for this page. */
    private static Activity tapLink(String page, String key, String value) throws Exception {
        // Pauses and stops every resumed activity, then asks the backend's link endpoint for a URL
        // whose data holds the page and optional key.
        for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(open);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(open);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        if (key != null) {
            data.addProperty(key, value);
        }
        String link = SubscriptionOffersJobsTest.post("v1/url", "{\"identity_id\":\"backend\",\"data\":" + data + "}").get("url").getAsString();
        // Android grants the manifest's INTERNET at install, Robolectric only when asked; the link SDK checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The tapped link is a browsable VIEW intent. The manifest must resolve it to
        // SplashScreenActivity, which is then started with an explicit component.
        ActivityInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(SplashScreenActivity.class.getName(), taker.name);
        return Ui.start(tap.setClassName(taker.packageName, taker.name));
    }

    /**
     * Each link page routes to a specific screen with the data it carries. For example, "review"
     * with appointment "appt-7" gives CustomerReviewActivity that appointment id. The home_service
     * category ids end up inside the "obj" JSON string extra.
     */
    @Test
    public void aTappedLinkOpensThePageItNames() throws Exception {
        signedInHome("9800000007");
        tapLink("review", "custom_object", "{\"appointmentId\":\"appt-7\"}");
        Intent review = Ui.nextOf(CustomerReviewActivity.class);
        assertEquals("appt-7", review.getStringExtra(CustomerReviewActivity.APPOINTMENT_ID));

        tapLink("changeAppointmentTimeRequest", "custom_object", "{\"appointmentId\":\"appt-8\"}");
        assertEquals("appt-8", Ui.nextOf(ActivityReSchedule.class).getStringExtra("appointmentId"));

        tapLink("homeAppointmentStarted", "custom_object", "{\"appointmentId\":\"appt-9\"}");
        assertEquals("appt-9", Ui.nextOf(ActivityStartAppointment.class).getStringExtra("appointmentId"));

        tapLink("home_service", "categoryIds", "[\"c1\",\"c2\"]");
        assertTrue(Ui.nextOf(SalonHomeServicePageActivity.class).getStringExtra("obj").contains("\"categoryIds\":[\"c1\",\"c2\"]"));

        tapLink("homeService_home", null, null);
        Ui.nextOf(BranchHomeServiceActivity.class);

        // The review intent from the first link must still start.
        assertNotNull(Ui.start(review));
    }

    @Test
    public void aHomeServiceLinkOpenedSignedOutWaitsForTheLogin() throws Exception {
        // When signed out, a home-service link leads to the login screen and sets the
        // go-home-service flag, and nothing else is started yet.
        tapLink("homeService_home", null, null);
        Intent login = Ui.nextStarted();
        Ui.until(CyreZaSharedPrefrence::isGoHomeService);
        assertNull(Ui.nextStarted());

        CyreZaSharedPrefrence.saveAddress(RuntimeEnvironment.getApplication(), "Gurugram", "Gurugram, Haryana", "28.4595", "77.0266");
        logIn(Ui.start(login), "9800000008", null);
        // After login with a stored address, both MainActivity and BranchHomeServiceActivity are
        // started, and the flag is cleared.
        Ui.until(() -> CyreZaSharedPrefrence.isLogin());
        List<String> next = new ArrayList<>();
        for (Intent intent : started()) {
            next.add(intent.getComponent().getClassName());
        }
        assertEquals(2, next.size());
        assertTrue(next.contains(MainActivity.class.getName()));
        assertTrue(next.contains(BranchHomeServiceActivity.class.getName()));
        assertFalse(CyreZaSharedPrefrence.isGoHomeService());
    }
}
