/*
 * Lists selected images together with placeholder cells in one RecyclerView, choosing the cell
 * type from each model's getType(). Removing an item changes the list handed in by the caller,
 * which therefore sees the removal. After each removal the adapter reports the shortened list
 * through ClickListener, with a flag saying whether a placeholder or an image was removed.
 */
package com.cyreza.android.Adapter.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.GalleryModel;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GalleryModel> list;
    ClickListener listener;

    public SelectedImagesAdapter(List<GalleryModel> list, ClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the image cell with its delete button. Every other type inflates
        // the placeholder layout.
        if (viewType == 0) {
            FrameLayout linearLayout = (FrameLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_selected_images, parent, false);
            return new ViewHolder(linearLayout);

        } else {

            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_selected_no_image, parent, false);
            return new NOViewHolder(frameLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 1 rows were created as NOViewHolder in onCreateViewHolder, so the cast matches the
        // holder built for them.
        if (list.get(position).getType() == 1) {
            FrameLayout frameLayout = ((NOViewHolder) holder).frame_;
            TextView textView = frameLayout.findViewById(R.id.textView121);
            textView.setVisibility(View.VISIBLE);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is the one removed. This branch does not
                    // notify the adapter itself; it only passes the list on with isPlaceHolder
                    // true.
                    list.remove(position);
                    listener.onClick(list, true);
                }
            });
        } else {
            FrameLayout frameLayout = ((ViewHolder) holder).frame_;
            ImageView img_ = frameLayout.findViewById(R.id.img_);
            ImageView delete = frameLayout.findViewById(R.id.delete);

            img_.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);

            Glide.with(frameLayout.getContext()).load(list.get(position).getPath()).into(img_);

            img_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the item and then calling notifyDataSetChanged rebinds every row,
                    // so each click handler picks up its new position. For example, removing
                    // position 1 of three rows moves the former position 2 to position 1.
                    list.remove(position);
                    listener.onClick(list, false);
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list directly, so the list must not be null.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame_;

        public ViewHolder(View itemView) {
            super(itemView);

            frame_ = (FrameLayout) itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type drives both the layout chosen in onCreateViewHolder and the branch
        // taken in onBindViewHolder.
        return list.get(position).getType();
    }

    public class NOViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame_;

        public NOViewHolder(View itemView) {
            super(itemView);

            frame_ = (FrameLayout) itemView;
        }
    }


    public interface ClickListener {
        /**
         * isPlaceHolder is true when a placeholder cell was tapped and false when an image was
         * deleted. The list is the adapter's own list after the removal.
         */
        void onClick(List<GalleryModel> list, boolean isPlaceHolder);
    }

}
