/*
 * Renders the rows of a shopping cart in a RecyclerView and turns taps on each row into local
 * quantity changes plus calls to the cart web service. getItemViewType and onBindViewHolder apply
 * the same tests in the same order: a name of "SalonPass" gives a subscription row, a type of
 * "product" gives a product row, and anything else gives a service row. onCreateViewHolder
 * inflates the matching holder for each type. Every add or remove tap starts a UserCartTask on a
 * new thread and then calls updateQuantity, which edits the shared list, posts a one-unit change
 * through addServiceToCart, redraws the rows and publishes the list on the default EventBus. The
 * early-bird helpers total the cart from the same list and from values kept in
 * CyreZaSharedPrefrence.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AddServiceUserCart.AddService_response;
import com.cyreza.android.Model.AddServiceUserCart.UserCart_post;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the last item whose price is exactly 1, written by isValidForOneRupeeService during
     * its scan; it stays 0 until that method runs.
     */
    private int oneRupeeServicePosition;
    private Context context;
    /**
     * Cart supplied by the caller; its parlor id goes into every addServiceToCart request, and the
     * cart itself is handed to each UserCartTask.
     */
    private UserCart saved_cart;
    /**
     * Backing rows. The adapter keeps the caller's reference, so removals in updateQuantity also
     * change the caller's list, and this same object is what gets posted on EventBus.
     */
    private List<UserServices> list;
    private boolean from_home;
    /**
     * View-type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int SERVICE = 1;
    public static final int SUBSCRIPTION = 2;
    public static final int PRODUCTS = 3;
    /**
     * When true, subscription rows hide txt_save500; only the six-argument constructor sets it, so
     * it is false otherwise.
     */
    private boolean from_Product;
    private boolean isShown = true;
    /**
     * Placeholder that updateQuantity shows when the list becomes empty and hides otherwise; it
     * must not be null, because updateQuantity touches it on every tap.
     */
    private LinearLayout linear_no_item;

    /**
     * Leaves from_Product at false, so subscription rows keep txt_save500 unless the subscription
     * id hides it.
     */
    public UserCartAdapter(Context context, UserCart saved_cart, List<UserServices> list, boolean from_home, LinearLayout linear_no_item) {
        this.context = context;
        this.saved_cart = saved_cart;
        this.list = list;
        this.from_home = from_home;
        this.linear_no_item = linear_no_item;
    }

    public UserCartAdapter(Context context, UserCart saved_cart, List<UserServices> list, boolean from_home, LinearLayout linear_no_item, boolean from_Product) {
        this.context = context;
        this.saved_cart = saved_cart;
        this.list = list;
        this.from_home = from_home;
        this.linear_no_item = linear_no_item;
        this.from_Product = from_Product;
    }

    /**
     * Replaces the whole backing list and redraws every row; pass a non-null list, since
     * getItemViewType and binding read it directly.
     */
    public void setList(List<UserServices> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Fills the row at index from the item's fields and wires its buttons. The casts to each
     * holder type rely on getItemViewType having chosen the holder by the same name and type
     * tests, so changing one without the other throws ClassCastException. Click listeners capture
     * the bind-time index; updateQuantity calls notifyDataSetChanged, which rebinds the visible
     * rows with fresh positions.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index) {

        if (list.get(index).getName().equalsIgnoreCase("SalonPass")) {
            if (list.get(index).getName() != null) {
                ((SubsViewHolder) holder).txt_name.setText(fromHtml(list.get(index).getName()));
            }
            ((SubsViewHolder) holder).txt_quantity.setText("" + list.get(index).getQuantity());
            // Subscription ids above 1 hide the save banner.
            if (list.get(index).getSubscriptionId() > 1) {
                ((SubsViewHolder) holder).txt_save500.setVisibility(View.GONE);
            }
            // Fixed list price, shown struck through for the pass and used as the base of its
            // saving percentage. The cast binds only to getPrice, so the arithmetic is integer: a
            // price of 4999 gives 499900 / 6000 = 83, shown as "Save 17%".
            int menuPrice = 6000;

            ((SubsViewHolder) holder).txt_menu_price.setText(AppConstant.CURRENCY + menuPrice);
            ((SubsViewHolder) holder).txt_menu_price.setPaintFlags(((SubsViewHolder) holder).txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            (((SubsViewHolder) holder).txt_save_per).setVisibility(View.VISIBLE);
            (((SubsViewHolder) holder).txt_save_per).setText("Save " + (100 - (int) list.get(index).getPrice() * 100 / menuPrice) + "%");
            (((SubsViewHolder) holder).txt_save_per).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            (((SubsViewHolder) holder).txt_save_per).setBackgroundResource(R.drawable.discount_seletor);
            ((SubsViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + list.get(index).getPrice());
            // Rows with subscription ids above 2, other than 22, get no visible remove control.
            if (list.get(index).getSubscriptionId() > 2 && list.get(index).getSubscriptionId() != 22) {
                (((SubsViewHolder) holder)).linear_remove.setVisibility(View.GONE);
            }

            // On product-origin carts the banner is hidden whatever the subscription id is.
            if (from_Product) {
                (((SubsViewHolder) holder).txt_save500).setVisibility(View.GONE);
            }

            ((SubsViewHolder) holder).linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("stopstealing", "in the linear remove button");
                    // Starts the background UserCartTask with flags (true, false), then lowers the
                    // count by one. SubsViewHolder never looks up txt_price or txt_subs_gold, so
                    // both arrive as null and updateQuantity skips its early-bird refresh for this
                    // row.
                    new Thread(new UserCartTask(context, saved_cart, list.get(index), true, false)).start();
                    updateQuantity(true, list, index, ((SubsViewHolder) holder).txt_quantity, ((SubsViewHolder) holder).txt_total_price, ((SubsViewHolder) holder).txt_price, ((SubsViewHolder) holder).txt_subs_gold);
                }
            });
        } else if (list.get(index).getType().equalsIgnoreCase("product")) {
            ((ProductViewHolder) holder).txt_quantity.setText("" + list.get(index).getQuantity());
            // The price is truncated to whole units for display.
            Integer price = (int) list.get(index).getPrice();
            ((ProductViewHolder) holder).txt_price.setText(AppConstant.CURRENCY + price);
            ((ProductViewHolder) holder).txt_name.setText(list.get(index).getName());
            ((ProductViewHolder) holder).img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a product clears its whole quantity. The task gets flags (false,
                    // true), the loop posts one -1 change per extra unit, quantity is reset to 1,
                    // and updateQuantity takes that last unit to 0, posts the final -1 and removes
                    // the row. With quantity 3, the loop posts two changes and updateQuantity
                    // posts the third.
                    new Thread(new UserCartTask(context, saved_cart, list.get(index), false, true)).start();
                    // Starts at 1 so that the last unit is left for updateQuantity to remove; with
                    // quantity 1 the loop does nothing.
                    for (int q = 1; q < list.get(index).getQuantity(); q++) {
                        addServiceToCart(saved_cart.getParlorId(), list.get(index).getService_code(), false);
                    }
                    // Must precede updateQuantity so that its decrement lands on exactly 0, the
                    // condition that removes the row.
                    list.get(index).setQuantity(1);
                    // Product rows have no separate total view, so txt_price fills both price
                    // slots and null is passed for the early-bird text, which skips the early-bird
                    // refresh.
                    updateQuantity(true, list, index, ((ProductViewHolder) holder).txt_quantity, ((ProductViewHolder) holder).txt_price, ((ProductViewHolder) holder).txt_price, null);
                    notifyDataSetChanged();
                    notifyItemRemoved(index);
                }
            });
            // Glide loads the product image asynchronously and shows the placeholder until it
            // arrives.
            Glide.with(context).load(list.get(index).getImageUrl()).placeholder(R.drawable.ic_image_placeholder).into(((ProductViewHolder) holder).image);
            ((ProductViewHolder) holder).linear_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a product starts the task with flags (false, false), then
                    // updateQuantity raises the count and posts a +1 change.
                    UserCartTask userCartTask = new UserCartTask(context, saved_cart, list.get(index), false, false);
                    new Thread(userCartTask).start();

                    updateQuantity(false, list, index, ((ProductViewHolder) holder).txt_quantity, ((ProductViewHolder) holder).txt_price, ((ProductViewHolder) holder).txt_price, null);
                }
            });
            ((ProductViewHolder) holder).linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes one unit; at quantity 1 this drops the row from the list.
                    new Thread(new UserCartTask(context, saved_cart, list.get(index), true, false)).start();
                    updateQuantity(true, list, index, ((ProductViewHolder) holder).txt_quantity, ((ProductViewHolder) holder).txt_price, ((ProductViewHolder) holder).txt_price, null);
                }
            });
        } else {

            ((CartViewHolder) holder).txt_save_per.setVisibility(View.GONE);

            if (list.get(index).getName() != null) {
                ((CartViewHolder) holder).txt_name.setText(fromHtml(list.get(index).getName()));
            }
            ((CartViewHolder) holder).txt_quantity.setText("" + list.get(index).getQuantity());

            // Truncated price used by the total block below; a zero price there shows a total of
            // 0.
            int price = (int) list.get(index).getPrice();

            // Items counted against an allowance hide the price block and show how many units are
            // still left. For example, a remaining total of 5 with 2 in the cart shows "Quantity
            // Remaining: 3".
            if(list.get(index).isRemainingService()) {
                (((CartViewHolder) holder)).linearLayout_price.setVisibility(View.GONE);
                (((CartViewHolder) holder)).linear_layout_reamining.setVisibility(View.VISIBLE);
                (((CartViewHolder) holder)).txt_quantity_remaining.setVisibility(View.VISIBLE);
                (((CartViewHolder) holder)).txt_quantity_remaining.setText("Quantity Remaining: " + (list.get(index).getRemainingTotalQuantity() - list.get(index).getQuantity()));
            } else if(list.get(index).isMyMembershipFreeService()) {
                (((CartViewHolder) holder)).linearLayout_price.setVisibility(View.GONE);
                (((CartViewHolder) holder)).linear_layout_reamining.setVisibility(View.VISIBLE);
                (((CartViewHolder) holder)).txt_quantity_remaining.setVisibility(View.VISIBLE);
                (((CartViewHolder) holder)).txt_quantity_remaining.setText("Quantity Remaining: " + (list.get(index).getRemainingTotalQuantity() - list.get(index).getQuantity()));
            } else {
                (((CartViewHolder) holder)).linearLayout_price.setVisibility(View.VISIBLE);
                (((CartViewHolder) holder)).linear_layout_reamining.setVisibility(View.GONE);
            }

            // The divider is hidden only under the last row.
            if (list.size() == index + 1){
                ((CartViewHolder) holder).view_bottome.setVisibility(View.GONE);
            } else {
                ((CartViewHolder) holder).view_bottome.setVisibility(View.VISIBLE);
            }
            // A nonzero price shows the price and cross views. The flash branch writes the flash
            // price into the total here, and the total block further down writes it again.
            if (list.get(index).getPrice() != 0 && list.get(index).getPrice() != 0) {
                ((CartViewHolder) holder).txtViewCross.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).txt_price.setVisibility(View.VISIBLE);
                if (list.get(index).getName().equalsIgnoreCase("SalonPass") && CyreZaSharedPrefrence.getIsEarlyBird() && list.get(index).getSubscriptionId() <= 2) {
                    (((CartViewHolder) holder).txt_subs_gold).setVisibility(View.GONE);
                    ((CartViewHolder) holder).txt_price.setText(AppConstant.CURRENCY + (int) list.get(index).getPrice());
                    setEarlyBird(((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, (((CartViewHolder) holder).txt_subs_gold));
                } else {
                    (((CartViewHolder) holder).txt_subs_gold).setVisibility(View.GONE);
                    if (list.get(index).isFlashService()) {
                        ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + list.get(index).getFlashPrice());
                        ((CartViewHolder) holder).txt_price.setText(AppConstant.CURRENCY + (int) list.get(index).getPrice());
                    } else {
                        ((CartViewHolder) holder).txt_price.setText(AppConstant.CURRENCY + (int) list.get(index).getPrice());
                    }
                }
            } else {
                ((CartViewHolder) holder).txt_price.setVisibility(View.GONE);
                ((CartViewHolder) holder).txtViewCross.setVisibility(View.GONE);
            }

            if (list.get(index).getName().equalsIgnoreCase("SalonPass") && saved_cart.getParlorType() == 4) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CyreZaSharedPrefrence.getTooltipShow();
                    }
                }, 600);
            }

            // A nonzero menu price is shown struck through, with a saving percentage computed in
            // integers: a price of 450 against a menu price of 600 gives 45000 / 600 = 75, shown
            // as "Save 25%". This block also makes the cross and price views visible again, even
            // when the price block above hid them.
            if (list.get(index).getMenu_price() != 0 && list.get(index).getMenu_price() != 0) {
                int menuPrice = (int) list.get(index).getMenu_price();
                (((CartViewHolder) holder).txtViewCross).setVisibility(View.VISIBLE);
                (((CartViewHolder) holder).txt_menu_price).setVisibility(View.VISIBLE);
                (((CartViewHolder) holder).txt_menu_price).setText(AppConstant.CURRENCY + menuPrice);
                (((CartViewHolder) holder).txt_menu_price).setPaintFlags(((CartViewHolder) holder).txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                (((CartViewHolder) holder).txt_price).setVisibility(View.VISIBLE);
                (((CartViewHolder) holder).txt_save_per).setVisibility(View.VISIBLE);
                (((CartViewHolder) holder).txt_save_per).setText("Save " + (100 - ((int) list.get(index).getPrice() * 100) / (int) list.get(index).getMenu_price()) + "%");
                (((CartViewHolder) holder).txt_save_per).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                (((CartViewHolder) holder).txt_save_per).setBackgroundResource(R.drawable.discount_seletor);
            } else {
                (((CartViewHolder) holder).txt_save_per).setVisibility(View.GONE);
                (((CartViewHolder) holder).txt_menu_price).setVisibility(View.GONE);
            }
            // Chooses the total. A service whose code equals the stored free-service code shows 0
            // and "Save 100%", a flash service shows its flash price, and any other service shows
            // the truncated price. The stored code must be a decimal integer string, since
            // Integer.parseInt throws NumberFormatException otherwise.
            if (price != 0 && price != 0) {
                ((CartViewHolder) holder).txt_total_price.setVisibility(View.VISIBLE);
                if (CyreZaSharedPrefrence.getFreeServiceCode() != null && list.get(index).getService_code() == Integer.parseInt(CyreZaSharedPrefrence.getFreeServiceCode())) {
                    ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + "0");
                    (((CartViewHolder) holder).txt_save_per).setText("Save " + 100 + "%");
                } else if (list.get(index).isFlashService()) {
                    ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + list.get(index).getFlashPrice());
                } else {
                    ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + price);
                }


            } else {
                ((CartViewHolder) holder).txt_total_price.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + "0");
            }
            if (list.get(index).getDescription() == null || list.get(index).getDescription().equalsIgnoreCase("")) {
                (((CartViewHolder) holder)).txt_description.setVisibility(View.GONE);

            } else {
                if (list.get(index).getType().equals("newCombo") || list.get(index).getType().equals("combo")) {

                } else {
                    if (list.get(index).getDescription() != null && list.get(index).getDescription().length() > 2) {

                        (((CartViewHolder) holder)).txt_description.setVisibility(View.GONE);
                        (((CartViewHolder) holder)).txt_description.setText(list.get(index).getDescription());
                    }

                }
            }

            // Runs after the price blocks, so its visibility choices win. Memberships and free
            // services swap the add/remove pair for the single remove control, and free services
            // also show the menu price struck through with a total of 0.
            if (list.get(index).isMembership()) {
                ((CartViewHolder) holder).txt_price.setVisibility(View.GONE);
                ((CartViewHolder) holder).txtViewCross.setVisibility(View.GONE);
                ((CartViewHolder) holder).linear_add_remove.setVisibility(View.GONE);
                ((CartViewHolder) holder).linear_remove_.setVisibility(View.VISIBLE);
            } else if (list.get(index).isFree_service()) {
                ((CartViewHolder) holder).txt_price.setVisibility(View.GONE);
                ((CartViewHolder) holder).txtViewCross.setVisibility(View.GONE);
                ((CartViewHolder) holder).txt_menu_price.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).txt_menu_price.setText(AppConstant.CURRENCY + (int) list.get(index).getMenu_price());
                ((CartViewHolder) holder).txt_menu_price.setPaintFlags(((CartViewHolder) holder).txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((CartViewHolder) holder).linear_add_remove.setVisibility(View.GONE);
                ((CartViewHolder) holder).linear_remove_.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).txt_total_price.setText(AppConstant.CURRENCY + "0");
                (((CartViewHolder) holder).txt_save_per).setText("Save " + 100 + "%");
            } else {
                ((CartViewHolder) holder).linear_remove_.setVisibility(View.GONE);
                ((CartViewHolder) holder).linear_add_remove.setVisibility(View.VISIBLE);
            }

            (((CartViewHolder) holder)).linear_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allowance-based items can only grow while units remain: with a remaining
                    // total of 5 and a quantity of 5 the difference is 0, so a toast appears and
                    // nothing is sent.
                    if(list.get(index).isRemainingService()) {
                        if(list.get(index).getRemainingTotalQuantity() - list.get(index).getQuantity() > 0) {
                            Log.i("stopstealing", "in the linear add button");
                            new Thread(new UserCartTask(context, saved_cart, list.get(index), false, false)).start();
                            updateQuantity(false, list, index, ((CartViewHolder) holder).txt_quantity, ((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, ((CartViewHolder) holder).txt_subs_gold);
                        } else {
                            Toast.makeText(context, "You have reached the maximum quantity.", Toast.LENGTH_SHORT).show();
                        }
                    } else if(list.get(index).isMyMembershipFreeService()) {
                        // Membership free services are capped by the same remaining-quantity
                        // check.
                        if(list.get(index).getRemainingTotalQuantity() - list.get(index).getQuantity() > 0) {
                            Log.i("stopstealing", "in the linear add button");
                            new Thread(new UserCartTask(context, saved_cart, list.get(index), false, false)).start();
                            updateQuantity(false, list, index, ((CartViewHolder) holder).txt_quantity, ((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, ((CartViewHolder) holder).txt_subs_gold);
                        } else {
                            Toast.makeText(context, "You have reached the maximum quantity.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Ordinary services have no cap on additions.
                        new Thread(new UserCartTask(context, saved_cart, list.get(index), false, false)).start();
                        updateQuantity(false, list, index, ((CartViewHolder) holder).txt_quantity, ((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, ((CartViewHolder) holder).txt_subs_gold);
                    }
                }
            });

            (((CartViewHolder) holder)).linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a stale bind-time index after a removal shrank the list
                    // before this row was rebound.
                    if(index < list.size()) {
                        new Thread(new UserCartTask(context, saved_cart, list.get(index), true, false)).start();
                        updateQuantity(true, list, index, ((CartViewHolder) holder).txt_quantity, ((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, ((CartViewHolder) holder).txt_subs_gold);
                    }
                }
            });

            (((CartViewHolder) holder)).linear_remove_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("stopstealing", "in the linear remove ...... button");
                    // Single remove control for membership and free-service rows; one tap lowers
                    // the count by one, so a row at quantity 1 is dropped.
                    new Thread(new UserCartTask(context, saved_cart, list.get(index), true, false)).start();
                    updateQuantity(true, list, index, ((CartViewHolder) holder).txt_quantity, ((CartViewHolder) holder).txt_total_price, ((CartViewHolder) holder).txt_price, ((CartViewHolder) holder).txt_subs_gold);
                }
            });

            if (list.get(index).getDescription() != null) {
                if (list.get(index).getDescription().length() > 2) {
                    (((CartViewHolder) holder)).txt_description.setVisibility(View.GONE);
                    (((CartViewHolder) holder)).txt_description.setText(list.get(index).getDescription());
                }
            }
        }
    }
    /**
     * Inflates the cart tooltip layout into a wrap-content PopupWindow.
     */
    public void showPopup(View anchorView, CartViewHolder holder) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.tooltip_cart, null);

        PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

    }


    /**
     * Changes the item at index by one unit and keeps the screen and the server in step. With
     * remove true, it decrements and posts quantity -1 through addServiceToCart(..., false); with
     * remove false, it increments and posts +1 through addServiceToCart(..., true). The views get
     * the new quantity and the unit price, not price times quantity. A count of 0 or below removes
     * the row, the empty placeholder is toggled, all rows are redrawn, and the list is posted on
     * EventBus.
     */
    private void updateQuantity(boolean remove, List<UserServices> list, int index, TextView txt_quantity, TextView txt_total_price, TextView txt_price, TextView txt_subs_gold) {
        int price = (int) list.get(index).getPrice();
        int quantity = list.get(index).getQuantity();
        if (remove) {
            quantity--;
            list.get(index).setQuantity(quantity);
            txt_quantity.setText("" + quantity);
            price = (int) list.get(index).getPrice();
            txt_total_price.setText(AppConstant.CURRENCY + price);
            // Passing false makes addServiceToCart send quantity -1.
            addServiceToCart(saved_cart.getParlorId(), list.get(index).getService_code(), false);
        } else {
            quantity++;
            list.get(index).setQuantity(quantity);
            txt_quantity.setText("" + quantity);
            price = (int) list.get(index).getPrice();
            txt_total_price.setText(AppConstant.CURRENCY + price);
            // Passing true makes addServiceToCart send quantity +1.
            addServiceToCart(saved_cart.getParlorId(), list.get(index).getService_code(), true);
        }
        // Removing before notifyDataSetChanged keeps the item count and the drawn rows consistent;
        // after this step, index no longer refers to the removed item.
        if (quantity == 0 || quantity < 0) {
            list.remove(index);
        }

        // Shows the placeholder once the last row is gone.
        if (list.size() <= 0) {
            linear_no_item.setVisibility(View.VISIBLE);
        } else {
            linear_no_item.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
        // With early bird on, the first SalonPass entry with subscription id 2 or lower triggers
        // one recalculation into the views passed in; null views skip it.
        if (CyreZaSharedPrefrence.getIsEarlyBird()) {
            for (int i = 0; i < list.size(); i++) {
                Log.i("subskalocha", "value in name: " + list.get(i).getName());
                if (list.get(i).getName().equalsIgnoreCase("SalonPass") && list.get(i).getSubscriptionId() <= 2 && txt_price != null && txt_subs_gold != null) {
                    setEarlyBird(txt_total_price, txt_price, txt_subs_gold);
                    break;
                }
            }
        }

        // Subscribers receive the adapter's own list object after every change.
        EventBus.getDefault().post(list);
    }

    /**
     * Picks one price for the row at index and writes it into both views. If any item is a
     * subscription, it uses the flash price; otherwise it uses the truncated normal price. For
     * example, with a subscription present and a flash price of 199, both views show the currency
     * plus 199.
     */
    private void checkSubs(TextView txt_total_price, TextView txt_price, int index) {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSubscription()) {
                flag = true;
                break;
            }
        }
        int price = 0;
        if (flag) {
            txt_price.setText(AppConstant.CURRENCY + list.get(index).getFlashPrice());
            price = list.get(index).getFlashPrice();
        } else {
            txt_price.setText(AppConstant.CURRENCY + (int) list.get(index).getPrice());
            price = (int) list.get(index).getPrice();
        }
        txt_total_price.setText(AppConstant.CURRENCY + price);// total price
    }

    /**
     * Totals the cart for the early-bird offer and updates the given views. Free, remaining,
     * membership and subscription items add nothing; flash items add flash price times quantity;
     * all others add price times quantity. An active coupon then scales the total by (100 -
     * percentage) / 100. For example, items of 300 × 2 and 150 × 1 give 750, and a 10% coupon
     * makes that 675; with a stored minimum of 1000, the hint asks for 325 more.
     */
    private void setEarlyBird(TextView txt_total_price, TextView linearLayout, TextView txt_subs_gold) {
        double totalOrder = 0;
        Log.i("subskalocha", "in the set early bird adpater");
        for (int i = 0; i < list.size(); i++) {
            int quantity1 = list.get(i).getQuantity();
            Log.i("pricekaloche", "value: " + list.get(i).getPrice() + " " + list.get(i).getMenu_price());

            if (list.get(i).isFree_service() || list.get(i).isRemainingService() || list.get(i).isMembership() || list.get(i).isSubscription()) {
                double price = (int) list.get(i).getPrice();
            } else {
                if (list.get(i).isFlashService()) {
                    totalOrder += list.get(i).getFlashPrice() * quantity1;
                } else {
                    double price = list.get(i).getPrice();
                    totalOrder += price * quantity1;
                }
            }

        }
        // The coupon test checks only that the stored code is non-null. The percentage is read as
        // a double, so 12.5 gives a factor of 0.875.
        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
            double percentage = CyreZaSharedPrefrence.getDiscountPercentage();
            totalOrder = totalOrder * ((100 - percentage) / 100);
        }

        // The stored minimum must parse as an integer. At or above it, the early-gold price
        // replaces both price views and the hint is hidden.
        if (totalOrder >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())) {
            txt_subs_gold.setVisibility(View.GONE);
            linearLayout.setText(AppConstant.CURRENCY + CyreZaSharedPrefrence.getEarlyGold());
            txt_total_price.setText(AppConstant.CURRENCY + CyreZaSharedPrefrence.getEarlyGold());
        } else {
            int amt = Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt());
            double amtToGo = amt - totalOrder;
            // The saving shown is the difference between the two stored gold prices, each parsed
            // as an integer.
            int save = Integer.parseInt(CyreZaSharedPrefrence.getEarlyRealGold()) - Integer.parseInt(CyreZaSharedPrefrence.getEarlyGold());
            txt_subs_gold.setVisibility(View.VISIBLE);
            // amtToGo is truncated toward zero for display, so 325.6 shows as 325.
            txt_subs_gold.setText("To Avail Early Bird Offer price, book services worth \n" + AppConstant.CURRENCY + (int) amtToGo + " And Save " + AppConstant.CURRENCY + save);
        }
    }

    /**
     * Computes the same total as setEarlyBird, coupon included, but changes only the hint text: at
     * or above the stored minimum it quotes the stored gold price, otherwise a fixed amount.
     */
    private void checkEarlyBirdTooltip(TextView txt_subs_gold) {
        double totalOrder = 0;
        Log.i("subskalocha", "in the set early bird adpater");
        for (int i = 0; i < list.size(); i++) {

            int quantity1 = list.get(i).getQuantity();
            Log.i("pricekaloche", "value: " + list.get(i).getPrice() + " " + list.get(i).getMenu_price());

            if (list.get(i).isFree_service() || list.get(i).isRemainingService() || list.get(i).isMembership() || list.get(i).isSubscription()) {
                double price = (int) list.get(i).getPrice();
            } else {
                if (list.get(i).isFlashService()) {
                    totalOrder += list.get(i).getFlashPrice() * quantity1;
                } else {
                    double price = list.get(i).getPrice();
                    totalOrder += price * quantity1;
                }
            }

        }

        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
            double percentage = CyreZaSharedPrefrence.getDiscountPercentage();
            totalOrder = totalOrder * ((100 - percentage) / 100);
        }

        if (totalOrder >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())) {
            txt_subs_gold.setText("Pay ₹ " + CyreZaSharedPrefrence.getEarlyGold() + " & Enjoy Free Service " + "Of ₹ 300/Month");
        } else {
            txt_subs_gold.setText("Pay ₹ " + 1699 + " & Enjoy Free Service " + "Of ₹ 300/Month");
        }
    }

    /**
     * Sends a one-unit change for a service to the cart endpoint through Retrofit's enqueue, so it
     * returns at once and the caller updates the list and views without waiting. Isremove true
     * sends quantity 1 and false sends -1. The request carries the stored access token and user id
     * along with the parlor id and service code.
     */
    private void addServiceToCart(String parlor_id, int serviceCode, boolean Isremove) {
        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        UserCart_post userCartPost = new UserCart_post();
        userCartPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        userCartPost.setUserId(CyreZaSharedPrefrence.getUserId());
        userCartPost.setParlorId(parlor_id);
        userCartPost.setServiceCode(serviceCode);
        if (Isremove) {
            userCartPost.setQuantity(1);
        } else {
            userCartPost.setQuantity(-1);
        }

        // Both callbacks only log, so a rejected or failed request leaves the local quantity as
        // the caller already changed it.
        ai.addServicetoCart(userCartPost).enqueue(new Callback<AddService_response>() {
            @Override
            public void onResponse(Call<AddService_response> call, Response<AddService_response> response) {
                // isSuccessful covers HTTP 2xx responses; the body's own success flag is checked
                // separately.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.e("stuff add service cart", "i'm retrofit getStatus true :(");
                    } else {
                        Log.e("stuff add service cart", "i'm retrofit getStatus false:(");
                    }
                } else {
                    Log.e("stuff add service cart", "i'm retrofit failure :(");
                }

            }

            @Override
            public void onFailure(Call<AddService_response> call, Throwable t) {
                Log.e("stuff add service cart", "i'm in failure: " + t.getMessage() + "   " + t.getStackTrace() + t.getCause() + " " + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so RecyclerView never binds against a null list.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The name test comes first, so an item named SalonPass becomes a subscription row even
        // when its type is "product". Both tests ignore case.
        if (list.get(position).getName().equalsIgnoreCase("SalonPass")) {
            return SUBSCRIPTION;
        } else if (list.get(position).getType().equalsIgnoreCase("product")) {
            return PRODUCTS;
        } else {
            return SERVICE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Unknown view types fall back to the service layout and CartViewHolder.
        switch (viewType) {
            case SERVICE:
                View view2 = LayoutInflater.from(context).inflate(R.layout.fragment_user_cart_adapter, viewGroup, false);
                holder = new UserCartAdapter.CartViewHolder(view2);
                break;
            case PRODUCTS:
                View prod_view = LayoutInflater.from(context).inflate(R.layout.cart_product_row, viewGroup, false);
                holder = new UserCartAdapter.ProductViewHolder(prod_view);
                break;
            case SUBSCRIPTION:
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_user_cart_substype, viewGroup, false);
                holder = new UserCartAdapter.SubsViewHolder(view);
                break;
            default:
                View v = LayoutInflater.from(context).inflate(R.layout.fragment_user_cart_adapter, viewGroup, false);
                holder = new UserCartAdapter.CartViewHolder(v);
                break;
        }
        return holder;
    }


    /**
     * Holds the views of a service row; the lookups happen once per inflated row and are reused
     * each time the row is rebound.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private TextView txt_quantity;
        private TextView txt_price;
        private TextView txt_save_per;
        private TextView txt_menu_price;
        private TextView txt_description;
        private TextView txt_total_price;
        private TextView txt_subs_gold;
        private LinearLayout linear_add;
        private LinearLayout linear_remove;
        private LinearLayout linear_add_remove;
        private LinearLayout linear_remove_;
        private TextView txtViewCross;
        private TextView txtView_show_details;
        private LinearLayout linear_show_detail;
        private ImageView imgDes;
        private View view_bottome;

        private LinearLayout linearLayout_price, linear_layout_reamining;
        private TextView txt_quantity_remaining;

        /**
         * Every id looked up here must exist in fragment_user_cart_adapter, because
         * onBindViewHolder calls methods on these fields without null checks.
         */
        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_save_per = (TextView) itemView.findViewById(R.id.txt_save_per);
            txt_menu_price = (TextView) itemView.findViewById(R.id.txt_menu_price);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_total_price = (TextView) itemView.findViewById(R.id.txt_total_price);
            view_bottome = itemView.findViewById(R.id.view_bottome);
            txt_subs_gold = (TextView) itemView.findViewById(R.id.txt_subs_gold);
            linear_add = (LinearLayout) itemView.findViewById(R.id.linear_add);
            linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
            linear_add_remove = (LinearLayout) itemView.findViewById(R.id.linear_add_remove);
            linear_remove_ = (LinearLayout) itemView.findViewById(R.id.linear_remove_);
            txtViewCross = (TextView) itemView.findViewById(R.id.txtViewCross);
            txtView_show_details = (TextView) itemView.findViewById(R.id.txtView_show_detail);

            linear_layout_reamining = (LinearLayout) itemView.findViewById(R.id.linear_layout_reamining);
            linearLayout_price = (LinearLayout) itemView.findViewById(R.id.linearLayout_price);
            txt_quantity_remaining = (TextView) itemView.findViewById(R.id.txt_quantity_remaining);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Holder for the subscription layout. Only the fields assigned in the constructor are set and
     * the rest stay null, which is why updateQuantity receives null early-bird views from
     * subscription rows.
     */
    public class SubsViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private TextView txt_quantity;
        private TextView txt_save_per;
        private TextView txt_price;
        private TextView txt_menu_price;
        private TextView txt_save500;
        private TextView txt_total_price;
        private TextView txt_description;
        private TextView txt_subs_gold;
        private TextView txtViewCross;
        LinearLayout linear_remove;

        public SubsViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_save_per = (TextView) itemView.findViewById(R.id.txt_save_per);
            txt_menu_price = (TextView) itemView.findViewById(R.id.txt_menu_price);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_save500 = (TextView) itemView.findViewById(R.id.txt_save500);
            txt_total_price = (TextView) itemView.findViewById(R.id.txt_total_price);
            linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
        }
    }


    /**
     * Holder for product rows. As an inner class it uses the adapter's context to apply the
     * regular font to the name and the bold font to the price when each row is created.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private ImageView image;
        private ImageView img_delete;
        private TextView txt_price;
        private TextView txt_quantity;
        private LinearLayout linear_add;
        private LinearLayout linear_remove;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            image = (ImageView) itemView.findViewById(R.id.img_product);
            // In cart_product_row, the delete icon has the id imageView22.
            img_delete = (ImageView) itemView.findViewById(R.id.imageView22);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
            linear_add = (LinearLayout) itemView.findViewById(R.id.linear_add);
            CyreZaSharedPrefrence.setFont_latoregular(context, txt_name);
            CyreZaSharedPrefrence.setFont_latobold(context, txt_price);
        }
    }

    /**
     * Parses HTML names into styled text. On API 24 and later it uses the FROM_HTML_MODE_LEGACY
     * flag, because the single-argument form is deprecated there; older versions use that
     * single-argument form.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Sums every item's unit price (not times quantity) and records the last position whose price
     * is exactly 1 in oneRupeeServicePosition. It returns true only when the total without the
     * item at position exceeds 1000. For example, prices of 600, 500 and 1 with position 2 give
     * 1101 - 1 = 1100, so it returns true and oneRupeeServicePosition becomes 2.
     */
    private boolean isValidForOneRupeeService(int position) {
        double totalOrderPrice = 0;
        int i = -1;
        for(UserServices userServices : list) {
            i++;
            totalOrderPrice += userServices.getPrice();
            if(userServices.getPrice() == 1) {
                oneRupeeServicePosition = i;
            }
        }
        // A remainder of exactly 1000 still returns false.
        if(totalOrderPrice - list.get(position).getPrice() <= 1000) {
            return false;
        }
        return true;
    }
}
