/*
 * Robolectric tests that open the salon page and the screens reached from it against the local
 * test backend. They click views and then check the visible texts, the started intents, the
 * toasts, the shared preferences and what the server stored. setUp starts the backend, empties the
 * snappy database and saves an address before each test, so every test begins from the same state.
 * Server answers and device replies arrive on other threads, so most checks go through waitFor,
 * which runs the paused main looper and polls for up to 10 s.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.cyreza.android.Activity_GoogleMaps;
import com.cyreza.android.Billupload.ConfirmationActivity;
import com.cyreza.android.DateTimeActivity;
import com.cyreza.android.LiveDiagnosisActivity;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.SalonReviewActivity;
import com.cyreza.android.SalonServicePageActivity;
import com.cyreza.android.SongsActivity.SalonSongsActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.WebViewActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.googleSalon.UpiSetupActivity;
import com.cyreza.android.qrCodeReader.ReadQrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.snappydb.DBFactory;

import backend.DiagnosisDevice;
import backend.SalonPageExtrasApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Robolectric keeps the main looper paused, so posted UI work runs only when a test advances it
 * through idle or waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonPageJobsTest {

    /**
     * Parlor ids the test backend knows; the assertions expect MAPLE to open seven days a week and
     * IVORY to close on Tuesday and carry a happy-hour coupon.
     */
    private static final String MAPLE = "p-cp-maple";
    private static final String IVORY = "p-ln-ivory";

    /**
     * The Robolectric application, fetched again before each test.
     */
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The backend must be running before any activity is opened, because each screen asks it
        // for data as soon as it starts.
        TestBackend.start();
        // Destroying the database keeps anything stored by an earlier test from carrying over into
        // this one.
        DBFactory.open(context).destroy();
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    // --- See a salon's page

    @Test
    public void seeASalonsPage() {
        SalonPageActivity page = openSalon(MAPLE);

        List<String> texts = texts(page.getWindow().getDecorView());
        // The hour comes from the real clock, so the expected label depends on when the test runs.
        // At 21:30 the hour is 21, which is in range, so "Open Now" is expected; at 22:05 the hour
        // is 22, so "Closed Now" is expected.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Passing the whole list as the message prints every visible text if the salon name is
        // missing.
        assertTrue(texts.toString(), texts.contains("Acme Maple Studio"));
        assertTrue(texts.contains("8.8"));
        assertTrue(texts.contains(hour >= 10 && hour <= 21 ? "Open Now" : "Closed Now"));
        assertTrue(texts.contains("10:00AM - 9:00PM"));
        assertTrue(texts.contains("7 Days A Week"));
        assertTrue(texts.contains("Beauty, Hair, Skin"));
        assertTrue(texts.contains("212 Reviews"));
        assertTrue(texts.contains("Early bird: 10% off on bookings before noon"));
        assertTrue(texts.contains("Book at Salon"));
    }

    @Test
    public void aSalonShowsItsClosedDayAndHappyHourAndAnUnknownOneClosesThePage() {
        List<String> texts = texts(openSalon(IVORY).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("6 Days A Week"));
        assertTrue(texts.contains("Tuesday Closed"));
        // its happy-hour banner, whose discount the booking takes
        assertTrue(texts.contains("Flat 10% off between 12 and 4 pm"));
        // Showing the happy-hour banner saves its coupon code in preferences, where the booking
        // picks it up.
        assertEquals("HAPPY10", CyreZaSharedPrefrence.getDiscountCouponCode());

        // For an unknown id the page finishes, and openSalon stops waiting because it also accepts
        // isFinishing.
        assertTrue(openSalon("p-nowhere").isFinishing());
    }

    // --- Favourite, share, call

    @Test
    public void markASalonFavouriteAndUnmarkIt() throws Exception {
        // Favourites belong to a user, and salon() sends the current user id, so a login is needed
        // first.
        Ui.logIn("9811100001");
        SalonPageActivity page = openSalon(MAPLE);

        ImageView heart = page.findViewById(R.id.img_favourite);
        page.findViewById(R.id.linear_favourite).performClick();
        // The heart icon changes as soon as the view is clicked, before the server answers;
        // waitFor then polls the server until the flag is stored.
        assertEquals(R.drawable.ic_favourite_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitFor(() -> isFavourite(MAPLE));
        // A second click toggles both the icon and the stored flag back.
        page.findViewById(R.id.linear_favourite).performClick();
        assertEquals(R.drawable.ic_favourite_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitFor(() -> !isFavourite(MAPLE));
    }

    @Test
    public void shareAndCallTheSalon() {
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.img_share).performClick();
        Intent share = Ui.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the salon's id as a parlorId query value.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("parlorId=" + MAPLE));

        page.findViewById(R.id.linear_call).performClick();
        Intent call = Ui.nextStarted();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01140002000", call.getDataString());
    }

    // --- Photos

    @Test
    public void seeTheSalonsPhotos() {
        SalonPageActivity page = openSalon(MAPLE);
        assertEquals("3 Photos", text(page.getWindow().getDecorView(), R.id.txt_photos));

        page.findViewById(R.id.linear_photos_).performClick();
        // Advancing 100 ms lets the fragment transaction that shows the photo sheet run.
        idle(100);

        // This sheet is found through the platform fragment manager by its tag, not through the
        // support manager.
        View sheet = page.getFragmentManager().findFragmentByTag("com.cyreza.android.Fragment.salon.images").getView();
        assertEquals("3 Photos", text(sheet, R.id.txt_title));
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.recycle_images)).getAdapter().getItemCount());
    }

    // --- Directions

    @Test
    public void getDirectionsInTheMapsApp() {
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.linear_direction).performClick();

        Intent maps = Ui.nextStarted();
        // Setting the package sends the intent to the Google Maps app rather than to any handler
        // of the URL.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("http://maps.google.com/maps?q=28.6315,"));
        // The label in the query is URL-encoded, so the space in the name appears as %20.
        assertTrue(maps.getDataString().contains("(Maple%20Studio)"));
    }

    @Test
    public void seeTheSalonOnTheInAppMap() throws Exception {
        // the extras SalonPageActivity.checkLocation builds from the salon
        HomeResponse.Data salon = salon(MAPLE).getData();
        Intent intent = new Intent(context, Activity_GoogleMaps.class);
        // The casts make sure the extras are stored as doubles, whatever type the getters return.
        intent.putExtra("latitude", (double) salon.getLatitude());
        intent.putExtra("longitude", (double) salon.getLongitude());
        intent.putExtra("parlorName", salon.getName());
        intent.putExtra("parlorAddress", salon.getAddress1());

        Activity map = Ui.start(intent);

        // The map screen shows the name and the first address line taken from the extras.
        assertEquals("Maple Studio", ((TextView) map.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("F-14, Inner Circle", ((TextView) map.findViewById(R.id.txt_address)).getText().toString());
    }

    // --- Ratings and reviews

    @Test
    public void readTheReviewsSortedAndPagedAndMarkOneHelpful() throws Exception {
        Ui.logIn("9811100002");
        SalonPageActivity page = openSalon(MAPLE);
        page.findViewById(R.id.linear_reviews).performClick();
        SalonReviewActivity reviews = (SalonReviewActivity) Ui.startNext();
        RecyclerView list = reviews.findViewById(R.id.recycler_);
        // The reviews arrive asynchronously, so the test waits until the default order puts this
        // reviewer first.
        waitFor(() -> "Priya D.".equals(firstReviewer(list)));

        assertEquals("4.0", ((TextView) reviews.findViewById(R.id.txt_rating)).getText().toString());
        assertEquals("7 Reviews", ((TextView) reviews.findViewById(R.id.txt_review)).getText().toString());
        // Scrolling far down makes the list load its next page, until all 7 reviews from the
        // header count are in the adapter.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() >= 7);

        ((Spinner) reviews.findViewById(R.id.spinner_)).setSelection(2);
        // Selection 2 is the third sort option; once the list reloads in that order, this reviewer
        // comes first.
        waitFor(() -> "Vikram P.".equals(firstReviewer(list)));

        // The first click records the mark on the server. The second click on the same review gets
        // the "already marked" answer, because the mark is kept for this user.
        list.getChildAt(0).findViewById(R.id.txt_helpful).performClick();
        waitFor(() -> "Thanks for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).findViewById(R.id.txt_helpful).performClick();
        waitFor(() -> "You have already marked this review helpful".equals(ShadowToast.getTextOfLatestToast()));
    }

    // --- Live view, web pages, Wi-Fi

    @Test
    public void watchTheLiveViewOnItsWebPage() {
        SalonPageActivity page = openSalon(MAPLE);

        // The live view opens a WebViewActivity whose loaded URL ends with this salon's layout
        // path.
        page.findViewById(R.id.linear_live).performClick();
        WebViewActivity web = (WebViewActivity) Ui.startNext();

        assertEquals("Live Salon View", web.getSupportActionBar().getTitle().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/parlorLayout/" + MAPLE));
    }

    @Test
    public void joinTheSalonsWifi() {
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.linear_wifi).performClick();
        WifiConfiguration joined = wifi().getConfiguredNetworks().get(0);
        // WifiConfiguration keeps the SSID and the key inside literal double quotes, so the
        // expected values include them.
        assertEquals("\"maple-guest\"", joined.SSID);
        assertEquals("\"welcome100\"", joined.preSharedKey);
        // the phone joins the network it was given
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The extra info is set to the quoted SSID so it matches the network the page asked to
        // join.
        shadowOf(network).setExtraInfo(joined.SSID);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // 6.5 s of looper time lets the page's delayed connection check run, which then sees the
        // active Wi-Fi network.
        idle(6500);

        // On success the page shows a dialog fragment tagged "wifi_popup" and switches its Wi-Fi
        // icon to the on state.
        View dialog = page.getSupportFragmentManager().findFragmentByTag("wifi_popup").getView();
        assertEquals("Connected", text(dialog, R.id.txt_title));
        assertEquals(R.drawable.ic_wifi_on, shadowOf(((ImageView) page.findViewById(R.id.img_wifi)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wifiThatDoesNotConnectSaysSo() {
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.linear_wifi).performClick();
        // No active network is set here, so the same delayed check fails. The page then shows a
        // toast and adds no dialog.
        idle(6500);

        assertEquals("Error Connecting", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("wifi_popup"));
    }

    // --- Smart mirror

    @Test
    public void logInToTheSmartMirrorByQrCode() throws Exception {
        Ui.logIn("9811100003");
        String userId = CyreZaSharedPrefrence.getUserId();
        // With the camera permission already granted, the mirror button opens the scanner directly
        // instead of asking for it.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.linear_mirror).performClick();
        ReadQrCodeActivity scanner = (ReadQrCodeActivity) Ui.startNext();
        CodeScannerView camera = scanner.findViewById(R.id.scanner_view);
        // decode returns true when the bitmap holds a readable code, which is then handed to the
        // scanner's login flow.
        assertTrue(camera.decode(qrCode("MIR-CP-0001")));

        waitFor(scanner::isFinishing);
        assertEquals("Successfully Logged in", ShadowToast.getTextOfLatestToast());
        // The backend records which user logged in to the mirror with this code, and that user
        // must be the logged-in one.
        assertEquals(userId, SalonPageExtrasApi.mirrorUser(TestBackend.start(), "MIR-CP-0001"));
    }

    @Test
    public void theMirrorAsksForTheCameraFirstAndAnUnknownCodeLogsNobodyIn() throws Exception {
        Ui.logIn("9811100004");
        SalonPageActivity page = openSalon(MAPLE);
        page.findViewById(R.id.linear_mirror).performClick();
        // Without the camera permission, the click starts the system permission request instead of
        // the scanner.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Ui.nextStarted().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // The scanner is then started directly to check what happens when the code is not known.
        ReadQrCodeActivity scanner = (ReadQrCodeActivity) Ui.start(new Intent(context, ReadQrCodeActivity.class));
        ((CodeScannerView) scanner.findViewById(R.id.scanner_view)).decode(qrCode("MIR-XX-9999"));
        waitFor(() -> "Login failed, please scan again".equals(ShadowToast.getTextOfLatestToast()));
        // The scanner also shows a toast with the raw scanned text.
        assertTrue(ShadowToast.showedToast("MIR-XX-9999"));
        idle(500);
        // After a failed login the scanner stays open so the user can scan again, and the backend
        // records no mirror user.
        assertFalse(scanner.isFinishing());
        assertNull(SalonPageExtrasApi.mirrorUser(TestBackend.start(), "MIR-XX-9999"));
    }

    // --- Songs

    @Test
    public void seeTheSalonsSongs() {
        SalonPageActivity page = openSalon(MAPLE);
        // The music entry sits inside linear_chekin, and its label must be visible on the page.
        assertTrue(texts(page.findViewById(R.id.linear_chekin)).contains("Music"));

        page.findViewById(R.id.linear_chekin).performClick();
        SalonSongsActivity songs = (SalonSongsActivity) Ui.startNext();
        RecyclerView list = songs.findViewById(R.id.recycler_);
        // The adapter is only set once the song list has loaded; the short idle after that lets
        // the rows be laid out.
        waitFor(() -> list.getAdapter() != null);
        idle(50);

        assertEquals("Maple Studio", songs.getSupportActionBar().getTitle().toString());
        assertEquals("Morning Raga", text(list.getChildAt(0), R.id.txt_));
    }

    // --- Day and time

    @Test
    public void pickADayAndATimeAtTheSalonPastItsClosedDay() {
        SalonPageActivity page = openSalon(IVORY);
        page.findViewById(R.id.linearBookSalon).performClick();
        DateTimeActivity days = (DateTimeActivity) Ui.startNext();
        // Booking at the salon clears the home-service flag.
        assertFalse(CyreZaSharedPrefrence.getHomeSalonService());

        View closed = days.findViewById(R.id.linear_day_closed);
        // Any weekday comes round again within 7 steps, so at most 7 clicks on the right arrow
        // reach the day the salon is closed.
        for (int i = 0; i < 7 && closed.getVisibility() != View.VISIBLE; i++) {
            days.findViewById(R.id.linear_right).performClick();
        }
        assertTrue(text(days.getWindow().getDecorView(), R.id.txt_date_time_date).startsWith("Tue"));
        // Tapping the closed-day panel moves the picker to the next day, here from Tuesday to
        // Wednesday.
        closed.performClick();
        idle(50);
        assertTrue(text(days.getWindow().getDecorView(), R.id.txt_date_time_date).startsWith("Wed"));

        RecyclerView slots = days.findViewById(R.id.rcy_time_slot);
        // Row 0 of the slot list is the "Morning" header, so the first bookable time is row 1.
        assertEquals("Morning before 12:00 PM", text(slots.getChildAt(0), R.id.txt_image));
        TextView first = slots.getChildAt(1).findViewById(R.id.txt_time_slot_time);
        assertEquals("10:30", first.getText().toString());
        first.performClick();

        Intent menu = Ui.nextStarted();
        assertEquals(SalonServicePageActivity.class.getName(), menu.getComponent().getClassName());
        String picked = menu.getStringExtra(SalonServicePageActivity.SELECTED_DATE);
        // The picked value starts with the weekday and ends with the slot time plus seconds, for
        // example "Wed ... 10:30:00". The same string is also saved in preferences.
        assertTrue(picked, picked.startsWith("Wed") && picked.endsWith("10:30:00"));
        assertEquals(picked, CyreZaSharedPrefrence.getDate());
    }

    @Test
    public void bookAtHomeOpensTheDayPickerAsAHomeBooking() {
        SalonPageActivity page = openSalon(MAPLE);

        page.findViewById(R.id.linearBookHome).performClick();
        DateTimeActivity days = (DateTimeActivity) Ui.startNext();

        // Booking at home sets the home-service flag and shows the time slots.
        assertTrue(CyreZaSharedPrefrence.getHomeSalonService());
        assertEquals(View.VISIBLE, days.findViewById(R.id.rcy_time_slot).getVisibility());
    }

    // --- Hair and scalp diagnosis

    @Test
    public void hairDiagnosisTakesAPictureOnTheDevicesShutter() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the saved images lets the check below read only the picture taken in this test.
        CyreZaSharedPrefrence.setDiagnosisImages(null);
        DiagnosisDevice device = DiagnosisDevice.start();
        try {
            LiveDiagnosisActivity diagnosis = (LiveDiagnosisActivity) Ui.start(new Intent(context, LiveDiagnosisActivity.class));
            WebView stream = diagnosis.findViewById(R.id.web_view);
            // The stream URL points at the local device simulator on port 8196.
            assertEquals("http://127.0.0.1:8196/videostream.asf?user=&pwd=", shadowOf(stream).getLastLoadedUrl());
            waitFor(() -> device.connectedApps() > 0);
            // the live tab tapped again keeps to the one connection, so a press takes one picture
            diagnosis.findViewById(R.id.txt_live).performClick();
            // This real sleep gives the device thread time to see any second connection before the
            // shutter is pressed.
            Thread.sleep(300);

            // Robolectric's WebView has no engine, so it never gets a size: it gets the stream's, as the engine gives it
            stream.setRight(320);
            stream.setBottom(240);
            device.pressShutter();

            ViewGroup pictures = diagnosis.findViewById(R.id.linear_images_);
            waitFor(() -> pictures.getChildCount() == 1);
            assertEquals("Pic0", ((TextView) pictures.getChildAt(0)).getText().toString());
            assertEquals("Image Captured!", ShadowToast.getTextOfLatestToast());
            String saved = CyreZaSharedPrefrence.getDiagnosisImages();
            // The saved value is cut from its first "/" to the end of ".jpg". For "[/tmp/p0.jpg]",
            // indexOf("/") is 1 and indexOf(".jpg") is 8, so substring(1, 12) gives "/tmp/p0.jpg".
            assertTrue(new File(saved.substring(saved.indexOf("/"), saved.indexOf(".jpg") + 4)).isFile());
            // Waiting again, in real time and in looper time, shows that one shutter press adds
            // only one picture.
            Thread.sleep(300);
            idle(20);
            assertEquals(1, pictures.getChildCount());
        } finally {
            // Stopping the device in finally keeps it from being left running after the test, even
            // when an assertion fails.
            device.stop();
        }
    }

    @Test
    public void theDiagnosisScreenFindsTheDeviceSwitchedOnAfterIt() {
        Ui.start(new Intent(context, LiveDiagnosisActivity.class));
        // The device is started only after the screen, so the screen's first attempt finds
        // nothing. waitFor's 10 s limit covers two of the 5 s retries.
        DiagnosisDevice device = DiagnosisDevice.start();
        try {
            // the screen tries again every 5 s until the device answers
            waitFor(() -> device.connectedApps() > 0);
        } finally {
            device.stop();
        }
    }

    // --- UPI id for cashback

    @Test
    public void setUpAUpiIdForCashback() throws Exception {
        Ui.logIn("9811100005");
        String userId = CyreZaSharedPrefrence.getUserId();
        // The UPI screen is started directly rather than from the salon page.
        UpiSetupActivity upi = (UpiSetupActivity) Ui.start(new Intent(context, UpiSetupActivity.class));
        EditText field = upi.findViewById(R.id.edt);
        TextView submit = upi.findViewById(R.id.txt_submit);

        field.setText("riya.sharma@okbank");
        submit.performClick();
        // The first click checks the id; once it is accepted, the button reads CONFIRM and the
        // account holder's name is shown in capitals.
        waitFor(() -> "CONFIRM".equals(submit.getText().toString()));
        assertEquals("RIYA SHARMA", text(upi.getWindow().getDecorView(), R.id.txt_name));
        // The second click saves the id and starts the confirmation screen.
        submit.performClick();

        // A lambda can capture only effectively final locals, so a one-element array carries the
        // started intent out of the waitFor condition.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Ui.nextStarted()) != null);
        assertEquals("riya.sharma@okbank", SalonPageExtrasApi.upiId(TestBackend.start(), userId));
        // The confirmation intent is started here to check that its subheading names the saved id.
        ConfirmationActivity done = (ConfirmationActivity) Ui.start(next[0]);
        assertTrue(text(done.getWindow().getDecorView(), R.id.txt_subheading).contains("riya.sharma@okbank within 2 working days"));
    }

    @Test
    public void aBlankOrUnknownUpiIdIsNotAccepted() throws Exception {
        Ui.logIn("9811100006");
        String userId = CyreZaSharedPrefrence.getUserId();
        UpiSetupActivity upi = (UpiSetupActivity) Ui.start(new Intent(context, UpiSetupActivity.class));
        EditText field = upi.findViewById(R.id.edt);
        TextView submit = upi.findViewById(R.id.txt_submit);

        // Text made only of spaces counts as blank; the expected toast keeps the double space the
        // app shows.
        field.setText("   ");
        submit.performClick();
        assertEquals("UPI Id  cannot be blank", ShadowToast.getTextOfLatestToast());

        field.setText("nobody@nowhere");
        // Deleting the first character leaves "obody@nowhere", which the backend does not know,
        // while the button stays enabled.
        field.getText().delete(0, 1);
        assertTrue("still text to check", submit.isEnabled());
        submit.performClick();
        waitFor(() -> "Invalid UPI ID".equals(ShadowToast.getTextOfLatestToast()));
        // After a rejected id the button goes back to its verify label, and nothing is stored for
        // the user.
        assertEquals("VERIFY UPI ID", submit.getText().toString());
        assertNull(SalonPageExtrasApi.upiId(TestBackend.start(), userId));
    }

    // --- helpers

    /** As HomeScreenAdapter and ParlorsListAdapter open it. */
    private SalonPageActivity openSalon(String parlorId) {
        // The page reads the salon to show from the "parlorId" extra.
        Intent intent = new Intent(context, SalonPageActivity.class);
        intent.putExtra("parlorId", parlorId);
        SalonPageActivity page = (SalonPageActivity) Ui.start(intent);
        // Waiting ends when the progress view is gone, meaning the data has loaded, or when the
        // page is finishing, as it does for an unknown id.
        waitFor(() -> page.findViewById(R.id.progress_).getVisibility() == View.GONE || page.isFinishing());
        return page;
    }


    /**
     * Makes a synchronous Retrofit call with execute(), sending the current user id, so per-user
     * fields such as the favourite flag match what the logged-in user sees.
     */
    private static HomeResponse salon(String parlorId) throws Exception {
        return ServiceGenerator.getClient().create(ApiInterface.class)
                .getSalonStuff(parlorId, CyreZaSharedPrefrence.getUserId()).execute().body();
    }

    /**
     * Wraps every exception, including a null body from a failed call, in an AssertionError,
     * because a BooleanSupplier cannot throw checked exceptions. Such a failure ends waitFor at
     * once instead of being retried.
     */
    private static boolean isFavourite(String parlorId) {
        try {
            return salon(parlorId).getData().getFavourite();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private WifiManager wifi() {
        // Robolectric's shadow records the networks the page configures, which joinTheSalonsWifi
        // reads back.
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** A picture of the QR code the mirror shows. */
    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text into a 240 by 240 module matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Pixels are stored row by row, so the point at x 5 and y 2 lands at index 2 * 240
                // + 5 = 485.
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Lets the screen lay out and the server answer until the condition holds; at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advancing the looper before each check runs pending UI work, such as layout and
            // posted callbacks.
            idle(20);
            // The condition is checked before the deadline, so one that becomes true on the last
            // pass still counts.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The real sleep gives background threads, such as network calls and the device,
                // time to answer between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String firstReviewer(RecyclerView list) {
        // Returns null while the list has no rows or when the first row has no name view, so
        // waitFor keeps polling.
        TextView name = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.txt_user_name);
        return name == null ? null : name.getText().toString();
    }

    private static void idle(long millis) {
        // Advances Robolectric's main-looper clock and runs the tasks that fall due; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View parent, int id) {
        // Fails with an exception if the view is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // An invisible or gone view returns nothing and its children are skipped, so hidden labels
        // never count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Empty texts are left out. A parent's text comes before its children's, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
