/*
 * Binds a list of Service_ rows into single-choice radio rows. Each row shows no price, a "Lowest
 * Price" line, or a taxed price with a struck-through menu price and a save percentage. The price,
 * menu price, code, id and name of the checked row are copied into fields that callers read
 * through the getters; this copy happens when a checked row is bound and when a row is clicked
 * checked. A click toggles the row's check flag in the shared list, keeps at least one row
 * checked, clears all other rows and redraws the whole list. The optional listener is called only
 * when a click checks a row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.List;

public class NewServiceAdapter extends RecyclerView.Adapter<NewServiceAdapter.ViewHolder> {
    private List<Service_> list;
    /**
     * These start at their defaults and then hold whichever row was last bound as checked or
     * clicked to checked.
     */
    private double price, menu_price;
    private int service_code;
    private String service_id, service_name;
    private ServiceListener listener;
    private boolean has_child;

    public double getPrice() {
        return price;
    }

    public double getMenu_price() {
        return menu_price;
    }

    public int getService_code() {
        return service_code;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves list null, so getItemCount returns 0 until a list is supplied through the other
     * constructor.
     */
    public NewServiceAdapter() {

    }

    public NewServiceAdapter(List<Service_> list, boolean has_child ) {
        this.list = list;
        this.has_child =  has_child;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomsheet_items,null,false );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LinearLayout linear = holder.linear;
        LinearLayout linear_ = linear.findViewById(R.id.linear_click);
        TextView tvServiceName = linear.findViewById(R.id.serviceNameState);
        TextView tvTxtPrice = linear.findViewById(R.id.txt_price);
        TextView tvMenuPrice = linear.findViewById(R.id.txt_menu_price);
        TextView tvSavePer = linear.findViewById(R.id.txt_save_per);
        TextView tvMaxPopular = linear.findViewById(R.id.txt_max_popular);
        RadioButton radio_ = linear.findViewById(R.id.radio_);

        tvServiceName.setText(list.get(position).getName());


        LinearLayout linear_types = linear.findViewById(R.id.linear_types);
        TextView txtRedPrice = linear.findViewById(R.id.txt_red_price);
        TextView txtRedSavePer = linear.findViewById(R.id.txt_red_save_per);

        TextView txtBluePrice = linear.findViewById(R.id.txt_blue_price);
        TextView txtBlueSavePer = linear.findViewById(R.id.txt_blue_save_per);

        TextView txtGreenPrice = linear.findViewById(R.id.txt_green_price);
        TextView txtGreenSavePer = linear.findViewById(R.id.txt_green_save_per);

        // A menu price of 0 hides every price view. The coloured types block is hidden in both
        // branches.
        if(list.get(position).getMenuPrice() == 0) {
            linear_types.setVisibility(View.GONE);
            tvTxtPrice.setVisibility(View.GONE);
            tvMenuPrice.setVisibility(View.GONE);
            tvSavePer.setVisibility(View.GONE);
        }else {
            linear_types.setVisibility(View.GONE);
            if(has_child) {
                // Parent rows show only the lowest price as an HTML string; a null or empty lowest
                // value hides all price text.
                if(list.get(position).getLowest() == null  || list.get(position).getLowest().equalsIgnoreCase("")) {
                    tvTxtPrice.setVisibility(View.GONE);
                    tvMenuPrice.setVisibility(View.GONE);
                    tvSavePer.setVisibility(View.GONE);
                } else {
                    tvTxtPrice.setVisibility(View.VISIBLE);
                    tvMenuPrice.setVisibility(View.GONE);
                    tvSavePer.setVisibility(View.GONE);
                    String txt_ = "<font color='#58595b'>Lowest Price </font>"
                            + "<font color='#3e780a'>₹" + list.get(position).getLowest() + "</font>";
                    tvTxtPrice.setTypeface(Typeface.createFromAsset(linear.getContext().getAssets(), "fonts/Lato-Regular.ttf"));
                    tvTxtPrice.setTextSize(12.0f);
                    tvTxtPrice.setText(fromHtml(txt_));
                }

            }else {
                tvTxtPrice.setVisibility(View.VISIBLE);
                // Both amounts are scaled by the stored tax factor and rounded; for example,
                // factor 1.18 and price 500 gives 590.
                int tax = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(position).getPrice());
                int menuPrice1 = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(position).getMenuPrice());

                tvTxtPrice.setText(AppConstant.CURRENCY + tax);
                if (menuPrice1 > tax) {
                    tvMenuPrice.setVisibility(View.VISIBLE);
                    tvSavePer.setVisibility(View.VISIBLE);
                    tvMenuPrice.setText(AppConstant.CURRENCY + menuPrice1);
                    tvMenuPrice.setPaintFlags(tvMenuPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Integer division truncates. With tax 590 and menuPrice1 800, 59000/800 = 73,
                    // so the row reads "Save 27%". The enclosing check means menuPrice1 is larger
                    // than tax here.
                    int savePercent = 100 - (tax * 100 / menuPrice1);
                    tvSavePer.setText("Save " + savePercent + "%");
                    tvSavePer.setBackgroundResource(R.drawable.discount_seletor);
                } else {
                    tvMenuPrice.setVisibility(View.GONE);
                    tvSavePer.setVisibility(View.GONE);
                }
            }

        }

        // When both flags are set, "Popular Choice" wins over "Max. Saving".
        if(list.get(position).isPopularChoice()) {
            tvMaxPopular.setVisibility(View.VISIBLE);
            tvMaxPopular.setText("Popular Choice");
            tvMaxPopular.setBackgroundResource(R.drawable.shape_popular_choice);
        }else if(list.get(position).isMaxSaving()) {
            tvMaxPopular.setVisibility(View.VISIBLE);
            tvMaxPopular.setText("Max. Saving");
            tvMaxPopular.setBackgroundResource(R.drawable.shape_max_saving);
        }else {
            tvMaxPopular.setVisibility(View.GONE);
        }

        // Rebinding a checked row refreshes the getter fields, so after notifyDataSetChanged they
        // match the row left checked.
        if(list.get(position).isCheck()) {
            radio_.setChecked(true);
            price = list.get(position).getPrice();
            menu_price = list.get(position).getMenuPrice();
            service_code = list.get(position).getServiceCode();
            service_id = list.get(position).getServiceId();
            service_name = list.get(position).getName();
        }else {
            radio_.setChecked(false);
        }

        // Uses the position captured at bind time. This stays valid because every click ends in a
        // full redraw that rebinds every row.
        linear_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking does not notify the listener or change the stored fields.
                if(list.get(position).isCheck()) {
                    radio_.setChecked(false);
                    list.get(position).setCheck(false);
                }else {
                    radio_.setChecked(true);
                    list.get(position).setCheck(true);
                    price = list.get(position).getPrice();
                    menu_price = list.get(position).getMenuPrice();
                    service_code = list.get(position).getServiceCode();
                    service_id = list.get(position).getServiceId();
                    service_name = list.get(position).getName();
                    if(listener != null) {
                        listener.onClick(position);
                    }
                }

                // keep at least one item selected
                int count = 0;
                for(int i = 0; i < list.size(); i++) {
                    if(!list.get(i).isCheck()) {
                        count++;
                    }
                }
                // If the click unchecked the only checked row, that row is checked again, so a
                // selection can never be emptied.
                if(count == list.size()) {
                    radio_.setChecked(true);
                    list.get(position).setCheck(true);
                }

                // Must run after the check flag is set, because it clears every other row before
                // redrawing.
                updateView(position);

            }
        });

    }

    /**
     * Clears the flag on every row except position, then redraws everything so radio states and
     * the getter fields follow the list.
     */
    private void updateView(int position) {
        for (int i=0;i<list.size();i++){
            if (i != position)
                list.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if(list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * The item layout's root must be a LinearLayout, or the cast in the constructor fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView;
        }
    }


    public interface ServiceListener {
        void onClick(int postion);
    }

    /**
     * On API 24 and above, legacy mode is passed explicitly; older versions use the
     * single-argument overload.
     */
    public Spanned fromHtml(String text) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }
}
