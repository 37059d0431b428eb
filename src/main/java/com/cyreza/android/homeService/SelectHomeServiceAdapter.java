/*
 * Lists home service staff as cards showing photo, name, title and rating. The card whose employee
 * id equals selectedEmpId is marked with a check icon and a pink background. Taps on the photo or
 * card, and on the name, reach the ClickListener with the row's current adapter position. The
 * caller owns the list and the selection and passes new ones in through ChnageEmployee.
 */
package com.cyreza.android.homeService;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyreza.android.Model.HomeServiceEmployee.HomeServiceEmployee;
import com.cyreza.android.R;

import java.util.List;

public class SelectHomeServiceAdapter extends RecyclerView.Adapter<SelectHomeServiceAdapter.MyViewHolder> {

    private List<HomeServiceEmployee> list;
    private Activity activity;
    private ClickListener listener;
    /**
     * The selection is matched by equals against each employee's id, and a null value selects no
     * row.
     */
    private String selectedEmpId;

    public interface ClickListener {
        void iconImageViewOnClick(View v, int position);

        void iconTextViewOnClick(View v, int position);
    }

    public SelectHomeServiceAdapter(List<HomeServiceEmployee> list, Activity activity, ClickListener listener, String selectedEmpId) {
        this.list = list;
        this.activity = activity;
        this.listener = listener;
        this.selectedEmpId = selectedEmpId;
    }

    /**
     * This only swaps the fields without redrawing. The caller must call a notify method
     * afterwards for the change to show.
     */
    public void ChnageEmployee(List<HomeServiceEmployee> list, Activity activity, String selectedEmpId) {
        this.list = list;
        this.activity = activity;
        this.selectedEmpId = selectedEmpId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_home_service, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null list never reaches this point, because getItemCount reports 0 rows for it.
        HomeServiceEmployee employee = list.get(position);
        holder.txt_name.setText(employee.getName());
        holder.txt_title.setText(employee.getTitle());
        holder.txt_rating.setText(String.valueOf(employee.getRating()));
        // Glide ties the load to the activity's lifecycle, and the profile icon shows while the
        // photo loads.
        Glide.with(activity).load(employee.getProfilePic())
                .apply(new RequestOptions().placeholder(R.drawable.ic_menu_profile))
                .into(holder.img_emp);

        // An employee with a null id is never shown as selected, even when selectedEmpId is null.
        boolean selected = employee.getEmployeeId() != null && employee.getEmployeeId().equals(selectedEmpId);
        holder.img_selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.cv_emp.setCardBackgroundColor(selected ? Color.parseColor("#FFE5EF") : Color.WHITE);

        // The position is read at click time, so it stays correct after items move. It can be -1
        // (NO_POSITION) while the row is being removed, and the listener receives that value
        // unchecked.
        holder.img_emp.setOnClickListener(v -> listener.iconImageViewOnClick(v, holder.getAdapterPosition()));
        // The card reports through the same image callback as the photo.
        holder.cv_emp.setOnClickListener(v -> listener.iconImageViewOnClick(v, holder.getAdapterPosition()));
        holder.txt_name.setOnClickListener(v -> listener.iconTextViewOnClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cv_emp;
        ImageView img_emp, img_selected;
        TextView txt_name, txt_title, txt_rating;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_emp = itemView.findViewById(R.id.cv_emp);
            img_emp = itemView.findViewById(R.id.img_emp);
            img_selected = itemView.findViewById(R.id.img_selected);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_rating = itemView.findViewById(R.id.txt_rating);
        }
    }
}
