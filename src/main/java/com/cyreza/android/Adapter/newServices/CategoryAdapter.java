/*
 * Shows selectable category cards in which only one category is selected at a time. Selection is
 * stored on the Categories items themselves. setData styles each card from its item's flags:
 * image, flash-sale badge, name, and a raised, bold, opaque look when selected. A tap marks that
 * item selected. updateView then clears every other item, redraws the whole list and passes the
 * category id, name, position and card width to the listener. setList swaps in a new list and
 * redraws.
 */
package com.cyreza.android.Adapter.newServices;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.newservicepage.Categories;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<Categories> list;
    private ClickListener listener;

    public CategoryAdapter(List<Categories> list, ClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the backing list outright and rebinds every row; selection flags come from the new
     * items as given.
     */
    public void setList(List<Categories> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of adapter_category_services to be a CardView.
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setData(holder.card_, position);

    }

    /**
     * Works with the card and position captured at bind time; the click listener below uses the
     * same pos.
     */
    private void setData(final CardView card_, final int pos) {

        ImageView imageView = card_.findViewById(R.id.img_);
        Glide.with(card_.getContext()).load(list.get(pos).getImage()).into(imageView);

        TextView txt_flash_sale = card_.findViewById(R.id.txt_flash_sale);

        // The badge is shown or hidden on every bind, so a recycled card never keeps a badge from
        // its earlier category.
        if (list.get(pos).isFlashSalePresent()){
            txt_flash_sale.setVisibility(View.VISIBLE);
        }else {
            txt_flash_sale.setVisibility(View.GONE);
        }

        TextView textView = card_.findViewById(R.id.txt_);
        textView.setText(list.get(pos).getName());

        View view = card_.findViewById(R.id.border_);
        LinearLayout linearLayout=card_.findViewById(R.id.linearBackground);

        // Selected cards get elevation 6 and full alpha, a visible border and a bold name. Others
        // get elevation 0, half alpha, an invisible border (which keeps its space) and a normal
        // name.
        if (list.get(pos).isSelected()) {
            card_.setCardElevation(6f);
            linearLayout.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            card_.setCardElevation(0f);
            linearLayout.setAlpha(0.5f);
            view.setVisibility(View.INVISIBLE);
            textView.setTypeface(null, Typeface.NORMAL);

        }

        card_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped item is marked before updateView clears the others, so exactly one
                // stays selected afterwards.
                list.get(pos).setSelected(true);
                // The card's measured width at tap time goes to the listener as it is.
                updateView(pos,card_.getWidth());
            }
        });


    }

    // Keeps only the given category selected, then reports it to the listener
    private void updateView(int position,int width) {
        // For 4 items and a tap at position 2, items 0, 1 and 3 are set unselected and item 2 is
        // left as it is.
        for (int i = 0; i < list.size(); i++) {
            if (i != position) {
                list.get(i).setSelected(false);
            }
        }
        // Rebinding everything restyles both the newly selected card and the one that was selected
        // before.
        notifyDataSetChanged();
        if (listener!=null){
            // The listener runs after the rebind is requested. A null listener only skips this
            // callback; the selection still changes.
            listener.onClick(list.get(position).getCategoryId(),list.get(position).getName(),position,width);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cards.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    public interface ClickListener {
        /**
         * Receives the category id, name, list position and card width in pixels from the tapped
         * card.
         */
        void onClick(String categoryId, String name, int position, int width);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView card_;

        public ViewHolder(View itemView) {
            super(itemView);
            card_ = (CardView) itemView;

        }


    }

}
