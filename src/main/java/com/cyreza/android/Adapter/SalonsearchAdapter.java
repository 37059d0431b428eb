/*
 * Shows ten copies of the adapter_searchresult card in a RecyclerView. onCreateViewHolder inflates
 * the card and onBindViewHolder leaves it as inflated, so every row looks the same and no item
 * data reaches the screen.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.EmpSelect.ChangeEmployeeAdapter;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.R;

import java.util.List;

public class SalonsearchAdapter extends RecyclerView.Adapter<SalonsearchAdapter.ViewHolder> {
    private List<Services> list;
    private Activity activity;
    ChangeEmployeeAdapter changeEmployeeAdapter;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout linear_;


        public ViewHolder(View v) {
            super(v);

        }
    }


    public SalonsearchAdapter(Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout's root must be a CardView for this cast to pass.
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchresult, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
        }
        // The count is 10 in every case, whatever list holds.
        return 10;
    }
}
