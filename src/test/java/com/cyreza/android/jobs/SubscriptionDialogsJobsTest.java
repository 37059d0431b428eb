/*
 * Drives the SalonPass screens against TestBackend: the home tile's dialog (plan choice, holder
 * balances, refer sharing), the history screen, and the pass credit on a salon bill. Setup that
 * the UI would only reach through many screens is done straight through Retrofit: buyPass and
 * bookHaircut build an AppointmentPost and hand it to pay, which creates the appointment and then
 * captures a cash payment. referCodeFromLoyaltyTab visits the loyalty tab so the refer code and
 * subscribed flag are stored in preferences, which later steps depend on. dialogFromHome opens the
 * tile's dialog and returns its view for the assertions.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.PaymentFailSuccessActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailDataResponse;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SubscriptionDialogFrag;
import com.cyreza.android.SubscriptionsHistoryActivity;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The SalonPass dialog from the home page, sharing it, and the history. Signed in through
 * LoginActivity and the server (StartJobsTest.signedInHome); the pass itself is bought on the server the way its bill
 * is paid (appointmentv4 then bookAndCapturePayment, cash), and salon visits are booked the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SubscriptionDialogsJobsTest {

    @Before
    public void startBackend() {
        TestBackend.start();
        Ui.freshEventBus();
    }

    /** The home page's "Salon pass" tile: the dialog with the two plans; the second goes to the bill at its price. */
    @Test
    public void theHomePageSalonPassTileOpensTheDialogAndBuysThePickedPlan() {
        MainActivity main = StartJobsTest.signedInHome("9832100001");
        View v = dialogFromHome(main);
        TextView buy = v.findViewById(R.id.btn_buy_subs);
        // The plans come from the server, so the test waits until the buy button shows a price
        // before checking any labels.
        Ui.until(() -> buy.isShown() && buy.getText().length() > 0);
        assertEquals("SalonPass for her", ((TextView) v.findViewById(R.id.rb_text1)).getText().toString());
        assertEquals("12 months for " + AppConstant.CURRENCY1 + "1999", ((TextView) v.findViewById(R.id.txt_valitity1_1)).getText().toString());
        assertEquals("SalonPass for him", ((TextView) v.findViewById(R.id.rb_text2)).getText().toString());
        // The first plan is selected by default, which is why the button shows 1999.
        assertTrue(((RadioButton) v.findViewById(R.id.radioButton1)).isChecked());
        assertEquals("Buy Subscription @ " + AppConstant.CURRENCY1 + "1999", buy.getText().toString());
        assertEquals("Earn with referrals", ((TextView) v.findViewById(R.id.txt_earn_title1)).getText().toString());
        // The history link stays hidden for a user without a pass.
        assertFalse(v.findViewById(R.id.txt_history).isShown());

        // Clicking the row container, not the radio button, switches the plan; the button then
        // shows the second plan's 1499.
        v.findViewById(R.id.layout_first_2nd_radiobutton).performClick();
        assertTrue(((RadioButton) v.findViewById(R.id.radioButton2)).isChecked());
        assertFalse(((RadioButton) v.findViewById(R.id.radioButton1)).isChecked());
        assertEquals("Buy Subscription @ " + AppConstant.CURRENCY1 + "1499", buy.getText().toString());
        StartJobsTest.started();
        // ttttt starts the bill; the picked plan travels as JSON under appointment_post, and the
        // second plan carries subscription id 2.
        v.findViewById(R.id.ttttt).performClick();
        Intent next = Ui.nextStarted();
        assertEquals(BillSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, new Gson().fromJson(next.getStringExtra("appointment_post"), AppointmentPost.class).getSubscriptionId());
        Activity bill = Ui.start(next);
        TextView passPrice = bill.findViewById(R.id.txt_bill_summary_subs_price);
        // The bill uses CURRENCY with a (+) prefix, while the dialog uses CURRENCY1.
        Ui.until(() -> passPrice.getText().toString().equals("(+)" + AppConstant.CURRENCY + "1499"));
    }

    /** A holder of the pass: the same tile shows the pass, its balance, and shares the refer link with the user's code. */
    @Test
    public void aHolderSeesThePassAndSharesTheReferLink() throws Exception {
        MainActivity main = StartJobsTest.signedInHome("9832100002");
        // The pass is bought on the server before the dialog opens, so the dialog shows the holder
        // view instead of the plans.
        buyPass(1);
        // The code is stored before opening the dialog because the share text is built from the
        // stored code.
        String code = referCodeFromLoyaltyTab(main);
        View v = dialogFromHome(main);
        TextView name = v.findViewById(R.id.txt_subs_name);
        Ui.until(() -> name.isShown() && name.getText().length() > 0);
        assertEquals("SalonPass", name.getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.txt_valid_till)).getText().toString().startsWith("End Date: "));
        assertEquals("Month 1", ((TextView) v.findViewById(R.id.tx)).getText().toString());
        // Plan 1 gives 500 a month; nothing is used yet, so the full amount is left.
        assertEquals(AppConstant.CURRENCY1 + "500 left of " + AppConstant.CURRENCY1 + "500", ((TextView) v.findViewById(R.id.txt_monthly_balance)).getText().toString());
        // The annual figure is 12 × 500 = 6000, shown with a decimal point unlike the monthly one.
        assertEquals(AppConstant.CURRENCY1 + "6000.0/" + AppConstant.CURRENCY1 + "6000.0", ((TextView) v.findViewById(R.id.txt_annual_balance)).getText().toString());
        assertEquals("(3 trials left)", ((TextView) v.findViewById(R.id.txt_trial_left)).getText().toString());
        assertEquals(code, ((TextView) v.findViewById(R.id.txt_share_ur_referal_code)).getText().toString());
        assertFalse(v.findViewById(R.id.ttttt).isShown());

        StartJobsTest.started();
        v.findViewById(R.id.txt_refer_friend).performClick();
        // Runs the work the click posted to the main looper so the chooser has been started before
        // it is read.
        ShadowLooper.idleMainLooper();
        Intent chooser = Ui.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Get SalonPass with my code " + code + " and save Rs 200: https://links.salonapp.example/hjrjss9mZJ?page=subscription&subscriptionCode=" + code,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** From the side menu's SalonPass row (shown to holders once the loyalty tab said so): the visits since the pass. */
    @Test
    public void aHolderSeesTheVisitsSinceThePassInTheHistory() throws Exception {
        MainActivity main = StartJobsTest.signedInHome("9832100003");
        buyPass(1);
        // Booked without the pass credit, so the history row shows 0 used and the full payable
        // amount returned here.
        int payable = bookHaircut(false);
        // The code is not needed; visiting the loyalty tab is what sets the subscribed flag
        // asserted next, which makes the menu row show the holder's entries.
        referCodeFromLoyaltyTab(main);
        assertTrue(CyreZaSharedPrefrence.getIsSubscribed());
        View row = StartMenuJobsTest.menuRow(main, 4);
        row.findViewById(R.id.linear_click).performClick();
        assertFalse(row.findViewById(R.id.linear_buy).isShown());
        StartJobsTest.started();
        row.findViewById(R.id.linear_history).performClick();
        Intent next = Ui.nextStarted();
        assertEquals(SubscriptionsHistoryActivity.class.getName(), next.getComponent().getClassName());
        Activity history = Ui.start(next);
        RecyclerView months = history.findViewById(R.id.recycler_history);
        // One row, since the single visit falls in the current month.
        Ui.until(() -> months.getChildCount() == 1);
        assertEquals("You Are A SalonPass Subscriber", ((TextView) history.findViewById(R.id.txt_subs_name)).getText().toString());
        // The annual amount stays 6000 because no credit was used.
        assertEquals(AppConstant.CURRENCY1 + "6000", ((TextView) history.findViewById(R.id.txtamount)).getText().toString());
        // Month and day come from today's date in English because the visit was booked just now.
        String month = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        String day = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertEquals(month + "- History\nDate: " + day + "\nSalon Name: Maple Studio\nAmount Used: " + AppConstant.CURRENCY + "0\n"
                + "Payable Amount : " + AppConstant.CURRENCY + payable + "\n", StartJobsTest.texts(months.getChildAt(0)));
    }

    /**
     * A holder's bill (the salon page's proceed, as CheckoutJobsTest opens it; signed in through LoginActivity) offers
     * the pass credit, 20% of the services within the month's balance: used, the amount payable drops by it; booked
     * with cash, the history shows it used.
     */
    @Test
    public void aHolderUsesThePassCreditOnTheBillAndTheHistoryShowsIt() throws Exception {
        // Only a signed-in session is needed here; the bill is started directly instead of through
        // MainActivity.
        Ui.logIn("9832100006");
        buyPass(1);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Destroying the local database empties the cart, so the haircut added next is its only
        // item.
        com.snappydb.DBFactory.open(context).destroy();
        UserCart cart = new UserCart();
        cart.setCartType("service_type");
        cart.setParlorId("p-cp-maple");
        cart.setParlorName("Maple Studio");
        UserServices haircut = new UserServices();
        haircut.setName("Haircut");
        haircut.setService_code(52);
        haircut.setPrice_id(52);
        haircut.setType("service");
        haircut.setPrice(325);
        haircut.setMenu_price(325);
        haircut.setPrimary_key("52_service");
        // run() adds the haircut to the cart on this thread, so the cart holds it before the bill
        // starts.
        new UserCartTask(context, cart, haircut, false, false).run();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // A time tomorrow at 11:00 is stored as the booking date, formatted like the pattern
        // shown, so the slot lies in the future.
        CyreZaSharedPrefrence.setDate(new java.text.SimpleDateFormat("EEE MMM dd yyyy 11:00:00", java.util.Locale.ENGLISH).format(tomorrow.getTime()));
        Intent intent = new Intent(context, PreparePayment.class);
        intent.putExtra("has_data", true);
        // The salon payload is fetched straight from the server and passed as JSON the way the
        // salon page hands it on.
        intent.putExtra("home_data", new Gson().toJson(api().getSalonStuff("p-cp-maple", CyreZaSharedPrefrence.getUserId()).execute().body()));
        Activity bill = Ui.start(intent);
        TextView payable = bill.findViewById(R.id.txt_payable_amount);
        // The hidden progress bar marks the bill as loaded.
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // 20% of the 325 haircut is 65, within plan 1's monthly 500, so the full 65 is offered.
        assertEquals("\u20B965", ((TextView) bill.findViewById(R.id.txt_usable_salonpass)).getText().toString());
        assertEquals(AppConstant.CURRENCY + "384", payable.getText().toString());

        bill.findViewById(R.id.rl_subscription).performClick();
        // Applying the credit lowers the payable amount by 65: 384 − 65 = 319.
        Ui.until(() -> payable.getText().toString().equals(AppConstant.CURRENCY + "319"));
        assertEquals("(-) " + AppConstant.CURRENCY + "65.0", ((TextView) bill.findViewById(R.id.txt_bill_summary_subs)).getText().toString());
        bill.findViewById(R.id.rl_select_payment).performClick();
        Ui.startNext().findViewById(R.id.txt_pay_cash).performClick();
        // Switching to cash reloads the bill, so the wait covers both the label and the progress
        // bar before the amount is checked again.
        Ui.until(() -> ((TextView) bill.findViewById(R.id.txt_pay_via)).getText().toString().equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(AppConstant.CURRENCY + "319", payable.getText().toString());
        bill.findViewById(R.id.rl_pay).performClick();
        // A one-element array lets the lambda store the intent it found, since lambdas may only
        // capture effectively final locals.
        Intent[] booked = new Intent[1];
        Ui.until(() -> (booked[0] = Ui.nextStarted()) != null);
        assertEquals(PaymentFailSuccessActivity.class.getName(), booked[0].getComponent().getClassName());
        assertEquals(319.0, booked[0].getExtras().getDouble("amount"), 0);

        Activity history = Ui.start(new Intent(context, SubscriptionsHistoryActivity.class));
        RecyclerView months = history.findViewById(R.id.recycler_history);
        Ui.until(() -> months.getChildCount() == 1);
        assertTrue(StartJobsTest.texts(months.getChildAt(0)).contains("Amount Used: " + AppConstant.CURRENCY + "65\nPayable Amount : " + AppConstant.CURRENCY + "319\n"));
        // The annual balance drops by the credit used: 6000 − 65 = 5935.
        assertEquals(AppConstant.CURRENCY1 + "5935", ((TextView) history.findViewById(R.id.txtamount)).getText().toString());
    }

    /**
     * A holder of plan 2 (Rs 400 a month) whose haircut used Rs 65 of the pass credit: the home tile, the dialog and
     * the Salon Pass tab show that plan's balances less the credit, and the savings.
     */
    @Test
    public void theSecondPlansHolderSeesThatPlansBalancesAndSavings() throws Exception {
        // The returned activity is not used; a new MainActivity is started after booking so the
        // home feed loads the updated balances.
        StartJobsTest.signedInHome("9832100007");
        buyPass(2);
        bookHaircut(true);
        MainActivity main = (MainActivity) Ui.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView feed = main.findViewById(R.id.recycler_);
        // Plan 2's annual balance is 12 × 400 = 4800, less the 65 credit, giving 4735 on the home
        // tile.
        Ui.until(() -> feed.findViewById(R.id.txt_subscription) != null && ((TextView) feed.findViewById(R.id.txt_subscription)).getText().toString().equals("4735"));
        View v = dialogFromHome(main);
        TextView monthly = v.findViewById(R.id.txt_monthly_balance);
        Ui.until(() -> monthly.isShown() && monthly.getText().length() > 0);
        // 400 − 65 = 335 left for this month.
        assertEquals(AppConstant.CURRENCY1 + "335 left of " + AppConstant.CURRENCY1 + "400", monthly.getText().toString());
        assertEquals(AppConstant.CURRENCY1 + "4735.0/" + AppConstant.CURRENCY1 + "4800.0", ((TextView) v.findViewById(R.id.txt_annual_balance)).getText().toString());

        // Bottom nav index 2 opens the Salon Pass tab; the looper is idled so the tab switch
        // completes.
        MainActivity.getBottomNav().getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.view_pager);
        // Asks the pager's adapter for the fragment of the current page to reach that tab's views.
        View tab = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        Ui.until(() -> tab.findViewById(R.id.ll_with_subs).isShown());
        // Five fields are joined with spaces so one assertion covers them: total saved, the visit
        // count, savings on services, and the annual and monthly balances.
        assertEquals(AppConstant.CURRENCY + "65.0 (1 appt) " + AppConstant.CURRENCY + "65 " + AppConstant.CURRENCY1 + "4735.0/" + AppConstant.CURRENCY1 + "4800.0 " + AppConstant.CURRENCY + "335",
                String.join(" ", ((TextView) tab.findViewById(R.id.txt_total_saved)).getText(), ((TextView) tab.findViewById(R.id.txtx_appoint_no)).getText(),
                        ((TextView) tab.findViewById(R.id.txt_save_service)).getText(), ((TextView) tab.findViewById(R.id.txt_annual_balance)).getText(),
                        ((TextView) tab.findViewById(R.id.txt_monthly_balance)).getText()));
    }

    /** A holder who booked nothing since: told so, and the history closes; the refer link waits for the refer code. */
    @Test
    public void aHolderWithNoVisitYetIsToldSoAndNeedsTheReferCodeToShare() throws Exception {
        MainActivity main = StartJobsTest.signedInHome("9832100004");
        // The loyalty tab is never visited here, so no refer code is stored and the share click
        // starts nothing.
        buyPass(2);
        View v = dialogFromHome(main);
        TextView name = v.findViewById(R.id.txt_subs_name);
        Ui.until(() -> name.isShown() && name.getText().length() > 0);
        StartJobsTest.started();
        v.findViewById(R.id.txt_refer_friend).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(CyreZaSharedPrefrence.getReferCode());
        assertNull(Ui.nextStarted());

        v.findViewById(R.id.txt_history).performClick();
        Activity history = Ui.start(Ui.nextStarted());
        // With no visits the history screen shows a toast and finishes itself.
        Ui.until(() -> "You Haven't Used Your Subscription Yet".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(history.isFinishing());
    }

    /**
     * Nothing in the app opens the root SubscriptionDialogFragment or SubscriptionActivity (a Fragment despite its name):
     * shown on the home screen as their sibling SubscriptionDialogFrag is, they read the same page and buy the same way.
     */
    @Test
    public void theUnjoinedVariantsShowThePlansAndBuyOnTheBill() {
        MainActivity main = StartJobsTest.signedInHome("9832100005");
        com.cyreza.android.SubscriptionDialogFragment dialog = new com.cyreza.android.SubscriptionDialogFragment();
        android.os.Bundle args = new android.os.Bundle();
        // NEED_HEADER is set to true for this dialog, then it is shown under the same
        // "subscription" tag the home tile uses.
        args.putBoolean(com.cyreza.android.SubscriptionDialogFragment.NEED_HEADER, true);
        dialog.setArguments(args);
        dialog.show(main.getSupportFragmentManager(), "subscription");
        Ui.until(() -> dialog.getView() != null);
        assertBuysThePlanOfHer(dialog.getView());
        dialog.dismiss();

        com.cyreza.android.SubscriptionActivity page = new com.cyreza.android.SubscriptionActivity();
        // commitNow attaches the fragment synchronously, so its view exists for the checks that
        // follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertBuysThePlanOfHer(page.getView());
    }

    /**
     * Shared check for the two variants: plan 1 is preselected, and buying opens the bill with
     * subscription id 1.
     */
    private static void assertBuysThePlanOfHer(View v) {
        TextView buy = v.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.isShown() && buy.getText().length() > 0);
        assertEquals("SalonPass for her", ((TextView) v.findViewById(R.id.rb_text1)).getText().toString());
        assertEquals("Buy Subscription @ " + AppConstant.CURRENCY1 + "1999", buy.getText().toString());
        StartJobsTest.started();
        v.findViewById(R.id.ttttt).performClick();
        Intent next = Ui.nextStarted();
        assertEquals(BillSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new Gson().fromJson(next.getStringExtra("appointment_post"), AppointmentPost.class).getSubscriptionId());
    }

    /** The refer code is kept once the loyalty tab has been seen (UserLoyalty stores it); back to the home tab. */
    private static String referCodeFromLoyaltyTab(MainActivity main) {
        // Bottom nav index 4 is the loyalty tab; the test waits until the refer code has been
        // stored.
        MainActivity.getBottomNav().getChildAt(4).performClick();
        Ui.until(() -> CyreZaSharedPrefrence.getReferCode() != null);
        // Returning to index 0 and settling puts the home feed back in place for later
        // dialogFromHome calls.
        MainActivity.getBottomNav().getChildAt(0).performClick();
        Ui.settle();
        return CyreZaSharedPrefrence.getReferCode();
    }

    private static View dialogFromHome(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.recycler_);
        // The feed is a RecyclerView, so the tile may not exist until its row is bound; the wait
        // covers both its creation and its visibility.
        Ui.until(() -> feed.findViewById(R.id.linear_subs) != null && feed.findViewById(R.id.linear_subs).isShown());
        feed.findViewById(R.id.linear_subs).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("subscription");
        // Confirms the tile opened SubscriptionDialogFrag and not another fragment stored under
        // the same tag.
        assertTrue(dialog instanceof SubscriptionDialogFrag);
        return dialog.getView();
    }

    private static ApiInterface api() {
        // Builds a fresh Retrofit service from ServiceGenerator's client on each call.
        return ServiceGenerator.getClient().create(ApiInterface.class);
    }

    /** Books the bill as the pay button does with cash; returns the amount payable. */
    private static int pay(AppointmentPost post) throws Exception {
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // Payment method 1 and mode 1 are the values the cash pay button sends.
        post.setPaymentMethod(1);
        post.setMode(1);
        // The appointment must be created first; its id is what the payment capture below refers
        // to.
        AppointmentDetailDataResponse data = api().createAppointment(post).execute().body().getData();
        String bill = data.getAppointmentId();
        PaymentSuccessPost pay = new PaymentSuccessPost();
        pay.setUserId(CyreZaSharedPrefrence.getUserId());
        pay.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        pay.setAppointmentId(bill);
        pay.setPaymentMethod(1);
        assertTrue(api().bookCapturePayment(pay).execute().body().getSuccess());
        // The payable amount is cast to int, dropping any fractional part.
        return (int) data.getPayableAmount();
    }

    /** The bill the dialog's buy button opens (a pass alone), paid. */
    static void buyPass(int plan) throws Exception {
        AppointmentPost post = new AppointmentPost();
        post.setParlorId("594a359d9856d3158171ea4f");
        // The plan number becomes the subscription id, matching what the dialog's buy button puts
        // on the bill.
        post.setSubscriptionId(plan);
        pay(post);
    }

    /** A haircut at Maple Studio, paid, with the pass credit or not; returns the amount payable. */
    private static int bookHaircut(boolean passCredit) throws Exception {
        AppointmentPost post = new AppointmentPost();
        post.setParlorId("p-cp-maple");
        post.setUseSubscriptionCredits(passCredit);
        AppointmentServicesPost service = new AppointmentServicesPost();
        // Service code 52 is the same haircut the cart-based bill test uses, so both bookings are
        // priced alike.
        service.setServiceCode(52);
        service.setCode(52);
        service.setQuantity(1);
        service.setType("service");
        post.setServices(Collections.singletonList(service));
        return pay(post);
    }
}
