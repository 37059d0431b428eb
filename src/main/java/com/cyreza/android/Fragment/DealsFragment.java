/*
 * Shows a deals screen made of a horizontal strip of coupon cards and a list of departments
 * filtered by gender. onCreateView wires the views, a non-scrolling layout manager and an adapter
 * over an empty list, then calls fetchDepartments, which requests deal data through Retrofit for
 * the stored user id. On a successful response it builds one clickable card per coupon. Tapping a
 * card queues a deal cart entry on a background UserCartTask thread and opens NewHomePageFragment
 * with the coupon code. The fields gender, list and dealsData are shared with the toggle listener,
 * which swaps the adapter's departments between the "M" and "F" deals entries.
 */
package com.cyreza.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.DealsFragmentAdapter;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.DealsData.DealsData;
import com.cyreza.android.Model.DealsData.DealsDepartmentResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.Model.newServiceDeals.Service;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsFragment extends Fragment {

    private static final String TAG = "DealsFragment";
    RecyclerView recycler_;
    /**
     * Starts as "F" and is passed to the adapter at creation; it changes later only through the
     * stored gender preference or the toggle after a successful fetch.
     */
    private String gender = "F";
    ToggleButton toggleButton;
    TextView txt_male, txt_female;
    private LinearLayout linear_gender, linear_flash, linear_container;
    DealsFragmentAdapter dealsFragmentAdapter;
    /**
     * Departments the adapter shows; after a fetch this field is reassigned to the matching deals
     * entry's list and handed to the adapter through setData.
     */
    private ArrayList<Department> list = new ArrayList<>();
    /**
     * Empty placeholder for the adapter's first build, replaced by the response data in
     * fetchDepartments.
     */
    DealsData dealsData = new DealsData();
    /**
     * Fragment tag used when showing NewHomePageFragment from a coupon card.
     */
    private static final String HOME_SALON_LIST = DealsFragment.class.getSimpleName() + ".homesalonlist";

    public DealsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deals_, container, false);
        recycler_ = (RecyclerView) view.findViewById(R.id.recycler_);
        linear_gender = (LinearLayout) view.findViewById(R.id.linear_gender);
        txt_female = (TextView) view.findViewById(R.id.txt_female);
        txt_male = (TextView) view.findViewById(R.id.txt_male);
        toggleButton = (ToggleButton) view.findViewById(R.id.toggle_);
        linear_flash = (LinearLayout) view.findViewById(R.id.linear_flash);
        linear_container = (LinearLayout) view.findViewById(R.id.linear_container);
        // The gender switch stays hidden until a successful response has filled the department
        // list.
        linear_gender.setVisibility(View.GONE);

        recycler_.setHasFixedSize(true);

        // the recycler is laid out inside a scrolling parent, so it does not scroll itself
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Items are laid out from the top rather than stacked from the bottom.
        manager.setStackFromEnd(false);
        recycler_.setLayoutManager(manager);
        // The adapter starts with the empty list and placeholder data; if construction throws, the
        // exception is only printed and the view is still returned.
        try {
            dealsFragmentAdapter = new DealsFragmentAdapter(getActivity(), list, gender, dealsData);
            recycler_.setAdapter(dealsFragmentAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inflated view is passed in so the asynchronous callbacks can reach its context and
        // views.
        fetchDepartments(view);

        // Tapping a label only flips the toggle (unchecked means female, checked means male); the
        // department change comes from the listener attached after a successful fetch, so before
        // that only the button state changes.
        txt_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButton.setChecked(false);
            }
        });

        txt_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButton.setChecked(true);
            }
        });

        return view;
    }

    /**
     * Requests the deals and coupons and, on success, rebuilds the coupon strip and applies the
     * gender-specific department list; the work happens in Retrofit's callbacks, which run on the
     * main thread on Android.
     */
    private void fetchDepartments(View view) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // The full URL is built here from BASE_URL, the fixed coupon=1 flag and the user id held
        // in shared preferences.
        apiInterface.getDeals(ServiceGenerator.BASE_URL + "api/dealsDepartment?coupon=1&userId="+ CyreZaSharedPrefrence.getUserId()).enqueue(new Callback<DealsDepartmentResponse>() {
            @Override
            public void onResponse(Call<DealsDepartmentResponse> call, Response<DealsDepartmentResponse> response) {
                // Two checks must both pass: an HTTP 2xx status, then the success flag inside the
                // body.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()){

                        // The coupon strip is shown only when the coupon list is non-null and
                        // non-empty; otherwise it is hidden.
                        if (response.body().getData().getCoupons() != null && response.body().getData().getCoupons().size()  > 0) {

                            linear_flash.setVisibility(View.VISIBLE);
                            // Clearing first keeps cards from piling up if the strip is rebuilt on
                            // the same view.
                            linear_container.removeAllViews();
                            for (int i = 0; i < response.body().getData().getCoupons().size(); i++) {

                                // Each card is inflated with no parent and added to the strip
                                // explicitly at the end of the loop body.
                                CardView linearLayout = (CardView) LayoutInflater.from(view.getContext()).inflate(R.layout.img_carousel, null, false);
                                ImageView img_ = linearLayout.findViewById(R.id.img_);
                                try {
                                    // Image loading is skipped when the view has no context, and
                                    // any loading exception is printed; the card is still added
                                    // either way.
                                    if (view.getContext()!=null)
                                        Glide.with(view.getContext()).load(response.body().getData().getCoupons().get(i).getImageUrl()).into(img_);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A final copy of the loop index, so each click listener reads its
                                // own coupon.
                                final int pos = i;
                                linearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Opens SnappyDB and removes any entry under
                                            // "version_19" before the new deal entry is queued;
                                            // the finally block closes the store even if exists or
                                            // del throws.
                                            DB db = DBFactory.open(view.getContext());
                                            try {
                                            if (db.exists("version_19")){
                                                db.del("version_19");
                                            }
                                            } finally {
                                                db.close();
                                            }
                                        } catch (SnappydbException e) {
                                            e.printStackTrace();
                                        }
                                        // "deal_type" is the same cart type DealsSpecificFragment
                                        // checks before restoring quantities from a saved cart.
                                        UserCart userCart = new UserCart();
                                        userCart.setCartType("deal_type");
                                        UserServices userServices = new UserServices();
                                        // Every service field comes from the coupon's first
                                        // service code only; price_id below is also set to the
                                        // service code.
                                        userServices.setName(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceName());
                                        userServices.setPrice(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getPrice());
                                        userServices.setMenu_price(response.body().getData().getCoupons().get(pos).getMenuPrice());
                                        userServices.setService_code(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceCode());
                                        userServices.setPrice_id(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceCode());
                                        userServices.setService_id(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceId());
                                        String brandId = response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getBrandId();
                                        String productId = response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getProductId();
                                        userServices.setBrand_id(brandId);
                                        userServices.setProduct_id(productId);
                                        userServices.setBrand_name(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getBrandName());
                                        userServices.setProduct_name(response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getProductName());
                                        userServices.setFlashService(true);
                                        userServices.setFlashCode(response.body().getData().getCoupons().get(pos).getCouponCode());
                                        userServices.setExpiry(response.body().getData().getCoupons().get(pos).getExpires_at());
                                        // The key joins service code and service id, then brand
                                        // and product ids when present; for example, code "SC1",
                                        // id "12", brand "B3" and a null product give "SC112B3".
                                        String primaryKey = response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceCode() + response.body().getData().getCoupons().get(pos).getServiceCodes().get(0).getServiceId();
                                        if (brandId != null) primaryKey += brandId;
                                        if (productId != null) primaryKey += productId;
                                        userServices.setPrimary_key(primaryKey);
                                        userServices.setType("newPackage");
                                        // Saving the cart entry runs on a new thread, so the
                                        // dialog below opens without waiting for it.
                                        new Thread(new UserCartTask(view.getContext(), userCart, userServices, false, false)).start();
                                        NewHomePageFragment fragment = new NewHomePageFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(NewHomePageFragment.COUPON_CODE, response.body().getData().getCoupons().get(pos).getCouponCode());
                                        fragment.setArguments(bundle);
                                        // The card's context is cast to MainActivity to reach its
                                        // support fragment manager.
                                        fragment.show(((MainActivity) (view.getContext())).getSupportFragmentManager(), HOME_SALON_LIST);
                                    }
                                });

                                linear_container.addView(linearLayout);
                            }
                        } else {
                            linear_flash.setVisibility(View.GONE);
                        }

                        // Clears the current list object before the field is pointed at a deals
                        // entry's departments.
                        list.clear();
                        dealsData = response.body().getData();
                        //setting departments acc to gender
                        if (dealsData.getDeals().get(0).getGender().equalsIgnoreCase("F")) {
                            list = dealsData.getDeals().get(0).getDepartments();
                        } else if (dealsData.getDeals().get(1).getGender().equalsIgnoreCase("F"))
                            list = dealsData.getDeals().get(1).getDepartments();

                        // Female departments are applied first, and the stored preference may
                        // override them below.
                        dealsFragmentAdapter.setData(list, gender, dealsData);
                        dealsFragmentAdapter.notifyDataSetChanged();

                        linear_gender.setVisibility(View.VISIBLE);
                        // A stored "M" switches to male and "F" re-applies female; a null or any
                        // other value leaves gender and the toggle as they were, showing the
                        // female departments set above.
                        if ((CyreZaSharedPrefrence.getGender()!=null) &&CyreZaSharedPrefrence.getGender().equals("M")) {
                            gender = "M";
                            txt_male.setTextColor(ContextCompat.getColor(view.getContext(), R.color.black));
                            txt_female.setTextColor(ContextCompat
                                    .getColor(view.getContext(), R.color.darker_gray));
                            //setting male departments
                            if (dealsData.getDeals().get(0).getGender().
                                    equalsIgnoreCase("M")) {
                                list = dealsData.getDeals().get(0).getDepartments();
                            } else if (dealsData.getDeals().get(1).getGender()
                                    .equalsIgnoreCase("M"))
                                list = dealsData.getDeals().get(1).getDepartments();
                            dealsFragmentAdapter.setData(list, gender, dealsData);

                            // This runs before the listener is attached below, so it only moves
                            // the toggle; the male list has already been applied directly.
                            toggleButton.setChecked(true);


                        } else if ("F".equals(CyreZaSharedPrefrence.getGender())) {
                            toggleButton.setChecked(false);
                            gender = "F";
                            //setting female departments
                            txt_female.setTextColor(ContextCompat.getColor
                                    (view.getContext(), R.color.black));
                            txt_male.setTextColor
                                    (ContextCompat.getColor(view.getContext(), R.color.darker_gray));
                            if (dealsData.getDeals().get(0).getGender().
                                    equalsIgnoreCase("F")) {
                                list = dealsData.getDeals().get(0).getDepartments();
                            } else if (dealsData.getDeals().get(1).getGender()
                                    .equalsIgnoreCase("F"))
                                list = dealsData.getDeals().get(1).getDepartments();
                            dealsFragmentAdapter.setData(list, gender, dealsData);
                        }

                        // The listener reads and writes the shared fields gender, list and
                        // dealsData; checked selects "M" and unchecked selects "F", using the same
                        // lookup across the first two deals entries.
                        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton,
                                                         boolean b) {
                                if (b) {
                                    gender = "M";
                                    txt_male.setTextColor(ContextCompat.getColor(view.getContext(), R.color.black));
                                    txt_female.setTextColor(ContextCompat.getColor(view.getContext(), R.color.darker_gray));
                                    if (dealsData.getDeals().get(0).getGender().
                                            equalsIgnoreCase("M")) {
                                        list = dealsData.getDeals().get(0).getDepartments();
                                    } else if (dealsData.getDeals().get(1).getGender()
                                            .equalsIgnoreCase("M"))
                                        list = dealsData.getDeals().get(1).getDepartments();
                                    dealsFragmentAdapter.setData(list, gender,
                                            dealsData);
                                } else {
                                    gender = "F";
                                    txt_female.setTextColor(ContextCompat.getColor
                                            (view.getContext(), R.color.black));
                                    txt_male.setTextColor
                                            (ContextCompat.getColor(view.getContext(),
                                                    R.color.darker_gray));
                                    if (dealsData.getDeals().get(0).getGender().
                                            equalsIgnoreCase("F")) {
                                        list = dealsData.getDeals().get(0).getDepartments();
                                    } else if (dealsData.getDeals().get(1).getGender()
                                            .equalsIgnoreCase("F"))
                                        list = dealsData.getDeals().get(1).getDepartments();
                                    dealsFragmentAdapter.setData(list, gender,
                                            dealsData);
                                }
                            }
                        });

                        // One refresh after the coupon, gender and list updates, so the adapter
                        // draws the final selection.
                        dealsFragmentAdapter.notifyDataSetChanged();

                    } else {
                        // Each of the three failure paths only logs: a false success flag here, a
                        // non-2xx status and a network failure below; the strip and list stay as
                        // they were.
                        Log.i("departmentstuff", "i'm in response false");
                    }
                } else {
                    Log.i("departmentstuff", "i'm in retrofit unsuccessful");
                }
            }

            @Override
            public void onFailure(Call<DealsDepartmentResponse> call, Throwable t) {
                Log.i("departmentstuff", "i'm in failure: "+t.getMessage()+"  "+t.getCause()+"  "+t.getStackTrace());
            }
        });
    }

}
