/*
 * Lists deal services with a tax-inclusive price, a struck-through menu price and a savings
 * percentage, and opens a bottom sheet when a row is tapped. Both prices are scaled by the service
 * tax factor from shared preferences and rounded to whole numbers. On tap, open looks up the
 * service's slab by id among the slabs given to the constructor, then, depending on the deal type,
 * either serializes the whole service or passes its fields to one of two bottom sheet types. The
 * context must be a FragmentActivity for the sheets to be shown.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.ServiceFragments.ComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.NewComboBottomSheet;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.ViewHolder> {
    private Context context;
    private List<Service> list;
    /**
     * May be null, or hold no matching id; either way a null slab is serialized into the sheet's
     * arguments.
     */
    private Slabs slabs;
    /**
     * Read only for its parlor id when a new-combo deal is opened.
     */
    private UserCart user_cart;

    public PackageListAdapter(Context context, List<Service> list, Slabs slabs, UserCart user_cart) {
        this.context = context;
        this.list = list;
        this.slabs = slabs;
        this.user_cart = user_cart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_save_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Service service = list.get(position);
        holder.txt_name.setText(service.getName());
        holder.txt_description.setText(service.getShortDescription());
        // The tax factor multiplies the stored price before rounding; for example, a factor of
        // 1.18 and a deal price of 500 give Math.round(590.0) = 590.
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getDealPrice());
        int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getMenuPrice());
        holder.txt_price.setText(AppConstant.CURRENCY + price);
        // The savings labels appear only for a real discount; requiring menu_price > price > 0
        // also keeps the division below from dividing by zero.
        if (price > 0 && menu_price > price) {
            holder.txt_menu_price.setVisibility(View.VISIBLE);
            holder.txt_save_per.setVisibility(View.VISIBLE);
            holder.txt_menu_price.setText(AppConstant.CURRENCY + menu_price);
            holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Integer arithmetic truncates: price 590 and menu price 800 give 59000 / 800 = 73, so
            // the label reads "Save 27%".
            holder.txt_save_per.setText("Save " + (100 - price * 100 / menu_price) + "%");
        } else {
            holder.txt_menu_price.setVisibility(View.GONE);
            holder.txt_save_per.setVisibility(View.GONE);
        }
        // A zero price hides the price text entirely, and the savings labels are already hidden by
        // the check above.
        holder.txt_price.setVisibility(price == 0 ? View.GONE : View.VISIBLE);
        holder.linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(service);
            }
        });
    }

    /**
     * Slab ids are matched ignoring case and the first match wins. Deal types other than combo and
     * newCombo, also compared ignoring case, do nothing on tap.
     */
    private void open(Service service) {
        Slab slab = null;
        if (slabs != null && slabs.getSlabs() != null)
            for (int i = 0; i < slabs.getSlabs().size(); i++)
                if (slabs.getSlabs().get(i).getSlabId().equalsIgnoreCase(service.getSlabId())) {
                    slab = slabs.getSlabs().get(i);
                    break;
                }
        // This cast throws ClassCastException if the adapter was built with a context that is not
        // a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) context;
        if ("combo".equalsIgnoreCase(service.getDealType())) {
            ComboBottomSheet comboBottomSheet = new ComboBottomSheet();
            Bundle bundle = new Bundle();
            // The combo sheet receives the whole service as JSON, while the new-combo sheet below
            // receives individual fields.
            bundle.putString("package", new Gson().toJson(service, Service.class));
            bundle.putString(ComboBottomSheet.SLAB, new Gson().toJson(slab, Slab.class));
            bundle.putBoolean("pop_up", true);
            comboBottomSheet.setArguments(bundle);
            comboBottomSheet.show(activity.getSupportFragmentManager(), "package_combo");
        } else if ("newCombo".equalsIgnoreCase(service.getDealType())) {
            NewComboBottomSheet newComboBottomSheet = new NewComboBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putString("deal_id", service.getDealId());
            bundle.putString("parlor_id", user_cart.getParlorId());
            bundle.putString(NewComboBottomSheet.SLAB, new Gson().toJson(slab, Slab.class));
            bundle.putString("description", service.getDescription());
            bundle.putString("short_description", service.getShortDescription());
            bundle.putString("service_name", service.getName());
            // This is the untaxed menu price with any fraction dropped by the cast, not the figure
            // shown in the row.
            bundle.putInt("menu_price", (int) service.getMenuPrice());
            newComboBottomSheet.setArguments(bundle);
            newComboBottomSheet.show(activity.getSupportFragmentManager(), "package_new_combo");
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_click;
        private TextView txt_name, txt_description, txt_price, txt_menu_price, txt_save_per;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_click = itemView.findViewById(R.id.linear_click);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_menu_price = itemView.findViewById(R.id.txt_menu_price);
            txt_save_per = itemView.findViewById(R.id.txt_save_per);
        }
    }
}
