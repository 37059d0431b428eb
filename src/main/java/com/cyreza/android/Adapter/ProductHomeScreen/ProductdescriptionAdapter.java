/*
 * Supplies a list of product description rows, each inflated from product_item_description. The
 * row count is fixed at three and does not depend on any data. Binding writes nothing into the
 * views, so each row shows the layout's own content.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.ProductsHome.ProductCategories;
import com.cyreza.android.R;

import java.util.ArrayList;

public class ProductdescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;

    private ArrayList<ProductCategories> categories;

    /**
     * Caches the title text and the description container of one row.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout lyt_desc;


        public OriginalViewHolder(View v) {
            super(v);


            title = (TextView) v.findViewById(R.id.textView53);

            lyt_desc = (LinearLayout) v.findViewById(R.id.layout_desc);

        }

    }


    /**
     * Takes only a context and stores it.
     */
    public ProductdescriptionAdapter(Context ctx) {
        this.ctx = ctx;
        this.categories = categories;

    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item_description, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;

    }

    private String[] desc_array = {
    "Accentuate the beauty of your eyes with the Lakm Eyeconic Kajal.",
        "This dermatologically tested kajal is just what you need for completing your eye makeup or carrying a simple, only-kajal look.",
        "It’s smudge proof, water proof kajal and can add the dramatic and glamorous look to your eyes."};


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    }

    /**
     * Always three rows, independent of any list.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

}
