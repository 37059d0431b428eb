/*
 * Shows brand filter choices as checkboxes with product counts, keeping the chosen brand ids in
 * the public brands list of the hosting ProductListActivity, which the context must be. Binding
 * reads that list to set each box. Toggling a box adds or removes the brand id there and then
 * posts the string "se" on the default EventBus, so subscribers can react to the new selection.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubCateBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    /**
     * Brand rows; the adapter reads names, counts and ids from them but never changes this list.
     */
    ArrayList<BrandData> items;

    public SubCateBrandAdapter(Context ctx, ArrayList<BrandData> items) {
        this.ctx = ctx;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_categories, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OriginalViewHolder view = (OriginalViewHolder) holder;
        SubCateBrandAdapter.setCheckBoxColor(view.checkBox, Color.parseColor("#CFCFCF"), Color.parseColor("#FF005F"));

        view.txt_name.setText(items.get(position).getBrandName());
        view.txt_cnt.setText(""+items.get(position).getCount());
        // A recycled holder still carries the previous row's listener. Clearing it first stops the
        // reset and the check below from adding or removing ids for the wrong brand.
        view.checkBox.setOnCheckedChangeListener(null);
        view.checkBox.setChecked(false);

        // Stored ids are matched ignoring case, and any match checks the box.
        if(((ProductListActivity) ctx).brands.size()>0){

            Log.e("brands",((ProductListActivity) ctx).brands.get(0));
            for (int i=0;i<((ProductListActivity) ctx).brands.size();i++){
                if(((ProductListActivity) ctx).brands.get(i).equalsIgnoreCase(items.get(position).getBrandId())){
                    view.checkBox.setChecked(true);
                    Log.e("tet","check");
                }
            }
        }



        // Installed only after the initial state is set, so it fires on user toggles and not
        // during binding.
        view.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if(isChecked){
                ((ProductListActivity) ctx).brands.add(items.get(position).getBrandId());
                view.checkBox.setChecked(true);
            }else {
                view.checkBox.setChecked(false);
                if(((ProductListActivity) ctx).brands.size()>0){
                    // Walks backwards so that removing an element does not shift ones not yet
                    // visited, and every copy of the id is dropped. For example, ["a","b","a"]
                    // with "a" unchecked leaves ["b"].
                    for (int i=((ProductListActivity) ctx).brands.size()-1;i>=0;i--){
                        if(((ProductListActivity) ctx).brands.get(i).equalsIgnoreCase(items.get(position).getBrandId())){
                            ((ProductListActivity) ctx).brands.remove(i);
                        }
                    }
                }

            }
            // Posted on both check and uncheck, after the list has been updated.
            EventBus.getDefault().post("se");
        });

    }


    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }


    /**
     * The negated state_checked entry matches unchecked boxes and gets the first color, while
     * checked boxes get the second. Both adapters in this package pass the same pair of colors.
     */
    public static void setCheckBoxColor(final AppCompatCheckBox checkBox, int unCheckedColor, int checkedColor) {
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = new int[]{unCheckedColor, checkedColor};

        checkBox.setSupportButtonTintList(new ColorStateList(states, colors));
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public AppCompatCheckBox checkBox;
        public TextView txt_name,txt_cnt;

        public OriginalViewHolder(View v) {
            super(v);

            checkBox = v.findViewById(R.id.checkBox);

            txt_name = v.findViewById(R.id.txt_name);
            txt_cnt = v.findViewById(R.id.txt_number);

        }
    }





}
