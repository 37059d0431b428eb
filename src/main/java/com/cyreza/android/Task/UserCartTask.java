/*
 * Merges one service change into the cart saved in SnappyDB under the key "version_19" and posts
 * the result on the default EventBus. run opens the database and loads the saved cart if one
 * exists. It branches first on the incoming cart's type (service_type, deal_type, other_type) and
 * then on the saved cart's type. Depending on the case, it copies parlor details into the saved
 * cart, replaces the saved cart with the incoming one, or adjusts the matching entry's quantity by
 * primary key. A single 1-priced service is tracked in the static oneRupeeService, which all
 * instances share, and isValidForOneRupeeService records its index for removal. The merged cart is
 * written back under the same key, the database is closed, and the cart object itself is posted as
 * the update event.
 */
package com.cyreza.android.Task;

import android.content.Context;
import android.util.Log;

import com.cyreza.android.Event.MembershipEvent.Event;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable that decides how an added or removed item changes the saved user cart,
 * depending on the cart type (service, deal or other) of the saved and the new cart,
 * and posts the updated cart through the event bus.
 */
public class UserCartTask implements Runnable {

    private final String TAG = UserCartTask.class.getSimpleName();
    private final Context context;
    private final UserCart cart;
    private final UserServices services;
    private final Boolean decrease_quantity;
    private final Boolean remove_service;
    /**
     * Index of the 1-priced entry in the saved list, set only by isValidForOneRupeeService; -1
     * means no index is recorded.
     */
    private int oneRupeeServicePosition = -1;
    /**
     * Guards run against being entered twice on the same instance; it goes back to false only
     * after the cart has been saved and posted.
     */
    boolean isRunning = false;
    DB snappyDB;
    private boolean isOneRupeeServiceAdded;
    /**
     * Static, so the tracked 1-priced service is remembered across tasks. It is set when a service
     * priced exactly 1.0 is newly added, and cleared when that entry is dropped.
     */
    public static UserServices oneRupeeService;


    /**
     * decrease_quantity and remove_service are unboxed in run, so both must be non-null when a
     * matching entry is found.
     */
    public UserCartTask(Context context, UserCart cart,
                        UserServices services, Boolean decrease_quantity, Boolean remove_service) {
        this.context = context;
        this.cart = cart;
        this.services = services;
        this.decrease_quantity = decrease_quantity;
        this.remove_service = remove_service;
    }

