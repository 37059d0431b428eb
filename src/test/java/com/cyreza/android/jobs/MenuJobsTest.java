/*
 * Drives the salon menu screens end to end under Robolectric against a running test backend, then
 * checks what they show and the cart they save in SnappyDB. Each test builds the launch intent
 * from the backend's parlorHome answer, either as a whole-salon menu (openMenu) or as one
 * department's menu (openDepartment). It then clicks rows, sheets and dialogs and reads the
 * visible texts. Every test starts from setUp's fresh database, so the saved cart under
 * "version_19" holds only that test's additions. The view helpers force a measure and layout pass
 * at a fixed size before searching, so RecyclerViews have their child rows to inspect.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.BookingSummaryActivity;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.SalonServicePageActivity;
import com.cyreza.android.PaymentFailSuccessActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.ServiceSpecificActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import backend.AppointmentsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Salon ids sent to parlorHome; the tests show WOMEN_SALON's page named "Ivory Salon",
     * AFFILIATE_SALON raising the affiliate offer and FLASH_SALON carrying flash-priced services.
     */
    private static final String WOMEN_SALON = "p-ln-ivory";
    private static final String UNISEX_SALON = "p-cp-maple";
    private static final String AFFILIATE_SALON = "p-no-lotus";
    private static final String FLASH_SALON = "p-ko-jasmine";
    /**
     * One booking slot used everywhere a time is needed: the shared-preference date, the cart's
     * date_time and the menu's SELECTED_DATE. The appointment post later carries it with "
     * GMT+0530 (India Standard Time)" appended, and its 14:30 reads as 02:30 PM on screen.
     */
    private static final String DATE = "Tue Dec 22 2026 14:30:00";

    private Context context;

    /**
     * Runs before each test, in this order: the backend must be up before any salonPage call.
     * Destroying the database drops any cart a previous test saved, so savedCart starts as null
     * and cartLines as "". The saved lat/long gives the screens a location to read.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.start();
        Ui.freshEventBus();
        DBFactory.open(context).destroy();
        CyreZaSharedPrefrence.saveLatLong(context, "28.55", "77.20");
    }

    @Test
    public void browseASalonsMenuWithTheDealsOnlyFilter() {
        // Waits until the category list has entries before returning, so the asserts below see a
        // populated list.
        SalonServicePageActivity page = openMenu(WOMEN_SALON);

        assertEquals("Ivory Salon", text(page, R.id.txtSalonName));
        List<String> categories = Ui.texts(page.findViewById(R.id.recycler_category));
        assertEquals("Packages", categories.get(0));
        assertTrue(categories.contains("Haircut & Styling"));
        // The package row appearing shows the service list has loaded; its contents are only
        // checked after that.
        Ui.until(() -> rows(page).contains("Haircut + Blow Dry"));
        List<String> deals = rows(page);
        assertTrue(deals.contains("Blow Dry"));
        // Haircut is a non-deal service here: it shows up only after the toggle below turns the
        // full menu on.
        assertFalse("only deals at first", deals.contains("Haircut"));

        // The toggle is reached through its private field, because the test looks it up by field
        // name rather than by view id.
        dealsToggle(page).setChecked(true);
        Ui.until(() -> rows(page).contains("Haircut"));
    }

    /**
     * Walks one service through 0→1→2→1→0. linear_add_ is the first "add" button, linear_add
     * raises the count by one and linear_remove lowers it. The header text and the saved cart must
     * follow each step.
     */
    @Test
    public void addRaiseLowerAndRemoveAServiceAndTheCartFollows() throws Exception {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        Ui.until(() -> rows(page).contains("Blow Dry"));

        row(page, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        // The header says "Item" for 0 and 1 and "Items" from 2 up, as the three expected strings
        // show.
        Ui.until(() -> text(page, R.id.txtItems).equals("1 Item In Cart"));
        assertEquals("Blow Dry x1 378", cartLines());
        assertEquals("1", ((TextView) row(page, "Blow Dry").findViewById(R.id.txt_quantity)).getText().toString());

        row(page, "Blow Dry").findViewById(R.id.linear_add).performClick();
        Ui.until(() -> text(page, R.id.txtItems).equals("2 Items In Cart"));
        // The price stays 378 at quantity 2, so cartLines shows the unit price and not price ×
        // quantity.
        assertEquals("Blow Dry x2 378", cartLines());

        row(page, "Blow Dry").findViewById(R.id.linear_remove).performClick();
        Ui.until(() -> text(page, R.id.txtItems).equals("1 Item In Cart"));
        row(page, "Blow Dry").findViewById(R.id.linear_remove).performClick();
        Ui.until(() -> text(page, R.id.txtItems).equals("0 Item In Cart"));
        // Once the quantity reaches 0 the entry leaves the saved cart entirely, and the row goes
        // back to showing the first-add button.
        assertEquals("", cartLines());
        assertEquals(View.VISIBLE, row(page, "Blow Dry").findViewById(R.id.linear_add_).getVisibility());
    }

    /**
     * A department menu lists only that department's category tabs and opens on deals. For
     * example, 472 reduced by 20% is 377.6, shown as 378.
     */
    @Test
    public void browseADepartmentAndAddFromIt() throws Exception {
        ServiceSpecificActivity page = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        Ui.until(() -> shown(page).contains("Blow Dry"));
        assertEquals(Arrays.asList("Haircut & Styling", "Hair Colour"), tabs(page));
        assertTrue(shown(page).containsAll(Arrays.asList("Blow Dry", "\u20B9 378", "\u20B9 472", "Save 20%")));

        shownRow(page, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(page, R.id.txt_item).equals("1 Item In Cart"));
        assertEquals("Blow Dry x1 378", cartLines());

        ((CompoundButton) page.findViewById(R.id.toggle_deal_normal)).setChecked(true);
        Ui.until(() -> shown(page).contains("Global Colour"));
        shownRow(page, "Haircut").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(page, R.id.txt_item).equals("2 Items In Cart"));
        // Entries keep the order they were added in: Blow Dry first, then Haircut.
        assertEquals("Blow Dry x1 378, Haircut x1 590", cartLines());
    }

    /**
     * Adds Blow Dry twice, moves through the booking summary, and checks the appointment the
     * summary hands to the bill screen.
     */
    @Test
    public void seeTheBookingSummaryAndConfirmIt() throws Exception {
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        Ui.until(() -> shown(menu).contains("Blow Dry"));
        shownRow(menu, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(menu, R.id.txt_item).equals("1 Item In Cart"));
        shownRow(menu, "Blow Dry").findViewById(R.id.linear_add).performClick();
        Ui.until(() -> text(menu, R.id.txt_item).equals("2 Items In Cart"));

        menu.findViewById(R.id.txt_proceed).performClick();
        Activity summary = Ui.startNext();
        assertEquals(BookingSummaryActivity.class, summary.getClass());
        assertEquals("Ivory Salon", text(summary, R.id.txt_booking_summary_parlor_name));
        List<String> lines = shown(summary);
        assertTrue(lines.contains("Blow Dry"));
        // The last five texts are the totals and the buttons: 756 = 2 × 378 and 944 = 2 × 472.
        assertEquals("total", Arrays.asList("\u20B9 756", "\u20B9 944", "Save 19%", "Cart", "Proceed"), lines.subList(lines.size() - 5, lines.size()));

        summary.findViewById(R.id.txt_proceed).performClick();
        // Ui.nextStarted gives the intent of the next started activity; the class name is read
        // from its component.
        Intent next = Ui.nextStarted();
        assertEquals(BillSummaryActivity.class.getName(), next.getComponent().getClassName());
        JsonObject post = JsonParser.parseString(next.getStringExtra("appointment_post")).getAsJsonObject();
        assertEquals(WOMEN_SALON, post.get("parlorId").getAsString());
        assertEquals(DATE + " GMT+0530 (India Standard Time)", post.get("datetime").getAsString());
        // Two adds of one service become a single entry with quantity 2, not two entries.
        assertEquals(1, post.getAsJsonArray("services").size());
        JsonObject service = post.getAsJsonArray("services").get(0).getAsJsonObject();
        assertEquals(503, service.get("serviceCode").getAsInt());
        assertEquals(2, service.get("quantity").getAsInt());
    }

    /**
     * Opens the cart sheet from a department menu, changes quantities inside it and checks out
     * from it.
     */
    @Test
    public void viewTheCartChangeItAndCheckOut() throws Exception {
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        Ui.until(() -> shown(menu).contains("Blow Dry"));
        ((CompoundButton) menu.findViewById(R.id.toggle_deal_normal)).setChecked(true);
        Ui.until(() -> shown(menu).contains("Haircut"));
        shownRow(menu, "Haircut").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(menu, R.id.txt_item).equals("1 Item In Cart"));
        shownRow(menu, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(menu, R.id.txt_item).equals("2 Items In Cart"));

        menu.findViewById(R.id.linear_cart).performClick();
        // cartView is null until the sheet's fragment and dialog exist, so the null check must
        // come before reading texts.
        Ui.until(() -> cartView(menu) != null && shown(cartView(menu)).contains("Blow Dry"));
        View cart = cartView(menu);
        assertTrue(shown(cart).containsAll(Arrays.asList("Ivory Salon", "Haircut", "Blow Dry")));

        shownRow(cart, "Haircut").findViewById(R.id.linear_add).performClick();
        // The cart sheet's own add and remove buttons change the same saved cart the menu rows do.
        Ui.until(() -> "Haircut x2 590, Blow Dry x1 378".equals(cartLinesQuietly()));
        shownRow(cart, "Blow Dry").findViewById(R.id.linear_remove).performClick();
        Ui.until(() -> "Haircut x2 590".equals(cartLinesQuietly()));
        Ui.until(() -> !shown(cartView(menu)).contains("Blow Dry"));

        cart.findViewById(R.id.txt_checkout).performClick();
        assertEquals(BookingSummaryActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    /**
     * Follows the 14:30 slot from the cart sheet through the booking summary and bill to the
     * booked screen. It checks that every screen shows it in 12-hour form.
     */
    @Test
    public void anAfternoonSlotReadsInTwelveHourTimeFromTheCartToTheBookedVisit() throws Exception {
        // Logs in with "98" followed by eight zero-padded random digits. For example,
        // Math.random() = 0.0123 gives 1230000 and the number "9801230000", so each run uses a new
        // user.
        Ui.logIn("98" + String.format("%08d", (int) (Math.random() * 1e8)));
        CyreZaSharedPrefrence.saveAddress(context, "Lajpat Nagar", "Lajpat Nagar, New Delhi", "28.55", "77.20");
        CyreZaSharedPrefrence.setDate(DATE); // the 14:30 slot, kept as DateTimeAdapter keeps it
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        Ui.until(() -> shown(menu).contains("Blow Dry"));
        shownRow(menu, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> text(menu, R.id.txt_item).equals("1 Item In Cart"));
        String shown = "Dec 22 2026, Tuesday 02:30 PM";

        menu.findViewById(R.id.linear_cart).performClick();
        Ui.until(() -> cartView(menu) != null && shown(cartView(menu)).contains("Blow Dry"));
        assertEquals(shown, ((TextView) cartView(menu).findViewById(R.id.txt_booking_summary_parlor_booking_time)).getText().toString());
        cartView(menu).findViewById(R.id.txt_checkout).performClick();
        Activity summary = Ui.startNext();
        assertEquals(shown, text(summary, R.id.txt_booking_summary_parlor_booking_time));
        summary.findViewById(R.id.txt_proceed).performClick();
        Activity bill = Ui.startNext();
        // The bill's texts are read only after its progress bar is gone.
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(shown, text(bill, R.id.txt_booking_summary_parlor_booking_time));

        bill.findViewById(R.id.rl_select_payment).performClick();
        // Ui.startNext starts the payment chooser; choosing cash there sets the bill's "Pay Via
        // Cash" text.
        Ui.startNext().findViewById(R.id.txt_pay_cash).performClick();
        Ui.until(() -> text(bill, R.id.txt_pay_via).equals("Pay Via Cash") && bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        bill.findViewById(R.id.rl_pay).performClick();
        Activity booked = Ui.startNextOf(PaymentFailSuccessActivity.class);
        // The booked screen writes the time with a dot, "02.30 PM", unlike the colon used on the
        // earlier screens.
        assertEquals("02.30 PM", text(booked, R.id.textView90));
    }

    /**
     * Grants the logged-in user a prepaid plan, then checks the unisex salon's cart sheet. The
     * sheet offers the plan's remaining services even while the cart itself is empty.
     */
    @Test
    public void viewTheCartWithTheRemainingPrepaidServicesAndAddOne() throws Exception {
        Ui.logIn("98" + String.format("%08d", (int) (Math.random() * 1e8)));
        String userId = CyreZaSharedPrefrence.getUserId();
        AppointmentsApi.grantPrepaid(TestBackend.start(), userId, "pp-maple-grooming");
        // parlorHome called with the userId lists no available services at the women's salon,
        // which shows the plan is tied to the other salon.
        assertEquals("a plan is shown at its salon only", 0,
                new Gson().fromJson(salonPage(WOMEN_SALON, userId), HomeResponse.class).getData().getServicesAvailable().size());
        // The unisex salon is opened with the same userId and gender "M", so its page carries the
        // plan's services.
        ServiceSpecificActivity menu = openDepartment(salonPage(UNISEX_SALON, userId), "dep-hair-m", "Hair", "Haircut & Styling", "M");

        menu.findViewById(R.id.linear_cart).performClick();
        Ui.until(() -> cartView(menu) != null && shown(cartView(menu)).contains("Beard Trim"));
        View cart = cartView(menu);
        assertTrue(shown(cart).containsAll(Arrays.asList("Your cart is empty", "Remaining services", "Haircut", "Beard Trim")));

        optionRow(cart, R.id.recycler_view_remaining_services, "Beard Trim").findViewById(R.id.txtViewAdd).performClick();
        assertEquals("Service Added To Cart!", ShadowToast.getTextOfLatestToast());
        // A remaining service enters the cart at price 0 and is flagged as a remaining service.
        Ui.until(() -> "Beard Trim x1 0".equals(cartLinesQuietly()));
        assertTrue(savedCart().getServicesList().get(0).isRemainingService());
        // The added service leaves the remaining list while the others (Haircut) stay in it.
        Ui.until(() -> !shown(cart.findViewById(R.id.recycler_view_remaining_services)).contains("Beard Trim"));
        assertTrue(shown(cart.findViewById(R.id.recycler_view_remaining_services)).contains("Haircut"));

        cart.findViewById(R.id.txt_checkout).performClick();
        assertEquals(BookingSummaryActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    /**
     * At the affiliate salon, adding a service first raises a platform (android.app) dialog
     * fragment that offers the pass price. Nothing enters the cart until a choice is made.
     */
    @Test
    public void atAnAffiliateSalonAServiceOffersTheSalonPassPrice() throws Exception {
        ServiceSpecificActivity menu = openDepartment(AFFILIATE_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        Ui.until(() -> shown(menu).contains("Blow Dry"));

        shownRow(menu, "Blow Dry").findViewById(R.id.linear_add_).performClick();
        String tag = ServiceSpecificActivity.class.getSimpleName() + ".affiliatedialogfrag";
        Ui.until(() -> menu.getFragmentManager().findFragmentByTag(tag) != null);
        View offer = ((android.app.DialogFragment) menu.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        // 340 is 425 reduced by 20%.
        assertTrue(shown(offer).containsAll(Arrays.asList("This salon offers these prices with a subscription.", "\u20B9 425", "\u20B9 340")));
        assertEquals("", cartLines());

        offer.findViewById(R.id.txt_add_subs).performClick();
        // Runs the main looper forward 300 ms so delayed work posted by the click runs before the
        // toast and cart are checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("SalonPass Added to Cart", ShadowToast.getTextOfLatestToast());
        // Choosing the subscription adds both the service at its pass price (340) and the
        // SalonPass itself (1999).
        Ui.until(() -> cartLinesQuietly().contains("Blow Dry x1 340") && cartLinesQuietly().contains("SalonPass x1 1999"));
    }

    /**
     * A flash-priced service shows its price and coupon count on the row. Adding it first opens
     * the subscription sheet, and the flash code is kept on the saved entry for the bill.
     */
    @Test
    public void aFlashPricedServiceOffersTheSalonPassFirst() throws Exception {
        Ui.logIn("98" + String.format("%08d", (int) (Math.random() * 1e8)));
        ServiceSpecificActivity menu = openDepartment(FLASH_SALON, "dep-beauty-f", "Beauty", "Waxing");
        Ui.until(() -> shown(menu).contains("Full Arms Waxing"));
        assertTrue(shown(shownRow(menu, "Full Arms Waxing")).containsAll(Arrays.asList("\u20B9 248", "12 Coupon Left")));

        shownRow(menu, "Full Arms Waxing").findViewById(R.id.linear_add_).performClick();
        // This offer sheet is a support dialog fragment tagged with the activity's simple name
        // plus ".subscriptiondialogfrag".
        View offer = sheet(menu, ServiceSpecificActivity.class.getSimpleName() + ".subscriptiondialogfrag");
        assertTrue(shown(offer).containsAll(Arrays.asList("\u20B9 413", "\u20B9 210")));

        // Adding from the offer puts the service in the cart at 413, the first of the two prices
        // shown.
        offer.findViewById(R.id.linear_add).performClick();
        Ui.until(() -> "Full Arms Waxing x1 413".equals(cartLinesQuietly()));
        assertTrue(savedCart().getServicesList().get(0).isFlashService());
        assertEquals("FLASHWAX", savedCart().getServicesList().get(0).getFlashCode());

        CyreZaSharedPrefrence.setDate(DATE);
        // The bill screen is started directly with the flash salon's page, fetched with the user
        // id, and "has_data" set true.
        Intent intent = new Intent(context, PreparePayment.class);
        intent.putExtra("has_data", true);
        intent.putExtra("home_data", salonPage(FLASH_SALON, CyreZaSharedPrefrence.getUserId()));
        Activity bill = Ui.start(intent);
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("\u20B9 350", text(bill, R.id.txt_bill_summary_menu_price));
        assertEquals("(-) \u20B9 140", text(bill, R.id.txt_bill_summary_discount));
        // The bill shows menu price 350, discount 140 and payable 248, the same 248 the menu row
        // showed.
        assertEquals("\u20B9 248", text(bill, R.id.txt_payable_amount));
    }

    /**
     * The department menu shows the SalonPass card as the first child of linear_container, with
     * its own add button.
     */
    @Test
    public void addASalonPassFromTheMenu() throws Exception {
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        View pass = ((ViewGroup) menu.findViewById(R.id.linear_container)).getChildAt(0);
        assertTrue(shown(pass).containsAll(Arrays.asList("SalonPass", "Save on every visit for a year", "Free services worth 500 every month")));

        pass.findViewById(R.id.linear_add).performClick();
        assertEquals("SalonPass Added to Cart", ShadowToast.getTextOfLatestToast());
        Ui.until(() -> "SalonPass x1 1999".equals(cartLinesQuietly()));
        // The added pass is saved as a subscription entry at 1999.
        assertTrue(savedCart().getServicesList().get(0).isSubscription());
    }

    /**
     * For a user who already holds a pass, the menu hides the pass tab and leaves the card
     * container empty.
     */
    @Test
    public void aPassHolderIsNotOfferedTheSalonPassInTheMenu() throws Exception {
        Ui.logIn("98" + String.format("%08d", (int) (Math.random() * 1e8)));
        SubscriptionDialogsJobsTest.buyPass(2);
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        assertEquals(View.GONE, menu.findViewById(R.id.subs_tab).getVisibility());
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.linear_container)).getChildCount());
    }

    /**
     * Adding a service that has brands opens the "ServicesAdapter" sheet. The brand picked there
     * decides the price and the saved brand_id.
     */
    @Test
    public void chooseABrandAndAddIt() throws Exception {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        dealsToggle(page).setChecked(true);
        Ui.until(() -> rows(page).contains("Gold Facial"));

        row(page, "Gold Facial").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> page.getSupportFragmentManager().findFragmentByTag("ServicesAdapter") != null);
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ServicesAdapter")).getDialog().getWindow().getDecorView();
        Ui.until(() -> shown(sheet).containsAll(Arrays.asList("Choose Your Brand", "Lotus", "O3+", "\u20B9 3186")));

        brandRow(sheet, "O3+").findViewById(R.id.linear_radio).performClick();
        sheet.findViewById(R.id.txt_add_to_cart).performClick();
        Ui.until(() -> "Gold Facial x1 3186".equals(cartLinesQuietly()));
        assertEquals("b-o3", savedCart().getServicesList().get(0).getBrand_id());
        Ui.until(() -> text(page, R.id.txtItems).equals("1 Item In Cart"));
    }

    /**
     * Lengths are priced Short 2360, Medium 2832 and Long 3304, each 472 above the one before.
     */
    @Test
    public void chooseALengthAndAddIt() throws Exception {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        dealsToggle(page).setChecked(true);
        Ui.until(() -> rows(page).contains("Global Colour"));

        row(page, "Global Colour").findViewById(R.id.linear_add_).performClick();
        View sheet = sheet(page, "ServicesAdapter");
        Ui.until(() -> shown(sheet).containsAll(Arrays.asList("Choose Your Hair Length", "Short", "\u20B9 2360", "Medium", "\u20B9 2832", "Long", "\u20B9 3304")));

        optionRow(sheet, R.id.rec_length, "Long").findViewById(R.id.linear_radio_).performClick();
        sheet.findViewById(R.id.txt_add_to_cart).performClick();
        Ui.until(() -> "Global Colour x1 3304".equals(cartLinesQuietly()));
        // Long, third in the list, is saved as type_index 2, with type_additions 800.
        assertEquals(2, savedCart().getServicesList().get(0).getType_index());
        assertEquals(800, savedCart().getServicesList().get(0).getType_additions());
        Ui.until(() -> text(page, R.id.txtItems).equals("1 Item In Cart"));
    }

    /**
     * Takes a different service's upgrade through two sheets and a platform dialog to change the
     * upgrade's brand. It checks that the upgraded service, not Cleanup, lands in the cart.
     */
    @Test
    public void chooseAnUpgradeOfAnotherBrandAndAddIt() throws Exception {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        dealsToggle(page).setChecked(true);
        Ui.until(() -> rows(page).contains("Cleanup"));

        row(page, "Cleanup").findViewById(R.id.linear_add_).performClick();
        View service = sheet(page, "ServicesAdapter");
        Ui.until(() -> shown(service).containsAll(Arrays.asList("Cleanup", "\u20B9 826", "Upgrades For You", "Gold Facial", "Save 10%")));

        optionRow(service, R.id.rec_upgrade, "Gold Facial").findViewById(R.id.linear_click).performClick();
        View upgrade = sheet(page, "upgrade");
        Ui.until(() -> shown(upgrade).containsAll(Arrays.asList("Upgrade Your Service", "Gold Facial", "Lotus", "\u20B9 1912", "\u20B9 2124")));

        upgrade.findViewById(R.id.linear_change).performClick();
        // DialogFragmentServices sits on the platform fragment manager, not the support one the
        // other sheets use.
        Ui.until(() -> page.getFragmentManager().findFragmentByTag(DialogFragmentServices.DIALOG) != null);
        View choices = ((DialogFragmentServices) page.getFragmentManager().findFragmentByTag(DialogFragmentServices.DIALOG)).getDialog().getWindow().getDecorView();
        Ui.until(() -> shown(choices).containsAll(Arrays.asList("Lotus", "O3+")));
        optionRow(choices, R.id.rec_brands, "O3+").findViewById(R.id.linear_click).performClick();
        // The upgrade price is 10% off the brand price: 3186 × 0.9 = 2867.4, shown as 2867.
        // Likewise 2124 × 0.9 gives 1912 for Lotus.
        Ui.until(() -> shown(choices).containsAll(Arrays.asList("Gold Facial", "\u20B9 2867", "\u20B9 3186")));
        choices.findViewById(R.id.txt_done).performClick();
        Ui.until(() -> shown(upgrade).containsAll(Arrays.asList("O3+", "\u20B9 2867", "\u20B9 3186")));

        upgrade.findViewById(R.id.linear_done).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Ui.until(() -> "Gold Facial x1 2867".equals(cartLinesQuietly()));
        assertEquals("b-o3", savedCart().getServicesList().get(0).getBrand_id());
        // The saved description starts with the chosen brand name followed by " | ".
        assertEquals("O3+ | ", savedCart().getServicesList().get(0).getDescription());
    }

    /**
     * A package row opens the "package_new_combo" sheet listing its parts. Confirming saves one
     * cart entry holding both services.
     */
    @Test
    public void addAPackageFromItsSheet() throws Exception {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        Ui.until(() -> rows(page).contains("Haircut + Blow Dry"));

        row(page, "Haircut + Blow Dry").findViewById(R.id.linear_add_).performClick();
        Ui.until(() -> page.getSupportFragmentManager().findFragmentByTag("package_new_combo") != null);
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("package_new_combo")).getDialog().getWindow().getDecorView();
        Ui.until(() -> shown(sheet).containsAll(Arrays.asList("Haircut + Blow Dry", "Haircut", "Blow Dry")));

        // 850 is 1062 reduced by 20% (849.6, shown rounded).
        assertTrue(shown(sheet).containsAll(Arrays.asList("\u20B9 850", "\u20B9 1062", "Save 20%")));

        sheet.findViewById(R.id.linear_done).performClick();
        assertEquals("Added to cart!", ShadowToast.getTextOfLatestToast());
        // The toast is shown at once, but the cart is saved only after the main looper runs on.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Ui.until(() -> "Haircut + Blow Dry x1 850".equals(cartLinesQuietly()));
        assertEquals(2, savedCart().getServicesList().get(0).getPackageServices().size());
    }

    /**
     * The row header opens ServiceDesciptionFragment on the platform fragment manager; its view
     * holds the title, description and duration.
     */
    @Test
    public void readAServicesDescription() {
        SalonServicePageActivity page = openMenu(WOMEN_SALON);
        Ui.until(() -> rows(page).contains("Blow Dry"));

        row(page, "Blow Dry").findViewById(R.id.linear_header_show_details).performClick();
        Ui.until(() -> page.getFragmentManager().findFragmentByTag(ServiceDesciptionFragment.THIS_FRAGMENT) != null);
        View details = ((ServiceDesciptionFragment) page.getFragmentManager().findFragmentByTag(ServiceDesciptionFragment.THIS_FRAGMENT)).getView();
        assertEquals("Blow Dry", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Wash and round-brush blow dry", ((TextView) details.findViewById(R.id.txt_description)).getText().toString());
        assertEquals("Time: 45mins", ((TextView) details.findViewById(R.id.txt_time)).getText().toString());
    }

    /**
     * An empty cart still reaches the booking summary. Proceeding from there raises a dialog with
     * "Please add a service." and starts no activity.
     */
    @Test
    public void anEmptyCartCannotBeBooked() {
        ServiceSpecificActivity menu = openDepartment(WOMEN_SALON, "dep-hair-f", "Hair", "Haircut & Styling");
        menu.findViewById(R.id.txt_proceed).performClick();
        Activity summary = Ui.startNext();

        summary.findViewById(R.id.txt_proceed).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please add a service.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, Ui.nextStarted());
    }

    /** Opens a department's menu as DepartmentServicesAdapter does from the salon's departments (SalonServicesActivity). */
    private ServiceSpecificActivity openDepartment(String parlorId, String departmentId, String department, String category) {
        // Fetches the salon without a user id and opens the department as the women's ("F") menu.
        return openDepartment(salonPage(parlorId, null), departmentId, department, category, "F");
    }

    /**
     * Builds the UserCart the department menu expects from the salon's HomeResponse, with
     * date_time fixed to DATE. It passes the cart as JSON, and the whole salon page under
     * "membership". It returns only once relativeLayout_services is visible, so callers can query
     * rows right away.
     */
    private ServiceSpecificActivity openDepartment(String salonPage, String departmentId, String department, String category, String gender) {
        HomeResponse salon = new Gson().fromJson(salonPage, HomeResponse.class);
        UserCart cart = new UserCart();
        cart.setParlorId(salon.getData().getParlorId());
        cart.setParlorName(salon.getData().getName());
        cart.setParlorType(salon.getData().getParlorType());
        cart.setGender(salon.getData().getGender());
        cart.setRating(salon.getData().getRating());
        cart.setOpeningTime(salon.getData().getOpeningTime());
        cart.setClosingTime(salon.getData().getClosingTime());
        cart.setAddress1(salon.getData().getAddress1());
        cart.setAddress2(salon.getData().getAddress2());
        cart.setDate_time(DATE);
        Intent intent = new Intent(context, ServiceSpecificActivity.class);
        intent.putExtra("department_id", departmentId);
        intent.putExtra("department_name", department);
        intent.putExtra("department_service", category);
        intent.putExtra("user_cart", new Gson().toJson(cart, UserCart.class));
        intent.putExtra("gender", gender);
        intent.putExtra("membership", salonPage);
        ServiceSpecificActivity page = (ServiceSpecificActivity) Ui.start(intent);
        Ui.until(() -> page.findViewById(R.id.relativeLayout_services).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Opens the menu as DateTimeAdapter does after a time is picked on the salon page. */
    private SalonServicePageActivity openMenu(String parlorId) {
        // The shared-preference date is set before the activity starts, in addition to the
        // SELECTED_DATE extra.
        CyreZaSharedPrefrence.setDate(DATE);
        Intent intent = new Intent(context, SalonServicePageActivity.class);
        intent.putExtra(SalonServicePageActivity.HOME_RESPONSE, salonPage(parlorId, null));
        intent.putExtra(SalonServicePageActivity.SELECTED_DATE, DATE);
        SalonServicePageActivity page = (SalonServicePageActivity) Ui.start(intent);
        // Returns only after the category list shows at least one text.
        Ui.until(() -> Ui.texts(page.findViewById(R.id.recycler_category)).size() > 0);
        return page;
    }

    /** The salon page's answer as SalonPageActivity passes it on (its HomeResponse as JSON). */
    private static String salonPage(String parlorId, String userId) {
        // The base URL comes from the system property cyreza.base_url and is joined directly to
        // "apiv2/parlorHome", so it must end in "/". userId is added only when it is non-null.
        try (InputStream in = new URL(System.getProperty("cyreza.base_url") + "apiv2/parlorHome?parlorId=" + parlorId
                + (userId == null ? "" : "&userId=" + userId)).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Round-trips the body through HomeResponse, so the returned JSON holds only what that
            // model maps. Any network or parse failure becomes an AssertionError that carries the
            // cause.
            return new Gson().toJson(new Gson().fromJson(body, HomeResponse.class));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the private toggle_deal field of the activity; if the field is missing or unreadable,
     * the test fails with an AssertionError.
     */
    private static CompoundButton dealsToggle(SalonServicePageActivity page) {
        try {
            java.lang.reflect.Field f = SalonServicePageActivity.class.getDeclaredField("toggle_deal");
            f.setAccessible(true);
            return (CompoundButton) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The service names the menu list shows. */
    private static List<String> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.recycler_service);
        // Measures the list at an exact 1080 × 20000 px so the RecyclerView binds rows down that
        // far. Only the children laid out in that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each laid-out row must hold a txt_name TextView.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    /** The shown row of a service. */
    private static View row(Activity page, String name) {
        RecyclerView list = page.findViewById(R.id.recycler_service);
        // Called for its layout pass, so the list's children exist before the search; the first
        // row whose name matches is returned.
        rows(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The saved cart as "name xquantity price" lines. */
    private String cartLines() throws Exception {
        UserCart cart = savedCart();
        List<String> lines = new ArrayList<>();
        // A missing cart and an empty list both give "".
        for (int i = 0; cart != null && i < cart.getServicesList().size(); i++) {
            // The price is cast to int, which drops any fraction: 378.9 would print as 378.
            lines.add(cart.getServicesList().get(i).getName() + " x" + cart.getServicesList().get(i).getQuantity()
                    + " " + (int) cart.getServicesList().get(i).getPrice());
        }
        return String.join(", ", lines);
    }

    /** The category tabs of a department's menu. */
    private static List<String> tabs(Activity page) {
        TabLayout tabs = page.findViewById(R.id.tab_services);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab is read through its custom view, so every tab must have one.
            names.addAll(Ui.texts(tabs.getTabAt(i).getCustomView()));
        }
        return names;
    }

    /** The row, among those laid out on the screen, that shows the service. */
    private static View shownRow(Activity page, String name) {
        return shownRow(page.getWindow().getDecorView(), name);
    }

    private static View shownRow(View root, String name) {
        // Lays the root out first, then collects every txt_name TextView with the exact text,
        // depth first. It takes the first match and climbs to the ancestor whose parent is a
        // RecyclerView, which is the list row. The match must sit inside a RecyclerView.
        shown(root);
        List<View> found = new ArrayList<>();
        find(root, name, found);
        if (found.isEmpty()) {
            throw new AssertionError("no row " + name);
        }
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void find(View view, String text, List<View> found) {
        // A matching TextView is added; any other ViewGroup is searched child by child in order.
        if (view instanceof TextView && view.getId() == R.id.txt_name && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static View brandRow(View sheet, String brand) {
        // Does no layout pass of its own; callers lay the sheet out first through shown() in their
        // wait condition.
        RecyclerView brands = sheet.findViewById(R.id.rec_brand);
        for (int i = 0; i < brands.getChildCount(); i++) {
            if (((TextView) brands.getChildAt(i).findViewById(R.id.txt_brand_name)).getText().toString().equals(brand)) {
                return brands.getChildAt(i);
            }
        }
        throw new AssertionError("no brand " + brand);
    }

    /** The window of the dialog a screen shows under the tag. */
    private View sheet(AppCompatActivity page, String tag) {
        // Looks only in the support fragment manager, and waits for the fragment before reading
        // its dialog window.
        Ui.until(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The row of a choice list that shows the text. */
    private static View optionRow(View root, int list, String text) {
        // Lays the root out, then returns the first child of the given list that shows the text
        // anywhere inside it.
        shown(root);
        RecyclerView choices = root.findViewById(list);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (Ui.texts(choices.getChildAt(i)).contains(text)) {
                return choices.getChildAt(i);
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The cart sheet a screen shows, or null. */
    private static View cartView(AppCompatActivity page) {
        UserCartFragment cart = (UserCartFragment) page.getSupportFragmentManager().findFragmentByTag("user_cart");
        // Returns null both when the "user_cart" fragment is absent and when its dialog is not
        // created yet.
        return cart == null || cart.getDialog() == null ? null : cart.getDialog().getWindow().getDecorView();
    }

    /**
     * cartLines declares Exception, so the conditions handed to Ui.until call this form, which
     * rethrows any failure as an AssertionError.
     */
    private String cartLinesQuietly() {
        try {
            return cartLines();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows, after a layout pass. */
    private static List<String> shown(Activity page) {
        return shown(page.getWindow().getDecorView());
    }

    private static List<String> shown(View root) {
        // Lays out at 1080 × 6000 px, a shorter height than rows() uses, so texts below 6000 px
        // are not included.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return Ui.texts(root);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Opens the database on every call and closes it again, so each read sees what the app last
     * stored. It returns null when nothing is stored under "version_19".
     */
    private UserCart savedCart() throws Exception {
        DB db = DBFactory.open(context);
        UserCart cart = db.exists("version_19") ? db.getObject("version_19", UserCart.class) : null;
        db.close();
        return cart;
    }
}
