/*
 * Extends the base employee-selection adapter so that tapping an employee row inside a service
 * card marks that employee as chosen on screen and sends the choice to the server straight away.
 * The base class binds the card and its rows; this subclass then attaches a click listener to each
 * child of the row container. pick reads the Employee from each row's tag, updates the selected
 * flags and row styling, then posts a one-service SelectedPost for the stored appointment id.
 */
package com.cyreza.android.Adapter.EmpSelect;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyreza.android.Model.selectArtist.Employee;
import com.cyreza.android.Model.selectArtist.SelectedPost;
import com.cyreza.android.Model.selectArtist.SelectedResponse;
import com.cyreza.android.Model.selectArtist.Service;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectEmployeeAdapter extends com.cyreza.android.Adapter.SelectEmployeeAdapter {

    private final List<Services> services;
    private final Activity activity;
    private final String apptId;

    public SelectEmployeeAdapter(List<Services> services, Activity activity, String apptId) {
        // The base constructor takes an ArrayList, so the list passed in must be one or this cast
        // throws ClassCastException.
        super(activity, (ArrayList<Services>) services);
        this.services = services;
        this.activity = activity;
        this.apptId = apptId;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // The base bind runs first so the container's employee rows exist before listeners are
        // attached to them.
        super.onBindViewHolder(holder, pos);
        LinearLayout container = holder.itemView.findViewById(R.id.ll_container_employee);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each listener captures pos at bind time and passes the service at that index.
            container.getChildAt(i).setOnClickListener(view -> pick(container, view, services.get(pos)));
        }
    }

    /**
     * Leaves exactly one Employee in the container selected. The tapped row drops to half opacity
     * with its name in the primary colour, and every other row returns to full opacity and normal
     * text colour. Every child's tag must be an Employee or the cast throws.
     */
    private void pick(LinearLayout container, View picked, Services service) {
        Employee employee = (Employee) picked.getTag();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            ((Employee) row.getTag()).setSelected(row == picked);
            row.setAlpha(row == picked ? 0.5f : 1f);
            ((TextView) row.findViewById(R.id.txt_emp_name)).setTextColor(ContextCompat.getColor(activity,
                    row == picked ? R.color.colorPrimary : R.color.colorPrimaryText));
        }

        Service choice = new Service();
        choice.setServiceCode(service.getServiceCode());
        choice.setBrandId(service.getBrandId());
        choice.setProductId(service.getProductId());
        choice.setEmployeeId(employee.getEmployeeId());
        SelectedPost post = new SelectedPost();
        post.setAppointmentId(apptId);
        // Only the service whose employee changed is sent, not the whole appointment.
        post.setServices(Collections.singletonList(choice));
        ServiceGenerator.getClient().create(ApiInterface.class).sendData(post).enqueue(new Callback<SelectedResponse>() {
            @Override
            public void onResponse(Call<SelectedResponse> call, Response<SelectedResponse> response) {
                // The on-screen selection was already applied before the request, so a failed
                // reply only shows a toast and does not undo it.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(activity, employee.getName() + " will do your " + service.getName(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Could not choose the stylist, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectedResponse> call, Throwable t) {
                Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
