/*
 * Shows a list of Product items as single-choice rows in the bottomsheet_items layout, with each
 * product's name, a price block and an optional badge. With has_child set, the price block is a
 * "Lowest Price" label taken from getLowest(). Otherwise it shows the tax-scaled price, plus a
 * struck-through menu price and a saving percentage when the menu price is higher. The chosen row
 * is tracked through each Product's check flag. Tapping a row updates that flag, copies the
 * product's price, menu price, name and id into fields read by the getters, and calls the
 * listener. The other rows are then cleared and the whole list is rebound.
 */
package com.cyreza.android.Adapter.NewServiceDeals.ServicesAdapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.ViewHolder> {
    private List<Product> list;
    /**
     * Raw price and menu price of the checked product, not scaled by the service tax; set during
     * binding of a checked row and on a new tap.
     */
    private double price, menu_price;
    private String product_name, product_id;
    /**
     * Chooses between the lowest-price label and the computed prices for every row.
     */
    private boolean has_child;
    private ProductListener listener;

    public double getPrice() {
        return price;
    }

    public double getMenu_price() {
        return menu_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setListener(ProductListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference; check flags are written straight into the caller's Product
     * objects.
     */
    public NewProductAdapter(List<Product> list, boolean has_child) {
        this.list = list;
        this.has_child = has_child;
    }

    /**
     * Leaves list null, which getItemCount turns into zero rows.
     */
    public NewProductAdapter() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder casts this root, so the layout's root must be a LinearLayout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomsheet_items, null, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout linear = holder.linear;
        LinearLayout linear_click = linear.findViewById(R.id.linear_click);
        TextView txt_name = linear.findViewById(R.id.txt_name);
        TextView txt_price = linear.findViewById(R.id.txt_price);
        TextView txt_menu_price = linear.findViewById(R.id.txt_menu_price);
        TextView txt_save_per = linear.findViewById(R.id.txt_save_per);
        TextView txt_max_popular = linear.findViewById(R.id.txt_max_popular);
        RadioButton radioButton = linear.findViewById(R.id.radio_);
        txt_name.setText(list.get(position).getProductName());
        LinearLayout linear_types = linear.findViewById(R.id.linear_types);
        TextView txt_red_price = linear.findViewById(R.id.txt_red_price);
        TextView txt_red_save_per = linear.findViewById(R.id.txt_red_save_per);
        TextView txt_blue_price = linear.findViewById(R.id.txt_blue_price);
        TextView txt_blue_save_per = linear.findViewById(R.id.txt_blue_save_per);
        TextView txt_green_price = linear.findViewById(R.id.txt_green_price);
        TextView txt_green_save_per = linear.findViewById(R.id.txt_green_save_per);


        // A zero price hides every price view regardless of has_child; linear_types is hidden on
        // both paths.
        if (list.get(position).getPrice() == 0) {
            linear_types.setVisibility(View.GONE);
            txt_price.setVisibility(View.GONE);
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        } else {
            linear_types.setVisibility(View.GONE);
            if (has_child) {
                // Without a non-empty lowest value, the price views stay hidden even for a parent
                // row.
                if (list.get(position).getLowest() != null && !list.get(position).getLowest().equalsIgnoreCase("")) {
                    txt_price.setVisibility(View.VISIBLE);
                    txt_menu_price.setVisibility(View.GONE);
                    txt_save_per.setVisibility(View.GONE);
                    String lowestPrice = "<font color='#58595b'>Lowest Price </font><font color='#3e780a'>\u20B9" + list.get(position).getLowest() + "</font>";
                    txt_price.setTypeface(Typeface.createFromAsset(linear.getContext().getAssets(), "fonts/Lato-Regular.ttf"));
                    txt_price.setTextSize(12);
                    txt_price.setText(fromHtml(lowestPrice));
                } else {
                    txt_price.setVisibility(View.GONE);
                    txt_menu_price.setVisibility(View.GONE);
                    txt_save_per.setVisibility(View.GONE);
                }
            } else {
                txt_price.setVisibility(View.VISIBLE);
                // The service-tax multiplier scales both prices before rounding to whole units.
                // Example: with a multiplier of 2, prices 150 and 400 become 300 and 800;
                // 300*100/800 = 37 in integer division, so the label reads "Save 63%".
                int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(position).getPrice());
                int menuCost = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(position).getMenuPrice());
                txt_price.setText(AppConstant.CURRENCY + price);
                // The saving is shown only when the scaled menu price is strictly greater than the
                // scaled price, so the division runs only when menuCost exceeds price.
                if (menuCost > price) {
                    txt_menu_price.setVisibility(View.VISIBLE);
                    txt_save_per.setVisibility(View.VISIBLE);
                    txt_menu_price.setText(AppConstant.CURRENCY + menuCost);
                    txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    txt_save_per.setText("Save " + (100 - price * 100 / menuCost) + "%");
                    txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
                } else {
                    txt_menu_price.setVisibility(View.GONE);
                    txt_save_per.setVisibility(View.GONE);
                }
            }
        }
        /*Set Popular Choice and Save Max*/
        if (list.get(position).isPopularChoice()) {
            txt_max_popular.setVisibility(View.VISIBLE);
            txt_max_popular.setText("Popular Choice");
            txt_max_popular.setBackgroundResource(R.drawable.shape_popular_choice);
        } else if (list.get(position).isMaxSaving()) {
            txt_max_popular.setVisibility(View.VISIBLE);
            txt_max_popular.setText("Max. Saving");
            txt_max_popular.setBackgroundResource(R.drawable.shape_max_saving);
        } else {
            txt_max_popular.setVisibility(View.GONE);
        }

        // Refreshes the stored values from the checked product on every bind, including the
        // rebinds from updateView.
        if (list.get(position).isCheck()) {
            radioButton.setChecked(true);
            price = list.get(position).getPrice();
            menu_price = list.get(position).getMenuPrice();
            product_name = list.get(position).getProductName();
            product_id = list.get(position).getProductId();
        } else
            radioButton.setChecked(false);
        // The listener is set again on each bind, tied to that bind's position.
        linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the only checked product makes every item unchecked, so the count
                // below checks it again: the selection stays put and no listener call is made.
                if (list.get(position).isCheck()) {
                    radioButton.setChecked(false);
                    list.get(position).setCheck(false);
                } else {
                    // Checking a new product stores its values and tells the listener before the
                    // other rows are cleared.
                    radioButton.setChecked(true);
                    list.get(position).setCheck(true);
                    price = list.get(position).getPrice();
                    menu_price = list.get(position).getMenuPrice();
                    product_name = list.get(position).getProductName();
                    product_id = list.get(position).getProductId();
                    if (listener != null)
                        listener.onClick(position);
                }
                int count = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (!list.get(j).isCheck()) {   // if all items end up unchecked, keep the clicked one selected
                        count++;
                    }
                }
                if (count == list.size()) {
                    radioButton.setChecked(true);
                    list.get(position).setCheck(true);
                }
                // Leaves only this position checked and redraws every row.
                updateView(position);
            }
        });
    }

    /**
     * After this call, at most one product, the one at pos, keeps its check flag;
     * notifyDataSetChanged then rebinds all visible rows.
     */
    private void updateView(int pos) {
        for (int k = 0; k < list.size(); k++) {
            if (k != pos)
                list.get(k).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list.
        if (list != null && list.size() > 0)
            return list.size();
        return 0;
    }

    /**
     * Holds the row root as a LinearLayout; child views are found from it on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView;
        }
    }

    /**
     * Picks the flag-taking Html.fromHtml on Android N and later and the older one-argument call
     * below it.
     */
    @SuppressWarnings("deprecation")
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
     * Gets the position of a product that has just become checked; it is not called when the
     * checked row is tapped again.
     */
    public interface ProductListener {
        void onClick(int pos);
    }
}
