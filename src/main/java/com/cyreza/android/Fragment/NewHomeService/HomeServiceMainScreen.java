/*
 * Loads a home-service listing for the current user and location and shows it in a vertical list.
 * onCreateView binds the list and spinner, then getData makes one asynchronous request whose URL
 * carries the stored user id, latitude and longitude. The callback hides the spinner and installs
 * a ServiceMainscreenAdapter only when the reply fully succeeds. A failed or unsuccessful reply
 * leaves the list empty and shows no message.
 */
package com.cyreza.android.Fragment.NewHomeService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ProductHomeScreen.ServiceMainscreenAdapter;
import com.cyreza.android.Model.ProductsHome.ProductHomeResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeServiceMainScreen extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_service_main, container, false);
        recyclerView = view.findViewById(R.id.rec_home_service);
        progressBar = view.findViewById(R.id.progress_home_service);
        // The layout manager is set before getData runs, so the adapter installed later by the
        // callback has a layout to work with.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getData();
        return view;
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // The query string is built by plain concatenation with no encoding, so each stored value
        // goes in exactly as its string form.
        Call<ProductHomeResponse> call = apiInterface.getProductHomePAge(ServiceGenerator.BASE_URL + "beuProduct/homeServicePageApp?userId="
                + CyreZaSharedPrefrence.getUserId() + "&latitude=" + CyreZaSharedPrefrence.getLatitude()
                + "&longitude=" + CyreZaSharedPrefrence.getLongitude());
        call.enqueue(new Callback<ProductHomeResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductHomeResponse> call, @NonNull Response<ProductHomeResponse> response) {
                // The spinner is hidden first in both callbacks, so it stops whatever the outcome
                // of the check below.
                progressBar.setVisibility(View.GONE);
                // getActivity() is checked because the reply can arrive after the fragment has
                // detached. Success needs an HTTP 2xx code, a non-null body and the body's own
                // success flag, all four together.
                if (getActivity() != null && response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    recyclerView.setAdapter(new ServiceMainscreenAdapter(response.body().getData(), getActivity(), false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductHomeResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
