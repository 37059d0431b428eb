/*
 * Shows a full-screen dialog where the user picks one artist (employee) per service of an
 * appointment. The appointment id and salon name come from the fragment arguments. fetchData posts
 * the id with the stored access token and user id, then appends the returned services to a list
 * that the adapter also holds. On confirm, sendData reads that same list and the employees'
 * isSelected flags, builds one entry per service, and posts them back. On success it returns to
 * MainActivity.
 */
package com.cyreza.android.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.SelectEmpAdapter;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.selectArtist.Employee;
import com.cyreza.android.Model.selectArtist.SelectEmployeePost;
import com.cyreza.android.Model.selectArtist.SelectEmployeeResponse;
import com.cyreza.android.Model.selectArtist.SelectedPost;
import com.cyreza.android.Model.selectArtist.SelectedResponse;
import com.cyreza.android.Model.selectArtist.Service;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectEmployeeFragment extends DialogFragment {

    /**
     * Built over the same list instance as the list field, so appending to that list and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private SelectEmpAdapter adapter;
    /**
     * Filled by fetchData and read by sendData; it starts empty for each new view.
     */
    private List<Services> list;
    /**
     * Sent in both requests; it stays null when the arguments lack the APPOINTMENT_ID key.
     */
    private String appointment_id = null;

    /**
     * Argument keys that the caller must put in the bundle before showing this dialog.
     */
    public static final String APPOINTMENT_ID= "com.cyreza.selectemployeefragment.apptId";

    public static final String SALON_NAME= "com.cyreza.selectemployeefragment.salon";


    public SelectEmployeeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflate the layout to use as dialog or embedded fragment

        RelativeLayout view= (RelativeLayout) inflater.inflate(
                R.layout.fragment_select_employee, container, false);
        String salon_name = "";
        Bundle bundle = getArguments();
        // Without an appointment id there is nothing to choose for, so the dialog closes itself.
        // The salon name is read only when the id key is present and defaults to an empty title
        // suffix.
        if(bundle!=null && bundle.containsKey(APPOINTMENT_ID)) {
            appointment_id = bundle.getString(APPOINTMENT_ID, null);
        salon_name = bundle.getString(SALON_NAME, "");
        }else{
        dismiss();
        }
        TextView title = view.findViewById(R.id.txt_title);
        title.setText("Choose Artist - " +salon_name);
        RecyclerView recycler = view.findViewById(R.id.recycler_);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));

        list = new ArrayList<>();
        if (getActivity() != null)
         adapter = new SelectEmpAdapter(list, getActivity());

        recycler.setAdapter(adapter);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView txt_cancel = view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView txt_confirm = view.findViewById(R.id.txt_confirm);
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            sendData();
            }
        });

        fetchData();

        return view;
    }

    /**
     * Turns the current list into a SelectedPost, one Service entry per loaded service and in the
     * same order, and submits it asynchronously.
     */
    private void sendData() {
        SelectedPost selectedPost = new SelectedPost();
        selectedPost.setAppointmentId(appointment_id);
        List<Service> services = new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            Service service = new Service();
            service.setServiceCode(list.get(i).getServiceCode());
            service.setBrandId(list.get(i).getBrandId());
            service.setProductId(list.get(i).getProductId());
            // j ends at the first selected employee, or at the list size if none is selected. For
            // employees [A, B, C] with B selected, j is 1 and B's id is sent. With none selected,
            // j is 3 and A's id is used. With no employees, j is 0, neither branch runs, and the
            // entry is still added without an employee id.
            int j=0;
            for(j=0; j<list.get(i).getEmployees().size(); j++){
                if(list.get(i).getEmployees().get(j).isSelected())
                break;
            }
            // no employee selected: fall back to the first one
            if(j == list.get(i).getEmployees().size() && list.get(i).getEmployees().size()>0){
                service.setEmployeeId(list.get(i).getEmployees().get(0).getEmployeeId());
            }
            else if(j < list.get(i).getEmployees().size()){
                service.setEmployeeId(list.get(i).getEmployees().get(j).getEmployeeId());
            }
            services.add(service);
        }

        selectedPost.setServices(services);

        // Retrofit's enqueue runs the call off the main thread and delivers these callbacks later.
        // By then the fragment may be detached, which is why each UI step first checks
        // getActivity().
        ServiceGenerator.getClient().create(ApiInterface.class).sendData(selectedPost).enqueue(new Callback<SelectedResponse>() {
            @Override
            public void onResponse(Call<SelectedResponse> call, Response<SelectedResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        if (getActivity() != null){
                            Toast.makeText(getActivity(), "Artist Selected Successfully", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(getContext(), MainActivity.class);
                            // CLEAR_TOP finishes any activities above an existing MainActivity in
                            // the task. Finishing the host activity then removes the screen that
                            // opened this dialog.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            getActivity().finish();
                            Log.i("sendselectedata","in the success");}

                    }
                    else{
                        Log.i("sendselectedata","in the not success");
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Could not save artist selection, please try again", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Log.i("sendselectedata","in the else");
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Could not save artist selection, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SelectedResponse> call, Throwable t) {
                Log.i("sendselectedata","in the failure: "+t.getStackTrace()+" "+t.getCause());
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Could not save artist selection, please try again", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Asks the server for the appointment's services and their candidate artists. It is called
     * once from onCreateView, after appointment_id has been read.
     */
    private void fetchData() {
        SelectEmployeePost post = new SelectEmployeePost();
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());

        post.setAppointmentId(appointment_id);

        ServiceGenerator.getClient().create(ApiInterface.class).getArtist(post).enqueue(new Callback<SelectEmployeeResponse>() {
            @Override
            public void onResponse(Call<SelectEmployeeResponse> call, Response<SelectEmployeeResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        Log.i("selectemployee","in the success");
                        // Results are appended rather than replacing the list, so the rows appear
                        // after the dialog is already visible.
                        list.addAll(response.body().getData().getServices());
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        Log.i("selectemployee","in the not success");
                    }
                }
                else{
                    Log.i("selectemployee","in the else");
                }
            }

            @Override
            public void onFailure(Call<SelectEmployeeResponse> call, Throwable t) {
                Log.i("selectemployee","on failure: "+t.getCause()+" "+t.getStackTrace());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the dialog window white and full screen. Any exception here, such as a missing
        // dialog window, is printed and skipped so that setup does not crash.
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
