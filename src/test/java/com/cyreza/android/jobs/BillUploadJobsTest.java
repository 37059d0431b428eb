/*
 * Robolectric tests that walk the bill-upload cashback flow through real screens, talking to a
 * shared TestBackend and a local storage server. Setup before each test logs in a new random phone
 * number and saves a Connaught Place address, so the salon list measures distances from a known
 * point and the backend holds no earlier bills for this user. Each test clicks views, lets the
 * main looper run, and waits with Ui.until for asynchronous loads before it asserts. Most tests
 * end by reading back through BillUploadApi what the backend stored. The helpers read only visible
 * texts, and pause moves the looper's clock forward so delayed work such as search-as-you-type can
 * run.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Billupload.BillUploadServer;
import com.cyreza.android.Billupload.Bill_upload_instructions;
import com.cyreza.android.Billupload.ConfirmationActivity;
import com.cyreza.android.Billupload.SalonSearchActvity;
import com.cyreza.android.Billupload.UpdatebillPost;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.MainActivity;
import com.cyreza.android.NotificationsActivity;
import com.cyreza.android.R;
import com.cyreza.android.SearchParlorActivity;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.googleSalon.UpiSetupActivity;
import com.google.gson.JsonObject;
import com.opensooq.supernova.gligar.GligarPicker;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BillUploadApi;
import backend.S3StandIn;

@RunWith(RobolectricTestRunner.class)
public class BillUploadJobsTest {

    /**
     * Static, so it is started by the first setup and then reused by every later test in the
     * class; its port feeds the endpoint property set below.
     */
    private static S3StandIn storage;

    private Context context;

    @Before
    public void signedInAtConnaughtPlace() throws Exception {
        // Runs for every test; the value that TestBackend.start() returns is also the handle that
        // the BillUploadApi queries take further down.
        TestBackend.start();
        if (storage == null) {
            storage = S3StandIn.start(0);
        }
        // Set on every test so the app's photo uploads reach this server; the upload checks later
        // read the bytes back from it.
        System.setProperty("cyreza.s3_endpoint", "http://127.0.0.1:" + storage.port());
        context = RuntimeEnvironment.getApplication();
        // Clears the SnappyDB store so nothing stored by an earlier test is still there when the
        // screens open.
        DBFactory.open(context).destroy();
        Ui.freshEventBus();
        // Builds a fresh ten-digit user: "97" plus Math.random scaled to eight digits and
        // zero-padded, so 0.0123456 gives 1234560 and then "9701234560". A new user per test is
        // why bills(...).get(0) and isEmpty() can assume that the backend holds only this test's
        // bills.
        Ui.logIn("97" + String.format("%08d", (int) (Math.random() * 1e8)));
        // The salon list's distances come from these coordinates, which is why a salon at this
        // spot shows "0.0 km".
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void findTheSalonIVisitedAndUploadItsBillFromTheHomePage() throws Exception {
        // Without this flag the instructions button shows the subscriber-only popup instead of
        // opening the salon search; withoutASubscriptionStartOffersOneInstead covers that case.
        CyreZaSharedPrefrence.setisSubscribe(true);  // as UserLoyalty keeps it for a subscriber
        // With a UPI id already stored, submitting the bill goes straight to the confirmation
        // screen and skips UpiSetupActivity, which the last test reaches by leaving it unset.
        CyreZaSharedPrefrence.setUpiId("kabir.n@paybank");  // as UpiSetupActivity keeps it once saved
        RecyclerView feed = homePage(startHome()).findViewById(R.id.recycler_);
        // The upload prompt is a feed row that may be off screen, so the helper scrolls until a
        // row holding btn_find is attached.
        View row = scrollTo(feed, R.id.btn_find);
        assertEquals("Visited another salon? Upload your bill and earn cashback", text(row, R.id.textView147));
        row.findViewById(R.id.btn_find).performClick();

        // Ui.startNext starts whichever activity the click above asked for, and the cast checks
        // that it is the instructions screen.
        Bill_upload_instructions steps = (Bill_upload_instructions) Ui.startNext();
        assertEquals("Receive the subscription balance through UPI", text(steps, R.id.txt_subheading_step3));
        steps.findViewById(R.id.btn_bottom_sheet).performClick();

        SalonSearchActvity search = (SalonSearchActvity) Ui.startNext();
        RecyclerView salons = search.findViewById(R.id.recyclerView);
        // Waits for the unfiltered list before typing, so the filter below acts on loaded data and
        // not on an empty adapter.
        Ui.until(() -> texts(salons).contains("Scissor Street Unisex"));
        ((SearchView) search.findViewById(R.id.editext_search)).setQuery("trim", false);
        // The query is not submitted; the 300 ms pause lets the screen's delayed filter run.
        // "trim" matches one salon only, hence "1 Salons".
        pause(300);
        Ui.until(() -> "1 Salons".equals(text(search, R.id.textView2)) && texts(salons).contains("Glow & Trim Salon"));
        // With exactly one result, child 0 is that salon's row.
        salons.getChildAt(0).performClick();

        BillUploadServer bill = (BillUploadServer) Ui.startNext();
        // The conditions come from the server, so once they are shown the screen has finished
        // loading.
        Ui.until(() -> texts(bill.findViewById(R.id.linear_conditions)).contains("\u2022 Bills of \u20B9300 or more"));
        assertEquals("Glow & Trim Salon", text(bill, R.id.txt_salon_name));
        File photo = uploadPhoto(bill, new byte[]{7, 7, 7});
        // The photo's object key is "bills/" plus the temp file's generated name, so each upload
        // uses its own key.
        assertArrayEquals(new byte[]{7, 7, 7}, storage.object("YOUR_S3_BUCKET", "bills/" + photo.getName()));
        ((EditText) bill.findViewById(R.id.edit_amount)).setText("850");
        // button10 submits the amount sheet that uploadPhoto opened.
        bill.findViewById(R.id.button10).performClick();

        ConfirmationActivity done = (ConfirmationActivity) startNextOf(ConfirmationActivity.class);
        assertEquals("We will process the subscription cashback amount to your kabir.n@paybank within 2 working days.",
                text(done, R.id.txt_subheading));
        // The bill that the backend kept is read straight from it, not from the screen; get(0) is
        // safe because this user is new.
        JsonObject kept = BillUploadApi.bills(TestBackend.start(), CyreZaSharedPrefrence.getUserId()).get(0);
        assertEquals("place-glow-trim", kept.get("placeId").getAsString());
        assertEquals(850, kept.get("amount").getAsInt());
        // The stored image URL uses the storage.example base and not the local endpoint, with the
        // same object key as the upload.
        assertEquals("https://storage.example/bills/" + photo.getName(), kept.get("billImage").getAsString());
    }

    @Test
    public void sendANewPhotoForABillTheServerRejected() throws Exception {
        CyreZaSharedPrefrence.setUpiId("kabir.n@paybank");
        String userId = CyreZaSharedPrefrence.getUserId();
        UpdatebillPost post = new UpdatebillPost();
        post.setUserId(userId);
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setPlaceId("place-scissor-street");
        post.setAmount(640);
        post.setBillImage("https://storage.example/bills/blurred.jpg");
        // Posts through the same Retrofit client the app uses, with the logged-in user's id and
        // token.
        assertTrue(ServiceGenerator.getClient().create(ApiInterface.class).updateBill(post).execute().body().isSuccess());
        // The new bill's appointmentId is what the backend's reject call needs.
        String appointmentId = BillUploadApi.bills(TestBackend.start(), userId).get(0).get("appointmentId").getAsString();
        BillUploadApi.reject(TestBackend.start(), appointmentId, "The amount on the photo can't be read.");

        // the side menu's Notifications item opens the list with no extras
        Activity news = Ui.start(new Intent(context, NotificationsActivity.class));
        // The notification list loads asynchronously, so the test waits for the title before it
        // checks the body, which names the rejection reason and the salon.
        Ui.until(() -> texts(news.findViewById(R.id.linear_notifications)).contains("Bill not accepted"));
        assertTrue(texts(news.findViewById(R.id.linear_notifications)).contains(
                "The amount on the photo can't be read. Upload a new photo of your bill at Scissor Street Unisex."));

        // Bill_upload_instructions opens the list with no extras
        SalonSearchActvity search = (SalonSearchActvity) Ui.start(new Intent(context, SalonSearchActvity.class));
        RecyclerView salons = search.findViewById(R.id.recyclerView);
        Ui.until(() -> texts(salons).contains("Scissor Street Unisex"));
        // clickText taps the nearest ancestor of the text that has a click listener, which may be
        // the whole row.
        clickText(salons, "Scissor Street Unisex");
        BillUploadServer bill = (BillUploadServer) Ui.startNext();
        // This heading only appears when the screen knows the salon's bill was rejected; waiting
        // on it also waits for the load.
        Ui.until(() -> "Send a new photo of the bill".equals(text(bill, R.id.head_subs)));
        File photo = uploadPhoto(bill, new byte[]{9, 8});
        // On a resend the amount field is hidden, and the amount of 640 stays what the first post
        // gave.
        assertFalse(bill.findViewById(R.id.edit_amount).isShown());
        bill.findViewById(R.id.button10).performClick();

        startNextOf(ConfirmationActivity.class);
        JsonObject kept = BillUploadApi.bills(TestBackend.start(), userId).get(0);
        assertEquals("https://storage.example/bills/" + photo.getName(), kept.get("billImage").getAsString());
        // A new photo sends the kept bill back to "checking" while its amount stays the same.
        assertEquals("checking", kept.get("status").getAsString());
        assertEquals(640, kept.get("amount").getAsInt());
    }

    @Test
    public void withoutASubscriptionStartOffersOneInstead() {
        Bill_upload_instructions steps = (Bill_upload_instructions) Ui.start(new Intent(context, Bill_upload_instructions.class));
        steps.findViewById(R.id.btn_bottom_sheet).performClick();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getWindow().getDecorView()).contains("Only for subscribers"));
        // Nothing was asked to start, which shows that the popup replaces the move to the salon
        // search.
        assertNull(Ui.nextStarted());
        // imgremove_bill is the popup's close control.
        popup.findViewById(R.id.imgremove_bill).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theListShowsHoursAndRatingsAndTakesNoBillForAPartnerSalon() throws Exception {
        SalonSearchActvity search = (SalonSearchActvity) Ui.start(new Intent(context, SalonSearchActvity.class));
        RecyclerView salons = search.findViewById(R.id.recyclerView);
        Ui.until(() -> texts(salons).contains("Scissor Street Unisex"));

        View glow = row(salons, "Glow & Trim Salon");
        assertEquals("0.4 km", text(glow, R.id.txt_distance));
        assertEquals("Open 10:00 AM - 9:00 PM", text(glow, R.id.txt_available));
        // linear_rate holds five child views for the rating row.
        assertEquals(5, ((ViewGroup) glow.findViewById(R.id.linear_rate)).getChildCount());
        View maple = row(salons, "Maple Studio");
        // A partner salon's row is disabled, so tapping it does not open the bill screen.
        assertFalse(maple.isEnabled());
        assertEquals("Partner salon: book it in the app", text(maple, R.id.txt_notavailable));
        // shownTexts returns visible texts in layout order, so this also proves that the disabled
        // row shows no hours and no rating text.
        assertEquals(List.of("Maple Studio", "0.0 km", "F-14, Inner Circle, Connaught Place, New Delhi", "Partner salon: book it in the app"), shownTexts(maple));
        // A place that is not a salon is listed with its own not-available label.
        assertEquals("Not a salon", text(row(salons, "Connaught Place"), R.id.txt_notavailable));

        UpdatebillPost post = new UpdatebillPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setPlaceId("place-maple-studio");
        post.setAmount(900);
        post.setBillImage("https://storage.example/bills/maple.jpg");
        // The server refuses a bill for the partner salon too, so the rule does not rest on the
        // disabled row alone.
        UpdatebillPost answer = ServiceGenerator.getClient().create(ApiInterface.class).updateBill(post).execute().body();
        assertFalse(answer.isSuccess());
        assertEquals("Choose the salon you visited from the list", answer.getMessage());
    }

    @Test
    public void changeTheLocationAndTheListFollows() {
        SalonSearchActvity search = (SalonSearchActvity) Ui.start(new Intent(context, SalonSearchActvity.class));
        RecyclerView salons = search.findViewById(R.id.recyclerView);
        Ui.until(() -> texts(salons).contains("Scissor Street Unisex"));
        assertEquals("Connaught Place", text(search, R.id.textViewloc));

        // Tapping the location label opens SearchParlorActivity to pick a new place.
        search.findViewById(R.id.textViewloc).performClick();
        SearchParlorActivity places = (SearchParlorActivity) Ui.startNext();
        RecyclerView results = places.findViewById(R.id.recycler_search);
        ((EditText) places.findViewById(R.id.edt_search)).setText("cyber");
        // Lets the place search's delayed query fire after typing.
        pause(400);
        Ui.until(() -> texts(results).contains("Cyber City"));
        clickText(results, "Cyber City");
        // Gives the search screen time to reload its list around the chosen place.
        pause(200);

        // The first row must be a Cyber City salon and not the old list; its "0.0 km" below shows
        // distances are now measured from Cyber City.
        Ui.until(() -> "Cyber City".equals(text(search, R.id.textViewloc)) && "Cyber City".equals(text(salons.getChildAt(0), R.id.txt_salon_name)));
        assertEquals("0.0 km", text(salons.getChildAt(0), R.id.txt_distance));
    }

    @Test
    public void aBillNeedsThePhotoAndTheMinimumAmountAndAFirstOneAsksForTheUpiId() throws Exception {
        // as SalonSearchAdapter opens it for the row of the salon
        Intent intent = new Intent(context, BillUploadServer.class);
        // These extras are the ones the salon row sends: name, address, place id and coordinates
        // as strings.
        intent.putExtra("salonname", "Velvet Hair Studio");
        intent.putExtra("salonadd", "22 Barakhamba Road, New Delhi 110001");
        intent.putExtra("placeid", "place-velvet-hair");
        intent.putExtra("lati", "28.629");
        intent.putExtra("longi", "77.2265");
        BillUploadServer bill = (BillUploadServer) Ui.start(intent);
        // The progress bar hides once the screen's first load is done; uploading before that would
        // race it.
        Ui.until(() -> bill.findViewById(R.id.main_progressbar).getVisibility() == View.GONE);
        uploadPhoto(bill, new byte[]{1});
        EditText amount = bill.findViewById(R.id.edit_amount);
        bill.findViewById(R.id.button10).performClick();
        // With no amount typed, the check sets an error on the field itself and not a toast.
        assertEquals("Enter the bill amount", amount.getError().toString());

        amount.setText("250");
        bill.findViewById(R.id.button10).performClick();
        // 250 is below the 300 minimum, so a toast refuses it and no bill reaches the backend, as
        // the next line checks.
        Ui.until(() -> "The bill must be at least \u20B9300".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BillUploadApi.bills(TestBackend.start(), CyreZaSharedPrefrence.getUserId()).isEmpty());

        amount.setText("1200");
        bill.findViewById(R.id.button10).performClick();
        // A valid amount with no UPI id stored opens UpiSetupActivity before any confirmation.
        UpiSetupActivity upi = (UpiSetupActivity) startNextOf(UpiSetupActivity.class);
        ((EditText) upi.findViewById(R.id.edt)).setText("riya.sharma@okbank");
        upi.findViewById(R.id.txt_submit).performClick();
        Ui.until(() -> "CONFIRM".equals(text(upi, R.id.txt_submit)));
        // The first submit saves the id and relabels the button "CONFIRM"; the second tap moves
        // on.
        upi.findViewById(R.id.txt_submit).performClick();
        ConfirmationActivity done = (ConfirmationActivity) startNextOf(ConfirmationActivity.class);
        assertTrue(text(done, R.id.txt_subheading).contains("riya.sharma@okbank within 2 working days"));
        assertEquals(1200, BillUploadApi.bills(TestBackend.start(), CyreZaSharedPrefrence.getUserId()).get(0).get("amount").getAsInt());
    }

    // --- helpers

    /** The row of the list showing the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, not every adapter item, so the row must already be
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test here so that a missing row is not reported later as a null view.
        throw new AssertionError("no row shows " + text);
    }

    /** The home screen as LoginActivity opens it; its first page is the salon feed. */
    private MainActivity startHome() {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra isHome=false is the one the login screen sends when it opens the home screen.
        intent.putExtra("isHome", false);
        return (MainActivity) Ui.start(intent);
    }

    private static View homePage(MainActivity main) {
        // The home page is whichever attached fragment is a NewHomePageFragment; its root view
        // holds the feed.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    /** Scrolls the list until a row holding the view shows; answers that row. */
    private static View scrollTo(RecyclerView list, int id) {
        // Waits for more than one item so the scan does not run on a feed that is still half
        // loaded.
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls one position at a time, and the 20 ms pause lets the list lay out before its
            // children are checked.
            list.scrollToPosition(i);
            pause(20);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c).findViewById(id) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row with the view");
    }

    /** Picks the photo in the picker, uploads it and waits for the amount sheet. */
    private static File uploadPhoto(BillUploadServer bill, byte[] bytes) throws Exception {
        // A temp file gives each upload a unique name, which the callers use to find the stored
        // object and URL.
        File photo = File.createTempFile("bill", ".jpg");
        Files.write(photo.toPath(), bytes);
        bill.findViewById(R.id.button7).performClick();
        // Tapping next before any upload must be refused; every call checks this precondition
        // first.
        assertEquals("Upload the photo of the bill first", ShadowToast.getTextOfLatestToast());
        bill.findViewById(R.id.button8).performClick();
        // The first tap opens the picker, and GligarPicker.choose answers it with the file, after
        // which the button reads "Upload bill".
        GligarPicker.choose(photo.getPath());
        assertEquals("Upload bill", text(bill, R.id.txt_up));
        // The second tap starts the upload; the label turns to "Uploaded" only after the storage
        // server has the bytes.
        bill.findViewById(R.id.button8).performClick();
        Ui.until(() -> "Uploaded".equals(text(bill, R.id.txt_up)));
        bill.findViewById(R.id.button7).performClick();
        return photo;
    }

    private static Activity startNextOf(Class<? extends Activity> type) {
        // The lambda cannot assign a local variable, so a one-slot array carries out the intent
        // that Ui.nextStarted returned.
        Intent[] next = new Intent[1];
        Ui.until(() -> (next[0] = Ui.nextStarted()) != null);
        // Checks the target class before starting it, so a wrong screen fails here and not with a
        // cast error.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Ui.start(next[0]);
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view reaches any id in the window, not just the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The id must exist and be a TextView; otherwise the lookup or the cast throws and fails
        // the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text in the row showing it (the row or a part of it that takes the tap). */
    private static void clickText(RecyclerView list, String text) {
        // find returns the TextView whose text matches exactly; row has already made sure that
        // such a row is attached.
        View view = find(row(list, text), text);
        // Climbs from the text to the first ancestor that takes taps, since rows often listen on
        // the root and not on the label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the main looper so work posted by the click, such as starting the next activity,
        // happens now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first and exact: the first TextView whose full text equals the string wins,
        // visible or not.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null means no match in this subtree, so the caller's loop moves on to the next child.
        return null;
    }

    /** The texts on screen after the next frame is drawn. */
    private static List<String> texts(View view) {
        // The 20 ms of looper time lets pending layout and binding finish before the texts are
        // read.
        pause(20);
        return shownTexts(view);
    }

    private static List<String> shownTexts(View view) {
        List<String> found = new ArrayList<>();
        // Any visibility other than VISIBLE hides the whole subtree, so an INVISIBLE or GONE
        // parent contributes nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order after the parent, so the list follows the
            // on-screen order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Lets the screen's delayed work (search as you type) run. */
    private static void pause(long millis) {
        // idleFor advances Robolectric's paused main looper clock and runs every task that falls
        // due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
