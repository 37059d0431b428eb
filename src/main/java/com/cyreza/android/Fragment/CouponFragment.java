/*
 * Loads the user's coupons from the server when its view is created and lists them in a
 * RecyclerView. fetchCoupon builds a Coupon_post from the stored user id and access token and
 * sends it asynchronously through Retrofit; the loading view is hidden whichever way the call
 * ends. On a successful reply, the coupon codes are copied into a new list with type 0 rewritten
 * to 1. One extra entry of type 5 is appended, and the list is handed to AdapterCoupon.
 */
package com.cyreza.android.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterCoupon;
import com.cyreza.android.Model.Coupon.CouponCode;
import com.cyreza.android.Model.Coupon.Coupon_Response;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragment extends Fragment {

    /**
     * The loading view is shown when a request starts and hidden in both onResponse and onFailure.
     */
    private View loading_for_coupon;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        loading_for_coupon = view.findViewById(R.id.loading_for_coupon);
        recyclerView = view.findViewById(R.id.recycler_view_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Runs on every onCreateView, so each time the view is recreated, a fresh request is sent
        // and a new adapter is built.
        fetchCoupon();
        return view;
    }

    private void fetchCoupon() {
        loading_for_coupon.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post getData = new Coupon_post();
        getData.setUserId(CyreZaSharedPrefrence.getUserId());
        getData.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        apiInterface.couponGetData(getData).enqueue(new Callback<Coupon_Response>() {
            @Override
            public void onResponse(Call<Coupon_Response> call, Response<Coupon_Response> response) {
                loading_for_coupon.setVisibility(View.GONE);
                // The getActivity() check stops an adapter from being built after the fragment has
                // detached. If any of these conditions fails, the RecyclerView is left without an
                // adapter.
                if (response.isSuccessful() && response.body().getSuccess() && getActivity() != null) {
                    List<CouponCode> list = new ArrayList<>();
                    // If the data or its coupon list is null, the list still gets the appended
                    // type-5 entry and ends up holding only that.
                    if (response.body().getData() != null && response.body().getData().getCouponCode() != null) {
                        for (CouponCode couponCode : response.body().getData().getCouponCode()) {
                            // Type 0 is mapped to 1 in place, on the response's own objects. For
                            // example, coupons of types 0 and 2 become 1 and 2, giving the final
                            // types [1, 2, 5].
                            if (couponCode.getType() == 0)
                                couponCode.setType(1);
                            list.add(couponCode);
                        }
                    }
                    // This blank entry always comes last, and its type is the only field set on
                    // it.
                    CouponCode earnMore = new CouponCode();
                    earnMore.setType(5);
                    list.add(earnMore);

                    recyclerView.setAdapter(new AdapterCoupon(getActivity(), list, false));
                }
            }

            @Override
            public void onFailure(Call<Coupon_Response> call, Throwable t) {
                // On failure the message is only logged. The list stays as it was, with no adapter
                // set by this call.
                loading_for_coupon.setVisibility(View.GONE);
                Log.i("coupon", "i'm in failure: " + t.getMessage());
            }
        });
    }
}
