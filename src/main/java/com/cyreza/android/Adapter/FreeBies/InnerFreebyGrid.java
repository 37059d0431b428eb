/*
 * Grid adapter for the inner items of one freebie group: each cell shows a title and image, and a
 * selected cell is tinted with a colour that depends on the parent group's position. Clicks go to
 * a listener supplied by the caller. Each cell's tag is a Test holding the item's first ArrayInfo,
 * with the cell position written into it, together with this adapter, so one shared listener can
 * tell which cell was tapped and call notifydata on the right grid.
 */
package com.cyreza.android.Adapter.FreeBies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.Loyalty.ArrayInfo;
import com.cyreza.android.Model.Loyalty.InsideArray;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class InnerFreebyGrid extends RecyclerView.Adapter<InnerFreebyGrid.ViewHolder> {

    private List<InsideArray> list;
    private Context context;
    private View.OnClickListener listener;
    /**
     * Position of the owning group in the outer list; even positions tint selected cells
     * blue_DARK, odd positions yellow_fedded.
     */
    private int parentPosition;

    public InnerFreebyGrid(List<InsideArray> list, Context context, View.OnClickListener listener, int parentPosition) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.parentPosition = parentPosition;
    }

    /**
     * Selects only the item at position and clears every other one; a position outside the list
     * clears them all. Only the data changes, so the caller must still notify the adapter for the
     * grid to redraw.
     */
    public void notifydata(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_inner_freeby, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InsideArray insideArray = list.get(position);
        holder.txt_inside_title.setText(insideArray.getInsideTitle());
        Glide.with(context).load(insideArray.getInsideImage()).into(holder.img_inside);
        // For example, parentPosition 3 is odd, so a selected cell uses yellow_fedded; unselected
        // cells are reset to white so recycled views drop an old tint.
        if (insideArray.isSelected()) {
            holder.linear_inside.setBackgroundColor(ContextCompat.getColor(context,
                    parentPosition % 2 == 0 ? R.color.blue_DARK : R.color.yellow_fedded));
        } else {
            holder.linear_inside.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Each item must have at least one ArrayInfo, or get(0) throws; only the first one is
        // used.
        ArrayInfo arrayInfo = insideArray.getArrayInfo().get(0);
        // The cell position is stored on the ArrayInfo so the click handler can hand it back to
        // notifydata.
        arrayInfo.setIndideArrayPosition(position);
        holder.linear_inside.setTag(new Test(arrayInfo, this));
        holder.linear_inside.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_inside;
        private ImageView img_inside;
        private TextView txt_inside_title;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_inside = itemView.findViewById(R.id.linear_inside);
            img_inside = itemView.findViewById(R.id.img_inside);
            txt_inside_title = itemView.findViewById(R.id.txt_inside_title);
        }
    }
}
