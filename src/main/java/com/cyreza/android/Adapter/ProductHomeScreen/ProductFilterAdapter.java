/*
 * Binds filter rows, each made of a tinted check box, a name and a count, in one of two modes
 * chosen by from: 0 lists leaf categories and 1 lists brands. The selection is not stored here but
 * in ProductListActivity, which ctx must be. Mode 0 edits that activity's leafCategoryIds and
 * categoryIds lists, and mode 1 edits its brands list. Each bind first derives the box state from
 * those lists, then installs a listener that adds or removes the row's id and posts the string
 * "se" on the default EventBus.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.Pojo.Datum;
import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context ctx;
    /**
     * Package-private, unlike the other fields. Rows are read from it by position on every bind
     * and every click.
     */
    ArrayList<Datum> items;
    /**
     * Mode selector: 0 for leaf categories, 1 for brands. Any other value leaves a row with its
     * inflated text and no listener.
     */
    private int from;

    public ProductFilterAdapter(Context ctx, ArrayList<Datum> items, int from) {
        this.ctx = ctx;
        this.items = items;
        this.from = from;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;
        public TextView txt_name,txt_cnt;

        public OriginalViewHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkBox);
            txt_name = v.findViewById(R.id.textView58);
            txt_cnt = v.findViewById(R.id.txt_number);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_filter_categories, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(from == 0){
            // The first color applies while the box is unchecked and the second while it is
            // checked.
            setCheckBoxColor(((OriginalViewHolder) holder).checkBox, Color.parseColor("#CFCFCF"),Color.parseColor("#01B900"));
            ((OriginalViewHolder) holder).txt_name.setText(items.get(position).getLeafCategory());
            ((OriginalViewHolder) holder).txt_cnt.setText(items.get(position).getCount());

            ((OriginalViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((OriginalViewHolder) holder).checkBox.setChecked(false);
            // The listener was cleared just above so that the setChecked calls on a recycled
            // holder cannot fire the previous row's listener and change the selection lists. The
            // box ends checked if any stored leaf id matches this row. For example, with stored
            // ids [4, 9] and a row id of 9, the box is checked.
            if(((ProductListActivity)ctx).leafCategoryIds.size()>0){
                for(int i=0; i<((ProductListActivity)ctx).leafCategoryIds.size(); i++){
                    if(((ProductListActivity)ctx).leafCategoryIds.get(i) == items.get(position).getLeafCategoryId()){
                        ((OriginalViewHolder) holder).checkBox.setChecked(true);
                    }
                }
            }

            ((OriginalViewHolder) holder).checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Checking appends to both lists together, which keeps leafCategoryIds and
                // categoryIds aligned index for index.
                if(isChecked){
                    ((ProductListActivity)ctx).leafCategoryIds.add(items.get(position).getLeafCategoryId());
                    ((ProductListActivity)ctx).categoryIds.add(items.get(position).getCategoryId());
                }else{
                    if(((ProductListActivity)ctx).leafCategoryIds.size()>0){
                        for(int i=0; i<((ProductListActivity)ctx).leafCategoryIds.size(); i++){
                            // Unchecking removes each matching leaf id, plus the entry at the same
                            // index in categoryIds. This depends on the two lists staying aligned.
                            if(((ProductListActivity)ctx).leafCategoryIds.get(i) == items.get(position).getLeafCategoryId()){
                                ((ProductListActivity)ctx).leafCategoryIds.remove(i);
                                ((ProductListActivity)ctx).categoryIds.remove(i);
                                // Step back so the element that slid into index i is also tested.
                                // For example, removing 9 from [9, 9, 4] deletes both copies and
                                // leaves [4].
                                i--;
                            }
                        }
                    }
                }
                // Posted after both an add and a remove, so every toggle produces exactly one
                // event.
                EventBus.getDefault().post("se");
            });

        }else if(from == 1){
            setCheckBoxColor(((OriginalViewHolder) holder).checkBox, Color.parseColor("#CFCFCF"),Color.parseColor("#01B900"));
            ((OriginalViewHolder) holder).txt_name.setText(items.get(position).getBrandName());
            // getCount is a String here, and a brand count of "0" is shown as empty text rather
            // than as zero.
            if(!items.get(position).getCount().equals("0")){
                ((OriginalViewHolder) holder).txt_cnt.setText(items.get(position).getCount());
            }else{
                ((OriginalViewHolder) holder).txt_cnt.setText("");
            }

            ((OriginalViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((OriginalViewHolder) holder).checkBox.setChecked(false);
            if(((ProductListActivity)ctx).brands.size()>0){
                for(int i=0; i<((ProductListActivity)ctx).brands.size(); i++){
                    // Brand ids are compared with equals, so a match is by value.
                    if(((ProductListActivity)ctx).brands.get(i).equals(items.get(position).getBrandId())){
                        ((OriginalViewHolder) holder).checkBox.setChecked(true);
                    }
                }
            }

            ((OriginalViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking appends the brand id. This list has no companion list to keep
                    // aligned.
                    if(isChecked){
                        ((ProductListActivity)ctx).brands.add(items.get(position).getBrandId());
                    }else{
                        if(((ProductListActivity)ctx).brands.size()>0){
                            for(int i=0; i<((ProductListActivity)ctx).brands.size(); i++){
                                if(((ProductListActivity)ctx).brands.get(i).equals(items.get(position).getBrandId())){
                                    ((ProductListActivity)ctx).brands.remove(i);
                                    // The same step back as in mode 0, so every repeated copy of
                                    // the brand id is removed.
                                    i--;
                                }
                            }
                        }
                    }
                    // Posted after every toggle, just as in mode 0.
                    EventBus.getDefault().post("se");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives zero rows.
        if(items.size()>0){
            return items.size();
        }else{
            return 0;
        }
    }

    /**
     * Builds a two-state tint: the first state set matches any state without state_checked (the
     * negative attribute), and the second matches the checked state. Each set is paired with the
     * color at the same index, and the first set that matches wins.
     */
    public static void setCheckBoxColor(AppCompatCheckBox checkBox, int uncheckedColor, int checkedColor) {
        checkBox.setSupportButtonTintList(
                // setting the ColorStateList
                new ColorStateList(
                        new int[][]
                                {
                                        new int[]{-android.R.attr.state_checked},
                                        new int[]{android.R.attr.state_checked}
                                },
                        new int[]
                                {
                                        uncheckedColor,
                                        checkedColor
                                }
                )
        );
    }
}
