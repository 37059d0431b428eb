/*
 * Fills a vertical list with exactly 20 rows inflated from the salon_list layout. Binding does
 * nothing and the holder keeps no view references, so every row shows the layout exactly as
 * inflated.
 */
package com.cyreza.android.Adapter.NewHomeScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.R;

public class HomeAdapterVertical extends RecyclerView.Adapter<HomeAdapterVertical.MyHolder> {
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.salon_list,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 20 and does not depend on any data.
        return 20;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }


    public class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
