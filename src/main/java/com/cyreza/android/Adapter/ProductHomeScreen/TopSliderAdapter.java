/*
 * Feeds an auto-scrolling image slider from a list of banner images. Each page inflates one slide
 * layout, and Glide loads the banner at that position's image URL into the background image view.
 * The page count is the size of the list.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.android.Model.ProductsHome.BannerImages;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class TopSliderAdapter extends SliderViewAdapter<TopSliderAdapter.SliderAdapterVH> {

    /**
     * Read by position on every bind, so it must stay non-null and must not shrink below the
     * position being bound.
     */
    private ArrayList<BannerImages> images;
    private Context context;

    public TopSliderAdapter(ArrayList<BannerImages> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so it is returned on its own and not attached;
        // layout params from the parent are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {


            // Passing the item view scopes the Glide request to that view, and loading into the
            // same ImageView again replaces any earlier request still in progress.
            Glide.with(viewHolder.itemView)
                    .load(images.get(position).getImageUrl())
                    .into(viewHolder.imageViewBackground);


    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return images.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        /**
         * Looked up in the constructor but not written to by this adapter.
         */
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
