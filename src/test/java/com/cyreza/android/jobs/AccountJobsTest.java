/*
 * Drives the account screens end to end under Robolectric against the backend from TestBackend:
 * service reminders, membership cards and details, corporate email linking and company
 * registration, and the loyalty page. Each test signs in its own phone number through helpers of
 * the Start*JobsTest classes, opens a screen from the home menu, the profile or the bottom bar,
 * and uses Ui.until to wait for server answers to reach the views. Results are read from visible
 * texts, toasts, dialogs, started intents and preferences, and in one case from the backend's own
 * record of requests. The tall 2400 dp screen lets RecyclerViews lay out every row that the tests
 * count.
 */
package com.cyreza.android.jobs;

import static com.cyreza.android.jobs.StartAccountJobsTest.openProfile;
import static com.cyreza.android.jobs.StartAccountJobsTest.postToServer;
import static com.cyreza.android.jobs.StartAccountJobsTest.user;
import static com.cyreza.android.jobs.StartJobsTest.signedInHome;
import static com.cyreza.android.jobs.StartJobsTest.texts;
import static com.cyreza.android.jobs.StartMenuJobsTest.menuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.RegisterCorporateActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.MemberShipCardAcitvity;
import com.cyreza.android.MyMembershipDetails;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;

import backend.LoyaltyApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Corporate, loyalty, reminders, membership and wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AccountJobsTest {

    /**
     * TestBackend.start only creates the server on its first call in the JVM, so calling it before
     * each test costs nothing after the first.
     */
    @Before
    public void startBackend() {
        TestBackend.start();
    }

    /**
     * Opens menu row 7 and waits until the support dialog fragment tagged reminder exists and has
     * its view. The fragment appears before its view does, which is why both checks are needed.
     */
    private static View reminders(MainActivity main) {
        menuRow(main, 7).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("reminder") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reminder")).getView() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reminder")).getView();
    }

    /**
     * Creates a reminder through a second dialog that is also tagged reminder but held by the
     * framework getFragmentManager, so it never clashes with the list dialog in the support
     * manager. The service and days arguments are spinner indexes, and the helper ends once the
     * success toast shows.
     */
    private static void create(MainActivity main, View list, int service, int after) {
        list.findViewById(R.id.fab).performClick();
        Ui.until(() -> main.getFragmentManager().findFragmentByTag("reminder") != null
                && main.getFragmentManager().findFragmentByTag("reminder").getView() != null);
        View create = main.getFragmentManager().findFragmentByTag("reminder").getView();
        Spinner services = create.findViewById(R.id.spinner2);
        // The wait for exactly three service entries makes sure the server's list has arrived
        // before an index is chosen.
        Ui.until(() -> services.getAdapter() != null && services.getAdapter().getCount() == 3);
        services.setSelection(service);
        Spinner days = create.findViewById(R.id.spinner3);
        // The helper waits for the recommended-days text as well as the adapter before it picks a
        // days index.
        Ui.until(() -> days.getAdapter() != null && ((TextView) create.findViewById(R.id.text_recommend_days)).getText().length() > 0);
        days.setSelection(after);
        // The condition is always true, so this only idles the main looper once, letting the
        // spinner selection listeners run before the tap.
        Ui.until(() -> true);
        create.findViewById(R.id.txt_book).performClick();
        Ui.until(() -> "Reminder Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the list shows the title, then returns the first row whose texts contain it.
     * texts returns a String, so the match is on a substring. The helper fails with the title if
     * no laid-out child matches.
     */
    private static View row(View list, String title) {
        RecyclerView rows = list.findViewById(R.id.rec_);
        Ui.until(() -> rows.isShown() && texts(rows).contains(title));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aSignedInUserCreatesSnoozesSkipsAndDeletesServiceReminders() {
        MainActivity main = signedInHome("9800031001");
        View list = reminders(main);
        // Service index 1 with days index 1 gives Facial, due in 21 days, as checked next.
        create(main, list, 1, 1);
        View facial = row(list, "Facial");
        assertTrue(texts(facial), texts(facial).contains("21 days left"));

        facial.findViewById(R.id.text_snooze).performClick();
        AlertDialog snooze = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) snooze.findViewById(R.id.txt_due_date)).getText().toString().startsWith("currently due on "));
        ((RadioButton) snooze.findViewById(R.id.rad_two)).setChecked(true);
        snooze.findViewById(R.id.txt_renew).performClick();
        // The row is looked up again inside the wait, because RecyclerView may rebind or recycle
        // the earlier row view.
        Ui.until(() -> texts(row(list, "Facial")).contains("23 days left"));
        facial = row(list, "Facial");
        assertEquals(View.VISIBLE, facial.findViewById(R.id.text_snoozed).getVisibility());

        // A skip adds 30 days, taking 23 to 53, and shows the skipped marker.
        facial.findViewById(R.id.text_skip).performClick();
        Ui.until(() -> texts(row(list, "Facial")).contains("53 days left"));
        assertEquals(View.VISIBLE, row(list, "Facial").findViewById(R.id.text_skiped).getVisibility());

        // Index 0 for both spinners gives Haircut, due in 15 days.
        create(main, list, 0, 0);
        View haircut = row(list, "Haircut");
        assertTrue(texts(haircut).contains("15 days left"));
        haircut.findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rows = list.findViewById(R.id.rec_);
        Ui.until(() -> rows.isShown() && !texts(rows).contains("Haircut"));
        assertTrue(texts(rows).contains("Facial"));
        // Deleting a reminder must leave the home screen open.
        assertFalse(main.isFinishing());
    }

    /** The phone's address book (a device part): two contacts. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The query ignores the uri, selection and order and always returns the same two rows,
            // with values placed in the order of the projection it is given. MatrixCursor.addRow
            // rejects a row whose length differs from the projection, so any caller's projection
            // must have exactly three columns.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Asha Verma", "98111 22333", null});
            rows.addRow(new Object[]{"Ravi Verma", "98111 44555", null});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing, which leaves the provider read-only.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps an entry in the profile fragment from openProfile and starts the activity it launched;
     * Ui.startNext fails if none was launched.
     */
    private static Activity fromProfile(MainActivity main, int entry) {
        openProfile(main).getView().findViewById(entry).performClick();
        return Ui.startNext();
    }

    @Test
    public void theMembershipCardsListTheCardsOnSaleAndBuyingOnePutsItInTheCart() {
        MainActivity main = signedInHome("9800031002");
        Activity cards = fromProfile(main, R.id.linear_membership);
        assertTrue(cards instanceof MemberShipCardAcitvity);
        Ui.until(() -> texts(cards.findViewById(R.id.linear_cards)).contains("Gold Membership"));
        View gold = ((android.view.ViewGroup) cards.findViewById(R.id.linear_cards)).getChildAt(0);
        assertTrue(texts(gold), texts(gold).contains("Credits: \u20B9 6000"));
        assertTrue(texts(gold).contains("Validity: 1 year"));
        // The buy path is checked with no wait: the toast, the list intent and finishing the card
        // screen all hold straight after the click.
        gold.findViewById(R.id.txt_buy).performClick();
        assertEquals("Membership Added to Cart", ShadowToast.getTextOfLatestToast());
        Intent next = Ui.nextStarted();
        assertEquals(ParlorListActivity.class.getName(), next.getComponent().getClassName());
        // isDeal marks the salon list as opened for a cart item rather than for browsing.
        assertTrue(next.getBooleanExtra("isDeal", false));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void aMemberSeesTheBalanceCreditHistoryAndFreeServicesAndAddsFamilyFromContacts() {
        // Registers AddressBook under the contacts authority, so the screen's contact query
        // reaches its two rows.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // The permission is granted up front, so the screen can read contacts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = signedInHome("9800031900");
        Activity details = fromProfile(main, R.id.linear_membership_details);
        assertTrue(details instanceof MyMembershipDetails);
        View page = details.findViewById(R.id.linear_details);
        Ui.until(() -> page.isShown() && texts(page).contains("Credit Used: \u20B9 850"));
        // texts joins the page's visible texts into one string, so each check below can span a
        // title and a value joined by a newline.
        String seen = texts(page);
        assertTrue(seen, seen.contains("Gold Membership\nBalance: \u20B9 4750"));
        assertTrue(seen.contains("Hair Spa\nQuantity Remaining: 1"));
        assertTrue(seen.contains("Add Members (3 left)"));

        details.findViewById(R.id.txt_add_member).performClick();
        RecyclerView contacts = details.findViewById(R.id.rec_contacts);
        Ui.until(() -> contacts.isShown() && contacts.getChildCount() == 2);
        details.findViewById(R.id.txt_add_selected).performClick();
        // Adding with nothing selected only shows a toast.
        assertEquals("Select a contact", ShadowToast.getTextOfLatestToast());
        contacts.getChildAt(0).findViewById(R.id.linear_Select).performClick();
        details.findViewById(R.id.txt_add_selected).performClick();
        Ui.until(() -> "Members added".equals(ShadowToast.getTextOfLatestToast()));
        // One added member takes the count from 3 left to 2 left.
        Ui.until(() -> texts(page).contains("Add Members (2 left)"));
        // The page shows the contact's number with its space removed.
        assertTrue(texts(page).contains("Asha Verma\n9811122333"));
        assertFalse(details.findViewById(R.id.linear_contacts).isShown());

        RecyclerView free = details.findViewById(R.id.rec_free_services);
        // A free service is added to the cart straight away, and then the salon list opens with
        // isDeal set.
        free.getChildAt(0).findViewById(R.id.txt_free_click).performClick();
        assertEquals("Service Added to Cart", ShadowToast.getTextOfLatestToast());
        Intent parlors = Ui.nextStarted();
        assertEquals(ParlorListActivity.class.getName(), parlors.getComponent().getClassName());
        assertTrue(parlors.getBooleanExtra("isDeal", false));
    }

    @Test
    public void aUserWithoutAMembershipIsToldSo() {
        MainActivity main = signedInHome("9800031003");
        Activity details = fromProfile(main, R.id.linear_membership_details);
        // With no membership the empty message shows and the details section stays hidden.
        Ui.until(() -> details.findViewById(R.id.txt_empty).isShown());
        assertFalse(details.findViewById(R.id.linear_details).isShown());
    }

    /**
     * Opens menu row 8, starts the corporate screen and waits for the company spinner to hold
     * three entries. Index 0 is not a company, as the first tap in the linking test shows, so
     * indexes 1 and 2 are the two companies.
     */
    private static CorporateLoginActivity corporate(MainActivity main) {
        menuRow(main, 8).performClick();
        CorporateLoginActivity screen = (CorporateLoginActivity) Ui.startNext();
        Spinner companies = screen.findViewById(R.id.spinner_);
        Ui.until(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 3);
        return screen;
    }

    @Test
    public void linkingAWorkEmailByOtpAddsTheCorporateIdAndSharesTheCorporateCode() {
        MainActivity main = signedInHome("9800031004");
        CorporateLoginActivity screen = corporate(main);
        assertTrue(texts(screen.findViewById(R.id.linear_dynamic)).contains("Free haircut\n on your first visit"));
        View next = screen.findViewById(R.id.txt_next);
        EditText email = screen.findViewById(R.id.etxt_);
        // Next with index 0 still selected only shows a toast.
        next.performClick();
        assertEquals("Select Your Company", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.spinner_)).setSelection(1);
        email.setText("asha@gmail.com");
        // The first address is refused with a toast, and the flow stays on the email step.
        next.performClick();
        assertEquals("Please Check Entered Email", ShadowToast.getTextOfLatestToast());

        email.setText("asha@acme.example.com");
        // The screen moves to the OTP step at once, showing the address; the wait below holds off
        // entering the code until next is enabled.
        next.performClick();
        assertEquals("The OTP Has Been Sent To Your Email ID: asha@acme.example.com",
                ((TextView) screen.findViewById(R.id.txt_otp_email)).getText().toString());
        Ui.until(next::isEnabled);
        ((EditText) screen.findViewById(R.id.etxt_otp)).setText(TestBackend.otpFor("asha@acme.example.com"));
        next.performClick();
        Ui.until(() -> screen.getSupportFragmentManager().findFragmentByTag("corporate_success") != null);
        View success = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("corporate_success")).getView();
        assertTrue(texts(success).contains("Your corporate ID asha@acme.example.com is added."));
        assertTrue(screen.findViewById(R.id.linear_refer).isShown());
        assertEquals("\u2022 asha@acme.example.com", ((TextView) screen.findViewById(R.id.txt_corporate_id)).getText().toString());
        assertTrue(CyreZaSharedPrefrence.getVerifyCorporate());

        // The refer code arrives later than the success dialog, so it is waited for. Here it is
        // CY031004, for a number ending 031004.
        Ui.until(() -> CyreZaSharedPrefrence.getCorporateReferCode() != null && CyreZaSharedPrefrence.getCorporateReferCode().contains("CY031004"));
        screen.findViewById(R.id.txt_share_code).performClick();
        Intent chooser = Ui.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text to share sits in the intent wrapped inside the chooser.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("corporate code CY031004"));
    }

    @Test
    public void aWrongCorporateOtpKeepsTheUserOnTheOtpPage() {
        MainActivity main = signedInHome("9800031005");
        CorporateLoginActivity screen = corporate(main);
        ((Spinner) screen.findViewById(R.id.spinner_)).setSelection(2);
        ((EditText) screen.findViewById(R.id.etxt_)).setText("ravi@globex.example.com");
        View next = screen.findViewById(R.id.txt_next);
        next.performClick();
        Ui.until(next::isEnabled);
        // Next with an empty code sets a field error instead of verifying.
        next.performClick();
        assertEquals("Enter OTP", ((EditText) screen.findViewById(R.id.etxt_otp)).getError().toString());
        String otp = TestBackend.otpFor("ravi@globex.example.com");
        ((EditText) screen.findViewById(R.id.etxt_otp)).setText(otp.equals("0000") ? "1111" : "0000");
        next.performClick();
        // Idles the looper once so the rejected answer is handled before the checks.
        Ui.until(() -> true);
        assertFalse(screen.findViewById(R.id.linear_refer).isShown());
        assertFalse(CyreZaSharedPrefrence.getVerifyCorporate());
    }

    @Test
    public void askingToRegisterMyCompanySendsTheRequest() {
        MainActivity main = signedInHome("9800031006");
        CorporateLoginActivity screen = corporate(main);
        screen.findViewById(R.id.txt_register).performClick();
        RegisterCorporateActivity register = (RegisterCorporateActivity) Ui.startNext();
        assertTrue(texts(register.getWindow().getDecorView()).contains("Corporate ID Benefits"));
        View request = register.findViewById(R.id.txt_request);
        request.performClick();
        // An empty form is refused with a toast, and the company name is checked first.
        assertEquals("Enter Company Name", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.etxt_name)).setText("Initech");
        ((EditText) register.findViewById(R.id.etxt_email)).setText("hr@initech.example.com");
        ((EditText) register.findViewById(R.id.etxt_location)).setText("Gurugram");
        request.performClick();
        Ui.until(() -> register.findViewById(R.id.linear_success).isShown());
        // Looks in the backend's stored requests for one with the entered company name and HR
        // email.
        assertTrue(LoyaltyApi.companyRequests(TestBackend.start()).stream()
                .anyMatch(r -> r.get("companyName").getAsString().equals("Initech") && r.get("hrEmail").getAsString().equals("hr@initech.example.com")));
    }

    /**
     * The fifth bottom-bar item opens the loyalty page; the wait needs its root both inflated and
     * shown.
     */
    private static View loyalty(MainActivity main) {
        MainActivity.getBottomNav().getChildAt(4).performClick();
        Ui.until(() -> main.findViewById(R.id.linear_loyalty) != null && main.findViewById(R.id.linear_loyalty).isShown());
        return main.findViewById(R.id.linear_loyalty);
    }

    /**
     * Taps a share control and returns the intent wrapped in the chooser it started.
     */
    private static Intent shared(View button) {
        button.performClick();
        return Ui.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theLoyaltyPageShowsMyPointsReferCodeFreebiesAndTerms() {
        MainActivity main = signedInHome("9800031007");
        View page = loyalty(main);
        assertEquals("150", ((TextView) page.findViewById(R.id.txt_points)).getText().toString());
        assertEquals("CY031007", ((TextView) page.findViewById(R.id.txt_code)).getText().toString());
        // The corporate section stays hidden for a user who has no linked work email.
        assertFalse(page.findViewById(R.id.linear_corporate).isShown());
        android.view.ViewGroup rows = page.findViewById(R.id.linear_);
        // Three information rows: refer and earn first, terms third.
        assertEquals(3, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(0)).contains("Refer & Earn\nGet 100 B-Cash for each friend who books with your code\nRefer"));
        assertTrue(texts(rows.getChildAt(2)).contains("\u2022 B-Cash cannot be exchanged for money"));
        String refer = shared(rows.getChildAt(0).findViewById(R.id.Linear_share)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Use my code CY031007 on the salon app and get 100 B-Cash on your first booking.", refer);
        // Tapping the code itself shares the same text as the refer row's share button.
        assertEquals(refer, shared(page.findViewById(R.id.txt_code)).getStringExtra(Intent.EXTRA_TEXT));

        RecyclerView freebies = page.findViewById(R.id.rec_new_freeby);
        // Freebies load by a later call, so they are waited for.
        Ui.until(() -> texts(freebies).contains("Free Haircut"));
        assertTrue(texts(freebies).contains("Refer 3 friends"));
    }

    @Test
    public void aCorporateUserUpgradesTheCorporateFreebieAndTakesIt() throws Exception {
        MainActivity main = signedInHome("9800031008");
        // The work email is linked straight through the server API, not the screens, before the
        // loyalty page opens.
        assertTrue(postToServer("loggedapi/sendCorporateOtp", "{" + user() + ",\"companyId\":\"company-acme\",\"emailId\":\"neha@acme.example.com\"}").contains("true"));
        assertTrue(postToServer("loggedapi/verifyCorporateOtp", "{" + user() + ",\"emailId\":\"neha@acme.example.com\",\"otp\":\"" + TestBackend.otpFor("neha@acme.example.com") + "\"}").contains("true"));
        View page = loyalty(main);
        RecyclerView corporate = page.findViewById(R.id.rec_);
        Ui.until(() -> corporate.isShown() && corporate.getChildCount() == 1);
        // Neither preference was set through the app's screens, so both reflect what the server
        // reported after the link.
        assertTrue(CyreZaSharedPrefrence.getVerifyCorporate());
        assertEquals("neha@acme.example.com", CyreZaSharedPrefrence.getCorporateId());
        View freebie = corporate.getChildAt(0);
        assertTrue(texts(freebie).contains("Haircut"));
        assertEquals(View.VISIBLE, freebie.findViewById(R.id.linear_upgrade).getVisibility());

        freebie.findViewById(R.id.txt_upgrade).performClick();
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("upgrade_freebie") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade_freebie")).getView() != null);
        View upgrade = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade_freebie")).getView();
        String offered = texts(upgrade);
        assertTrue(offered, offered.contains("Upgrade Haircut To -") && offered.contains("Hair Spa") && offered.contains("Beard Styling"));
        android.view.ViewGroup options = upgrade.findViewById(R.id.linear_);
        // Picks the second option, the one the later wait expects to become Beard Styling.
        options.getChildAt(1).findViewById(R.id.linear_click).performClick();
        upgrade.findViewById(R.id.txt_upgrade).performClick();
        Ui.until(() -> corporate.getChildCount() == 1 && texts(corporate.getChildAt(0)).contains("Beard Styling"));
        // After an upgrade the upgrade link becomes INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, corporate.getChildAt(0).findViewById(R.id.linear_upgrade).getVisibility());
        // The upgrade leaves the three information rows as they were.
        assertEquals(3, ((android.view.ViewGroup) page.findViewById(R.id.linear_)).getChildCount());

        corporate.getChildAt(0).findViewById(R.id.txt_avail).performClick();
        Intent parlors = Ui.nextStarted();
        assertEquals(ParlorListActivity.class.getName(), parlors.getComponent().getClassName());
        // Taking a corporate freebie opens the salon list with isService set, not isDeal.
        assertTrue(parlors.getBooleanExtra("isService", false));
    }
}
