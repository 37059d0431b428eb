/*
 * Reads the cart stored under "version_19" in SnappyDB, keeps only services flagged as
 * subscriptions, and clears every product. It then either deletes the key or saves the cart back
 * as other_type. When no cart is stored nothing is written or posted, and the posted cart is the
 * edited one even after deletion.
 */
package com.cyreza.android.Task;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;

/**
 * Empties the saved user cart of its services and products, keeping a subscription, and posts the
 * updated cart through the event bus.
 */
public class DeleteServicesProducts implements Runnable {

    private final Context context;

    public DeleteServicesProducts(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(context);
            if (snappyDB.exists("version_19")) {
                UserCart temp = snappyDB.getObject("version_19", UserCart.class);
                // Iterating backwards keeps the indices of unchecked items valid as entries are
                // removed.
                for (int i = temp.getServicesList().size() - 1; i >= 0; i--) {
                    if (!temp.getServicesList().get(i).isSubscription()) {
                        temp.getServicesList().remove(i);
                    }
                }
                temp.getProductsList().clear();
                temp.setDecreaseQuantity(true);
                // Products are already gone, so an empty services list means an empty cart; any
                // entries left are subscriptions, hence other_type.
                if (temp.getServicesList().isEmpty()) {
                    snappyDB.del("version_19");
                } else {
                    temp.setCartType("other_type");
                    snappyDB.put("version_19", temp);
                }
                snappyDB.close();
                EventBus.getDefault().post(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This second close handles an exception raised while the database was still open.
            if (snappyDB != null && snappyDB.isOpen())
                snappyDB.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
