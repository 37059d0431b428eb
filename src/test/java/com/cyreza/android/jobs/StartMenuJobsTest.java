/*
 * Exercises the home screen's side drawer in Robolectric against TestBackend: each test signs in
 * through StartJobsTest.signedInHome, opens a drawer row by adapter position with menuRow, clicks
 * it or one of its inner views, and checks which screen or fragment appears. clickAndGetStarted
 * and open capture the intent a click starts and optionally launch it with Ui.start. The sign-out
 * test also checks local storage and, through a direct HTTP call, the server's view of the old
 * token. menuRow is static so other job tests can reuse it.
 */
package com.cyreza.android.jobs;

import static com.cyreza.android.jobs.StartJobsTest.signedInHome;
import static com.cyreza.android.jobs.StartJobsTest.started;
import static com.cyreza.android.jobs.StartJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AboutUs;
import com.cyreza.android.ContactUsActivity;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.Fragment.MyAppointmentsActivity;
import com.cyreza.android.Fragment.NewDealDialogFragment;
import com.cyreza.android.Fragment.Product.MyProductOrders;
import com.cyreza.android.LoginActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.NotificationsActivity;
import com.cyreza.android.R;
import com.cyreza.android.ReferAFriendActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.WebViewActivity;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The side menu of the home screen and signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StartMenuJobsTest {

    @Before
    public void startBackend() {
        // Each test gets a running backend and a fresh event bus.
        TestBackend.start();
        Ui.freshEventBus();
    }

    /** Opens the drawer and gives the menu row at the position (MainActivity's order). */
    static View menuRow(MainActivity main, int position) {
        // Opening the drawer makes the menu laid out; RecyclerView creates view holders only for
        // rows it has laid out, so findViewHolderForAdapterPosition stays null until then, which
        // the wait below covers.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        RecyclerView menu = main.findViewById(R.id.recycler_menu);
        Ui.until(() -> menu.findViewHolderForAdapterPosition(position) != null);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An id of 0 means the row itself is clicked; otherwise the inner view with that id is. Fails
     * the test when the click starts no intent.
     */
    private static Intent clickAndGetStarted(View row, int id) {
        // started() is called right before the click, as every click-then-nextStarted pair in
        // these tests does, so nextStarted reports this click's intent.
        started();
        (id == 0 ? row : row.findViewById(id)).performClick();
        Intent next = Ui.nextStarted();
        assertNotNull("nothing started", next);
        return next;
    }

    /**
     * Checks the started intent names the expected class, then launches it and returns the
     * resulting activity.
     */
    private static Activity open(View row, int id, Class<? extends Activity> screen) {
        Intent next = clickAndGetStarted(row, id);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Ui.start(next);
    }

    @Test
    public void eachSideMenuEntryOpensItsScreen() {
        MainActivity main = signedInHome("9800000101");

        // Position 3 is a two-level row: clicking linear_click reveals linear_hide, whose
        // linear_booked entry is clicked next; row 2's linear_been_here leads to the same screen.
        View appointments = menuRow(main, 3);
        appointments.findViewById(R.id.linear_click).performClick();
        assertEquals(View.VISIBLE, appointments.findViewById(R.id.linear_hide).getVisibility());
        assertEquals(MyAppointmentsActivity.class.getName(), clickAndGetStarted(appointments, R.id.linear_booked).getComponent().getClassName());
        assertEquals(MyAppointmentsActivity.class.getName(), clickAndGetStarted(menuRow(main, 2), R.id.linear_been_here).getComponent().getClassName());

        assertNotNull(open(menuRow(main, 5), 0, NewDealDialogFragment.class));
        assertEquals(MyProductOrders.class.getName(), clickAndGetStarted(menuRow(main, 6), 0).getComponent().getClassName());
        assertEquals(CorporateLoginActivity.class.getName(), clickAndGetStarted(menuRow(main, 8), 0).getComponent().getClassName());

        // One row view serves for all six entries below, because each inner view is clicked on the
        // same row while the drawer stays open.
        View about = menuRow(main, 10);
        assertTrue(texts(open(about, R.id.linear_about, AboutUs.class).getWindow().getDecorView()).length() > 0);
        Activity contact = open(about, R.id.linear_contact, ContactUsActivity.class);
        // Contact details load after the screen starts, so the test waits for text containing "@"
        // rather than asserting at once.
        Ui.until(() -> texts(contact.getWindow().getDecorView()).contains("@"));
        Activity terms = open(about, R.id.linear_tnc, WebViewActivity.class);
        assertTrue(texts(terms.getWindow().getDecorView()).contains("Terms & Conditions"));
        Activity faq = open(about, R.id.linear_faq, WebViewActivity.class);
        assertTrue(texts(faq.getWindow().getDecorView()).contains("Frequently Asked Questions"));
        assertNotNull(open(about, R.id.linear_refer, ReferAFriendActivity.class));
        Activity notifications = open(about, R.id.linear_notifications, NotificationsActivity.class);
        Ui.until(() -> texts(notifications.getWindow().getDecorView()).contains("Welcome"));
    }

    @Test
    public void referAFriendShowsAndSharesTheUsersOwnCodeOnTheFirstVisit() {
        MainActivity main = signedInHome("9800000104");
        Activity refer = open(menuRow(main, 10), R.id.linear_refer, ReferAFriendActivity.class);
        TextView code = refer.findViewById(R.id.txt_code);
        // The expected code ends in the same six digits as the number signed in with.
        Ui.until(() -> code.getText().toString().equals("CY000104"));
        refer.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, so the text is read from the intent wrapped under
        // EXTRA_INTENT.
        Intent share = Ui.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Book your next salon visit with CyreZa using my code CY000104.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMenuShowsTheProfileTheCartTheReminderAndTheSalonPassOverTheHome() {
        MainActivity main = signedInHome("9800000102");

        // These rows replace content inside MainActivity instead of starting activities, so each
        // is checked by waiting for a fragment tag; the profile one is in the framework fragment
        // manager, the rest in the support one.
        menuRow(main, 0).performClick();
        Ui.until(() -> main.getFragmentManager().findFragmentByTag("profile") != null);
        menuRow(main, 1).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("user_cart") != null);
        menuRow(main, 7).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("reminder") != null);
        View pass = menuRow(main, 4);
        pass.findViewById(R.id.linear_click).performClick();
        pass.findViewById(R.id.linear_buy).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        assertFalse(main.isFinishing());
    }

    /**
     * Posts JSON to the test server at the base URL from the cyreza.base_url system property and
     * returns only the HTTP status; getResponseCode is what sends the request and waits for the
     * reply.
     */
    private static int postToServer(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The stream must be closed before the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return http.getResponseCode();
    }

    @Test
    public void signingOutForgetsTheUserAndTheCartAndShowsTheLogin() throws Exception {
        MainActivity main = signedInHome("9800000103");
        // Id and token are read before sign-out because sign-out clears them and they are needed
        // later to call the server.
        String userId = CyreZaSharedPrefrence.getUserId(), token = CyreZaSharedPrefrence.getAccessToken();
        DB db = DBFactory.open(main);
        // Plants an entry under version_19 so the test can show that sign-out removes it.
        db.put("version_19", "a cart");
        db.close();

        // Position 11 is the sign-out row.
        Intent next = clickAndGetStarted(menuRow(main, 11), 0);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(CyreZaSharedPrefrence.isLogin());
        assertNull(CyreZaSharedPrefrence.getUserId());
        assertFalse(DBFactory.open(main).exists("version_19"));
        String body = "{\"userId\":\"" + userId + "\",\"accessToken\":\"" + token + "\"}";
        // Retries the old credentials until the server answers 403, showing the token no longer
        // works even if the server drops it with some delay; an I/O error fails the test.
        Ui.until(() -> {
            try {
                return postToServer("loggedapi/notification", body) == 403;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Activity login = Ui.start(next);
        assertTrue(((TextView) login.findViewById(R.id.btn_send_otp)).isShown());
    }
}
