/*
 * Robolectric tests cover what surrounds the SalonPass: referring it from the side menu, adding it
 * to the cart from a shop product's page, and the what's-new dialog after an update. App screens
 * are mixed with direct JSON calls to the test server: user supplies the stored credentials, post
 * sends a body and parses the reply, and buyThePass completes a purchase. The product tests also
 * read the result from the stored SnappyDB cart through storedPass.
 */
package com.cyreza.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.R;
import com.cyreza.android.TestBackend;
import com.cyreza.android.Ui;
import com.cyreza.android.Fragment.Product.ProductDetailsActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Refer a friend to a SalonPass trial, the product subscription, what is new in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SubscriptionOffersJobsTest {

    /** Before the app starts, so that it reads the link service's address too. */
    @BeforeClass
    public static void startBackendFirst() {
        TestBackend.start();
    }

    @Before
    public void startBackend() {
        TestBackend.start();
        Ui.freshEventBus();
    }

    /**
     * Signed in through LoginActivity and the server; the pass is bought on the server (SubscriptionJobsTest buys it through the app);
     * the Freebies tab learns the user holds it; on the next start the side menu's "Refer Salon Pass" opens the refer dialog.
     */
    @Test
    public void aPassHolderRefersAFriendToAFreeTrialFromTheSideMenu() throws Exception {
        StartJobsTest.signedInHome("9832200001");
        buyThePass();
        // Opening the bottom bar's fifth tab makes the app learn the pass status; the wait ends
        // once the stored subscribed flag reads true.
        MainActivity.getBottomNav().getChildAt(4).performClick();
        Ui.until(CyreZaSharedPrefrence::getIsSubscribed);

        // A new MainActivity is started so its side menu is built after the flag is stored.
        MainActivity again = (MainActivity) Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View row = StartMenuJobsTest.menuRow(again, 4);
        row.findViewById(R.id.linear_click).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.linear_buy).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_refer).getVisibility());
        row.findViewById(R.id.linear_refer).performClick();
        Ui.until(() -> again.getSupportFragmentManager().findFragmentByTag("refer_subscription") != null);
        View dialog = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("refer_subscription")).getView();
        // txt_detail is a WebView; Robolectric's shadow returns the HTML last passed to
        // loadDataWithBaseURL, which must name the trial and the user's refer code in bold.
        String page = shadowOf((WebView) dialog.findViewById(R.id.txt_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<b>1 month free trial</b>") && page.contains("<b>CY200001</b>"));
        assertEquals("Refer now", ((TextView) dialog.findViewById(R.id.txt_refer)).getText().toString());

        // Android grants the manifest's INTERNET at install, Robolectric only when asked; the link SDK checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        dialog.findViewById(R.id.txt_refer).performClick();
        // A one-element array lets the lambda keep the first ACTION_CHOOSER intent across polls;
        // other started intents are passed over, and a null result keeps what was already found.
        Intent[] chooser = new Intent[1];
        Ui.until(() -> {
            Intent next = Ui.nextStarted();
            chooser[0] = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser[0];
            return chooser[0] != null;
        });
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.lastIndexOf(' ') + 1);
        // The link must point at the local test host with a port and a single word-character path
        // segment.
        assertTrue(text, text.contains("activate your FREE trial now: ") && link.matches("https://127\\.0\\.0\\.1:\\d+/\\w+"));
        Ui.until(() -> again.getSupportFragmentManager().findFragmentByTag("refer_subscription") == null);
        // Opens the link as another identity, named friend, would; the reply's data field is a
        // JSON string that must carry the sharer's refer code and mark the open as coming from a
        // clicked link.
        JsonObject opened = post("v1/open", "{\"identity_id\":\"friend\",\"external_intent_uri\":\"" + link + "\"}");
        String data = opened.get("data").getAsString();
        assertTrue(data, data.contains("\"referCode\":\"CY200001\"") && data.contains("\"+clicked_branch_link\":true"));
    }

    /** Signed in without the pass: the side menu's SalonPass row offers to buy it, not to refer it. */
    @Test
    public void withoutThePassTheSideMenuOffersNoReferral() {
        MainActivity main = StartJobsTest.signedInHome("9832200004");
        View row = StartMenuJobsTest.menuRow(main, 4);
        row.findViewById(R.id.linear_click).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_buy).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.linear_refer).getVisibility());
    }

    /** Signed in; a shop product's page, as the shop list opens it; its subscriber offer opens the product subscription. */
    @Test
    public void theProductOfferTakesTheSubscriptionIntoTheCart() {
        StartJobsTest.signedInHome("9832200002");
        // The page is started directly with the productId extra, skipping the shop list.
        ProductDetailsActivity product = (ProductDetailsActivity) Ui.start(
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("productId", "pr-1"));
        RecyclerView offers = product.findViewById(R.id.rec_offer);
        // Offers bind after the product loads, so the list is polled until it has a row.
        Ui.until(() -> offers.getChildCount() > 0);
        View offer = offers.getChildAt(0);
        assertEquals("Subscribe Price \u20B91088", ((TextView) offer.findViewById(R.id.txt_price_subscribe)).getText().toString());
        offer.findViewById(R.id.card_auto_assist).performClick();
        assertFalse(((RadioButton) offers.getChildAt(0).findViewById(R.id.appCompatRadioButton)).isChecked());

        View dialog = openThePassOffer(product);
        TextView buy = dialog.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.getText().toString().contains("@"));
        // This dialog words the button differently from the side menu's, and shows plan 1's price
        // of 1999.
        assertEquals("Buy Subscription @ \u20B91999", buy.getText().toString());
        dialog.findViewById(R.id.ttttt).performClick();
        // The dialog closes after ttttt and the cart is written after that, so both are waited for
        // before storedPass is checked.
        Ui.until(() -> product.getSupportFragmentManager().findFragmentByTag("subscription") == null);
        Ui.until(() -> storedPass() != null);
        assertEquals(1, storedPass().getSubscriptionId());
        assertEquals(1999, storedPass().getPrice(), 0);
        View subscriberPrice = product.findViewById(R.id.ll_subs);
        // Once the pass is in the cart, the page shows its subscriber price block and the first
        // offer's radio is checked.
        assertTrue(subscriberPrice.isShown());
        assertEquals("\u20B91088", ((TextView) subscriberPrice.findViewById(R.id.txt_price_subscribe)).getText().toString());
        assertTrue(((RadioButton) offers.getChildAt(0).findViewById(R.id.appCompatRadioButton)).isChecked());
    }

    /** A user the server knows as male is offered the male plan with the product subscription. */
    @Test
    public void theProductSubscriptionOffersThePlanOfTheUsersGender() throws Exception {
        StartJobsTest.signedInHome("9832200005");
        // Changes the gender before the product page opens, so the dialog loads plans for a male
        // user; post throws if the server answers with an error status.
        post("loggedapi/changeGender", "{" + user() + ",\"gender\":\"M\"}");
        ProductDetailsActivity product = (ProductDetailsActivity) Ui.start(
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("productId", "pr-2"));
        RecyclerView offers = product.findViewById(R.id.rec_offer);
        Ui.until(() -> offers.getChildCount() > 0);
        View dialog = openThePassOffer(product);
        TextView buy = dialog.findViewById(R.id.btn_buy_subs);
        Ui.until(() -> buy.getText().toString().contains("@"));
        assertEquals("Buy Subscription @ \u20B91499", buy.getText().toString());
        dialog.findViewById(R.id.ttttt).performClick();
        Ui.until(() -> storedPass() != null);
        assertEquals(2, storedPass().getSubscriptionId());
    }

    /** A SalonPass holder (bought on the server) opening the product subscription sees the pass instead of a buy button. */
    @Test
    public void aPassHolderSeesThePassInsteadOfBuyingIt() throws Exception {
        StartJobsTest.signedInHome("9832200007");
        buyThePass();
        ProductDetailsActivity product = (ProductDetailsActivity) Ui.start(
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("productId", "pr-1"));
        RecyclerView offers = product.findViewById(R.id.rec_offer);
        Ui.until(() -> offers.getChildCount() > 0);
        View dialog = openThePassOffer(product);
        // For a holder the dialog shows the ll_with_subs block instead of the plans.
        Ui.until(() -> dialog.findViewById(R.id.ll_with_subs).isShown());
        assertEquals("SalonPass", ((TextView) dialog.findViewById(R.id.txt_subs_name)).getText().toString());
        // Today's date as a two-digit day, English short month and four-digit year, the format the
        // start date line is expected in.
        String today = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertEquals("Start Date: " + today, ((TextView) dialog.findViewById(R.id.txt_valid_from)).getText().toString());
        assertFalse(dialog.findViewById(R.id.ttttt).isShown());
    }

    /** Signed in, with an older version of the app stored (as it was before the update): the home shows what is new. */
    @Test
    public void afterAnUpdateTheHomeShowsWhatIsNewPageByPage() {
        // Storing 280 before sign-in makes the app find an older version than the one it writes,
        // 290, and the dialog follows.
        CyreZaSharedPrefrence.setVersionCode(280);
        MainActivity main = StartJobsTest.signedInHome("9832200003");
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("update_app") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_app")).getView();
        TextView title = dialog.findViewById(R.id.txt_title);
        // The title is filled after the dialog appears, so it is polled until non-empty.
        Ui.until(() -> title.getText().length() > 0);
        assertEquals("SalonPass in the shop", title.getText().toString());
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        // Three pages; moving the pager to index 1 updates the title and description at once, with
        // no wait.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("Gift a free month", title.getText().toString());
        assertEquals("Refer a friend to a free month of SalonPass from the side menu",
                ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString());
        dialog.findViewById(R.id.img_cancel).performClick();
        // After the dialog is removed, the stored version has been raised to 290, the value the
        // first-install test also expects.
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag("update_app") == null);
        assertEquals(290, CyreZaSharedPrefrence.getVersionCode());
    }

    /** On a first install there is nothing new to show; the version is kept for the next update. */
    @Test
    public void aFirstInstallShowsNoNews() {
        MainActivity main = StartJobsTest.signedInHome("9832200006");
        Ui.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_app"));
        assertEquals(290, CyreZaSharedPrefrence.getVersionCode());
    }

    /**
     * Returns the two credential pairs without braces, to be spliced into a larger JSON body such
     * as the gender change; the values are inserted as they are stored.
     */
    private static String user() {
        return "\"userId\":\"" + CyreZaSharedPrefrence.getUserId() + "\",\"accessToken\":\"" + CyreZaSharedPrefrence.getAccessToken() + "\"";
    }

    /**
     * Buys the pass on the server without the app: an appointment for subscription 1 at a fixed
     * parlor is created, its appointmentId is read from data, and bookAndCapturePayment must
     * report success.
     */
    private static void buyThePass() throws Exception {
        String user = user();
        JsonObject bill = post("loggedapi/appointmentv4", "{" + user + ",\"parlorId\":\"594a359d9856d3158171ea4f\",\"subscriptionId\":1,\"mode\":1,\"paymentMethod\":1}");
        String id = bill.getAsJsonObject("data").get("appointmentId").getAsString();
        assertTrue(post("loggedapi/bookAndCapturePayment", "{" + user + ",\"appointmentId\":\"" + id + "\",\"paymentMethod\":1}").get("success").getAsBoolean());
    }

    /**
     * Unlike the other class's post, this one reads the reply. getInputStream throws for a 4xx or
     * 5xx status, and a reply that is not a JSON object makes getAsJsonObject throw.
     */
    static JsonObject post(String path, String json) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("cyreza.base_url") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.Reader in = new java.io.InputStreamReader(http.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The SalonPass in the stored cart, or null. */
    /** The product page's subscriber offer, tapped: the product subscription dialog it opens. */
    static View openThePassOffer(ProductDetailsActivity product) {
        ((RecyclerView) product.findViewById(R.id.rec_offer)).getChildAt(0).findViewById(R.id.relative_beforesubs).performClick();
        // The dialog is added to the product page's fragment manager under the tag "subscription"
        // after the tap.
        Ui.until(() -> product.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        return ((DialogFragment) product.getSupportFragmentManager().findFragmentByTag("subscription")).getView();
    }

    /**
     * Opens SnappyDB anew on each call, reads the UserCart under the key version_19 and returns
     * the first service flagged as a subscription, or null when the key is absent or nothing is
     * flagged.
     */
    private static UserServices storedPass() {
        try {
            DB db = DBFactory.open(RuntimeEnvironment.getApplication());
            UserCart cart = db.exists("version_19") ? db.getObject("version_19", UserCart.class) : null;
            db.close();
            if (cart != null) {
                for (UserServices s : cart.getServicesList()) {
                    if (s.isSubscription()) {
                        return s;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Checked failures become an AssertionError, so callers, including the Ui.until
            // lambdas, need no throws clause.
            throw new AssertionError(e);
        }
    }
}
