/*
 * Applies one product change to the cart saved in SnappyDB under "version_19" and posts the
 * updated cart on the default EventBus. run loads the saved cart. For a service_type incoming cart
 * from the same parlor, it matches products by id to remove, decrement or increment them. For a
 * different parlor, it takes the incoming cart, drops that cart's non-subscription services and
 * appends the product. Without a saved cart, the product is appended to the incoming cart and an
 * Event is posted; in every case the cart is saved and the database closed in a finally block
 * before the cart is posted.
 */
package com.cyreza.android.Task;

import android.content.Context;
import android.util.Log;

import com.cyreza.android.Event.MembershipEvent.Event;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserProducts;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.greenrobot.eventbus.EventBus;

public class UserProductTask implements Runnable {


    private final String TAG = UserProductTask.class.getSimpleName();
    private Context context;
    private UserCart cart;
    private UserProducts services;
    private Boolean decrease_quantity;
    private Boolean remove_service;

    public UserProductTask(Context context, UserCart cart,
                           UserProducts services, Boolean decrease_quantity, Boolean remove_service) {
        this.context = context;
        this.cart = cart;
        this.services = services;
        this.decrease_quantity = decrease_quantity;
        this.remove_service = remove_service;
    }

    @Override
    public void run() {
        try {

            // Closed by the finally below whether or not the merge throws.
            DB snappyDB = DBFactory.open(context);
            UserCart temp;
            try {


            if (snappyDB.exists("version_19")) {
                temp = snappyDB.getObject("version_19",
                        UserCart.class);

                Log.i("cartstuff", "saved cart type: " + temp.getCartType());

                // Only service_type incoming carts are merged. For any other type, the loaded cart
                // is saved back with just the decrease flag updated.
                if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("service_type")) {
                        if (cart.getParlorId().equalsIgnoreCase(temp.getParlorId())) {
                            boolean isFound = false;

                            for (int i = 0; i < temp.getProductsList()
                                    .size(); i++) {
                                if (temp.getProductsList().get(i)
                                        .getProductId().equalsIgnoreCase(services.getProductId())) {

                                    int totalQty = temp.getProductsList()
                                            .get(i).getQuantity();

                                    // Order is remove, then decrease, then increment. Repeat adds
                                    // always increment here, with no subscription check.
                                    if (remove_service) {

                                        temp.getProductsList().remove(i);

                                    } else if (decrease_quantity) {

                                        // Example: quantity 2 drops to 1 and stays; quantity 1
                                        // drops to 0 and the entry is removed.
                                        temp.getProductsList().get(i)
                                                .setQuantity(totalQty - 1);
                                            /*
                                             * if its zero or less then remove
                                             */
                                        if (temp.getProductsList().get(i)
                                                .getQuantity() == 0
                                                || temp.getProductsList()
                                                .get(i).getQuantity() < 0) {

                                            temp.getProductsList().remove(i);

                                        }

                                    } else {

                                        temp.getProductsList().get(i)
                                                .setQuantity(totalQty + 1);

                                    }
                                    isFound = true;
                                }
                            }

                            if (!isFound) {
                                services.setQuantity(1);
                                temp.getProductsList().add(services);
                            }
                        } else {
                            /*
                             * remove previously added services from user cart if any
                             */
                            temp = cart;
                            // Walking backwards keeps the remaining indices valid while entries
                            // are removed.
                            for (int i = temp.getServicesList().size() - 1; i >= 0; i--) {
                                if (!temp.getServicesList().get(i).isSubscription()) {

                                    temp.getServicesList().remove(i);
                                }
                            }

                            /*
                             * Add new product to cart
                             */
                            services.setQuantity(1);
                            temp.getProductsList().add(services);
                        }

                }

            } else {

                // First save appends to the incoming cart's existing products list rather than
                // replacing it.
                temp = cart;
                services.setQuantity(1);
                temp.getProductsList().add(services);
                EventBus.getDefault().post(new Event(services.getName(), false));

            }

            // No deal or service ids are copied here, so the logged values are whatever the cart
            // already held.
            temp.setDecreaseQuantity(decrease_quantity);
            Log.i(TAG, "value: ===" + temp.getDeal_id() + " " + temp.getService_id());
            snappyDB.put("version_19", temp);

            } finally {
                snappyDB.close();
            }
            // send event for cart update through bus.
            EventBus.getDefault().post(temp);


        } catch (Exception e) {
            // Exceptions from open, the merge or put land here; when one occurs, the cart is not
            // posted.
            e.printStackTrace();
        }
    }
}
