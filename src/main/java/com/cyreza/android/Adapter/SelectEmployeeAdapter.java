/*
 * Shows one card per service, titled with the service name, and fills each card's container with
 * an inflated row per employee showing name, clients served, rating and a circle-cropped photo.
 * Tapping an employee row records the choice in the shared Employee objects, flagging that
 * employee and clearing the rest of the same service. It also restyles the rows: the tapped one is
 * dimmed and tinted, and the others are restored. The click handler finds the other rows by child
 * index, so container children must stay in the same order as the service's employee list.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Model.selectArtist.Employee;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SelectEmployeeAdapter extends RecyclerView.Adapter<SelectEmployeeAdapter.MyViewHolder> {

    private Context context;
    /**
     * The click handler changes the Employee objects in this list, so any holder of the same list
     * sees the selection.
     */
    private ArrayList<Services> services;


    public SelectEmployeeAdapter(Context context, ArrayList<Services> services) {
        this.context = context;
        this.services = services;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_service_name)
        TextView serviceName;
        @BindView(R.id.ll_container_employee)
        LinearLayout mContainer;


        public MyViewHolder(View view) {
            super(view);
            // Fills serviceName and mContainer through the binding class; both fields stay null
            // until this call.
            ButterKnife.bind(this,view);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.row_card_select_stylist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        holder.serviceName.setText("Stylist Available For " +services.get(pos).getName());

        // a recycled holder still carries the rows of its previous service
        holder.mContainer.removeAllViews();

        // An empty employee list leaves the card with only its title, since the container was
        // already cleared.
        if(services.get(pos).getEmployees().size() > 0) {

            for (int empIndex = 0; empIndex < services.get(pos).getEmployees().size(); empIndex++) {

                LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With no parent given, the row gets default layout parameters from addView rather
                // than the layout attributes on its root.
                final View myView = viewInflater.inflate(R.layout.row_select_emp, null);

                final ImageView employeeImage = (ImageView) myView.findViewById(R.id.img_employee);
                final TextView empName = (TextView) myView.findViewById(R.id.txt_emp_name);
                // Captured before any highlight, this is the layout's default name color, used to
                // reset rows that lose the selection.
                final ColorStateList defaultNameColor = empName.getTextColors();
                final TextView clientServed  = (TextView) myView.findViewById(R.id.txt_client_served);
                final TextView rating  = (TextView) myView.findViewById(R.id.txt_rating);

                empName.setText(services.get(pos).getEmployees().get(empIndex).getName());
                clientServed.setText(services.get(pos).getEmployees().get(empIndex).getClientServed() + "");
                rating.setText(services.get(pos).getEmployees().get(empIndex).getRating() + "");

                // The tag carries this row's Employee so the click handler can read it back
                // without the loop index.
                myView.setTag(services.get(pos).getEmployees().get(empIndex));

                // A failed image load only prints the stack trace; the row is still added with its
                // text.
                try {
                    Glide.with(context)
                            .load(services.get(pos).getEmployees().get(empIndex).getImage())
                            .apply(RequestOptions.circleCropTransform())
                            .into(employeeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Employee etem = (Employee) view.getTag();
                        etem.setSelected(true);
                        // mark only the tapped employee of this service as selected
                        for(int i = 0; i< services.get(pos).getEmployees().size(); i++) {
                            // Ids are compared ignoring case, so "E1" and "e1" both count as the
                            // tapped employee and are both flagged selected.
                            if (etem.getEmployeeId().equalsIgnoreCase(services.get(pos).getEmployees().get(i).getEmployeeId())) {
                                myView.setAlpha((float) 0.5);
                                empName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                services.get(pos).getEmployees().get(i).setSelected(true);
                            } else {
                                services.get(pos).getEmployees().get(i).setSelected(false);
                                // Works because the children were added in employee order after
                                // removeAllViews, so child i shows employee i.
                                View otherView = holder.mContainer.getChildAt(i);
                                otherView.setAlpha((float) 1);
                                ((TextView) otherView.findViewById(R.id.txt_emp_name)).setTextColor(defaultNameColor);
                            }
                        }
                    }
                });

                holder.mContainer.addView(myView);

            }
       }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list either way.
        if(services.size() > 0) {
            return services.size();
        }else{
            return 0;
        }
    }
}
