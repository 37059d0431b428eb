/*
 * Lists membership cards fetched from the server and lets the user buy one. fetchMemberships
 * inflates one row per card, or shows an empty-state text when the call fails or returns no cards.
 * A row's buy button passes its card to addToCart, which builds a cart entry, hands it to
 * UserCartTask on a new thread and closes the screen. When the screen was opened with from_home,
 * buying also opens ParlorListActivity in deal mode.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.MemberShip.MemberShip_Response;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberShipCardAcitvity extends AppCompatActivity {

    private LinearLayout linear_cards;
    private ProgressBar progress;
    private TextView txt_empty;
    /**
     * Read from the from_home extra, it decides in addToCart whether ParlorListActivity opens
     * after a purchase.
     */
    private boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        fromHome = getIntent().getBooleanExtra("from_home", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Membership Cards");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        linear_cards = findViewById(R.id.linear_cards);
        progress = findViewById(R.id.progress);
        txt_empty = findViewById(R.id.txt_empty);

        fetchMemberships();
    }

    private void fetchMemberships() {
        progress.setVisibility(View.VISIBLE);
        ServiceGenerator.getClient().create(ApiInterface.class).getMemberShipData("api/memberships").enqueue(new Callback<MemberShip_Response>() {
            @Override
            public void onResponse(Call<MemberShip_Response> call, Response<MemberShip_Response> response) {
                progress.setVisibility(View.GONE);
                // The empty-state text shows unless the call succeeded, the body's flag is true
                // and the list holds at least one card.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    txt_empty.setVisibility(View.GONE);
                    // Clearing first means a repeated fetch replaces the rows instead of adding to
                    // them.
                    linear_cards.removeAllViews();
                    // Each row casts price and credits to int after the currency sign, so a
                    // fractional amount such as 499.75 shows as 499.
                    for (final MemberShip_Response.Datum card : response.body().getData()) {
                        View row = LayoutInflater.from(MemberShipCardAcitvity.this).inflate(R.layout.row_membership_card, linear_cards, false);
                        ((TextView) row.findViewById(R.id.txt_name)).setText(card.getName());
                        ((TextView) row.findViewById(R.id.txt_price)).setText(AppConstant.CURRENCY + (int) card.getPrice());
                        ((TextView) row.findViewById(R.id.txt_credits)).setText("Credits: " + AppConstant.CURRENCY + (int) card.getCredits());
                        ((TextView) row.findViewById(R.id.txt_description)).setText(card.getDescription());
                        TextView txt_validity = row.findViewById(R.id.txt_validity);
                        // A card without validity hides the validity line rather than showing an
                        // empty label.
                        if (card.getValidity() != null) {
                            txt_validity.setText("Validity: " + card.getValidity());
                        } else {
                            txt_validity.setVisibility(View.GONE);
                        }
                        // Each listener keeps its own row's card.
                        row.findViewById(R.id.txt_buy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addToCart(card);
                            }
                        });
                        linear_cards.addView(row);
                    }
                } else {
                    txt_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MemberShip_Response> call, Throwable t) {
                progress.setVisibility(View.GONE);
                txt_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a "deal_type" cart with one membership service whose price and menu price both equal
     * the card price. Its primary key is "membership_" plus the card id, so id 7 gives
     * "membership_7".
     */
    private void addToCart(MemberShip_Response.Datum card) {
        UserCart userCart = new UserCart();
        userCart.setCartType("deal_type");

        UserServices userServices = new UserServices();
        userServices.setName(card.getName());
        // A null description becomes an empty string; the other card fields are copied as they
        // are.
        userServices.setDescription(card.getDescription() != null ? card.getDescription() : "");
        userServices.setPrice(card.getPrice());
        userServices.setMenu_price(card.getPrice());
        userServices.setType("membership");
        userServices.setMembership(true);
        userServices.setMembership_id(card.getId());
        userServices.setPrimary_key("membership_" + card.getId());

        // The cart write runs on a background thread and is not awaited, so the toast and finish
        // happen whether or not it has completed.
        new Thread(new UserCartTask(this, userCart, userServices, false, false)).start();
        Toast.makeText(this, "Membership Added to Cart", Toast.LENGTH_SHORT).show();

        // Only when from_home is set does ParlorListActivity open with isDeal true; either way
        // this screen finishes.
        if (fromHome) {
            Intent intent = new Intent(this, ParlorListActivity.class);
            intent.putExtra("isDeal", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
