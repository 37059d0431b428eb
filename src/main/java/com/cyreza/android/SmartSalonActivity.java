/*
 * Shows a screen with a horizontal carousel of nearby salons and two sections of facility cards,
 * each filled by its own asynchronous Retrofit request. onCreate binds the views, wires the search
 * and back buttons, and attaches an adapter to a shared list. It then starts both requests.
 * getSalonList refills that shared list in place and notifies the adapter. Between onStart and
 * onStop the activity is registered on EventBus, so an address-change event updates the location
 * label and reloads the carousel. fetchSmartSalondata inflates one card per facility detail,
 * putting group 0 in the top section and group 1 in the lower one.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.HomeScreenAdapter;
import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Model.HomePage.ApiResponse;
import com.cyreza.android.Model.HomePage.HomeDatum;
import com.cyreza.android.Model.SmartsalonFacility.Datum;
import com.cyreza.android.Model.SmartsalonFacility.Detail;
import com.cyreza.android.Model.SmartsalonFacility.SmartFacility;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartSalonActivity extends AppCompatActivity {

    CardView search_cardview;
    RecyclerView rec_smart;

    TextView txtx_location;

    ProgressBar progress_;

    LinearLayout top_facility;
    LinearLayout bottom_facility;
    TextView cart_text;
    ImageView cart_img;

    Button backbutton;
    private HomeScreenAdapter adapter;
    /**
     * Shared with the adapter, which gets the same reference. getSalonList changes it in place
     * rather than reassigning it, so the adapter keeps showing this list once notifyDataSetChanged
     * is called.
     */
    private List<HomeDatum> list = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_mirror);


        search_cardview = (CardView)findViewById(R.id.srch_cardview);
        top_facility = findViewById(R.id.top_facility);
        bottom_facility = findViewById(R.id.lower_facility);
        rec_smart = (RecyclerView) findViewById(R.id.rec_smart);
        txtx_location = (TextView) findViewById(R.id.txtx_location);
        progress_ = findViewById(R.id.progress_);
        backbutton = findViewById(R.id.button3);
        cart_text = findViewById(R.id.textView40);
        cart_img = findViewById(R.id.imageView19);
        // The cart text and icon from the shared layout are hidden on this screen.
        cart_text.setVisibility(View.GONE);
        cart_img.setVisibility(View.GONE);


        // Opens the parlor search with the boolean extra "isloc_called" set to true in the intent
        // bundle.
        search_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("isloc_called",true);
                Intent intent=new Intent(getApplicationContext(), SearchParlorActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label is set only when a stored locality exists; otherwise the layout's own text
        // stays.
        if (!(CyreZaSharedPrefrence.getAddressLocalty() == null)) {

            txtx_location.setText(CyreZaSharedPrefrence.getAddressLocalty());
        }


        // A horizontal layout whose items are resized to a fraction of the RecyclerView width.
        // Returning true accepts every item's params after the width is overwritten.
        rec_smart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {


            // each item takes the list width divided by 1.3, so the next one peeks in
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Example: a 1080 px wide list gives 1080 / 1.3 = 830.77, cast to 830 px, so about
                // 250 px of the next card shows.
                lp.width = (int) (getWidth() / 1.3);
                return true;
            }


        });

        // The list must exist before the adapter is built. The cast to ArrayList holds because it
        // is created as one.
        list = new ArrayList<>();

            adapter = new HomeScreenAdapter((ArrayList<HomeDatum>) list, SmartSalonActivity.this,false);
            rec_smart.setAdapter(adapter);



        // Both requests are enqueued at once and run in parallel, so their callbacks may arrive in
        // either order.
        getSalonList();

        fetchSmartSalondata(SmartSalonActivity.this);

    }


    private void getSalonList() {

        // Sends the stored latitude, longitude and user id, plus three constant arguments of 1.
        Call<ApiResponse> call = ServiceGenerator.getClient().create(ApiInterface.class).getSmartSalonsList(CyreZaSharedPrefrence.getLatitude(),
                CyreZaSharedPrefrence.getLongitude(), CyreZaSharedPrefrence.getUserId(),1, 1, 1);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // Any successful response first empties the carousel. If the new data is null
                    // or empty, the screen then shows no salons instead of the old ones.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (response.body().getData().getHomeData() != null &&
                            response.body().getData().getHomeData().size() > 0) {

                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        list.addAll(response.body().getData().getHomeData());
                        adapter.notifyDataSetChanged();

                    }


                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                // On a network failure the list is left untouched, so previously loaded salons
                // stay visible.
                Toast.makeText(SmartSalonActivity.this, "Connection error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private TextView heading1_titl_1;
    private TextView heading1_subtitl_1;
    private TextView heading1_titl_2;
    private TextView heading1_subtitl_2;
    private TextView heading1_titl_3;
    private TextView heading1_subtitl_3;
    private TextView heading1;
    private TextView heading2;
    private TextView heading2_titl_1;
    private TextView heading2_subtitl_1;
    private TextView heading2_titl_2;
    private TextView heading2_subtitl_2;
    private TextView heading2_titl_3;
    private TextView heading2_subtitl_3;
    private TextView heading2_titl_4;
    private TextView heading2_subtitl_4;



    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregister in onStop, so events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs this on the UI thread, which the setText calls need. Both branches
     * reload the same salon query and differ only in which stored address fills the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent event) {
        Log.i("mainactivity","i'm in HomeAddressChangedEvent event pe");
        if(event.isMyLocation()){
            txtx_location.setText(CyreZaSharedPrefrence.getUserCurrentAddress());
            getSalonList();
        }
        else {
            txtx_location.setText(CyreZaSharedPrefrence.getAddressLocalty());
            getSalonList();
        }
    }


    private void fetchSmartSalondata(final Context context) {

        // The spinner stays visible until the request finishes. It is hidden in the success,
        // HTTP-error and failure paths alike.
        progress_.setVisibility(View.VISIBLE);
        // The endpoint is passed as a full URL built from the service's base URL plus a fixed
        // path.
        ServiceGenerator.getClient().create(ApiInterface.class).getSmartSalonFacility(ServiceGenerator.BASE_URL+"api/smartSalonFacility").enqueue(new Callback<SmartFacility>() {
            @Override
            public void onResponse(Call<SmartFacility> call, Response<SmartFacility> response) {

                if (response.isSuccessful()){
                    progress_.setVisibility(View.GONE);

                    // An HTTP success whose body reports no success shows "try again". A
                    // successful body with null or empty data adds no cards and shows nothing.
                    if (response.body().isSuccess()){

                        if (response.body().getData() != null && response.body().getData().size() >0){

                            // Only groups at index 0 and 1 are used; any further groups in the
                            // response are skipped.
                            for (int i=0; i<response.body().getData().size(); i++){


                                // first group fills the top section, second group the lower one
                                if (i==0){
                                for (int j=0; j< response.body().getData().get(i).getDetails().size(); j++){

                                    // Inflated with no parent, so the root's XML layout params are
                                    // not applied, and addView later gives the row the container's
                                    // default params.
                                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View v = vi.inflate(R.layout.smart_mirr_top_layout, null);


                                    TextView titleText = (TextView)v.findViewById(R.id.textView82_frame2);
                                    TextView detailText = (TextView)v.findViewById(R.id.textView83_frame2);
                                    ImageView cardView_1 = (ImageView)v.findViewById(R.id.cardView_frame2);


                                    // Glide loads each detail's image URL asynchronously into the
                                    // card's image view.
                                    Glide.with(getApplicationContext()).load(response.body().getData().get(i).getDetails().get(j).getImage()).into(cardView_1);
                                    titleText.setText(response.body().getData().get(i).getDetails().get(j).getText1());


                                    // Joins the text2 entries with newlines. For example, ["Wash",
                                    // "Dry", "Style"] becomes "Wash\nDry\nStyle". A null or empty
                                    // list leaves an empty string.
                                    String string="";

                                    if (response.body().getData().get(i).getDetails().get(j).getText2() != null && response.body().getData().get(i).getDetails().get(j).getText2().size() >0){

                                        for (int n=0; n<response.body().getData().get(i).getDetails().get(j).getText2().size(); n++){

                                            if (n==0){
                                                string =  string+response.body().getData().get(i).getDetails().get(j).getText2().get(n);
                                            }
                                            else {

                                                string =  string+"\n"+response.body().getData().get(i).getDetails().get(j).getText2().get(n);
                                            }


                                        }

                                    }

                                    detailText.setText(string);

                                    // Cards are appended, not replaced. The section is never
                                    // cleared, and onCreate is the only caller, so each detail is
                                    // added once per activity instance.
                                    top_facility.addView(v);

                                }
                                }
                                else if (i==1){

                                    // Group 1 is skipped entirely when its details are null or
                                    // empty.
                                    if (response.body().getData().get(i).getDetails() != null && response.body().getData().get(i).getDetails().size()>0){
                                        for (int k=0; k< response.body().getData().get(i).getDetails().size(); k++){

                                            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            // Uses the bottom card layout. Its view ids differ
                                            // from the top layout's, so the lookups below must
                                            // match these ids.
                                            View v = vi.inflate(R.layout.smart_mirr_bottom_layout, null);

                                            TextView titleText = (TextView)v.findViewById(R.id.textView82_frame5);
                                            TextView detailText = (TextView)v.findViewById(R.id.textView83_frame5);
                                            ImageView cardView_2 = (ImageView)v.findViewById(R.id.cardView_frame5);


                                            Glide.with(getApplicationContext()).load(response.body().getData().get(i).getDetails().get(k).getImage()).into(cardView_2);
                                            titleText.setText(response.body().getData().get(i).getDetails().get(k).getText1());


                                            // Built the same way as the top section's detail text,
                                            // one text2 entry per line.
                                            String string2="";

                                            if (response.body().getData().get(i).getDetails().get(k).getText2()!= null && response.body().getData().get(i).getDetails().get(k).getText2().size() >0){

                                                for (int s=0; s<response.body().getData().get(i).getDetails().get(k).getText2().size(); s++){

                                                    if (s==0){
                                                        string2 =  string2+response.body().getData().get(i).getDetails().get(k).getText2().get(s);
                                                    }
                                                    else {

                                                        string2 =  string2+"\n"+response.body().getData().get(i).getDetails().get(k).getText2().get(s);
                                                    }


                                                }

                                            }

                                            detailText.setText(string2);

                                            // Each lower card is appended in response order.
                                            bottom_facility.addView(v);
                                        }           }

                                }

                            }

                        }

                    }
                    else {
                        // Shown when the HTTP call succeeded but the body's success flag is false.
                        Toast.makeText(context, "try again", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    progress_.setVisibility(View.GONE);
                    // Covers non-2xx HTTP responses; no body is read here.
                    Toast.makeText(context, "try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SmartFacility> call, Throwable t) {


                // Network or conversion failures end here. The spinner is hidden and no cards are
                // added.
                progress_.setVisibility(View.GONE);
                Toast.makeText(context, "try again", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
