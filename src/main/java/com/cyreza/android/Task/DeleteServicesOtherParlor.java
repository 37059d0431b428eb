/*
 * Runs as a Runnable on whatever thread executes it and works on the single cart stored in
 * SnappyDB under the key "version_19". It reads the cart and removes every non-subscription
 * service. It then deletes the key when nothing at all remains, or writes the cart back. The
 * database is closed before the event is posted, and a second close afterwards covers paths where
 * an exception skipped the first.
 */
package com.cyreza.android.Task;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;

/**
 * Drops the services of the salon in the saved user cart, keeping a subscription, and posts the
 * updated cart through the event bus.
 */
public class DeleteServicesOtherParlor implements Runnable {

    private final Context context;

    public DeleteServicesOtherParlor(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(context);
            if (snappyDB.exists("version_19")) {
                UserCart temp = snappyDB.getObject("version_19", UserCart.class);
                // Walking the list from the end lets remove(i) drop items without shifting ones
                // not yet checked: in [A, B, C], removing B at index 1 leaves index 0 still A.
                for (int i = temp.getServicesList().size() - 1; i >= 0; i--) {
                    if (!temp.getServicesList().get(i).isSubscription()) {
                        temp.getServicesList().remove(i);
                    }
                }
                // The removing tasks set this flag to true and the adding tasks set it to false.
                temp.setDecreaseQuantity(true);
                // A cart left with products only keeps its type and is written back. Subscribers
                // still receive the emptied cart even when the key is deleted.
                if (temp.getServicesList().isEmpty() && temp.getProductsList().isEmpty()) {
                    snappyDB.del("version_19");
                } else {
                    if (!temp.getServicesList().isEmpty()) {
                        // only the subscription is left: it belongs to no salon
                        temp.setCartType("other_type");
                    }
                    snappyDB.put("version_19", temp);
                }
                snappyDB.close();
                EventBus.getDefault().post(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Closing again only if still open covers an exception thrown before the close above;
            // nothing is posted on that path.
            if (snappyDB != null && snappyDB.isOpen())
                snappyDB.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