    @Override
    public void run() {
        if (!isRunning) {
            isRunning = true;
            try {

                // The handle is closed on the normal path and again in the second try below, which
                // checks isOpen first.
                snappyDB = DBFactory.open(context);
                UserCart temp;


                // With no saved cart, the else branch at the bottom starts a fresh cart from the
                // incoming one.
                if (snappyDB.exists("version_19")) {
                    temp = snappyDB.getObject("version_19",
                            UserCart.class);


                    Log.e("cartstuff", "saved cart type: " + temp.getCartType());

                    // The incoming type picks the branch. A null or unrecognised type leaves the
                    // saved cart's contents untouched; only the ids copied after the branches
                    // change.
                    if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("service_type")) {
                        // A saved other_type cart keeps its items but takes on the incoming type
                        // and parlor details. The service is appended with quantity 1 without a
                        // lookup by primary key.
                        if (temp.getCartType() != null && temp.getCartType().equalsIgnoreCase("other_type")) {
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

                            services.setQuantity(1);
                            temp.getServicesList().add(services);

                        } else if(temp.getCartType() != null && temp.getCartType().equalsIgnoreCase("deal_type")){
                            // Switching from deal_type to service_type drops the saved cart. The
                            // incoming cart object becomes the result, and its own list is emptied
                            // before the service is added.
                            temp = cart;
                            temp.getServicesList().clear();
                            services.setQuantity(1);
                            temp.getServicesList().add(services);

                        }
                        else {
                            // Same parlor: the service is looked up by primary key. A different
                            // parlor replaces the cart, keeping only the incoming cart's
                            // subscription entries.
                            if (cart.getParlorId().equalsIgnoreCase(temp.getParlorId())) {
                                boolean isFound = false;

                                for (int i = 0; i < temp.getServicesList()
                                        .size(); i++) {
                                    if (temp.getServicesList().get(i)
                                            .getPrimary_key().equalsIgnoreCase(services.getPrimary_key())) {

                                        int totalQty = temp.getServicesList()
                                                .get(i).getQuantity();
                                        Log.e("cartstuff", "Remove = "+ remove_service + "\nDecrease = "+ decrease_quantity);
                                        // Precedence is remove, then decrease, then increase.
                                        if (remove_service) {

                                            temp.getServicesList().remove(i);

                                        } else if (decrease_quantity) {

                                            // Example: quantity 1 becomes 0 and the entry is
                                            // removed below; quantity 3 becomes 2 and the entry
                                            // stays.
                                            temp.getServicesList().get(i)
                                                    .setQuantity(totalQty - 1);
                                            /*
                                             * if its zero or less then remove
                                             */
                                            if (temp.getServicesList().get(i)
                                                    .getQuantity() == 0
                                                    || temp.getServicesList()
                                                    .get(i).getQuantity() < 0) {

                                                temp.getServicesList().remove(i);

                                            }


                                            //if user remove all service except one rupee service.
                                            if (temp.getServicesList().size() == 1 && oneRupeeService != null) {


                                                // A single remaining entry while a 1-priced service
                                                // is tracked is treated as that service. The list is
                                                // emptied and tracking is reset.
                                                temp.getServicesList().remove(0);
                                                oneRupeeService = null;
                                                oneRupeeServicePosition = -1;


                                            } else if (!isValidForOneRupeeService(temp.getServicesList()) && oneRupeeServicePosition >= 0) {

                                                // isValidForOneRupeeService runs before the index
                                                // test, so the index it records is the one checked
                                                // and removed. Example: prices 1, 400 and 500 total
                                                // 901, which is not above 1000, so the entry at the
                                                // recorded index is dropped.
                                                temp.getServicesList().remove(oneRupeeServicePosition);
                                                oneRupeeService = null;
                                                oneRupeeServicePosition = -1;

                                            }


                                        } else {

                                            // Subscription entries keep their quantity when added
                                            // again.
                                            if (!temp.getServicesList().get(i).isSubscription()) {

                                                temp.getServicesList().get(i)
                                                        .setQuantity(totalQty + 1);
                                            }

                                        }
                                        // The loop keeps scanning after a match, so every entry
                                        // sharing the primary key gets the same change.
                                        isFound = true;
                                    }
                                }

                                if (!isFound) {
                                    // A new service priced exactly 1.0 replaces the tracked one.
                                    // Entries with the tracked service's primary key are removed
                                    // first, then the new service is appended with quantity 1 and
                                    // becomes the tracked one.
                                    if (services.getPrice() == 1.000) {

                                        //first check if there is any 1 rs service than iterate services and remove that item.
                                        if (oneRupeeService != null) {

                                            try {
                                                for (int i = 0; i < temp.getServicesList().size(); i++) {
                                                    if (temp.getServicesList().get(i).getPrimary_key().equalsIgnoreCase(oneRupeeService.getPrimary_key())) {
                                                        temp.getServicesList().remove(i);
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }

                                        oneRupeeService = services;
                                        //add the new 1 rs service to the cart
                                        oneRupeeService.setQuantity(1);
                                        temp.getServicesList().add(services);

                                    } else {
                                        services.setQuantity(1);
                                        // Any other new service is appended with quantity 1.
                                        temp.getServicesList().add(services);
                                    }

                                }
                            } else {
                                /*
                                 * remove any added services from user cart if any
                                 */
                                temp = cart;

                                // remove(i--) steps the index back, so the element that shifts
                                // into slot i is checked next.
                                for (int i = 0; i < temp.getServicesList().size(); i++) {
                                    if (!temp.getServicesList().get(i).isSubscription()) {

                                        temp.getServicesList().remove(i--);
                                    }

                                }

                                /*
                                 * Add new service to cart
                                 */
                                services.setQuantity(1);
                                temp.getServicesList().add(services);
                            }
                        }

                    } else if(cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("deal_type")){
                        // A saved other_type cart only changes its type to deal_type and gains the
                        // deal. No parlor fields are copied in this case.
                        if (temp.getCartType() != null && temp.getCartType().equalsIgnoreCase("other_type")) {
                            temp.setCartType(cart.getCartType());
                            services.setQuantity(1);
                            temp.getServicesList().add(services);

                        } else if(temp.getCartType() != null && temp.getCartType().equalsIgnoreCase("service_type")){
                            // Switching from service_type to deal_type also replaces the saved
                            // cart with the emptied incoming cart plus this deal.
                            temp = cart;
                            temp.getServicesList().clear();
                            services.setQuantity(1);
                            temp.getServicesList().add(services);

                        }
                        else {
                            // For a saved cart of any other type, including null, there is no
                            // parlor check and the deal is matched by primary key.
                            boolean isFound = false;
                            for (int i = 0; i < temp.getServicesList()
                                    .size(); i++) {
                                if (temp.getServicesList().get(i)
                                        .getPrimary_key().equalsIgnoreCase(services.getPrimary_key())) {

                                    int totalQty = temp.getServicesList()
                                            .get(i).getQuantity();

                                    // This branch has no remove_service case, only decrease or
                                    // increase.
                                    if (decrease_quantity) {
                                        temp.getServicesList().get(i)
                                                .setQuantity(totalQty - 1);
                                            /*
                                             * if its zero or less then remove
                                             */
                                        if (temp.getServicesList().get(i)
                                                .getQuantity() == 0
                                                || temp.getServicesList()
                                                .get(i).getQuantity() < 0) {

                                            temp.getServicesList().remove(i);

                                        }
                                    } else {
                                        // Entries whose type is "deal" keep their quantity on a
                                        // repeat add and are only logged. getType must be non-null
                                        // here.
                                        if (temp.getServicesList().get(i).getType().equalsIgnoreCase("deal")){
                                            Log.i("yehtohdeal","yea toh deal hai");
                                        }else{
                                            temp.getServicesList().get(i).setQuantity(totalQty + 1);
                                        }
                                    }

                                    isFound = true;
                                }
                            }

                            if (!isFound) {
                                services.setQuantity(1);
                                temp.getServicesList().add(services);
                            }
                        }

                    } else if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("other_type")) {
                        // An other_type repeat add never raises the quantity; it posts an Event
                        // carrying the name and true. A first add appends the item with quantity 1
                        // and posts an Event with false.
                        boolean isFound = false;
                        for (int i = 0; i < temp.getServicesList()
                                .size(); i++) {
                            if (temp.getServicesList().get(i)
                                    .getPrimary_key().equalsIgnoreCase(services.getPrimary_key())) {

                                int totalQty = temp.getServicesList()
                                        .get(i).getQuantity();

                                if (decrease_quantity) {
                                    temp.getServicesList().get(i)
                                            .setQuantity(totalQty - 1);
                                            /*
                                             * if its zero or less then remove
                                             */
                                    if (temp.getServicesList().get(i)
                                            .getQuantity() == 0
                                            || temp.getServicesList()
                                            .get(i).getQuantity() < 0) {

                                        temp.getServicesList().remove(i);

                                    }
                                } else {
                                    EventBus.getDefault().post(new Event(services.getName(), true));
                                }

                                isFound = true;
                            }
                        }

                        if (!isFound) {
                            services.setQuantity(1);
                            temp.getServicesList().add(services);
                            EventBus.getDefault().post(new Event(services.getName(), false));
                        }
                    }
                } else {

                    // First save: the incoming cart becomes the saved cart, with a new list
                    // holding only this service, whatever its type.
                    temp = cart;
                    services.setQuantity(1);

                    List<UserServices> li = new ArrayList<>();
                    li.add(services);

                    temp.setServicesList(li);
                    EventBus.getDefault().post(new Event(services.getName(), false));
                }

                // The ids of the service from this call are copied onto the cart on every path,
                // including removals. They describe this call's service, not what remains in the
                // cart.
                temp.setDeal_id(services.getService_deal_id());
                temp.setService_id(services.getService_id());
                temp.setInt_deal_id(services.getDealId());
                temp.setDecreaseQuantity(decrease_quantity);
                Log.i(TAG, "value: ===" + temp.getDeal_id() + " " + temp.getService_id());
                // Overwrites the whole saved cart under the same key that was read above.
                snappyDB.put("version_19", temp);


                // The cart is posted only after the put and close. EventBus delivers it to
                // subscribers registered for the UserCart type.
                snappyDB.close();
                // send event for cart update through bus.
                EventBus.getDefault().post(temp);
                // This is the only place the guard is reset.
                isRunning = false;


            } catch (Exception e) {
                // Any exception in the branches above lands here. The cart is then neither saved
                // nor posted, and isRunning stays true.
                e.printStackTrace();
            }
            try {

                // Closes the handle when the exception came before the close above.
                if (snappyDB != null && snappyDB.isOpen())
                    snappyDB.close();

            } catch (SnappydbException e) {
                e.printStackTrace();
            }

        }

    }

    // Remembers the position of the 1 rs service and tells whether the cart total is above 1000.
    private boolean isValidForOneRupeeService(List<UserServices> list) {

        // Sums every price and records the last index whose price is exactly 1.0. If no entry
        // costs 1.0, the field keeps its earlier value.
        double totalPrice = 0;
        int position = -1;
        for (UserServices element : list) {

            position++;
            if (element.getPrice() == 1.0) {
                oneRupeeServicePosition = position;
            }
            totalPrice += element.getPrice();

        }

        // Returns true only when the sum exceeds 1000. Example: prices 1, 600 and 500 give 1101,
        // so true; a total of exactly 1000 gives false.
        return !(totalPrice <= 1000.0);
    }


}
