/*
 * Tests for the signed-in account area: each test signs in with StartJobsTest.signedInHome, opens
 * the profile fragment from the first side-menu row and drives its entries, the gender dialog and
 * the preferences screen. Some tests also talk to the test backend directly over HTTP through
 * postToServer. Those requests carry the stored user id and access token from user(), so they only
 * make sense after sign-in has stored them. The last test calls the two broadcast receivers
 * directly, with no sign-in, and checks what they store or toast.
 */
package com.cyreza.android.jobs;

import static com.cyreza.android.jobs.StartJobsTest.signedInHome;
import static com.cyreza.android.jobs.StartJobsTest.started;
import static com.cyreza.android.jobs.StartJobsTest.texts;
import static com.cyreza.android.jobs.StartMenuJobsTest.menuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreza.android.AboutUserActivity;
import com.cyreza.android.ChangeGenderScreen;
import com.cyreza.android.Fragment.UserProfile;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.Fragment.MyAppointmentsActivity;
import com.cyreza.android.Fragment.Product.MyProductOrders;
import com.cyreza.android.MainActivity;
import com.cyreza.android.MemberShipCardAcitvity;
import com.cyreza.android.MyMembershipDetails;
import com.cyreza.android.NotificationsActivity;
import com.cyreza.android.R;
import com.cyreza.android.RemainingServiceActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.UserReviews_Activity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.InstallListener;
import com.cyreza.android.Utility.UninstallListner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The profile and its entries, and the install attribution receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StartAccountJobsTest {

    /**
     * Runs before every test, so each test starts with TestBackend started and Ui's event bus
     * replaced.
     */
    @Before
    public void startBackend() {
        TestBackend.start();
        Ui.freshEventBus();
    }

    /**
     * Clicks menu row 0 and polls until the fragment tagged "profile" is attached and has built
     * its view; returning any earlier would hand callers a null view to search. Callers call
     * getView() on the result.
     */
    static UserProfile openProfile(MainActivity main) {
        menuRow(main, 0).performClick();
        Ui.until(() -> main.getFragmentManager().findFragmentByTag("profile") != null
                && main.getFragmentManager().findFragmentByTag("profile").getView() != null);
        return (UserProfile) main.getFragmentManager().findFragmentByTag("profile");
    }

    /**
     * Depth-first search in child order that returns the first view whose text equals the given
     * string exactly. It returns null when nothing matches, or when the root is neither a TextView
     * nor a ViewGroup. Unlike texts, it also looks inside hidden views.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Posts the JSON to the path under the "cyreza.base_url" system property and returns the
     * response body as UTF-8 text.
     */
    static String postToServer(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more reads the error stream instead, so a failed call returns the
        // server's error body rather than throwing, and the assertions that print the body show
        // it.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * Builds only the two JSON members userId and accessToken, without braces, so callers wrap it
     * as "{" + user() + ",...}". The values are read from preferences at call time and inserted
     * unescaped.
     */
    static String user() {
        return "\"userId\":\"" + CyreZaSharedPrefrence.getUserId() + "\",\"accessToken\":\"" + CyreZaSharedPrefrence.getAccessToken() + "\"";
    }

    /**
     * The review is posted straight to the backend before the profile opens, so the reviews screen
     * has "Neat cut" to list. The new user's gender label still offers the one-time choice.
     */
    @Test
    public void theProfileShowsTheUserAndOpensNotificationsAndReviews() throws Exception {
        MainActivity main = signedInHome("9800000201");
        postToServer("loggedapi/addReview", "{" + user() + ",\"parlorId\":\"p-cp-maple\",\"rating\":4,\"text\":\"Neat cut\"}");
        View profile = openProfile(main).getView();
        assertEquals("Phone - 9800000201", ((TextView) profile.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("Select Gender [allowed only once]", ((TextView) profile.findViewById(R.id.txt_gender)).getText().toString());

        // Drains the queue of started intents, so that Ui.startNext picks up the notifications
        // screen rather than an earlier intent.
        started();
        profile.findViewById(R.id.btn_notifications).performClick();
        Activity notifications = Ui.startNext();
        assertTrue(notifications instanceof NotificationsActivity);
        Ui.until(() -> texts(notifications.getWindow().getDecorView()).contains("Your account is ready"));

        profile.findViewById(R.id.btn_MyReview).performClick();
        Activity reviews = Ui.startNext();
        assertTrue(reviews instanceof UserReviews_Activity);
        Ui.until(() -> texts(reviews.getWindow().getDecorView()).contains("Neat cut"));
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("Maple"));

        // entries and screens are parallel arrays: clicking entries[i] is expected to start
        // screens[i]. Each case is checked only by the intent's component class name; the screens
        // themselves are not started.
        int[] entries = {R.id.btn_MyAppointments, R.id.btn_MyProducts, R.id.linear_corporate, R.id.linear_remaining_service,
                R.id.linear_membership, R.id.linear_membership_details};
        Class<?>[] screens = {MyAppointmentsActivity.class, MyProductOrders.class, CorporateLoginActivity.class,
                RemainingServiceActivity.class, MemberShipCardAcitvity.class, MyMembershipDetails.class};
        for (int i = 0; i < entries.length; i++) {
            profile.findViewById(entries[i]).performClick();
            Intent next = Ui.nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Saving a gender updates the label and the stored value, and closes the dialog. A newly
     * opened profile then leaves the gender row without a click listener.
     */
    @Test
    public void theGenderCanBeChangedOnlyOnce() {
        MainActivity main = signedInHome("9800000202");
        View profile = openProfile(main).getView();
        profile.findViewById(R.id.linear_gender).performClick();
        // The dialog is a fragment tagged "gender", so the test waits until it exists and has a
        // view before ticking male.
        Ui.until(() -> main.getFragmentManager().findFragmentByTag("gender") != null
                && main.getFragmentManager().findFragmentByTag("gender").getView() != null);
        View dialog = main.getFragmentManager().findFragmentByTag("gender").getView();
        ((RadioButton) dialog.findViewById(R.id.radio_male)).setChecked(true);
        dialog.findViewById(R.id.txt_save).performClick();

        TextView gender = profile.findViewById(R.id.txt_gender);
        Ui.until(() -> "Select Gender [already changed once]".contentEquals(gender.getText()));
        assertEquals("M", CyreZaSharedPrefrence.getGender());
        // Either outcome counts as closed: the dialog fragment may be removed or only hidden.
        assertTrue(main.getFragmentManager().findFragmentByTag("gender") == null
                || !((ChangeGenderScreen) main.getFragmentManager().findFragmentByTag("gender")).isVisible());
        assertFalse(CyreZaSharedPrefrence.getSubsGold());

        ((UserProfile) main.getFragmentManager().findFragmentByTag("profile")).dismiss();
        // Waiting for the old fragment to go away makes openProfile find the new instance rather
        // than the dismissed one.
        Ui.until(() -> main.getFragmentManager().findFragmentByTag("profile") == null);
        View again = openProfile(main).getView();
        assertFalse(again.findViewById(R.id.linear_gender).hasOnClickListeners());
    }

    /**
     * Picks two frequencies and two services on the preferences screen. The saved answers show
     * that only the later pick ("Every month") survives in the single-choice question, while both
     * services stay selected and the unpicked "Massage" is stored as false.
     */
    @Test
    public void tellingAboutMyselfKeepsMyAnswersAndOnePickForASingleChoice() throws Exception {
        MainActivity main = signedInHome("9800000203");
        openProfile(main).getView().findViewById(R.id.linear_preference).performClick();
        Activity about = Ui.startNext();
        assertTrue(about instanceof AboutUserActivity);
        Ui.until(() -> withText(about.getWindow().getDecorView(), "Haircut") != null);
        ((View) withText(about.getWindow().getDecorView(), "Every week").getParent()).performClick();
        ((View) withText(about.getWindow().getDecorView(), "Every month").getParent()).performClick();
        ((View) withText(about.getWindow().getDecorView(), "Haircut").getParent()).performClick();
        ((View) withText(about.getWindow().getDecorView(), "Facial").getParent()).performClick();
        about.findViewById(R.id.txt_submit).performClick();
        // Waits for the screen to finish after submit before checking the toast and the isUpdated
        // flag.
        Ui.until(about::isFinishing);
        assertEquals("Preferences saved", ShadowToast.getTextOfLatestToast());
        assertTrue(AboutUserActivity.isUpdated);

        // Reads the answers back from the backend with the same user credentials; the raw body is
        // passed as the failure message, so a mismatch prints it.
        String saved = postToServer("loggedapi/getQuestionAnswers", "{" + user() + "}");
        assertTrue(saved, saved.contains("{\"answer\":\"Haircut\",\"selected\":true}"));
        assertTrue(saved, saved.contains("{\"answer\":\"Facial\",\"selected\":true}"));
        assertTrue(saved, saved.contains("{\"answer\":\"Massage\",\"selected\":false}"));
        assertTrue(saved, saved.contains("{\"answer\":\"Every month\",\"selected\":true}"));
        assertTrue(saved, saved.contains("{\"answer\":\"Every week\",\"selected\":false}"));
    }

    /**
     * The referrer's four query parameters are expected to land in four separate preferences:
     * utm_source gives "google", utm_medium "cpc", utm_campaign "summer" and Ad_Name "haircut50".
     */
    @Test
    public void theInstallReceiversKeepWhatTheyAreGiven() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new InstallListener().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google&utm_medium=cpc&utm_campaign=summer&Ad_Name=haircut50"));
        // Polls on the source value before reading the other three.
        Ui.until(() -> "google".equals(CyreZaSharedPrefrence.getReferrerSource()));
        assertEquals("cpc", CyreZaSharedPrefrence.getReferrerMedium());
        assertEquals("summer", CyreZaSharedPrefrence.getReferrerCampaign());
        assertEquals("haircut50", CyreZaSharedPrefrence.getAdName());

        // The uninstall receiver is given this app's own package name and is expected to toast
        // "Uninstalling :" followed by that name.
        new UninstallListner().onReceive(app, new Intent("android.intent.action.QUERY_PACKAGE_RESTART")
                .putExtra("package", app.getPackageName()));
        assertEquals("Uninstalling :" + app.getPackageName(), ShadowToast.getTextOfLatestToast());
    }
}
