/*
 * Drives the app's shop screens under Robolectric against the test backend, each test signed in
 * with a new random number, so the server grants the product-subscription trial afresh. Most tests
 * enter through openShop, which taps the bottom bar's Shop tab and returns the page's
 * RecyclerView. They then use scrollTo to reach a section of the nested lists, tap rows, and take
 * the activities those taps start through the Ui helpers. Ui.until waits for server answers to
 * reach the views. Adding to the cart writes a UserCart to the local SnappyDB store, and savedCart
 * reads it back, so add-to-cart tests wait for that write before checking the page.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import backend.MenuApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A tall screen configuration, so more of the shop page's sections are laid out at once and nested
 * lists can be reached by findViewById.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ShopJobsTest {

    /**
     * Currency sign that the price texts checked below begin with; the amount follows with no
     * space.
     */
    private static final String RS = "\u20B9";

    /**
     * Application context set before each test, used to open the local store and to save the
     * address.
     */
    private Context context;

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Wipes the local SnappyDB store so no cart left by an earlier test is read back or shown
        // on a product page.
        DBFactory.open(context).destroy();
        Ui.freshEventBus();
        // signed in through the login screen with the OTP the server made
        Ui.logIn("96" + String.format("%08d", (int) (Math.random() * 1e8)));
        // A delivery location with its latitude and longitude, passed as strings, saved before any
        // screen opens.
        CyreZaSharedPrefrence.saveAddress(context, "Connaught Place", "Connaught Place, New Delhi", "28.6315", "77.2167");
    }

    @Test
    public void seeTheShopHomePageFromTheShopTab() {
        RecyclerView page = openShop();
        View banners = page.findViewById(R.id.imageSlider);
        assertEquals(View.VISIBLE, banners.getVisibility());
        // The slider's first child is a ViewPager; its adapter's count is the number of banners,
        // two here.
        assertEquals(2, ((ViewPager) ((ViewGroup) banners).getChildAt(0)).getAdapter().getCount());
        // The section titles end in a space, so the text passed to scrollTo must too.
        scrollTo(page, "Shop by category ");
        RecyclerView categories = page.findViewById(R.id.rec_category);
        assertEquals(4, categories.getAdapter().getItemCount());
        scrollTo(page, "Shop by brand ");
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rec_brand)).getAdapter().getItemCount());
        scrollTo(page, "Combos ");
        assertTrue(Ui.texts(page).containsAll(List.of("Save more when you buy together ", "Hair ritual", "Save " + RS + "482",
                "Beard care", "Save " + RS + "400")));
        // Jumps straight to the last section; the offers list below is only laid out, and so
        // findable, once it is on screen.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(Ui.texts(page).contains("Brands on offer"));

        Ui.click(page, "Hair ritual");
        Intent combo = Ui.nextStarted();
        assertEquals(ProductListActivity.class.getName(), combo.getComponent().getClassName());
        // The combo opens the product list with the combo's id sent as the categoryId extra.
        assertEquals("combo-hair-ritual", combo.getStringExtra("categoryId"));
        RecyclerView offers = page.findViewById(R.id.rec_discount);
        assertEquals(3, offers.getAdapter().getItemCount());
        // Tapping the first offer row starts a list for that brand at that discount, both passed
        // as extras.
        offers.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Intent offer = Ui.nextStarted();
        assertEquals("beardo", offer.getStringExtra("brandId"));
        // getIntExtra falls back to 0, so a missing discount extra fails this check rather than
        // throwing.
        assertEquals(25, offer.getIntExtra("discount", 0));
    }

    /** The server names a picture for each salon and shop category (blank before): each row shows one. */
    @Test
    public void theHomePagesSalonsAndTheShopsCategoriesShowTheirPictures() {
        RecyclerView page = openShop();
        RecyclerView salons = page.getRootView().findViewById(R.id.recycler_);
        // Pictures arrive after the server answers, so this waits instead of asserting. The salons
        // list sits on the home layout outside the shop page, so it is looked up from the root
        // view.
        Ui.until(() -> showPictures(salons, R.id.img_salon));
        scrollTo(page, "Shop by category ");
        Ui.until(() -> showPictures(page.findViewById(R.id.rec_category), R.id.imageView14));
    }

    @Test
    public void listACategoryTakeTheTrialOfferAndFilterByBrand() {
        RecyclerView page = openShop();
        scrollTo(page, "Shop by category ");
        ((RecyclerView) page.findViewById(R.id.rec_category)).getChildAt(1).findViewById(R.id.parent_layout).performClick();
        // The second category row opens the product list, which receives the category id as an
        // extra.
        Activity list = Ui.startNext();
        assertEquals("hair-care", list.getIntent().getStringExtra("categoryId"));
        RecyclerView products = list.findViewById(R.id.recyclerView);
        Ui.until(() -> products.getChildCount() == 3);
        assertTrue(Ui.texts(products).containsAll(List.of("Argan Oil Shampoo 250 ml", "Colour Protect Conditioner 200 ml",
                "Onion Hair Oil 200 ml", "18% off", RS + "1190", RS + "1450")));

        // not a subscriber yet: the server gives this number the free trial
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The trial dialog is the latest dialog shown. Its close button dismisses it, and after
        // idling the list shows the subscriber banner.
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(won.getWindow().getDecorView()).contains("You have won a product subscription"));
        won.findViewById(R.id.bt_close).performClick();
        idle();
        assertEquals("You are a subscriber - Enjoy 25% Off", text(list, R.id.txt_off));
        assertTrue(CyreZaSharedPrefrence.isProductSubscriber());
        // With the trial, each row shows the subscriber price: 25% off 1450 is 1087.5, shown as
        // 1088. The 1190 shop price stays as the non-subscriber price.
        assertTrue(Ui.texts(products).containsAll(List.of(RS + "1088", RS + "1190 for non-subscriber")));

        DialogFragment filter = openFilter(list);
        Ui.click(filter.getView(), "Brands");
        RecyclerView brands = filter.getView().findViewById(R.id.recycler_filter);
        Ui.until(() -> Ui.texts(brands).contains("Mamaearth"));
        // Ticking one brand and applying leaves only that brand's single product in the list.
        check(brands, "Mamaearth");
        filter.getView().findViewById(R.id.btn_apply).performClick();
        Ui.until(() -> products.getChildCount() == 1);
        assertEquals(List.of("Onion Hair Oil 200 ml"), names(products));
    }

    @Test
    public void seeAProductPickAnOfferAndAddItToTheCart() throws Exception {
        Activity product = openArganShampoo();
        // Ids from the list: the first product is "pr-1".
        assertEquals("pr-1", product.getIntent().getStringExtra("productId"));

        RecyclerView offers = product.findViewById(R.id.rec_offer);
        Ui.until(() -> offers.getChildCount() == 2);
        assertEquals("Argan Oil Shampoo 250 ml", text(product, R.id.textView34));
        assertEquals("250 ml", text(product, R.id.textView46));
        // One image page per picture, and one dot per page, three each.
        assertEquals(3, ((ViewPager) product.findViewById(R.id.view_pager_frame)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) product.findViewById(R.id.pager_dots)).getChildCount());
        assertTrue(Ui.texts(product.findViewById(R.id.recyclerView)).containsAll(List.of("100% genuine", "Cash on delivery")));
        assertTrue(text(product.findViewById(R.id.ll_product_detail), R.id.txt_desc).contains("argan oil"));
        // a subscriber (the trial the list gave): the subscriber price, 25% off the MRP
        View subscriber = product.findViewById(R.id.ll_subs);
        assertEquals(View.VISIBLE, subscriber.getVisibility());
        // The subscriber price, 1450 × 0.75 = 1087.5 shown as 1088, appears in both the subscriber
        // block and the main price.
        assertEquals(RS + "1088", text(subscriber, R.id.txt_price_subscribe));
        assertEquals(RS + "1088", text(product, R.id.textView68));
        assertTrue(Ui.texts(offers).containsAll(List.of("Subscriber price", "Shop discount", "18% off the MRP")));

        // Choosing the second offer, the shop discount, hides the subscriber block and prices the
        // item at 18% off: 1450 × 0.82 = 1189.
        offers.getChildAt(1).findViewById(R.id.appCompatRadioButton).performClick();
        idle();
        assertEquals(View.GONE, subscriber.getVisibility());
        assertEquals(RS + "1189", text(product, R.id.textView35));
        assertEquals("18% off", text(product, R.id.textView37));

        product.findViewById(R.id.ll_cart).performClick();
        // Waits for the local store write before watching the button, since the label changes only
        // after the cart is saved.
        Ui.until(this::cartSaved);
        // the page looks again every 800 ms until the cart's thread has ended
        Ui.until(() -> {
            // Each pass advances the main looper by 800 ms of scheduled work.
            ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
            return text(product, R.id.textView66).equals("GO TO CART");
        });
        assertEquals("GO TO CART", text(product, R.id.textView66));
        UserServices line = savedCart().getServicesList().get(0);
        assertEquals("pr-1", line.getProduct_id());
        assertEquals("product", line.getType());
        // The stored line keeps the MRP 1450 as its price and records the chosen offer as its
        // coupon title; the discount is applied on the bill.
        assertEquals(1450, (int) line.getPrice());
        assertEquals("SHOPDISCOUNT", line.getCouponTitle());
        // The quantity shown on the page after one add.
        assertEquals("1", text(product, R.id.textView40));

        // The second tap, with the button now reading "GO TO CART", opens the bill with the
        // product flag set.
        product.findViewById(R.id.ll_cart).performClick();
        Intent cart = Ui.nextStarted();
        assertEquals(PreparePayment.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("product", false));
    }

    @Test
    public void aSubscriberIsBilledTheSubscriberPrice() throws Exception {
        Activity product = addArganShampooWithItsOffers();
        // Without picking an offer, the stored line carries the subscription coupon from the
        // trial.
        assertEquals("BEUSUBSCRIPTION", savedCart().getServicesList().get(0).getCouponTitle());

        product.findViewById(R.id.ll_cart).performClick();
        Activity bill = Ui.startNext();
        // Waits for both the spinner and the total, since the amount is filled in only after the
        // server answers.
        Ui.until(() -> bill.findViewById(R.id.progressBar1).getVisibility() == View.GONE
                && text(bill, R.id.txt_payable_amount).equals(AppConstant.CURRENCY + "1088"));
        // The product discount is the MRP less the subscriber price: 1450 − 1088 = 362.
        assertEquals("(-)" + AppConstant.CURRENCY + "362", text(bill, R.id.txt_prod_discount));
    }

    /** Adds the Argan shampoo to the cart once its offers show; the product page, whose cart button then opens the bill. */
    private Activity addArganShampooWithItsOffers() throws Exception {
        Activity product = openArganShampoo();
        // Taps only after both offer rows are shown, so the page has its offers when the cart line
        // is written.
        Ui.until(() -> ((RecyclerView) product.findViewById(R.id.rec_offer)).getChildCount() == 2);
        product.findViewById(R.id.ll_cart).performClick();
        Ui.until(this::cartSaved);
        // the page looks again every 800 ms until the cart's thread has ended
        Ui.until(() -> {
            ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
            return text(product, R.id.textView66).equals("GO TO CART");
        });
        return product;
    }

    @Test
    public void aProductDeletedFromTheCartLeavesTheServersCart() throws Exception {
        Activity product = addArganShampooWithItsOffers();
        product.findViewById(R.id.ll_cart).performClick();
        Activity bill = Ui.startNext();
        RecyclerView cart = bill.findViewById(R.id.rec_user_cart);
        Ui.until(() -> cart.getChildCount() == 1);

        // linear_add on the bill's single row; after it settles, the server's cart holds one
        // entry.
        cart.getChildAt(0).findViewById(R.id.linear_add).performClick();
        Ui.settle();
        assertEquals(1, MenuApi.cart(TestBackend.start(), CyreZaSharedPrefrence.getUserId()).size());
        // imageView22 then removes the row, and the server's cart comes back as an empty map.
        cart.getChildAt(0).findViewById(R.id.imageView22).performClick();
        Ui.settle();
        assertEquals(Map.of(), MenuApi.cart(TestBackend.start(), CyreZaSharedPrefrence.getUserId()));
    }

    @Test
    public void filterByCategoryFindNothingAndClearTheFilter() {
        RecyclerView page = openShop();
        scrollTo(page, "Shop by category ");
        ((RecyclerView) page.findViewById(R.id.rec_category)).getChildAt(1).findViewById(R.id.parent_layout).performClick();
        Activity list = Ui.startNext();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        Ui.until(() -> products.getChildCount() == 3);

        DialogFragment filter = openFilter(list);
        // The filter's category groups, all four shown once its rows load.
        assertTrue(Ui.texts(filter.getView()).containsAll(List.of("Beard Care", "Hair Care", "Skin Care", "Styling")));
        // Opening a group lists its leaf categories; ticking the shampoo one and applying narrows
        // the list to one product.
        Ui.click(filter.getView(), "Hair Care");
        idle();
        check(filter.getView(), "Shampoo");
        filter.getView().findViewById(R.id.btn_apply).performClick();
        Ui.until(() -> products.getChildCount() == 1);
        assertEquals(List.of("Argan Oil Shampoo 250 ml"), names(products));

        // a brand with no shampoo as well: nothing matches both
        filter = openFilter(list);
        Ui.click(filter.getView(), "Brands");
        RecyclerView brands = filter.getView().findViewById(R.id.recycler_filter);
        Ui.until(() -> Ui.texts(brands).contains("VLCC"));
        // The brand chosen has no shampoo; with the category tick still in place, the list ends
        // empty.
        check(filter.getView(), "VLCC");
        filter.getView().findViewById(R.id.btn_apply).performClick();
        // The empty-list text replaces the list, so the wait is on that text being shown.
        Ui.until(() -> list.findViewById(R.id.txt_noproduct).isShown());
        assertEquals("No products found", text(list, R.id.txt_noproduct));

        // applying with nothing ticked shows the whole list again
        filter = openFilter(list);
        // "Clear all" unticks both brands and categories.
        Ui.click(filter.getView(), "Clear all");
        filter.getView().findViewById(R.id.btn_apply).performClick();
        Ui.until(() -> products.isShown() && products.getChildCount() == 3);
        // The screen's brands and leafCategoryIds sets are both empty afterwards, not only the
        // shown rows.
        assertTrue(((ProductListActivity) list).brands.isEmpty() && ((ProductListActivity) list).leafCategoryIds.isEmpty());
    }

    @Test
    public void aBrandListsAllItsProductsAndItsOfferOnlyThoseAtTheDiscount() {
        RecyclerView page = openShop();
        scrollTo(page, "Shop by brand ");
        ((RecyclerView) page.findViewById(R.id.rec_brand)).getChildAt(0).findViewById(R.id.parent_layout).performClick();
        // The first brand row opens a list for that brand's id.
        Activity brand = Ui.startNext();
        assertEquals("beardo", brand.getIntent().getStringExtra("brandId"));
        RecyclerView all = brand.findViewById(R.id.recyclerView);
        Ui.until(() -> all.getChildCount() == 2);
        assertEquals(List.of("Beard Oil 30 ml", "Beard Growth Kit"), names(all));

        // The shop page is still in memory; scrolling it to the end brings the offers list on
        // screen.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        idle();
        ((RecyclerView) page.findViewById(R.id.rec_discount)).getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Activity offer = Ui.startNext();
        RecyclerView discounted = offer.findViewById(R.id.recyclerView);
        Ui.until(() -> discounted.getChildCount() == 1);
        // The offer's list holds only the brand's discounted product, one of its two.
        assertEquals(List.of("Beard Growth Kit"), names(discounted));
        assertTrue(Ui.texts(discounted).containsAll(List.of(RS + "1200", RS + "900 for non-subscriber")));
    }

    @Test
    public void theTrialIsKeptByTheServerAndNotOfferedAgain() {
        RecyclerView page = openShop();
        // Opening the shop has already stored the 25% discount the server gives subscribers.
        assertEquals(25, CyreZaSharedPrefrence.getProductSubsDiscount());
        scrollTo(page, "Shop by category ");
        ((RecyclerView) page.findViewById(R.id.rec_category)).getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Activity first = Ui.startNext();
        assertEquals("Subscription expired - Subscribe again & enjoy 25% Off", text(first, R.id.txt_invalid));
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the dialog and then resetting the shadow's record makes getLatestDialog
        // return null, so the final check can tell whether a new dialog appeared.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        // the next visit: the shop's page asks the server, which knows the trial (not the flag the list set)
        CyreZaSharedPrefrence.setisProductSubscriber(false);
        page = openShop();
        // Waits until the shop page's server answer turns the flag back on.
        Ui.until(CyreZaSharedPrefrence::isProductSubscriber);
        // The trial balance the server keeps for this number.
        assertEquals(500, CyreZaSharedPrefrence.getProductSubsBalance());
        scrollTo(page, "Shop by category ");
        ((RecyclerView) page.findViewById(R.id.rec_category)).getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Activity again = Ui.startNext();
        RecyclerView products = again.findViewById(R.id.recyclerView);
        Ui.until(() -> products.getChildCount() == 2);
        // Settles so that any dialog the list would show has appeared before the null check.
        Ui.settle();
        assertEquals("You are a subscriber - Enjoy 25% Off", text(again, R.id.txt_off));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    /** The shop's "Hair ritual" combo (the list gives the free trial), then its Argan Oil Shampoo's page. */
    private Activity openArganShampoo() {
        RecyclerView page = openShop();
        scrollTo(page, "Combos ");
        Ui.click(page, "Hair ritual");
        Activity list = Ui.startNext();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // Waits for the rows and also for the subscriber flag, which is set when the trial is
        // granted, so the product page opened next shows subscriber prices.
        Ui.until(() -> products.getChildCount() == 3 && CyreZaSharedPrefrence.isProductSubscriber());
        Ui.click(products, "Argan Oil Shampoo 250 ml");
        return Ui.startNext();
    }

    /** Opens the app's home and taps the bottom bar's Shop tab; returns the shop's page once the server answered. */
    private RecyclerView openShop() {
        Intent start = new Intent(context, MainActivity.class);
        start.putExtra("isHome", false);
        MainActivity main = (MainActivity) Ui.start(start);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        // Guards the tab index: the second child of the bottom bar must be the Shop tab, or the
        // tap below would open another tab.
        assertEquals("Shop", ((TextView) tabs.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        tabs.getChildAt(1).performClick();
        // One-element array so the lambda can hand the found list out, since a lambda cannot
        // assign a local.
        RecyclerView[] page = new RecyclerView[1];
        Ui.until(() -> {
            // Searches again on each pass, because the shop page only exists after the tab tap;
            // find gives null until a shown RecyclerView is there.
            page[0] = find(main.getWindow().getDecorView(), R.id.rec_product);
            return page[0] != null && page[0].getAdapter() != null && page[0].getChildCount() > 0;
        });
        Ui.settle();
        // Takes and drops the next recorded started intent, if there is one, so the tests' own
        // nextStarted calls see the intent their taps start.
        Ui.nextStarted();
        return page[0];
    }

    /** Taps the list's filter icon; returns the filter once its lists came. */
    private static DialogFragment openFilter(Activity list) {
        list.findViewById(R.id.img_filter).performClick();
        // Runs the pending transaction now, so findFragmentByTag finds the dialog added under the
        // tag "df".
        list.getFragmentManager().executePendingTransactions();
        DialogFragment filter = (DialogFragment) list.getFragmentManager().findFragmentByTag("df");
        // Waits for the filter's rows, which load from the server.
        Ui.until(() -> ((RecyclerView) filter.getView().findViewById(R.id.recycler_filter)).getChildCount() > 0);
        return filter;
    }

    /** Ticks the box of the filter row named so. */
    private static void check(View filter, String name) {
        View row = Ui.findText(filter, name);
        // Climbs from the matched text to the first ancestor that holds a checkbox, which is the
        // row. If no ancestor has one, row ends null.
        while (row != null && row.findViewById(R.id.checkBox) == null) {
            row = (View) row.getParent();
        }
        if (row == null) {
            // The failure lists every text in the filter to show what was there.
            throw new AssertionError("no " + name + " in " + Ui.texts(filter));
        }
        row.findViewById(R.id.checkBox).performClick();
    }

    /** The product names the list shows. */
    private static List<String> names(RecyclerView products) {
        // Reads only the rows currently laid out, so a long list gives just its visible names.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < products.getChildCount(); i++) {
            names.add(text(products.getChildAt(i), R.id.textView34));
        }
        return names;
    }

    private static String text(Activity screen, int id) {
        // Throws if no view has the id, and fails the cast if it is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether the cart task has saved the cart (its thread writes it while the screen waits). */
    private boolean cartSaved() {
        try {
            // Any exception, such as a read before the cart exists, counts as not yet saved, so
            // the wait keeps polling.
            return savedCart() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private UserCart savedCart() throws Exception {
        // Opens the store on each read and closes it in finally, even when getObject throws.
        DB db = DBFactory.open(context);
        try {
            // The cart is stored under this key as one UserCart object.
            return db.getObject("version_19", UserCart.class);
        } finally {
            db.close();
        }
    }

    private static RecyclerView find(View view, int id) {
        View found = view.findViewById(id);
        // Returns null both when the id is absent and when the view is hidden.
        return found instanceof RecyclerView && found.isShown() ? (RecyclerView) found : null;
    }

    private static boolean showPictures(RecyclerView rows, int id) {
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView image = rows.getChildAt(i).findViewById(id);
            // Fails as soon as one row with the image view shows no BitmapDrawable, i.e. its
            // picture has not loaded yet.
            if (image != null && !(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            shown += image == null ? 0 : 1;
        }
        // Needs more than one picture, so a list with one row or none never passes. Rows without
        // the image view are not counted.
        return shown > 1;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms, letting layout and click handlers run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void scrollTo(RecyclerView list, String text) {
        // Tries positions from 0 up to the adapter's count, idling after each scroll, and stops at
        // the first where the text is among the laid-out rows. A title already on screen is found
        // at position 0.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            if (Ui.texts(list).contains(text)) {
                return;
            }
        }
        // Reached only when no position brought the text on screen.
        throw new AssertionError("no " + text + " in " + Ui.texts(list));
    }
}
