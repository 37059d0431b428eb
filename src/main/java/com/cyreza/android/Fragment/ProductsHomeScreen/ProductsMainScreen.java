/*
 * Fragment that shows the product home page. It inflates the layout, sets up a vertical list, and
 * requests home-page data from the server. Only after that succeeds does it start a second request
 * for the user's subscription data and bind a ProductHomeScreenAdapter. Alongside this, it runs
 * DeleteServicesProducts on a background thread and posts a CartNotificationEvent. Subscription
 * values live in CyreZaSharedPrefrence, not in the fragment. Their balance and discount are
 * reset to 0 before each load.
 */
package com.cyreza.android.Fragment.ProductsHomeScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ProductHomeScreen.ProductHomeScreenAdapter;
import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.ProductsHome.BillValueResponse;
import com.cyreza.android.Model.ProductsHome.ProductHomeResponse;
import com.cyreza.android.Model.ProductsHome.ProductsHomeData;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.DeleteServicesProducts;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsMainScreen extends Fragment {

    RecyclerView recyclerView;
    /**
     * Null until the first successful response, then replaced on each later one.
     */
    private ArrayList<ProductsHomeData> homeData;
    /**
     * Set only when the host activity is a MainActivity, and stays null otherwise.
     */
    MainActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.product_home_page,container,false);
        // recyclerView must be set up here before getData runs, because the asynchronous callback
        // sets the adapter on it.
        initComponent(view);
        getData();

        try {
            // The task runs on a plain new thread not tied to this fragment's lifecycle. Any
            // exception while starting it or posting the event is printed, and the view is still
            // returned.
            DeleteServicesProducts deleteServicesProducts=new DeleteServicesProducts(getActivity());
            Thread thread=new Thread(deleteServicesProducts);
            thread.start();
            // Posted right after start() returns, so subscribers may handle the event before the
            // deletion thread has finished.
            EventBus.getDefault().post(new CartNotificationEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getActivity() instanceof MainActivity){
            activity= (MainActivity) getActivity();
        }

        return view;
    }

    private void initComponent(View view) {
        recyclerView=view.findViewById(R.id.rec_product);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getData() {
        ApiInterface apiInterface=ServiceGenerator.getClient().create(ApiInterface.class);
        // Both values are reset before the request, so balance and discount read 0 if the
        // follow-up call fails. Balance also stays 0 if the server reports no positive balance.
        // The max balance is not reset and keeps its earlier value.
        CyreZaSharedPrefrence.setProductSubBalance(0);
        CyreZaSharedPrefrence.setProductSubDiscount(0);

        Call<ProductHomeResponse> productHomeResponseCall=apiInterface.getProductHomePAge(ServiceGenerator.BASE_URL+"beuProduct/productHomePageApp");

        productHomeResponseCall.enqueue(new Callback<ProductHomeResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductHomeResponse> call, @NonNull Response<ProductHomeResponse> response) {
                // Both checks must pass. An HTTP error or success=false leaves the list without an
                // adapter and skips the subscription request. onFailure is empty, so network
                // errors change nothing on screen.
                if(response.isSuccessful()){
                    if(response.body().isSuccess()) {
                        // The subscription request is started only after a successful home
                        // response, and before the list adapter is bound.
                        getMinimumData();
                        homeData=response.body().getData();
                        ProductHomeScreenAdapter productHomeScreenAdapter=new ProductHomeScreenAdapter(homeData, getActivity(), true);
                        recyclerView.setAdapter(productHomeScreenAdapter);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductHomeResponse> call, @NonNull Throwable t) {

            }
        });
    }


    private void getMinimumData(){
        ApiInterface apiInterface=ServiceGenerator.getClient().create(ApiInterface.class);
        // The stored user id is added as the userId query value on the request URL.
        Call<BillValueResponse> billValueResponseCall=apiInterface.getHomeServiceMinimumBill(ServiceGenerator.BASE_URL +"beuproduct/homeServiceData?userId="+ CyreZaSharedPrefrence.getUserId());
        billValueResponseCall.enqueue(new Callback<BillValueResponse>() {
            @Override
            public void onResponse(@NonNull Call<BillValueResponse> call, @NonNull Response<BillValueResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        // On a successful reply, the subscriber flag, message and discount are
                        // always overwritten.
                        CyreZaSharedPrefrence.setisProductSubscriber(response.body().getData().isProductSubscriber());
                        CyreZaSharedPrefrence.setProductSubMessage(response.body().getData().getMessage());
                        CyreZaSharedPrefrence.setProductSubDiscount(response.body().getData().getSubscriptionDiscount());
                        // Balance and max balance are written only when the amount is positive.
                        // For example, 250 sets both to 250. A value of 0 writes neither, so the
                        // balance keeps the 0 set in getData and the max keeps its previous value.
                        if(response.body().getData().getSubscriptionAvailable()>0) {
                            CyreZaSharedPrefrence.setProductSubBalance(response.body().getData().getSubscriptionAvailable());
                            CyreZaSharedPrefrence.setProductSubMaxBalance(response.body().getData().getSubscriptionAvailable());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BillValueResponse> call, @NonNull Throwable t) {

            }
        });

    }

}
