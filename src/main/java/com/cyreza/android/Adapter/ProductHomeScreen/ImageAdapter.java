/*
 * Pager adapter for product image slides. Each page inflates a slide layout, loads the image URL
 * into it with Glide and adds it to the pager. The page view itself serves as the page's key
 * object.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyreza.android.Model.ProductDetails.ProductImages;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<ProductImages> arrayList;

    public ImageAdapter(Context context, ArrayList<ProductImages> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the inflated view as the key.
        return view == ((View) object);
    }

    private Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rowView = layoutInflater.inflate(R.layout.row_slider_image, container, false);
        ImageView imageView = rowView.findViewById(R.id.ivProductImage);

        // TextUtils.isEmpty is true for both null and empty, so such a slide keeps whatever the
        // layout's image view shows.
        if (!TextUtils.isEmpty(arrayList.get(position).getUrl())) {
            Log.v("imguri", "" + arrayList.get(position).getUrl());
            // The same placeholder covers both loading and failed loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder);

            Glide.with(context).load(arrayList.get(position).getUrl()).apply(options).into(imageView);
        }

        // The page must be added before it is returned; destroyItem removes this same view when
        // the pager drops the page.
        container.addView(rowView);
        return rowView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
