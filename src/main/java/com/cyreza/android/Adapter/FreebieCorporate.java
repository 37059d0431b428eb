/*
 * Lists free corporate services as rows, each with a name, a description, an avail button and an
 * optional upgrade option. onBindViewHolder styles each row from the item's isAvailed and upgrade
 * fields and wires two clicks. The upgrade click opens FreebiesUpgradeFragment with the item as
 * JSON, and the avail click goes through availService. availService turns the item into a free
 * deal-type UserServices entry, hands it to UserCartTask on a new thread and opens
 * ParlorListActivity.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.FreebiesUpgradeFragment;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Loyalty.FreeCorporateService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.google.gson.Gson;

import java.util.List;

public class FreebieCorporate extends RecyclerView.Adapter<FreebieCorporate.ViewHolder> {

    /**
     * Supplied by the caller; rows read it by bind-time index, so any change to it has to be
     * followed by an adapter notify call.
     */
    private List<FreeCorporateService> list;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        /**
         * The inflated root must be a LinearLayout, because onCreateViewHolder casts it and every
         * bind looks up the child views from it.
         */
        public ViewHolder(LinearLayout view) {
            super(view);
            linear_ = view;
        }
    }


    public FreebieCorporate(List<FreeCorporateService> list) {
        this.list = list;
    }

    @Override
    public FreebieCorporate.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.freebie_rec, parent, false);
        return new FreebieCorporate.ViewHolder(linear_);
    }

    @Override
    public void onBindViewHolder(FreebieCorporate.ViewHolder holder, final int position) {
        final LinearLayout linear_ = holder.linear_;
        TextView txt_name = linear_.findViewById(R.id.txt_service);
        TextView txt_avail = linear_.findViewById(R.id.txt_avail);
        TextView txt_upgrade = linear_.findViewById(R.id.txt_upgrade);
        TextView txt_description = linear_.findViewById(R.id.txt_description);
        LinearLayout linear_upgrade = linear_.findViewById(R.id.linear_upgrade);
        LinearLayout linear_avail = linear_.findViewById(R.id.linear_avail);
        View view_ = linear_.findViewById(R.id.view_);
        // The divider is hidden only on the last row, so a list of 3 shows dividers under rows 0
        // and 1.
        if (position == list.size() - 1) {
            view_.setVisibility(View.GONE);
        } else {
            view_.setVisibility(View.VISIBLE);
        }

        txt_name.setText(list.get(position).getName());
        txt_description.setText(list.get(position).getDescription());
        txt_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens only when the item has at least one upgrade; with a null or
                // empty list the tap does nothing.
                if (list.get(position).getUpgrade() != null && list.get(position).getUpgrade().size() > 0) {
                    FreebiesUpgradeFragment freeCorporate = new FreebiesUpgradeFragment();
                    Bundle bundle = new Bundle();
                    String json = new Gson().toJson(list.get(position), FreeCorporateService.class);
                    bundle.putString("upgrade", json);
                    freeCorporate.setArguments(bundle);
                    // The row's context must be a MainActivity, since the cast used to reach its
                    // support FragmentManager throws otherwise.
                    freeCorporate.show(((MainActivity) linear_.getContext()).getSupportFragmentManager(), "upgrade_freebie");

                }

            }
        });

        txt_avail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                availService(linear_.getContext(), position);
            }
        });

        // An item with isAvailed true gets an enabled avail button in the primary colour on the
        // red shape. Otherwise the button is disabled and the name and button text use textLight,
        // so availService cannot be reached for that row.
        if (list.get(position).isAvailed()) {
            txt_avail.setEnabled(true);
            txt_name.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.black));
            txt_avail.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.colorPrimary));
            linear_avail.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.shape_freebies_red));

        } else {
            txt_avail.setEnabled(false);
            txt_name.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.textLight));
            txt_avail.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.textLight));
            linear_avail.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.shape_freebie_disabled));

        }

        // The upgrade area needs both the enable flag and a non-empty upgrade list; INVISIBLE
        // rather than GONE keeps its space in the row layout.
        if (list.get(position).getEnableUpgrade() &&
                list.get(position).getUpgrade() != null && list.get(position).getUpgrade().size() > 0) {
            linear_upgrade.setVisibility(View.VISIBLE);

        } else {
            linear_upgrade.setVisibility(View.INVISIBLE);

        }
    }

    private void availService(Context mContext, final int position) {

        UserServices services = new UserServices();
        services.setName(list.get(position).getName());
        services.setDescription(list.get(position).getDescription());
        services.setDealId(list.get(position).getDealId());
        services.setService_deal_id(list.get(position).getServiceId());
        services.setService_code(list.get(position).getServiceCode());
        services.setPrice_id(list.get(position).getPriceId());
        String brandId = "", productId = "";

        // A null or empty brand or product id becomes "", so neither the cart entry nor the
        // primary key ever holds null for them.
        if (list.get(position).getBrandId() != null && !list.get(position).getBrandId().equalsIgnoreCase(""))
            brandId = list.get(position).getBrandId();

        if (list.get(position).getProductId() != null && !list.get(position).getProductId().equalsIgnoreCase(""))
            productId = list.get(position).getProductId();

        services.setBrand_id(brandId);
        services.setProduct_id(productId);

        // Marked as a free deal service, with both price and menu price set to the item's price.
        services.setType("deal");
        services.setFree_service(true);
        // The key is the service code, "_", the service id, then the brand and product ids; code
        // S1, id 42, no brand and product P give "S1_42P".
        services.setPrimary_key(services.getService_code() + "_" + services.getService_deal_id() + brandId + productId);
        services.setPrice(list.get(position).getPrice());
        services.setMenu_price(list.get(position).getPrice());

        // A fresh cart with only its type set to deal_type; UserCartTask receives it with the
        // service and two false flags.
        UserCart cart = new UserCart();
        cart.setCartType("deal_type");

        // The cart task runs on its own thread and ParlorListActivity starts right away without
        // waiting for it, so the cart update and the new screen proceed in parallel.
        Thread thread = new Thread(new UserCartTask(mContext, cart, services, false, false));
        thread.start();
        Intent intent = new Intent(mContext, ParlorListActivity.class);
        intent.putExtra("isService", true);
        mContext.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
