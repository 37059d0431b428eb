/*
 * Shows each gallery item as a thumbnail cell in a RecyclerView, loading the item's path with
 * Glide into a FrameLayout inflated from adapter_select_images. The rows come straight from the
 * list passed to the constructor, so that list decides what is shown and how many rows there are.
 */
package com.cyreza.android.Adapter.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.GalleryModel;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectImagesAdapter extends RecyclerView.Adapter<SelectImagesAdapter.ViewHolder> {
    private ClickListener listener;
    private List<GalleryModel> list;

    private LimitListener limitListener;
    private int count;

    public SelectImagesAdapter(List<GalleryModel> list, ClickListener listener, LimitListener limitListener) {
        this.list = list;
        this.listener = listener;
        this.limitListener = limitListener;
        count=0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a FrameLayout, because both this cast and the ViewHolder cast
        // depend on it. Passing false leaves attaching the view to the RecyclerView.
        FrameLayout linearLayout = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select_images, parent, false);
        return new ViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FrameLayout frameLayout = holder.frame_;
        final ImageView imageView = frameLayout.findViewById(R.id.img_selected);
        // The overlay image is made non-clickable, so it does not handle taps itself.
        imageView.setClickable(false);
        final ImageView img_ = frameLayout.findViewById(R.id.img_);
        // Glide loads the path asynchronously. It ties the request to the cell's context, so a
        // recycled cell simply gets a new load for its new position.
        Glide.with(frameLayout.getContext()).load(list.get(position).getPath()).into(img_);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so a null list does not crash the adapter here.
        if (list != null && list.size() > 0)
            return list.size();
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame_;

        public ViewHolder(View itemView) {
            super(itemView);
            frame_ = (FrameLayout) itemView;
        }
    }


    public interface ClickListener {
        void onClick(GalleryModel model);
    }

    public interface LimitListener {
        void onClick(GalleryModel model);
    }


}
