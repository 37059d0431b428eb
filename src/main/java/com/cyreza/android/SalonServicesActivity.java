/*
 * Shows a salon's service departments for one gender at a time, built from the salon JSON passed
 * in the "home_response" extra. onCreate parses that JSON, fills a UserCart with the salon's
 * details and hands it to a ServicesDepartmentAdapter that starts with an empty list. The initial
 * gender is then chosen from the saved preference and the salon's department groups. After that
 * the ToggleButton holds the selected gender: checked means "M" and unchecked means "F". Both text
 * labels only flip the toggle, so every switch goes through one listener that recolours the labels
 * and swaps the adapter's list.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.NewServiceDeals.ServicesDepartmentAdapter;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.Model.newServiceDeals.DepartmentResponse;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class SalonServicesActivity extends AppCompatActivity {

    private RecyclerView rec_departments;
    private ServicesDepartmentAdapter adapter;
    /**
     * Department list currently given to the adapter. Each gender change replaces the reference
     * with the chosen group's own list rather than filling this one.
     */
    private ArrayList<Department> list = new ArrayList<>();
    private HomeResponse homeResponse;
    private DepartmentResponse departmentResponse;
    private ToggleButton toggle_;
    TextView txt_female, txt_male;
    /**
     * Current gender code, "F" or "M". It starts as "F" and reaches the adapter's constructor
     * before the real choice is made. home_membership keeps the raw "home_response" JSON string
     * for the adapter.
     */
    private String gender = "F",home_membership;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        rec_departments = findViewById(R.id.rec_departments);
        txt_female = findViewById(R.id.txt_female);
        txt_male = findViewById(R.id.txt_male);
        toggle_ = findViewById(R.id.toggle_);

        Bundle extras = getIntent().getExtras();
        UserCart userCart = null;
        if (extras != null)
            if (extras.containsKey("home_response")) {
                // The salon JSON is parsed once here, and every later read of salon data,
                // including the department groups, goes through homeResponse.
                homeResponse = new Gson().fromJson(extras.getString("home_response"), HomeResponse.class);
                home_membership = extras.getString("home_response",null);
                setToolBar(homeResponse.getData().getName());

                //fill the user cart
                userCart = new UserCart();
                // The cart gets the salon's identity, type, rating, hours and address so the
                // adapter can add services against this salon. It stays null when the extra is
                // absent.
                userCart.setParlorId(homeResponse.getData().getParlorId());
                userCart.setParlorName(homeResponse.getData().getName());
                userCart.setParlorType(homeResponse.getData().getParlorType());
                userCart.setGender(homeResponse.getData().getGender());
                userCart.setRating(homeResponse.getData().getRating());
                userCart.setOpeningTime(homeResponse.getData().getOpeningTime());
                userCart.setClosingTime(homeResponse.getData().getClosingTime());
                userCart.setAddress1(homeResponse.getData().getAddress1());
                userCart.setAddress2(homeResponse.getData().getAddress2());
                // The booking date/time comes from a separate extra and is stored exactly as
                // passed.
                userCart.setDate_time(extras.getString("selected_date_time"));


            }

        rec_departments.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setStackFromEnd(false);
        rec_departments.setLayoutManager(mLinearLayoutManager);

        // The adapter is built with the still-empty list and the default gender. The code below
        // supplies the real departments through setData and notifyDataSetChanged.
        adapter = new ServicesDepartmentAdapter(this, list, gender,userCart,home_membership);
        rec_departments.setAdapter(adapter);

        // This listener is registered before the initial gender is applied, so the setChecked
        // calls further down also run it whenever they actually change the toggle's state.
        toggle_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    gender = "M";
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));

                    // Scans all department groups and keeps the departments of the last one whose
                    // gender is "M", ignoring case. If none matches, list keeps its previous
                    // contents.
                    for (int i = 0; i < homeResponse.getData().getDepartments().size(); i++) {
                        if (homeResponse.getData().getDepartments().get(i).getGender().equalsIgnoreCase("M")) {
                            list = homeResponse.getData().getDepartments().get(i).getDepartments();
                        }
                    }
                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();


                } else {
                    gender = "F";
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));

                    // Same scan for the last group whose gender is "F".
                    for (int i = 0; i < homeResponse.getData().getDepartments().size(); i++) {
                        if (homeResponse.getData().getDepartments().get(i).getGender().equalsIgnoreCase("F")) {
                            list = homeResponse.getData().getDepartments().get(i).getDepartments();
                        }
                    }

                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayout linear_gender= findViewById(R.id.linear_gender);

        // show the gender toggle only when the salon has more than one department group
        if (homeResponse.getData().getDepartments().size()>1){
            linear_gender.setVisibility(View.VISIBLE);

        }
        else {
            linear_gender.setVisibility(View.GONE);
        }



        // Walks the department groups until one matches the saved preference, and each pass
        // overwrites gender, toggle state, label colours and list, so the matching group, or else
        // the last one, decides what is shown. Example: with no matching preference, groups [F,
        // M] end with "M", the toggle checked and the male departments loaded. Any gender other
        // than "M" is handled as female.
        for (int i = 0; i < homeResponse.getData().getDepartments().size(); i++) {
            // Both branches apply the group's own gender, and a match with the saved preference
            // also ends the walk.
            if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase(homeResponse.getData().getDepartments().get(i).getGender())) { //Both Available && Preference=pref
                gender = homeResponse.getData().getDepartments().get(i).getGender();

                if (gender.equalsIgnoreCase("M")) { //pref ==Male
                    gender = "M";
                    // setChecked runs the listener only if the state changes. The listener then
                    // rescans for the last "M" group, and the lines below set list again from
                    // group i.
                    toggle_.setChecked(true);
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                    list = homeResponse.getData().getDepartments().get(i).getDepartments();
                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();
                } else { //pref ==Female
                    gender = "F";
                    toggle_.setChecked(false);
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                    list = homeResponse.getData().getDepartments().get(i).getDepartments();
                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();
                }
                break;

            } else {  //if Sharedpreference not contain current gender then call department which is returned by service
                gender = homeResponse.getData().getDepartments().get(i).getGender();
                if (gender.equalsIgnoreCase("M")) { //pref ==Male
                    gender = "M";
                    toggle_.setChecked(true);
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                    list = homeResponse.getData().getDepartments().get(i).getDepartments();
                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();
                } else { //pref ==Female
                    gender = "F";
                    toggle_.setChecked(false);
                    txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                    txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                    list = homeResponse.getData().getDepartments().get(i).getDepartments();
                    adapter.setData(list, gender);
                    adapter.notifyDataSetChanged();
                }
            }


        }

        // no gender stored in preferences: use the first department group
        if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase("")) {
            // Reads group 0, so the salon must have at least one department group. The result
            // replaces whatever the loop above chose.
            gender = homeResponse.getData().getDepartments().get(0).getGender();
            if (gender.equalsIgnoreCase("M")) { //pref ==Male
                gender = "M";
                toggle_.setChecked(true);
                txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                list = homeResponse.getData().getDepartments().get(0).getDepartments();
                adapter.setData(list, gender);
                adapter.notifyDataSetChanged();
            } else { //pref ==Female
                gender = "F";
                toggle_.setChecked(false);
                txt_female.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.black));
                txt_male.setTextColor(ContextCompat.getColor(SalonServicesActivity.this, R.color.darker_gray));
                list = homeResponse.getData().getDepartments().get(0).getDepartments();
                adapter.setData(list, gender);
                adapter.notifyDataSetChanged();
            }
        }


        // Tapping a label only sets the toggle, and the toggle listener does the rest. Tapping the
        // label that is already selected changes nothing because the checked state stays the same.
        txt_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle_.setChecked(true);
            }
        });
        txt_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle_.setChecked(false);
            }
        });

    }

    /**
     * Builds the title from the salon name, e.g. name "abc" gives "Select Services - ABC". It is
     * called only when the salon extra is present.
     */
    private void setToolBar(String name) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        String title = "Select Services" + " - " + name.toUpperCase();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * The toolbar's up arrow (android.R.id.home) acts like the back button. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper so ViewPump's inflation interceptors
     * apply to views inflated in this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
