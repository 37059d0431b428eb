/*
 * Lists songs with the name of the person who requested each, plus an image. Each tile is a
 * LinearLayout found by id in the holder. Bind fills both text fields, hides the divider on the
 * final row, and loads an image with Glide. The first row always shows a bundled song icon, and
 * later rows load each item's image URL. Image loading errors are printed and do not stop the
 * bind.
 */
package com.cyreza.android.Adapter.Songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.Songs.SalonSongs;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SalonSongsAdapter extends RecyclerView.Adapter<SalonSongsAdapter.ViewHolder> {

    private List<SalonSongs.Data> list;

    public SalonSongsAdapter(List<SalonSongs.Data> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, layout params from the parent are not applied to the tile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_salon_songs, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int index) {
        LinearLayout linear = holder.linear;
        ((TextView) linear.findViewById(R.id.txt_)).setText(list.get(index).getSongName());
        ((TextView) linear.findViewById(R.id.txt_detail)).setText(list.get(index).getRequestedBy());

        // Hide the divider below the last row
        View view = linear.findViewById(R.id.view_);
        // With 5 items only index 4 hides its divider; every other index sets it visible again,
        // which matters for recycled tiles.
        if (list.size() - 1 == index)
            view.setVisibility(View.INVISIBLE);
        else
            view.setVisibility(View.VISIBLE);


        ImageView imageView=linear.findViewById(R.id.img_);



        // The first row shows a fixed song icon instead of the remote image
        if (index==0){
            // Any exception from starting the load is printed, and the row keeps whatever image
            // the reused view last had.
            try {
                Glide.with(linear.getContext()).load(R.drawable.song).into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {

            try {
                // Rows 1 and above use the item's own URL; row 0's URL is never loaded.
                Glide.with(linear.getContext()).load(list.get(index).getImageUrl()).into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind is never reached with it.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            // Requires the root of adapter_salon_songs to be a LinearLayout.
            linear = (LinearLayout) itemView;

        }


    }

}
