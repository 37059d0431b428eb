/*
 * Binds the services in a booking cart to rows that show the name, quantity, unit and total price,
 * a struck-through menu price with its saving, and the remaining quantity for prepaid or
 * membership services. Add and remove taps start a UserCartTask on a new thread with the tapped
 * service object. They then change that object's quantity locally through updateQuantity, which
 * drops rows that reach zero, refreshes the list and posts the whole list on the default EventBus.
 * Pricing also depends on the subscription, early-bird and discount-coupon values read from
 * CyreZaSharedPrefrence. setEarlyBird works out the early-bird SalonPass price from the running
 * cart total.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterBookingSummaryServices extends RecyclerView.Adapter<AdapterBookingSummaryServices.ViewHolder> {
    /**
     * This is the caller's list, not a copy; updateQuantity changes quantities and removes entries
     * in it, and the same list is posted to EventBus.
     */
    private List<UserServices> list;
    private Context context;
    private boolean from_home;
    /**
     * The saved cart is passed unchanged into every UserCartTask started by the add and remove
     * buttons.
     */
    private UserCart saved_cart;


    public AdapterBookingSummaryServices(Context context, UserCart saved_cart, List<UserServices> list, boolean from_home) {
        this.context = context;
        this.saved_cart = saved_cart;
        this.list = list;
        this.from_home = from_home;
    }

    /**
     * Replaces the list and redraws every row, since any row may change.
     */
    public void setList(List<UserServices> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * API 24 and newer use the flag-taking fromHtml; older releases only have the one-argument
     * form.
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

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are recycled, so the saving label starts hidden and is shown again only when a menu
        // price is present.
        holder.txt_save_per.setVisibility(View.GONE);

        
        holder.txt_name.setText(fromHtml(list.get(position).getName()));
        // The empty-string prefix makes the argument a String; passing the int alone would make
        // setText treat it as a string resource id.
        holder.txt_quantity.setText("" + list.get(position).getQuantity());

        // The cast applies to the price alone before multiplying, so a price of 249.9 with
        // quantity 2 gives 249 × 2 = 498.
        int finalprice = (int) list.get(position).getPrice() * list.get(position).getQuantity();
        // Prepaid and membership-free services hide the price block and show how many uses are
        // left, e.g. a total of 5 with 2 in the cart shows "Quantity Remaining: 3".
        if(list.get(position).isRemainingService()){
            holder.linearLayout_price.setVisibility(View.GONE);
            holder.linear_layout_reamining.setVisibility(View.VISIBLE);
            holder.txt_quantity_remaining.setVisibility(View.VISIBLE);
            int remaining_quantity = list.get(position).getRemainingTotalQuantity() - list.get(position).getQuantity();
            holder.txt_quantity_remaining.setText("Quantity Remaining: " + remaining_quantity);
        }else if(list.get(position).isMyMembershipFreeService()){
            holder.linearLayout_price.setVisibility(View.GONE);
            holder.linear_layout_reamining.setVisibility(View.VISIBLE);
            holder.txt_quantity_remaining.setVisibility(View.VISIBLE);
            int remaining_quantity = list.get(position).getRemainingTotalQuantity() - list.get(position).getQuantity();
            holder.txt_quantity_remaining.setText("Quantity Remaining: " + remaining_quantity);
        }else{
            holder.linearLayout_price.setVisibility(View.VISIBLE);
            holder.linear_layout_reamining.setVisibility(View.GONE);
        }

        if(finalprice == 0 && finalprice == 0.0) {
            holder.txt_total_price.setVisibility(View.GONE);
        }
        else{
            holder.txt_total_price.setVisibility(View.VISIBLE);
            holder.txt_total_price.setText(AppConstant.CURRENCY + finalprice);
        }

        if(list.get(position).getPrice()!=0.0) {
            if(list.get(position).getPrice()!=0.0) {
                holder.txtViewCross.setVisibility(View.VISIBLE);
                holder.txt_price.setVisibility(View.VISIBLE);
                // Under early bird, SalonPass first shows its base price, and setEarlyBird then
                // replaces the price and total with the gold price or shows the shortfall message.
                if(list.get(position).getName().equalsIgnoreCase("SalonPass") && CyreZaSharedPrefrence.getIsEarlyBird()){

                    holder.txt_subs_gold.setVisibility(View.GONE);
                    int price = (int) list.get(position).getPrice();
                    holder.txt_price.setText(AppConstant.CURRENCY + price);
                    setEarlyBird(holder.txt_total_price,holder.txt_price,holder.txt_subs_gold);
                }
                else {

                    holder.txt_subs_gold.setVisibility(View.GONE);
                    // A flash service shows its flash price when the user is subscribed; otherwise
                    // checkSubs decides from whether the cart holds a subscription.
                    if(list.get(position).isFlashService()){
                        if(CyreZaSharedPrefrence.getIsSubscribed()){
                            holder.txt_price.setText(AppConstant.CURRENCY + list.get(position).getFlashPrice());
                        }else{
                            checkSubs(holder.txt_total_price, holder.txt_price, position);
                        }
                    }
                    else {
                        int price = (int) list.get(position).getPrice();
                        holder.txt_price.setText(AppConstant.CURRENCY + price);
                    }
                }
            }else{
                holder.txt_price.setVisibility(View.GONE);
                holder.txtViewCross.setVisibility(View.GONE);
            }
        }else{
            holder.txt_price.setVisibility(View.GONE);
            holder.txtViewCross.setVisibility(View.GONE);
        }

        // The menu price is scaled by quantity and struck through to serve as the original price
        // beside the current one.
        if(list.get(position).getMenu_price()!=0.0){
            if(list.get(position).getMenu_price()!=0.0) {
                int menu_price = (int) list.get(position).getMenu_price() * list.get(position).getQuantity();
                holder.txtViewCross.setVisibility(View.VISIBLE);

                holder.txt_menu_price.setVisibility(View.VISIBLE);
                holder.txt_menu_price.setText(AppConstant.CURRENCY + menu_price);
                holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.txt_price.setVisibility(View.VISIBLE);

                holder.txt_save_per.setVisibility(View.VISIBLE);
                // The saving uses integer division on truncated prices: price 300 and menu price
                // 500 give 30000 / 500 = 60, so "Save 40%".
                int value_ = (int) list.get(position).getPrice() * 100 / (int) list.get(position).getMenu_price();
                int correct_save_per = 100 - value_;
                holder.txt_save_per.setText("Save " + correct_save_per + "%");
                holder.txt_save_per.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                holder.txt_save_per.setBackgroundResource(R.drawable.discount_seletor);

            }else {
                holder.txt_save_per.setVisibility(View.GONE);
                holder.txt_menu_price.setVisibility(View.GONE);
            }
        }else {
            holder.txt_save_per.setVisibility(View.GONE);
            holder.txt_menu_price.setVisibility(View.GONE);
        }

        // A description is shown only when it is longer than two characters; null, empty and very
        // short text hide it.
        if(list.get(position).getDescription()!=null && !list.get(position).getDescription().equalsIgnoreCase("")){
            if (list.get(position).getDescription() != null && list.get(position).getDescription().length() > 2) {
                holder.txt_description.setVisibility(View.VISIBLE);
                holder.txt_description.setText(list.get(position).getDescription());
            }else{
                holder.txt_description.setVisibility(View.GONE);
            }
        }else{
            holder.txt_description.setVisibility(View.GONE);
        }


        // Memberships hide the price and the plus/minus controls and offer only the single remove
        // control, so their quantity cannot be raised here.
        if(list.get(position).isMembership()){

            holder.txt_price.setVisibility(View.GONE);
            holder.txtViewCross.setVisibility(View.GONE);
            holder.linear_add_remove.setVisibility(View.GONE);
            holder.linear_remove_.setVisibility(View.VISIBLE);
        }
        else if(list.get(position).isFree_service()){
            holder.txt_price.setVisibility(View.GONE);
            holder.txtViewCross.setVisibility(View.GONE);
            holder.txt_menu_price.setVisibility(View.VISIBLE);
            holder.txt_menu_price.setText(AppConstant.CURRENCY + (int) list.get(position).getPrice());
            holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.linear_add_remove.setVisibility(View.GONE);
            holder.linear_remove_.setVisibility(View.VISIBLE);
            holder.txt_total_price.setText(AppConstant.CURRENCY + "0");
            holder.txt_save_per.setText("Save 100%");

        } else {

            holder.linear_remove_.setVisibility(View.GONE);
            holder.linear_add_remove.setVisibility(View.VISIBLE);
        }

        holder.linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepaid and membership-free services are capped at their remaining total: with a
                // total of 3 and 3 already in the cart, the remaining count is 0 and a toast
                // appears instead of an add.
                if(list.get(position).isRemainingService()){
                    int remaining_quantity = list.get(position).getRemainingTotalQuantity() - list.get(position).getQuantity();
                    if(remaining_quantity > 0){
                        Log.i("stopstealing", "in the linear add button");
                        // The task gets the same service object that updateQuantity changes right
                        // after, on the UI thread.
                        Thread thread = new Thread(new UserCartTask(context, saved_cart, list.get(position), false, false));
                        thread.start();
                        updateQuantity(false, list, position, holder.txt_quantity, holder.txt_total_price, holder.txt_price, holder.txt_subs_gold);
                    }else
                        Toast.makeText(context, "You have reached the maximum quantity.", Toast.LENGTH_SHORT).show();
                }else if(list.get(position).isMyMembershipFreeService()){
                    int remaining_quantity = list.get(position).getRemainingTotalQuantity() - list.get(position).getQuantity();
                    if(remaining_quantity > 0){
                        Log.i("stopstealing", "in the linear add button");
                        Thread thread = new Thread(new UserCartTask(context, saved_cart, list.get(position), false, false));
                        thread.start();
                        updateQuantity(false, list, position, holder.txt_quantity, holder.txt_total_price, holder.txt_price, holder.txt_subs_gold);
                    }else
                        Toast.makeText(context, "You have reached the maximum quantity.", Toast.LENGTH_SHORT).show();
                }else{
                    Thread thread = new Thread(new UserCartTask(context, saved_cart, list.get(position), false, false));
                    thread.start();
                    updateQuantity(false, list, position, holder.txt_quantity, holder.txt_total_price, holder.txt_price, holder.txt_subs_gold);
                }
            }
        });

        holder.linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("stopstealing", "in the linear remove button");
                // A removal always goes through updateQuantity, which drops the row once the
                // quantity reaches zero.
                Thread thread = new Thread(new UserCartTask(context, saved_cart, list.get(position), true, false));
                thread.start();
                updateQuantity(true, list, position, holder.txt_quantity, holder.txt_total_price, holder.txt_price, holder.txt_subs_gold);

            }
        });

        // This single remove control, used for memberships and free services, behaves the same as
        // the minus button.
        holder.linear_remove_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("stopstealing", "in the linear remove ...... button");
                Thread thread = new Thread(new UserCartTask(context, saved_cart, list.get(position), true, false));
                thread.start();
                updateQuantity(true, list, position, holder.txt_quantity, holder.txt_total_price, holder.txt_price, holder.txt_subs_gold);
            }
        });

        // Shows the description again when it is longer than two characters; this matches the
        // earlier check, so it does not undo it.
        if(list.get(position).getDescription()!=null && list.get(position).getDescription().length()>2){
            holder.txt_description.setVisibility(View.VISIBLE);
            holder.txt_description.setText(list.get(position).getDescription());
        }

    }

    /**
     * If any cart item is a subscription, the flash price applies: a flash price of 199 with
     * quantity 2 shows 199 and a total of 398. Otherwise the unit price is appended as the stored
     * double, while the total uses the truncated price times quantity.
     */
    private void checkSubs(TextView txt_total_price, TextView txt_price, int position){
        boolean isSubs = false;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).isSubscription()){
                isSubs = true;
                break;
            }
        }

        if(isSubs){
            txt_price.setText(AppConstant.CURRENCY + list.get(position).getFlashPrice());
            int price = list.get(position).getFlashPrice() * list.get(position).getQuantity();
            txt_total_price.setText(AppConstant.CURRENCY + price);
        }else{
            txt_price.setText(AppConstant.CURRENCY + list.get(position).getPrice());
            int price = (int) list.get(position).getPrice() * list.get(position).getQuantity();
            txt_total_price.setText(AppConstant.CURRENCY + price);
        }
    }

    /**
     * A true b means decrement and false means increment. The total is rebuilt from the truncated
     * base price times the new quantity, e.g. a price of 150 with quantity going from 2 to 3 shows
     * 450.
     */
    private void updateQuantity(boolean b, List<UserServices> list, int position, TextView txt_quantity, TextView txt_total_price, TextView txt_price, TextView txt_subs_gold) {

        int quantity = list.get(position).getQuantity();
        if(b){
            quantity--;
            list.get(position).setQuantity(quantity);
            txt_quantity.setText("" + quantity);
            int total_price = (int) list.get(position).getPrice() * quantity;
            txt_total_price.setText(AppConstant.CURRENCY + total_price);

        }else{
            quantity++;
            list.get(position).setQuantity(quantity);
            txt_quantity.setText("" + quantity);
            int total_price = (int) list.get(position).getPrice() * quantity;
            txt_total_price.setText(AppConstant.CURRENCY + total_price);

        }

        // At zero or below the row is removed from the shared list, so later bindings and the
        // EventBus subscribers no longer see it.
        if(quantity == 0 || quantity < 0)
            list.remove(position);

        notifyDataSetChanged();

        // While early bird is active and a SalonPass is in the cart, the offer is recalculated
        // after every change, using the tapped row's text views.
        if(CyreZaSharedPrefrence.getIsEarlyBird()){
            for(int i=0;i<list.size();i++){

                Log.i("subskalocha","value in name: "+list.get(i).getName());
                if(list.get(i).getName().equalsIgnoreCase("SalonPass")){
                    setEarlyBird(txt_total_price,txt_price,txt_subs_gold);
                    break;
                }
            }
        }

        // The whole list is posted on the default EventBus so subscribers receive the updated
        // quantities and removals.
        EventBus.getDefault().post(list);

    }

    /**
     * Sums quantity times price for every chargeable item, using the flash price for flash
     * services and skipping free, remaining, membership and subscription items. It then applies
     * any coupon and compares the result with the stored early-bird minimum.
     */
    private void setEarlyBird(TextView txt_total_price, TextView txt_price, TextView txt_subs_gold){

        Log.i("subskalocha","in the set early bird adpater");
        double total=0;
        for (int i=0;i<list.size();i++){
            int quantity=list.get(i).getQuantity();

            Log.i("pricekaloche","value: "+list.get(i).getPrice()+" "+list.get(i).getMenu_price());

            if(list.get(i).isFree_service() || list.get(i).isRemainingService() || list.get(i).isMembership() || list.get(i).isSubscription()) {
                list.get(i).getPrice();
            }
            else {
                if(list.get(i).isFlashService()){
                    total = total + (list.get(i).getFlashPrice()*quantity);
                }
                else {
                    total = total + (list.get(i).getPrice()*quantity);
                }

            }

        }

        if(CyreZaSharedPrefrence.getDiscountCouponCode()!=null){
            // The stored coupon percentage reduces the total: 1000 with a 20 percent discount
            // becomes 1000 × 80 / 100 = 800.
            total = total * ((100.0 - CyreZaSharedPrefrence.getDiscountPercentage()) / 100.0);
        }

        // The minimum is stored as a string and parsed as an integer; reaching it shows the gold
        // price as both the unit and total price.
        if(total>=Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())){
            // Show Gold Price
            txt_subs_gold.setVisibility(View.GONE);
            txt_price.setText(AppConstant.CURRENCY + CyreZaSharedPrefrence.getEarlyGold());
            txt_total_price.setText(AppConstant.CURRENCY + CyreZaSharedPrefrence.getEarlyGold());
        }
        else {
            // Show You Need to Avail Price
            txt_subs_gold.setVisibility(View.VISIBLE);
            // The shortfall is the minimum minus the discounted total, truncated: a minimum of
            // 1500 and a total of 800 ask for 700 more.
            txt_subs_gold.setText("To Avail Early Bird Offer price, book services worth \n"+AppConstant.CURRENCY+(int)(Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt()) - total) +" or more from this salon!");

        }

    }

    @Override
    public int getItemCount() {
        // This requires a non-null list, since size() is called on it directly.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_user_cart_adapter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_quantity;
        private TextView txt_name;
        private TextView txt_price;
        private TextView txt_save_per;
        private TextView txt_menu_price, txt_description;
        private TextView txt_total_price, txt_subs_gold;
        private ImageView imgDes;
        private LinearLayout linear_add, linear_remove;
        private LinearLayout linear_add_remove, linear_remove_;
        private TextView txtViewCross, txtView_show_details;
        private LinearLayout linear_show_detail;
        private LinearLayout linear_layout_reamining, linearLayout_price;
        private TextView txt_quantity_remaining;


        /**
         * Looks up every child view once, so each bind reuses the same references.
         */
        public ViewHolder(View view) {
            super(view);

            txt_quantity = (TextView) view.findViewById(R.id.txt_quantity);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_save_per = (TextView) view.findViewById(R.id.txt_save_per);
            txt_menu_price = (TextView) view.findViewById(R.id.txt_menu_price);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_total_price = (TextView) view.findViewById(R.id.txt_total_price);
            txt_subs_gold = (TextView) view.findViewById(R.id.txt_subs_gold);
            linear_add = (LinearLayout) view.findViewById(R.id.linear_add);
            linear_remove = (LinearLayout) view.findViewById(R.id.linear_remove);
            linear_add_remove = (LinearLayout) view.findViewById(R.id.linear_add_remove);
            linear_remove_ = (LinearLayout) view.findViewById(R.id.linear_remove_);
            txtViewCross = (TextView) view.findViewById(R.id.txtViewCross);
            txtView_show_details = (TextView) view.findViewById(R.id.txtView_show_detail);
            linear_layout_reamining = (LinearLayout) itemView.findViewById(R.id.linear_layout_reamining);
            linearLayout_price = (LinearLayout) itemView.findViewById(R.id.linearLayout_price);
            txt_quantity_remaining = itemView.findViewById(R.id.txt_quantity_remaining);

        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
