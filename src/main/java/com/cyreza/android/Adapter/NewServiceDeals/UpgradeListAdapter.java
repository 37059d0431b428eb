/*
 * Lists the available upgrades for one service, reusing the package row layout but hiding both
 * price fields so that only a savings percentage is shown. Tapping a row opens an
 * UpgradeBottomSheet whose arguments carry the upgrade as JSON and the service name given to the
 * constructor. The context must be a FragmentActivity for the sheet to be shown.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.ServiceFragments.UpgradeBottomSheet;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Upgrade;
import com.cyreza.android.R;
import com.google.gson.Gson;

import java.util.List;

public class UpgradeListAdapter extends RecyclerView.Adapter<UpgradeListAdapter.ViewHolder> {
    private Context context;
    private List<Upgrade> list;
    private Dialog dialog;
    private String service_name;

    public UpgradeListAdapter(Context context, List<Upgrade> list, Dialog dialog, String service_name) {
        this.context = context;
        this.list = list;
        this.dialog = dialog;
        this.service_name = service_name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_save_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Upgrade upgrade = list.get(position);
        holder.txt_name.setText(upgrade.getName());
        holder.txt_description.setText(upgrade.getDetail());
        // Both price views are hidden on every bind because upgrade rows never show a price.
        holder.txt_price.setVisibility(View.GONE);
        holder.txt_menu_price.setVisibility(View.GONE);
        // The value is shown as stored, so 15 reads "Save 15%"; zero or less hides the label, and
        // the else branch is needed so a recycled row does not keep a label from an earlier
        // upgrade.
        if (upgrade.getSave() > 0) {
            holder.txt_save_per.setVisibility(View.VISIBLE);
            holder.txt_save_per.setText("Save " + upgrade.getSave() + "%");
        } else
            holder.txt_save_per.setVisibility(View.GONE);
        holder.linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeBottomSheet upgradeBottomSheet = new UpgradeBottomSheet();
                Bundle bundle = new Bundle();
                // The whole upgrade is serialized with Gson so the sheet can rebuild it from its
                // arguments.
                bundle.putString("upgrade", new Gson().toJson(upgrade, Upgrade.class));
                bundle.putString(UpgradeBottomSheet.SERVICE_NAME, service_name);
                upgradeBottomSheet.setArguments(bundle);
                // Throws ClassCastException if the context is not a FragmentActivity.
                upgradeBottomSheet.show(((FragmentActivity) context).getSupportFragmentManager(), "upgrade");
            }
        });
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
