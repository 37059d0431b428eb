/*
 * Shows song names as a plain list of tiles and reports taps as song ids. The tile's root is
 * itself the LinearLayout that the holder keeps. Each bind finds the title text and divider inside
 * it by id. A tap is passed to an optional listener. The divider is hidden only on the last row,
 * so the list has no trailing separator.
 */
package com.cyreza.android.Adapter.Songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.Songs.AllSongs;
import com.cyreza.android.R;

import java.util.List;

public class AllSongsAdapter extends RecyclerView.Adapter<AllSongsAdapter.ViewHolder> {

    private List<AllSongs.Song> list;

    /**
     * Optional: stays null until setListener is called, and taps are ignored while it is null.
     */
    private ClickListener listener;

    public AllSongsAdapter(List<AllSongs.Song> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the tile's own layout params from XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_tile, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index) {
        LinearLayout linear = holder.linear;
        ((TextView) linear.findViewById(R.id.txt_)).setText(list.get(index).getName());

        // The listener reads list.get(index) when the tap happens, so it reports whatever song
        // sits at the bound index at that moment.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(list.get(index).getSongId());

                }

            }
        });

        // Hide the divider below the last row
        View view = linear.findViewById(R.id.view_);
        // For a list of 4 songs, only index 3 hides its divider; INVISIBLE keeps the row's height
        // the same as the others.
        if (list.size() - 1 == index)
            view.setVisibility(View.INVISIBLE);
        else
            view.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so nothing is bound. The other methods assume a
        // non-null list whenever rows exist.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the numeric song id, not the row position.
     */
    public interface ClickListener {
        void onClick(int songId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of song_tile to be a LinearLayout, or the constructor
            // throws ClassCastException.
            linear = (LinearLayout) itemView;

        }


    }

}
