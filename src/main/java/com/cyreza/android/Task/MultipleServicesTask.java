/*
 * Merges the incoming cart with the one stored under "version_19" in SnappyDB, choosing whose
 * salon details survive from the two cart types and salon ids. It then adds each service in order
 * through add, stamps the cart with the ids of the last service, and saves and posts it. With no
 * stored cart, the incoming cart is used with a fresh empty services list. add reads the incoming
 * cart's type, not the merged one, to decide whether a repeated service is counted again.
 */
package com.cyreza.android.Task;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds several services (the parts of a package or combo) to the saved user cart at once, with the
 * cart-type rules of UserCartTask for an added service, and posts the updated cart through the event bus.
 */
public class MultipleServicesTask implements Runnable {

    private final Context context;
    /**
     * Incoming cart; it may become the saved object itself, so its services list can be cleared or
     * replaced here.
     */
    private final UserCart cart;
    private final List<UserServices> services;

    public MultipleServicesTask(Context context, UserCart cart, List<UserServices> services) {
        this.context = context;
        this.cart = cart;
        this.services = services;
    }

    @Override
    public void run() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(context);
            UserCart temp;
            if (snappyDB.exists("version_19")) {
                temp = snappyDB.getObject("version_19", UserCart.class);
                // A stored other_type cart adopts the incoming salon, and a stored deal_type cart
                // gives way to the incoming cart. A cart of another salon keeps only its
                // subscriptions, while a cart of the same salon is kept as stored.
                if (isType(cart, "service_type")) {
                    if (isType(temp, "other_type")) {
                        temp.setCartType(cart.getCartType());
                        temp.setParlorId(cart.getParlorId());
                        temp.setParlorName(cart.getParlorName());
                        temp.setParlorType(cart.getParlorType());
                        temp.setGender(cart.getGender());
                        temp.setRating(cart.getRating());
                        temp.setOpeningTime(cart.getOpeningTime());
                        temp.setClosingTime(cart.getClosingTime());
                        temp.setAddress1(cart.getAddress1());
                        temp.setAddress2(cart.getAddress2());
                    } else if (isType(temp, "deal_type")) {
                        // temp now points at the incoming cart, so clearing it also empties the
                        // caller's cart list.
                        temp = cart;
                        temp.getServicesList().clear();
                    } else if (!cart.getParlorId().equalsIgnoreCase(temp.getParlorId())) {
                        // services of another salon make way; a subscription stays
                        for (int i = temp.getServicesList().size() - 1; i >= 0; i--) {
                            if (!temp.getServicesList().get(i).isSubscription()) {
                                temp.getServicesList().remove(i);
                            }
                        }
                        // The surviving subscriptions move onto the incoming cart, which becomes
                        // the one saved.
                        cart.setServicesList(temp.getServicesList());
                        temp = cart;
                    }
                } else if (isType(cart, "deal_type")) {
                    if (isType(temp, "other_type")) {
                        temp.setCartType(cart.getCartType());
                    } else if (isType(temp, "service_type")) {
                        temp = cart;
                        temp.getServicesList().clear();
                    }
                }
            } else {
                // Any list on the incoming cart is discarded, so the cart holds only the services
                // added below.
                temp = cart;
                temp.setServicesList(new ArrayList<UserServices>());
            }

            for (UserServices service : services) {
                add(temp, service);
            }

            // With an empty services list the cart keeps its previous ids but is still saved and
            // posted.
            if (services.size() > 0) {
                // For example, adding [X, Y] leaves Y's deal and service ids on the cart.
                UserServices last = services.get(services.size() - 1);
                temp.setDeal_id(last.getService_deal_id());
                temp.setService_id(last.getService_id());
                temp.setInt_deal_id(last.getDealId());
            }
            temp.setDecreaseQuantity(false);
            snappyDB.put("version_19", temp);
            snappyDB.close();
            EventBus.getDefault().post(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Closes the database if an exception skipped the close above.
            if (snappyDB != null && snappyDB.isOpen())
                snappyDB.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    // A service already in the cart goes up by one, except a subscription, a deal added as a deal, or anything added as other_type.
    private void add(UserCart temp, UserServices service) {
        // Keys are compared ignoring case. In a service_type cart, a saved entry with quantity 2
        // and the same key becomes 3, and two equal keys in one call leave a new service at
        // quantity 2.
        for (UserServices saved : temp.getServicesList()) {
            if (saved.getPrimary_key().equalsIgnoreCase(service.getPrimary_key())) {
                boolean fixed = saved.isSubscription()
                        || isType(cart, "other_type")
                        || (isType(cart, "deal_type") && "deal".equalsIgnoreCase(saved.getType()));
                if (!fixed) {
                    saved.setQuantity(saved.getQuantity() + 1);
                }
                return;
            }
        }
        // A new service starts at quantity 1, overwriting whatever quantity the passed object
        // carried.
        service.setQuantity(1);
        temp.getServicesList().add(service);
    }

    private static boolean isType(UserCart userCart, String type) {
        // Null-safe, case-insensitive type check; a cart with no type matches nothing.
        return userCart.getCartType() != null && userCart.getCartType().equalsIgnoreCase(type);
    }
}
