/*
 * Activity listing the signed-in user's product orders. onCreate binds the views and calls
 * getOrders once, which sends the stored user id and access token in a SetProductHistory body. The
 * asynchronous reply leads to one of two states. A non-empty order list is shown through
 * MyOrdersAdapter. Every other outcome, including a network failure, shows the empty-state text.
 */
package com.cyreza.android.Fragment.Product;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.Pojo.OrderHistoryResponse;
import com.cyreza.android.Fragment.Product.Pojo.SetProductHistory;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProductOrders extends AppCompatActivity {

    private RecyclerView rec_orders;
    private ProgressBar progress_orders;
    private TextView txt_no_orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product_orders);

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> finish());
        rec_orders = findViewById(R.id.rec_orders);
        progress_orders = findViewById(R.id.progress_orders);
        txt_no_orders = findViewById(R.id.txt_no_orders);
        rec_orders.setLayoutManager(new LinearLayoutManager(this));

        // The fetch runs on every creation, so anything that recreates the activity, such as a
        // configuration change, fetches again.
        getOrders();
    }

    private void getOrders() {
        progress_orders.setVisibility(View.VISIBLE);
        SetProductHistory post = new SetProductHistory();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        apiInterface.getProductOrderHistory(post).enqueue(new Callback<OrderHistoryResponse>() {
            @Override
            public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                progress_orders.setVisibility(View.GONE);
                // All five checks must pass. An HTTP error, a missing body, a false success flag,
                // a null list or an empty list each falls through to the empty state.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    // Each branch of this check sets both views, so exactly one of the list and
                    // the empty message is shown.
                    txt_no_orders.setVisibility(View.GONE);
                    rec_orders.setVisibility(View.VISIBLE);
                    rec_orders.setAdapter(new MyOrdersAdapter(MyProductOrders.this, response.body().getData()));
                } else {
                    rec_orders.setVisibility(View.GONE);
                    txt_no_orders.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                // String concatenation turns a null message into the text null, so the log call
                // always receives a non-null string.
                Log.e("MyProductOrders", "" + t.getLocalizedMessage());
                progress_orders.setVisibility(View.GONE);
                // On failure the empty-state text is shown, and the list's visibility is left as
                // it was.
                txt_no_orders.setVisibility(View.VISIBLE);
            }
        });
    }
}
