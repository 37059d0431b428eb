/*
 * Exercises the two cart tasks against a real SnappyDB store under Robolectric. Each test calls
 * run() on UserCartTask or MultipleServicesTask directly, then reads the one saved cart back from
 * the store and compares its services as "name xQuantity" strings in stored order. The @Before
 * step wipes the store and clears the static one-rupee slot so that no cart state carries from one
 * test to the next. The helpers give services with equal names equal primary keys, and each
 * helper-built salon cart has the service_type type.
 */
package com.cyreza.android.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plain Android Application replaces the app's own Application, so the app's start-up code
 * does not run around these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartTasksTest {

    private Context context;

    @Before
    public void emptyStore() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // After the store is destroyed there is no saved cart, so savedCart() fails its exists
        // check until some task writes one.
        DBFactory.open(context).destroy();
        // The static one-rupee service outlives a single test, so it is reset here to stop a value
        // from an earlier test carrying over.
        UserCartTask.oneRupeeService = null;
    }

    @Test
    public void aServiceIsAddedRaisedLoweredAndRemoved() throws Exception {
        UserServices haircut = service("haircut", 400);

        // The fourth argument true lowers a quantity by one and the fifth true removes the service
        // outright, as the expectations below show; with both false the service is added.
        new UserCartTask(context, salonCart("salonA"), haircut, false, false).run();
        assertEquals(Arrays.asList("haircut x1"), saved());

        // A second add under the same name raises the quantity from 1 to 2 instead of adding a
        // second row.
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();
        assertEquals(Arrays.asList("haircut x2"), saved());

        new UserCartTask(context, salonCart("salonA"), service("facial", 900), false, false).run();
        // Lowering haircut from 2 to 1 keeps it in its place ahead of facial.
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), true, false).run();
        assertEquals(Arrays.asList("haircut x1", "facial x1"), saved());

        // Lowering from 1 drops the row completely; a row left at quantity 0 would fail saved(),
        // which rejects any quantity of zero or less.
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), true, false).run();
        assertEquals(Arrays.asList("facial x1"), saved());

        // Removing the last service leaves an empty list, but the cart itself is still saved,
        // since saved() asserts that it exists.
        new UserCartTask(context, salonCart("salonA"), service("facial", 900), false, true).run();
        assertEquals(new ArrayList<String>(), saved());
    }

    @Test
    public void aServiceOfAnotherSalonReplacesTheCartButKeepsTheSubscription() throws Exception {
        // The subscription goes in first, and it stays at the head of the list through the salon
        // switch below.
        new UserCartTask(context, salonCart("salonA"), subscription(), false, false).run();
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();
        new UserCartTask(context, salonCart("salonA"), service("facial", 900), false, false).run();
        assertEquals(Arrays.asList("SalonPass x1", "haircut x1", "facial x1"), saved());

        // the salon page's cart carries the saved services (its openDB), as the screens do
        UserCart salonB = salonCart("salonB");
        salonB.setServicesList(savedCart().getServicesList());
        // A service from a different parlor replaces the cart's paid services and its parlor id,
        // and only the subscription is carried over.
        new UserCartTask(context, salonB, service("pedicure", 700), false, false).run();

        assertEquals("salonB", savedCart().getParlorId());
        assertEquals(Arrays.asList("SalonPass x1", "pedicure x1"), saved());
    }

    @Test
    public void theCartTypeDecidesWhatAnAddKeeps() throws Exception {
        UserCart dealCart = new UserCart();
        dealCart.setCartType("deal_type");
        // With a deal_type cart, adding the same deal a second time leaves its quantity at 1.
        new UserCartTask(context, dealCart, deal("bridal package"), false, false).run();
        new UserCartTask(context, dealCart, deal("bridal package"), false, false).run();
        assertEquals("a deal is not raised", Arrays.asList("bridal package x1"), saved());

        // A service-type add after a deal cart replaces the deal and takes over the cart type.
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();
        assertEquals("service_type", savedCart().getCartType());
        assertEquals(Arrays.asList("haircut x1"), saved());

        // Calling emptyStore directly starts the second scenario from a blank store and a cleared
        // static slot.
        emptyStore();
        UserCart subscriptionOnly = new UserCart();
        subscriptionOnly.setCartType("other_type");
        // A cart of type other_type that holds only the subscription picks up the salon's id and
        // name once a service arrives, and the subscription survives the change.
        new UserCartTask(context, subscriptionOnly, subscription(), false, false).run();
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();
        assertEquals("salonA", savedCart().getParlorId());
        assertEquals("Salon salonA", savedCart().getParlorName());
        assertEquals(Arrays.asList("SalonPass x1", "haircut x1"), saved());
    }

    @Test
    public void theOneRupeeServiceLeavesWithTheLastPaidService() throws Exception {
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();
        new UserCartTask(context, salonCart("salonA"), service("eyebrows", 1), false, false).run();
        // Removing haircut leaves the one-rupee eyebrows row on its own, and the next assertion
        // expects it to still be there once facial is added.
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, true).run();
        new UserCartTask(context, salonCart("salonA"), service("facial", 900), false, false).run();
        assertEquals(Arrays.asList("eyebrows x1", "facial x1"), saved());

        // Lowering facial from 1 empties the cart. With no paid service left, the one-rupee
        // eyebrows row goes too.
        new UserCartTask(context, salonCart("salonA"), service("facial", 900), true, false).run();
        assertEquals(new ArrayList<String>(), saved());
    }

    @Test
    public void aPackageAddsAllItsServicesAtOnce() throws Exception {
        new UserCartTask(context, salonCart("salonA"), subscription(), false, false).run();
        new UserCartTask(context, salonCart("salonA"), service("haircut", 400), false, false).run();

        List<UserServices> combo = Arrays.asList(service("haircut", 400), service("head massage", 300));
        // Within the same salon the package merges: haircut rises from 1 to 2, head massage is
        // appended, and the subscription is kept.
        new MultipleServicesTask(context, salonCart("salonA"), combo).run();
        assertEquals(Arrays.asList("SalonPass x1", "haircut x2", "head massage x1"), saved());

        List<UserServices> otherSalon = Arrays.asList(service("manicure", 500), service("pedicure", 700));
        // A package from another salon acts like a single add from another salon: its services
        // replace the paid ones and the parlor id, while the subscription stays.
        new MultipleServicesTask(context, salonCart("salonB"), otherSalon).run();
        assertEquals("salonB", savedCart().getParlorId());
        assertEquals(Arrays.asList("SalonPass x1", "manicure x1", "pedicure x1"), saved());

        UserCart dealCart = new UserCart();
        dealCart.setCartType("deal_type");
        // A deal package replaces everything, the subscription included, and the cart type becomes
        // deal_type.
        new MultipleServicesTask(context, dealCart, Arrays.asList(deal("bridal package"))).run();
        assertEquals("deal_type", savedCart().getCartType());
        assertEquals(Arrays.asList("bridal package x1"), saved());
    }

    /**
     * Builds a service_type cart for the given parlor id and names it "Salon " plus the id, for
     * example "Salon salonA", which a later assertion checks.
     */
    private UserCart salonCart(String parlorId) {
        UserCart cart = new UserCart();
        cart.setCartType("service_type");
        cart.setParlorId(parlorId);
        cart.setParlorName("Salon " + parlorId);
        return cart;
    }

    /**
     * The primary key comes from the name: "haircut" becomes "key-haircut", so two calls with the
     * same name produce matching services.
     */
    private UserServices service(String name, double price) {
        UserServices service = new UserServices();
        service.setName(name);
        service.setType("service");
        service.setPrice(price);
        service.setPrimary_key("key-" + name);
        return service;
    }

    /**
     * A service priced 2500 and retyped as deal.
     */
    private UserServices deal(String name) {
        UserServices deal = service(name, 2500);
        deal.setType("deal");
        return deal;
    }

    /**
     * A service priced 1999 that carries both the subscription type and the subscription flag.
     */
    private UserServices subscription() {
        UserServices subscription = service("SalonPass", 1999);
        subscription.setType("subscription");
        subscription.setSubscription(true);
        return subscription;
    }

    /**
     * Opens the store, requires the cart key to exist, reads the cart, and closes the store again
     * after each read.
     */
    private UserCart savedCart() throws Exception {
        DB db = DBFactory.open(context);
        assertTrue(db.exists("version_19"));
        UserCart cart = db.getObject("version_19", UserCart.class);
        db.close();
        return cart;
    }

    /**
     * Each service becomes its name, " x" and its quantity, so haircut with quantity 2 gives
     * "haircut x2"; a quantity of zero or less fails the test instead of being listed.
     */
    private List<String> saved() throws Exception {
        List<String> names = new ArrayList<>();
        for (UserServices service : savedCart().getServicesList()) {
            assertFalse(service.getQuantity() <= 0);
            names.add(service.getName() + " x" + service.getQuantity());
        }
        return names;
    }
}
