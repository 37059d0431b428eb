/*
 * Robolectric tests that drive the deals screens end to end: the deal list by category and gender,
 * the deals page with its departments and flash sale, department tabs and combo sheets, sharing,
 * the coupons tab, and the offline retry. Each test starts from a wiped SnappyDB store and a saved
 * Connaught Place address, then taps through real screens. After each tap it reads the cart the
 * app writes under the "version_19" key. Screens opened through open are remembered, so tearDown
 * can unregister any that are still on the default EventBus. Time-based work runs only when later
 * advances the paused main looper, so the order of taps and later calls matters.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.DealsFragment;
import com.cyreza.android.Fragment.DealsServicePopUpFragment;
import com.cyreza.android.Fragment.NewDealDialogFragment;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealsJobsTest {

    private Context context;
    /**
     * Each activity started by open, in order. tearDown walks this list to take them off the
     * default EventBus.
     */
    private final List<Activity> started = new ArrayList<>();

    /**
     * The steps run in this order: backend, then an empty store, then cleared statics, then the
     * address. This order keeps one test's cart, deal categories and location from leaking into
     * the next.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.start();
        // Destroying the database removes any "version_19" cart an earlier test wrote, so cart()
        // returns null until the app writes a new one.
        DBFactory.open(context).destroy();
        // A static field lives across tests in the same class loader, so it is reset here to stop
        // a later test from reusing an earlier test's deal categories.
        AppConstant.dealCategoryModel = null;
        // the location the start screens save for Connaught Place
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @After
    public void tearDown() {
        for (Activity activity : started) {
            // The isRegistered check is needed because unregistering an object that was never
            // registered is not a no-op in EventBus.
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
    }

    @Test
    public void browseDealsByCategoryAndGenderAndPickADealsSalon() {
        // the side menu's Deals item starts the screen with no extras
        AppCompatActivity deals = (AppCompatActivity) open(new Intent(context, NewDealDialogFragment.class));
        RecyclerView strip = deals.findViewById(R.id.recycler_category);
        RecyclerView rows = deals.findViewById(R.id.recycler_service);
        // women's deals: two categories come with the list, then the others, then the packages on top
        Ui.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);
        // Scrolls back to the top, because the packages row only binds once it is laid out in
        // view.
        rows.scrollToPosition(0);
        Ui.until(() -> Ui.texts(rows).contains("Haircut + Blow Dry"));
        assertTrue(Ui.texts(strip).containsAll(List.of("Packages", "Haircut & Styling", "Hair Colour")));

        // men's deals: three categories, and the packages on top
        deals.findViewById(R.id.toggle_).performClick();
        Ui.until(() -> rows.getAdapter().getItemCount() == 5);
        Ui.click(strip, "Hair Colour");
        // Advances the paused clock 1.6 s so the delayed work that follows a category tap can run
        // before the rows are read.
        later(1600);
        assertTrue(Ui.texts(rows).containsAll(List.of("Global Colour", "Starting from \u20B9612")));
        rows.scrollToPosition(0);
        Ui.until(() -> Ui.texts(rows).contains("Haircut + Beard Trim"));

        addRow(rows, "Haircut + Beard Trim");
        later(100);
        // "deal_combo" is the tag the combo sheet is shown under; a null here means the ADD tap
        // opened no sheet.
        DialogFragment sheet = (DialogFragment) deals.getSupportFragmentManager().findFragmentByTag("deal_combo");
        assertTrue(Ui.texts(sheet.getDialog().getWindow().getDecorView()).containsAll(List.of("Haircut", "Beard Trim")));
        sheet.getDialog().findViewById(R.id.linear_done).performClick();
        later(300);
        Intent next = Ui.nextStarted();
        // FROM_DEAL on the next intent is what sends the salon list into deal mode instead of the
        // plain list.
        assertTrue(next.getBooleanExtra(ParlorListActivity.FROM_DEAL, false));

        Activity salons = open(next);
        RecyclerView list = salons.findViewById(R.id.recycler_);
        Ui.until(() -> Ui.texts(list).contains("Be U Maple Studio"));
        // Maple's menu: 250 + 150 at its 1.3 price factor, less the deal's 20%
        assertTrue(Ui.texts(list).containsAll(List.of("Haircut + Beard Trim", "\u20B9520", "\u20B9416")));
        Ui.click(list, "Be U Maple Studio");
        // Tapping a salon writes the cart as "service_type". The test waits on that write, because
        // the asserts on the deal's name and price read the stored cart.
        Ui.until(() -> cart() != null && "service_type".equals(cart().getCartType()));
        Intent salonPage = Ui.nextStarted();
        assertEquals("p-cp-maple", salonPage.getStringExtra("parlorId"));
        UserServices deal = cart().getServicesList().get(0);
        assertEquals("Haircut + Beard Trim", deal.getName());
        // The cart keeps the discounted 416, not the 520 menu price.
        assertEquals(416, (int) deal.getPrice());
    }

    @Test
    public void aSingleServiceDealListsOnlyTheSalonsItRunsAt() {
        AppCompatActivity deals = (AppCompatActivity) open(new Intent(context, NewDealDialogFragment.class));
        RecyclerView rows = deals.findViewById(R.id.recycler_service);
        Ui.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);
        // Eyebrows is the last of the nine rows (index 8), so the list is scrolled there to bind
        // it.
        rows.scrollToPosition(8);
        Ui.until(() -> Ui.texts(rows).contains("Eyebrows"));
        addRow(rows, "Eyebrows");
        later(300);

        // the eyebrows deal runs only at Salon Pass salons: Lotus, at its 0.9 price factor, less 40%
        Activity salons = open(Ui.nextStarted());
        RecyclerView list = salons.findViewById(R.id.recycler_);
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Exactly one salon, because this deal runs at a single salon type.
        assertEquals(1, list.getAdapter().getItemCount());
        // Worked price: the 45 row price less 40% is 45 × 0.6 = 27.
        assertTrue(Ui.texts(list).containsAll(List.of("Eyebrows", "\u20B945", "\u20B927")));
    }

    @Test
    public void seeTheFlashCouponDepartmentsAndTakeAFlashDeal() {
        // Gender is set before the page opens, so the first department list is the women's one,
        // which includes Beauty.
        CyreZaSharedPrefrence.setGender("F");
        DealsFragment page = openDealsPage();
        RecyclerView departments = page.getView().findViewById(R.id.recycler_);
        Ui.until(() -> Ui.texts(departments).contains("Beauty"));
        assertTrue(Ui.texts(departments).containsAll(List.of("Hair", "Skin", "Packages, Waxing, Threading")));
        Ui.click(page.getView(), "Male");
        // Switching to Male must drop Beauty but keep Hair and Skin.
        Ui.until(() -> !Ui.texts(departments).contains("Beauty"));
        assertTrue(Ui.texts(departments).containsAll(List.of("Hair", "Skin")));

        // the one flash sale: Gold Facial at 30% off
        ViewGroup flash = page.getView().findViewById(R.id.linear_flash);
        assertTrue(flash.isShown());
        ((ViewGroup) flash.findViewById(R.id.linear_container)).getChildAt(0).performClick();
        UserServices taken = waitForCart(cart -> cart.getServicesList().size() == 1).getServicesList().get(0);
        assertEquals("Gold Facial", taken.getName());
        assertEquals("FLASH30", taken.getFlashCode());
        // 1260 is the Gold Facial price after the 30% flash discount, together with the FLASH30
        // code.
        assertEquals(1260, (int) taken.getPrice());
        later(100);
        // After a flash deal is taken, the page shows its salon list as a dialog under this tag.
        // The item count above 1 confirms that more than one salon loaded into it.
        DialogFragment salons = (DialogFragment) page.getActivity().getSupportFragmentManager()
                .findFragmentByTag("DealsFragment.homesalonlist");
        RecyclerView list = salons.getView().findViewById(R.id.recycler_);
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void browseADepartmentsDealsInTabsAndAddACombo() {
        CyreZaSharedPrefrence.setGender("F");
        // Opens the Skin department on its Packages category, which becomes the first tab of the
        // pager.
        AppCompatActivity deals = openDepartment("Skin", "Packages");
        ViewGroup pager = deals.findViewById(R.id.viewpager_);
        Ui.until(() -> Ui.texts(pager).contains("Gold Facial + Eyebrows"));
        assertTrue(Ui.texts(deals.findViewById(R.id.tab_services)).containsAll(List.of("Packages", "Facial & Cleanup")));

        Ui.click(pager, "ADD");
        later(100);
        // "deal_new_combo" is the department screen's combo sheet. It differs from the
        // "deal_combo" sheet on the deal list.
        DialogFragment sheet = (DialogFragment) deals.getSupportFragmentManager().findFragmentByTag("deal_new_combo");
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        // each part of the package may be swapped for another service of its category
        Ui.until(() -> Ui.texts(sheetView).containsAll(List.of("Facial & Cleanup", "Threading")));
        sheet.getDialog().findViewById(R.id.linear_done).performClick();
        later(300);
        UserCart cart = waitForCart(c -> c.getServicesList().size() == 1);
        // A combo taken from a department becomes a "deal_type" cart, not the "service_type" cart
        // that a salon tap makes.
        assertEquals("deal_type", cart.getCartType());
        UserServices combo = cart.getServicesList().get(0);
        assertEquals("Gold Facial + Eyebrows", combo.getName());
        assertEquals(202, combo.getDealId());
        // The package parts are stored in order: service code 521 first, then 540.
        assertEquals(List.of(521, 540), List.of(combo.getPackageServices().get(0).getService_code(),
                combo.getPackageServices().get(1).getService_code()));

        // a deal of the next tab, at the same kinds of salon, joins it
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(1);
        Ui.until(() -> Ui.texts(pager).contains("Cleanup"));
        addDeal(pager, "Cleanup");
        later(300);
        assertEquals("Cleanup", waitForCart(c -> c.getServicesList().size() == 2).getServicesList().get(1).getName());
        later(100);
        // The footer count is updated from the cart, so it must read two items after the second
        // add.
        Ui.until(() -> ((TextView) deals.findViewById(R.id.txt_item)).getText().toString().equals("2 Items In Cart"));
    }

    @Test
    public void aDealForOtherSalonTypesThanTheCartsAsksFirst() {
        CyreZaSharedPrefrence.setGender("F");
        AppCompatActivity deals = openDepartment("Beauty", "Waxing");
        ViewGroup pager = deals.findViewById(R.id.viewpager_);
        Ui.until(() -> Ui.texts(pager).contains("Full Arms Waxing"));
        addDeal(pager, "Full Arms Waxing");
        later(300);
        waitForCart(c -> c.getServicesList().size() == 1);

        // the eyebrows deal runs only at Salon Pass salons, the waxing deal only at standard ones
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(2);
        Ui.until(() -> Ui.texts(pager).contains("Eyebrows"));
        addDeal(pager, "Eyebrows");
        later(300);
        // This popup is a platform android.app.DialogFragment, so it lives in getFragmentManager,
        // not the support manager.
        android.app.DialogFragment popup = (android.app.DialogFragment) deals.getFragmentManager()
                .findFragmentByTag(DealsServicePopUpFragment.THIS_FRAGMENT);
        // A single child in linear_types means the popup offers one type to switch to.
        assertEquals(1, ((ViewGroup) popup.getView().findViewById(R.id.linear_types)).getChildCount());
        // Clear must remove the waxing deal already in the cart; the wait below checks that the
        // list is empty.
        popup.getView().findViewById(R.id.txt_clear).performClick();
        waitForCart(c -> c.getServicesList().isEmpty());
    }

    @Test
    public void shareTheDeals() {
        CyreZaSharedPrefrence.setGender("F");
        AppCompatActivity deals = openDepartment("Beauty", "Waxing");
        ViewGroup pager = deals.findViewById(R.id.viewpager_);
        Ui.until(() -> Ui.texts(pager).contains("Full Arms Waxing"));
        View row = rowOf(pager, "Full Arms Waxing");
        row.findViewById(R.id.img_share).performClick();
        Intent chooser = Ui.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits inside the intent that the chooser wraps under EXTRA_INTENT, not on
        // the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message prints the whole share text when the check fails.
        assertTrue(text, text.contains("departmentId=dep-beauty-f&gender=F&index=1&name=Beauty"));
    }

    @Test
    public void seeMyCouponsCopyOneAndUseOne() {
        // Logging in is needed because the coupons tab lists a user's own coupons.
        Ui.logIn("9810000291");
        Intent start = new Intent(context, MainActivity.class);
        start.putExtra("isHome", false);
        MainActivity main = (MainActivity) open(start);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        RecyclerView coupons = main.findViewById(R.id.recycler_view_coupon);
        Ui.until(() -> Ui.texts(coupons).contains("Code: FIRST50"));
        assertTrue(Ui.texts(coupons).containsAll(List.of("First booking", "50% off your first booking, up to 200")));

        rowOf(coupons, "Code: FIRST50").findViewById(R.id.linear_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts just the code in the primary clip, item 0, and shows a toast.
        assertEquals("FIRST50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon Copied", ShadowToast.getTextOfLatestToast());

        // the flash sale: its service goes to the cart and the salons that honour the code open
        coupons.scrollToPosition(2);
        Ui.until(() -> Ui.texts(coupons).contains("Code: FLASH30"));
        rowOf(coupons, "Code: FLASH30").findViewById(R.id.linear_select).performClick();
        UserServices taken = waitForCart(cart -> cart.getServicesList().size() == 1).getServicesList().get(0);
        assertEquals("Gold Facial", taken.getName());
        // Here the value is checked through getFlashPrice, while the deals-page flash path checks
        // getPrice.
        assertEquals(1260, taken.getFlashPrice());
        later(100);
        // Selecting a flash coupon shows the salon dialog over the main screen under
        // ".homesalonlist".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(".homesalonlist") instanceof DialogFragment);
    }

    @Test
    public void withoutAConnectionTheDealsScreenOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Setting no active network makes the screen see itself as offline when it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppCompatActivity deals = (AppCompatActivity) open(new Intent(context, NewDealDialogFragment.class));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        View retry = deals.findViewById(R.id.btn_retry);
        assertTrue(retry.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        RecyclerView rows = deals.findViewById(R.id.recycler_service);
        Ui.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);
        // A successful reload must hide the retry button again.
        assertTrue(!retry.isShown());
    }

    @Test
    public void proceedingWithNoDealInTheCartOpensTheSalonsInsteadOfTheDealSalons() {
        CyreZaSharedPrefrence.setGender("F");
        AppCompatActivity deals = openDepartment("Beauty", "Waxing");
        ViewGroup pager = deals.findViewById(R.id.viewpager_);
        Ui.until(() -> Ui.texts(pager).contains("Full Arms Waxing"));
        deals.findViewById(R.id.btn_proceed).performClick();
        later(100);
        // With no deal in the cart, proceeding shows the salon list as a dialog on this screen
        // rather than starting the deal-salon list.
        assertTrue(deals.getSupportFragmentManager().findFragmentByTag(".homesalonlist") instanceof DialogFragment);
        // the salons stand in the dialog where the placeholder stood while they loaded
        View salons = ((DialogFragment) deals.getSupportFragmentManager().findFragmentByTag(".homesalonlist")).getView();
        // The dialog's view must be attached to a window before the test goes on.
        Ui.until(salons::isAttachedToWindow);
        assertEquals(null, Ui.nextStarted());

        addDeal(pager, "Full Arms Waxing");
        later(300);
        waitForCart(c -> c.getServicesList().size() == 1);
        deals.findViewById(R.id.btn_proceed).performClick();
        Intent next = Ui.nextStarted();
        // Once a deal is in the cart, the same button starts ParlorListActivity with isDeal set.
        assertEquals(ParlorListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDeal", false));
    }

    /** Opens a department's deals from the deals page by tapping one of its categories. */
    private AppCompatActivity openDepartment(String department, String category) {
        DealsFragment page = openDealsPage();
        RecyclerView departments = page.getView().findViewById(R.id.recycler_);
        Ui.until(() -> Ui.texts(departments).contains(department));
        Ui.click(departments, department);
        // Waits for the expanded row to show the category before looking for the grid.
        Ui.until(() -> Ui.texts(departments).contains(category));
        View grid = rowOf(departments, department).findViewById(R.id.rec_services);
        Ui.click(grid, category);
        return (AppCompatActivity) open(Ui.nextStarted());
    }

    /**
     * Taps the add button in the row holding the name. The name may lie anywhere under the pager,
     * but the row found must sit in a RecyclerView.
     */
    private static void addDeal(ViewGroup pager, String name) {
        rowOf(pager, name).findViewById(R.id.linear_add_).performClick();
    }

    /** The list row holding the text. */
    private static View rowOf(ViewGroup root, String text) {
        View view = Ui.findText(root, text);
        // Climbs until the parent is a RecyclerView, so the view returned is the row itself. If
        // the text does not lie inside a RecyclerView, the climb runs past the root and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Polls up to 10 s of wall-clock time. Each pass runs the due main-looper tasks, reads the
     * stored cart and tests it. The sleep between passes lets work off the main looper progress in
     * real time. It returns the first cart that passes the test; otherwise it fails the test.
     */
    private UserCart waitForCart(java.util.function.Predicate<UserCart> condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // A zero advance runs only the tasks already due, without moving the paused clock.
            later(0);
            UserCart cart = cart();
            if (cart != null && condition.test(cart)) {
                return cart;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the cart is not as expected");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The deals page, in the main screen its code names as its host (nothing in the app opens it). */
    private DealsFragment openDealsPage() {
        Intent start = new Intent(context, MainActivity.class);
        start.putExtra("isHome", false);
        MainActivity main = (MainActivity) open(start);
        DealsFragment page = new DealsFragment();
        // commitNow attaches the fragment at once, so getView() is not null when the caller uses
        // it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Opens the store, reads the "version_19" cart or null if none exists, and closes the store
     * again on each call. SnappyDB errors become test failures.
     */
    private UserCart cart() {
        try {
            DB db = DBFactory.open(context);
            UserCart cart = db.exists("version_19") ? db.getObject("version_19", UserCart.class) : null;
            db.close();
            return cart;
        } catch (SnappydbException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as Android would, kept so that it stops taking events when the test ends. */
    private Activity open(Intent intent) {
        // Recording the activity here is what lets tearDown reach it.
        Activity activity = Ui.start(intent);
        started.add(activity);
        return activity;
    }

    /** Runs what the screens posted for later (Robolectric's clock stands still otherwise). */
    private static void later(long ms) {
        // Moves the paused main-looper clock forward by ms and runs every task that comes due on
        // the way.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Taps ADD on the deal row with this name. */
    private static void addRow(RecyclerView rows, String name) {
        // Works like addDeal, but for rows in the deal list's RecyclerView.
        rowOf(rows, name).findViewById(R.id.linear_add_).performClick();
    }
}
