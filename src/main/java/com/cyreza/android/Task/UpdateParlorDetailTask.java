/*
 * Refreshes the cart stored under "version_19" in SnappyDB only when it has the same cart type and
 * salon id as the given cart, compared ignoring case. Services, products, cart type and salon id
 * stay as stored. When no cart is stored, or the stored one has another salon or type, nothing is
 * written and nothing is posted.
 */
package com.cyreza.android.Task;

import android.content.Context;

import com.cyreza.android.Model.UserCart.UserCart;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes the salon details of the given cart (name, type, gender, rating, hours, address, booking
 * time) into the saved user cart of the same salon, and posts the updated cart through the event
 * bus.
 */
public class UpdateParlorDetailTask implements Runnable {

    private final Context context;
    private final UserCart cart;

    public UpdateParlorDetailTask(Context context, UserCart cart) {
        this.context = context;
        this.cart = cart;
    }

    @Override
    public void run() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(context);
            if (snappyDB.exists("version_19")) {
                UserCart temp = snappyDB.getObject("version_19", UserCart.class);
                // equalsIgnoreCase(null) returns false, so a given cart without a type or salon id
                // never matches. A stored cart without them is rejected by the null checks.
                if (temp.getCartType() != null && temp.getCartType().equalsIgnoreCase(cart.getCartType())
                        && temp.getParlorId() != null && temp.getParlorId().equalsIgnoreCase(cart.getParlorId())) {
                    temp.setParlorName(cart.getParlorName());
                    temp.setParlorType(cart.getParlorType());
                    temp.setGender(cart.getGender());
                    temp.setRating(cart.getRating());
                    temp.setOpeningTime(cart.getOpeningTime());
                    temp.setClosingTime(cart.getClosingTime());
                    temp.setAddress1(cart.getAddress1());
                    temp.setAddress2(cart.getAddress2());
                    temp.setDate_time(cart.getDate_time());
                    // The close and the post happen only on this matching path; the other paths
                    // rely on the close below.
                    snappyDB.put("version_19", temp);
                    snappyDB.close();
                    EventBus.getDefault().post(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Closes the database when no match was found or an exception occurred.
            if (snappyDB != null && snappyDB.isOpen())
                snappyDB.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
