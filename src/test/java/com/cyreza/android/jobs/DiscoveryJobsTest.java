/*
 * Robolectric tests of finding salons: the home feed and its paging, offline retry, an unserved
 * area, the coupon salon dialog, the salon list in deal, service and filter modes, location
 * search, and the smart-salon page. Each test starts with a wiped SnappyDB store, a fresh EventBus
 * and a saved Connaught Place address. Screens are driven by taps, and the text on them is read
 * back through local helpers. texts and shownTexts collect the visible TextView strings.
 * salonNames reads txt_name from the rows now laid out, scrollThrough builds names in first-seen
 * order across every position, and clickText scrolls to a text and taps its nearest clickable
 * ancestor. Most helpers first advance the paused main looper so pending layout and delayed work
 * has run.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Event.ScrollToTopEvent;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.Fragment.NewHomePageFragmentCopy;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.SearchParlorActivity;
import com.cyreza.android.SmartSalonActivity;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.start();
        // Wipes the store, so no cart or parlor id from another test is present.
        DBFactory.open(context).destroy();
        Ui.freshEventBus();
        // the address FetchingLocationActivity saves for Connaught Place, as a guest
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void browseTheSalonsNearMeOnTheHomePage() {
        View home = homePage(startHome());
        RecyclerView feed = home.findViewById(R.id.recycler_);

        // The feed loads its pages as rows bind, so the first salon name shows that page one has
        // arrived.
        Ui.until(() -> texts(feed).contains("Be U Maple Studio"));
        assertTrue(texts(feed).contains("(6 Salons)"));
        // the flash-sale coupon's banner, then the three ad banners
        assertEquals(4, ((ViewGroup) feed.getChildAt(0).findViewById(R.id.linear_c)).getChildCount());
        List<String> firstPage = scrollThrough(feed);
        // Lotus is an affiliate salon: no brand prefix
        assertEquals(Arrays.asList("Be U Maple Studio", "Be U Cedar Grooming", "Be U Ivory Salon", "Be U Saffron Hair & Spa",
                "Lotus Beauty Lounge"), firstPage.subList(0, 5));

        // Amber Cuts sits on a later page. Each pass of scrollThrough reaches the end of the list,
        // which can load the next page, so the pass repeats until the name shows up.
        Ui.until(() -> scrollThrough(feed).contains("Be U Amber Cuts"));
        clickText(feed, "Be U Amber Cuts");
        Intent next = Ui.nextStarted();
        assertEquals(SalonPageActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a salon starts SalonPageActivity with its parlorId extra.
        assertEquals("p-gg-amber", next.getStringExtra("parlorId"));
    }

    @Test
    public void theHomePageFetchesNoPageTwiceAfterTheAppComesBack() {
        // An ActivityController is used instead of starting the screen directly, so the test can
        // drive the lifecycle itself.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, homeIntent()).setup();
        RecyclerView feed = homePage(app.get()).findViewById(R.id.recycler_);
        Ui.until(() -> texts(feed).contains("Be U Maple Studio"));
        // Four passes reach the last page; each pass scrolls to the end of the list, which can ask
        // for the next page.
        for (int i = 0; i < 4; i++) {  // to the end of the pages
            scrollThrough(feed);
            Ui.settle();
        }
        int items = feed.getAdapter().getItemCount();

        // A full background and foreground cycle. After it, scrolling to the end again must not
        // append a page already loaded, so the item count stays the same.
        app.pause().stop().restart().start().resume();
        scrollThrough(feed);
        Ui.settle();
        assertEquals(items, feed.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheHomePageOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View home = homePage(startHome());
        View retry = home.findViewById(R.id.btn_retry);
        assertTrue(retry.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        Ui.until(() -> texts(home.findViewById(R.id.recycler_)).contains("Be U Maple Studio"));
    }

    @Test
    public void theHomePageSaysWhenNoSalonServesTheArea() {
        // Saves an address outside the served area before the home screen starts, replacing the
        // one set in setUp.
        CyreZaSharedPrefrence.saveAddress(context, "Bandra West", "Bandra West, Mumbai", "19.0596", "72.8295");
        View home = homePage(startHome());

        Ui.until(() -> "We Do Not Serve Service in This Area".equals(ShadowToast.getTextOfLatestToast()));
        // No salon names may be shown, not just the toast.
        assertTrue(salonNames(home.findViewById(R.id.recycler_)).isEmpty());
    }

    @Test
    public void seeTheSalonsForACouponOverTheHomePage() {
        MainActivity main = startHome();
        // as AdapterCoupon opens it when a coupon is chosen on the coupons tab
        NewHomePageFragmentCopy salons = new NewHomePageFragmentCopy();
        Bundle args = new Bundle();
        args.putString(NewHomePageFragmentCopy.EXTRA_COUPON_CODE, "WEEKEND15");
        salons.setArguments(args);
        // ".homesalonlist" is the tag the deals and coupon screens also use for this dialog.
        salons.show(main.getSupportFragmentManager(), ".homesalonlist");
        // Runs the show transaction so getView() is set on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = salons.getView().findViewById(R.id.recycler_);

        Ui.until(() -> texts(list).contains("Be U Maple Studio"));
        assertEquals(View.VISIBLE, salons.getView().findViewById(R.id.linear_top).getVisibility());
        // a new location, as the location search posts it: page one again, in place of the old
        int items = list.getAdapter().getItemCount();
        // A new location reloads page one in place of the old rows, so the item count stays the
        // same instead of growing.
        EventBus.getDefault().post(new HomeAddressChangedEvent());
        Ui.settle();
        assertEquals(items, list.getAdapter().getItemCount());
        clickText(list, "Be U Maple Studio");
        // Tapping a salon in the coupon list sets the extra-discount flag before the salon page
        // starts.
        assertTrue(CyreZaSharedPrefrence.getIsExtraDiscount());
        assertEquals("p-cp-maple", Ui.nextStarted().getStringExtra("parlorId"));
        // a deal salon tapped without the pass asks for the pass popup; the list is closed within its delay
        EventBus.getDefault().post(new ScrollToTopEvent(true));
        salons.dismiss();
        // Idling 800 ms after dismiss lets the delayed close queued by ScrollToTopEvent run on a
        // dialog that is already gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @Test
    public void filterTheSalonListToWomenOnlySalons() {
        Intent intent = new Intent(context, ParlorListActivity.class);
        intent.putExtra("isDeal", true);  // as the cart, the membership card and the banners open it
        ParlorListActivity list = (ParlorListActivity) Ui.start(intent);
        RecyclerView salons = list.findViewById(R.id.recycler_);
        // In this mode rows show names without the prefix used on the home feed, so "Maple Studio"
        // is the text to look for.
        Ui.until(() -> texts(salons).contains("Maple Studio"));

        list.findViewById(R.id.txt_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter dialog is shown under the "filters" tag after the idle runs its transaction.
        DialogFragment filters = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("filters");
        filters.getDialog().findViewById(R.id.txt_female).performClick();
        filters.getDialog().findViewById(R.id.txt_apply).performClick();

        Ui.until(() -> !texts(salons).contains("Maple Studio"));
        // Exactly two women-only salons remain, in this order.
        assertEquals(Arrays.asList("Ivory Salon", "Lotus Beauty Lounge"), names(salons));
    }

    @Test
    public void pickASalonThatOffersTheChosenDeal() throws Exception {
        UserServices deal = new UserServices();
        deal.setName("Haircut + Blow Dry");
        deal.setDealId(201);
        deal.setType("combo");
        Intent intent = new Intent(context, ParlorListActivity.class);
        intent.putExtra(ParlorListActivity.FROM_DEAL, true);
        // The deal reaches the list as Gson JSON in DEAL_DATA, alongside the FROM_DEAL flag.
        intent.putExtra(ParlorListActivity.DEAL_DATA, new Gson().toJson(deal));
        ParlorListActivity list = (ParlorListActivity) Ui.start(intent);
        RecyclerView salons = list.findViewById(R.id.recycler_);

        Ui.until(() -> texts(salons).contains("Be U Maple Studio"));
        List<String> offering = scrollThrough(salons);
        assertTrue(offering.contains("Be U Ivory Salon"));
        assertFalse("a men's salon has no blow dry", offering.contains("Be U Cedar Grooming"));

        clickText(salons, "Be U Ivory Salon");
        Intent next = Ui.nextStarted();
        assertEquals(SalonPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p-ln-ivory", next.getStringExtra("parlorId"));
        // Runs the posted work that stores the chosen salon in the cart before the store is read.
        shadowOf(Looper.getMainLooper()).idle();
        DB db = DBFactory.open(context);
        // getObject needs the "version_19" cart to exist, so the tap must have written it.
        assertEquals("p-ln-ivory", db.getObject("version_19", UserCart.class).getParlorId());
        db.close();
    }

    @Test
    public void seeTheSalonsThatOfferTheServicesInMyCart() throws Exception {
        UserCart cart = new UserCart();
        cart.setCartType("service_type");
        cart.setParlorId("p-cp-maple");
        UserServices waxing = new UserServices();
        waxing.setName("Full Arms Waxing");
        waxing.setService_code(530);
        // The cart is wrapped in a mutable ArrayList, because the app may add to or remove from
        // it.
        cart.setServicesList(new ArrayList<>(List.of(waxing)));
        DB db = DBFactory.open(context);
        // The cart is written before the list starts, since this mode reads it when it opens.
        db.put("version_19", cart);
        db.close();
        Intent intent = new Intent(context, ParlorListActivity.class);
        intent.putExtra("isService", true);  // as the cart opens it for a service cart
        ParlorListActivity list = (ParlorListActivity) Ui.start(intent);
        RecyclerView salons = list.findViewById(R.id.recycler_);

        Ui.until(() -> !names(salons).isEmpty());
        // Only salons offering service code 530 are listed, in this order.
        assertEquals(Arrays.asList("Maple Studio", "Ivory Salon", "Lotus Beauty Lounge"), names(salons));
    }

    @Test
    public void searchAPlaceAndSeeTheSalonsThere() {
        // The feed is loaded first, so the later change of location can be seen to reorder it.
        RecyclerView feed = homePage(startHome()).findViewById(R.id.recycler_);
        Ui.until(() -> texts(feed).contains("Be U Maple Studio"));

        SmartSalonActivity smart = (SmartSalonActivity) Ui.start(new Intent(context, SmartSalonActivity.class));
        smart.findViewById(R.id.srch_cardview).performClick();
        SearchParlorActivity search = (SearchParlorActivity) Ui.startNext();
        RecyclerView results = search.findViewById(R.id.recycler_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("cyber");
        // The 400 ms advance lets the screen's delayed search run after typing.
        pause(400);
        Ui.until(() -> texts(results).contains("Cyber City"));
        clickText(results, "Cyber City");
        // The 200 ms advance lets the delayed location event run before the screens are checked.
        pause(200);
        Ui.until(search::isFinishing);

        assertEquals("DLF Cyber City, Gurugram, Haryana 122002, India", CyreZaSharedPrefrence.getFullAddress());
        Ui.until(() -> "Cyber City".equals(((TextView) smart.findViewById(R.id.txtx_location)).getText().toString()));
        // In the new area Amber Cuts must come first in the feed.
        Ui.until(() -> salonNames(feed).indexOf("Be U Amber Cuts") == 0);
    }

    @Test
    public void aSearchWithNoMatchLeavesTheSavedPlaceWhichKeepsTheAddress() {
        SearchParlorActivity search = (SearchParlorActivity) Ui.start(searchIntent());
        RecyclerView results = search.findViewById(R.id.recycler_search);

        ((EditText) search.findViewById(R.id.edt_search)).setText("zzz");
        pause(400);
        Ui.until(() -> search.findViewById(R.id.progress_).getVisibility() == View.GONE);
        // With no match, only the saved place's row and its label remain.
        assertEquals(Arrays.asList("Connaught Place", "Location"), texts(results));

        clickText(results, "Connaught Place");
        // Tapping the saved place closes the search at once and keeps the saved address.
        assertTrue(search.isFinishing());
        assertEquals("Connaught Place, New Delhi", CyreZaSharedPrefrence.getFullAddress());
    }

    @Test
    public void seeTheSmartSalonsAndTheirFacilities() {
        // SalonPageActivity's smart-salon tiles open it with no extras
        SmartSalonActivity smart = (SmartSalonActivity) Ui.start(new Intent(context, SmartSalonActivity.class));

        Ui.until(() -> texts(smart.findViewById(R.id.top_facility)).contains("Smart mirror"));
        assertTrue(texts(smart.findViewById(R.id.lower_facility)).contains("Free Wi-Fi"));
        RecyclerView salons = smart.findViewById(R.id.rec_smart);
        Ui.until(() -> !salonNames(salons).isEmpty());
        // Exactly these two smart salons, in this order.
        assertEquals(Arrays.asList("Be U Maple Studio", "Be U Cedar Grooming"), scrollThrough(salons));
    }

    /** The home screen as LoginActivity opens it; its first page is the salon feed. */
    private MainActivity startHome() {
        return (MainActivity) Ui.start(homeIntent());
    }

    private Intent homeIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isHome", false);
        return intent;
    }

    /** The view of MainActivity's first page, the salon feed. */
    private static View homePage(MainActivity main) {
        // Looks through the support fragments for the first NewHomePageFragment and returns its
        // view. It fails if the home page is not attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    /** The salon names a user sees scrolling from the top to the end of the list, in order. */
    private static List<String> scrollThrough(RecyclerView list) {
        List<String> seen = new ArrayList<>();
        // Each position is scrolled to and laid out in turn. Names are added only the first time
        // they appear, so the order matches scrolling down from the top. The loop reads the item
        // count on each pass, so rows added by a page load during the pass are visited too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (String name : salonNames(list)) {
                if (!seen.contains(name)) {
                    seen.add(name);
                }
            }
        }
        return seen;
    }

    /** As the smart salon page opens it, to change the location. */
    private Intent searchIntent() {
        Intent intent = new Intent(context, SearchParlorActivity.class);
        intent.putExtra("isloc_called", true);
        return intent;
    }

    /** Lets the screen's delayed work (search as you type, the location event) run. */
    private static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> salonNames(RecyclerView list) {
        // The 20 ms advance lets a pending frame lay out rows before they are read. Only rows now
        // laid out are read, and rows without txt_name, such as banners, are skipped.
        pause(20);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        // Runs every pending main-looper task first, including the filter's reload, before reading
        // names.
        shadowOf(Looper.getMainLooper()).idle();
        return salonNames(list);
    }

    /** Taps the row showing the text, scrolling a list to it first. */
    private static void clickText(View root, String text) {
        // If the text is not on screen, root must be a RecyclerView, which is scrolled one
        // position at a time until the text binds. A text never found leaves view null and fails
        // at the climb below.
        View view = find(root, text);
        for (int i = 0; view == null && i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
            ((RecyclerView) root).scrollToPosition(i);
            pause(20);
            view = find(root, text);
        }
        // Climbs to the first ancestor with a click listener, because the TextView itself is often
        // not the clickable part of the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the string
     * exactly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts on screen after the next frame is drawn. */
    private static List<String> texts(View view) {
        pause(20);
        return shownTexts(view);
    }

    private static List<String> shownTexts(View view) {
        List<String> found = new ArrayList<>();
        // Visibility is checked on each TextView only, so a visible one inside a hidden group is
        // still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
