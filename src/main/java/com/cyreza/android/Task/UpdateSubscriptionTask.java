/*
 * Loads the cart stored under "version_19" in SnappyDB, or starts a new other_type cart. It strips
 * every service flagged as a subscription and appends the given one at quantity 1. Other services
 * and products are kept, and the cart is saved and then posted.
 */
package com.cyreza.android.Task;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts the given subscription in the saved user cart in place of any earlier one (a cart of its
 * own when none is saved) and posts the updated cart through the event bus.
 */
public class UpdateSubscriptionTask implements Runnable {

    private final Context context;
    private final UserServices subscription;

    public UpdateSubscriptionTask(Context context, UserServices subscription) {
        this.context = context;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(context);
            UserCart temp;
            if (snappyDB.exists("version_19")) {
                temp = snappyDB.getObject("version_19", UserCart.class);
                // Backward iteration lets remove(i) work without skipping entries, so any number
                // of earlier subscriptions is removed.
                for (int i = temp.getServicesList().size() - 1; i >= 0; i--) {
                    if (temp.getServicesList().get(i).isSubscription()) {
                        temp.getServicesList().remove(i);
                    }
                }
            } else {
                // A new cart gets other_type and a fixed salon id string; the delete tasks also
                // give other_type to a cart left with only subscriptions.
                temp = new UserCart();
                temp.setCartType("other_type");
                temp.setParlorId("594a359d9856d3158171ea4f");
            }
            // Quantity is forced to 1 on the passed object before it is stored.
            subscription.setQuantity(1);
            temp.getServicesList().add(subscription);
            temp.setDecreaseQuantity(false);
            snappyDB.put("version_19", temp);
            snappyDB.close();
            EventBus.getDefault().post(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Closes the database if an exception came before the close above.
            if (snappyDB != null && snappyDB.isOpen())
                snappyDB.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
