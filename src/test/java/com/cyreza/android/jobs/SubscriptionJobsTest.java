/*
 * Robolectric tests buy the SalonPass through the app's screens against the TestBackend server.
 * Each test signs in with StartJobsTest.signedInHome and opens the plan picker, either from the
 * bottom bar or as the side menu's "subscription" dialog. It waits until the button text holds
 * "@", which means a price has loaded, and checks which plan is preselected. It then taps ttttt
 * and passes the started intent to plan, which reads the chosen subscription id. The gender test
 * first changes the user on the server through post.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.R;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.subscription.SubscriptionHomePage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** SalonPass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SubscriptionJobsTest {

    @Before
    public void startBackend() {
        TestBackend.start();
        Ui.freshEventBus();
    }

    /** Signed in through LoginActivity and the server (StartJobsTest.signedInHome); the Salon Pass tab; buy plan 1. */
    @Test
    public void theSalonPassTabShowsThePlansAndBuysTheCheckedOne() {
        MainActivity main = StartJobsTest.signedInHome("9832000001");
        assertTrue(StartJobsTest.texts(MainActivity.getBottomNav()).contains("Salon Pass"));
        // Index 2 is taken to be the Salon Pass item; the check above only proves that the label
        // is somewhere in the bar.
        MainActivity.getBottomNav().getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Asks the pager's adapter for the page at the current index; the cast holds only if the
        // click above made the Salon Pass page current.
        SubscriptionHomePage page = (SubscriptionHomePage) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        View v = page.getView();
        TextView buy = v.findViewById(R.id.btn_buy_subs);
        // Waits for both the no-pass layout and a priced button, which appear only after the plans
        // arrive from the server.
        Ui.until(() -> v.findViewById(R.id.ll_without_subs).isShown() && buy.getText().toString().contains("@"));
        assertEquals("Become silver subscriber @" + AppConstant.CURRENCY + "1999", buy.getText().toString());
        assertTrue(((RadioButton) v.findViewById(R.id.rad_subs1)).isChecked());
        assertEquals(false, ((RadioButton) v.findViewById(R.id.rad_subs2)).isChecked());

        // Tapping the second plan's row updates the button at once, with no wait, to that plan's
        // 1499.
        v.findViewById(R.id.ll_subs2).performClick();
        assertEquals("Become silver subscriber @" + AppConstant.CURRENCY + "1499", buy.getText().toString());
        v.findViewById(R.id.ttttt).performClick();
        // Tapping ttttt starts the bill; plan asserts it is BillSummaryActivity and returns
        // subscription id 2 for the row tapped last.
        assertEquals(2, plan(Ui.nextStarted()));
        v.findViewById(R.id.ll_subs1).performClick();
        v.findViewById(R.id.ttttt).performClick();
        assertEquals(1, plan(Ui.nextStarted()));
    }

    /** From the side menu's SalonPass row: the dialog's plan 1 goes to the bill, which adds the pass's price. */
    @Test
    public void theSideMenuDialogBuysThePassOnTheBill() {
        MainActivity main = StartJobsTest.signedInHome("9832000002");
        View row = StartMenuJobsTest.menuRow(main, 4);
        // The row is tapped open first; linear_buy is its buy action, which the offers tests show
        // only to users without a pass.
        row.findViewById(R.id.linear_click).performClick();
        row.findViewById(R.id.linear_buy).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        View v = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("subscription")).getView();
        TextView buy = v.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.getText().toString().contains("@"));
        assertTrue(((RadioButton) v.findViewById(R.id.rad_subs1)).isChecked());
        assertEquals(false, ((RadioButton) v.findViewById(R.id.rad_subs2)).isChecked());
        StartJobsTest.started();
        v.findViewById(R.id.ttttt).performClick();
        Intent next = Ui.nextStarted();
        assertEquals(1, plan(next));
        android.app.Activity bill = Ui.start(next);
        TextView passPrice = bill.findViewById(R.id.txt_bill_summary_subs_price);
        // The bill adds the pass as a "(+)" line with the currency and plan 1's price, 1999.
        Ui.until(() -> passPrice.getText().toString().equals("(+)" + AppConstant.CURRENCY + "1999"));
    }

    /** A user the server knows as male: the female plan is locked and the male plan is the one bought. */
    @Test
    public void aPlanOfTheOtherGenderIsLocked() throws Exception {
        MainActivity main = StartJobsTest.signedInHome("9832000003");
        // The gender is set on the server with the userId and accessToken that sign-in stored; the
        // test needs status 200 before the dialog is opened.
        assertEquals(200, post("loggedapi/changeGender", "{\"userId\":\"" + CyreZaSharedPrefrence.getUserId()
                + "\",\"accessToken\":\"" + CyreZaSharedPrefrence.getAccessToken() + "\",\"gender\":\"M\"}"));
        View row = StartMenuJobsTest.menuRow(main, 4);
        row.findViewById(R.id.linear_click).performClick();
        row.findViewById(R.id.linear_buy).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        View v = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("subscription")).getView();
        TextView buy = v.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.getText().toString().contains("@"));
        // For a male user plan 1 is labelled female-only and its radio disabled, so plan 2 is
        // preselected and priced at 1499.
        assertEquals("Only for Female", ((TextView) v.findViewById(R.id.txt_subs1_gender)).getText().toString().trim());
        assertEquals(false, v.findViewById(R.id.rad_subs1).isEnabled());
        assertTrue(((RadioButton) v.findViewById(R.id.rad_subs2)).isChecked());
        assertEquals("Become silver subscriber @" + AppConstant.CURRENCY + "1499", buy.getText().toString());
        StartJobsTest.started();
        v.findViewById(R.id.ttttt).performClick();
        assertEquals(2, plan(Ui.nextStarted()));
    }

    /**
     * Sends json as a UTF-8 body to the cyreza.base_url system property plus path and returns only
     * the HTTP status; the reply body is never read.
     */
    private static int post(String path, String json) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return http.getResponseCode();
    }

    private static int plan(Intent bill) {
        assertEquals(BillSummaryActivity.class.getName(), bill.getComponent().getClassName());
        // Parses the appointment_post extra back into AppointmentPost; if the extra is missing,
        // Gson returns null and the test fails with a NullPointerException.
        return new Gson().fromJson(bill.getStringExtra("appointment_post"), AppointmentPost.class).getSubscriptionId();
    }
}
