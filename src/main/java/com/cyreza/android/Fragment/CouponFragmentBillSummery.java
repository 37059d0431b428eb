/*
 * A full-screen coupon picker that loads the user's coupons from the server and sends the chosen
 * code out as a CouponCodeApply event on EventBus before closing itself. The arguments bundle sets
 * hasOpen, is_applicable and apptId. hasOpen decides whether the header rows show, whether the
 * appointment id goes into the request and whether the chosen coupon's id is kept. fetchCoupon
 * runs on every onResume and rebuilds the list. Between onStart and onStop the dialog also takes
 * CouponCode events from the bus and forwards them as CouponCodeApply. When a stored discount code
 * exists and is_applicable is set, a separate happy-hours card posts HappyHoursApply instead.
 */
package com.cyreza.android.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterCouponBill;
import com.cyreza.android.Event.CouponCodeApply;
import com.cyreza.android.Event.HappyHoursApply;
import com.cyreza.android.Model.Coupon.CouponCode;
import com.cyreza.android.Model.Coupon.Coupon_Response_Bill;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragmentBillSummery extends DialogFragment {

    private View loading_for_coupon;
    private LinearLayout linearLayout_top, linear_active,linear_back,linear_one,linearHeader;
    private RecyclerView recyclerView;
    /**
     * Together with a non-empty stored discount code, this flag decides whether the happy-hours
     * card is shown.
     */
    private boolean is_applicable;
    /**
     * Read from the "has_coupon" argument: when true, the header and back rows show, apptId is
     * sent to the server and the picked coupon's id is kept.
     */
    private boolean hasOpen;
    /**
     * useCouponCodeId is assigned only in onMessageEvent when hasOpen is true, so every other
     * CouponCodeApply carries null as the id.
     */
    private String apptId,useCouponCodeId;

    EditText extView_coupon_code;

    TextView txtView_code_,txtView_copy;
    private String useCouponCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_screen_bill, container, false);

        Bundle bundle = getArguments();
        // The arguments are read only when "has_coupon" is present; otherwise all three fields
        // keep false, false and null, even if is_applicable or apptId were supplied.
        if (bundle != null && bundle.containsKey("has_coupon")) {
            hasOpen = bundle.getBoolean("has_coupon", false);
            is_applicable=bundle.getBoolean("is_applicable",false);
            apptId=bundle.getString("apptId");
        }
        loading_for_coupon = view.findViewById(R.id.loading_for_coupon);
        linearLayout_top = view.findViewById(R.id.linearLayout_top);
        linear_active = view.findViewById(R.id.linear_active);
        extView_coupon_code = view.findViewById(R.id.txtView_coupon_code);
        recyclerView = view.findViewById(R.id.recycler_view_coupon);
        linearHeader = view.findViewById(R.id.linear_header);
        linear_one = view.findViewById(R.id.linear_one);
        linear_back = view.findViewById(R.id.linear_back);
        txtView_copy = view.findViewById(R.id.txtView_copy);
        extView_coupon_code.setText("BEUFLAT100");
        // The AllCaps filter upper-cases anything the user types after the preset code is placed.
        extView_coupon_code.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        if(hasOpen){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            linearHeader.setVisibility(View.VISIBLE);
            linear_one.setVisibility(View.VISIBLE);
        }else {
            linear_one.setVisibility(View.GONE);
            linearHeader.setVisibility(View.GONE);
        }
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The card appears only if all three checks pass; for example, an empty stored code hides
        // it even when is_applicable is true.
        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null && CyreZaSharedPrefrence.getDiscountCouponCode().length()>0&&is_applicable) {

            // This takes the preset edit-box text; onMessageEvent overwrites it later.
            useCouponCode = extView_coupon_code.getText().toString();

            linear_active.setVisibility(View.VISIBLE);

            TextView txtView_code = view.findViewById(R.id.txtView_code_);

            TextView txtView_description = view.findViewById(R.id.txtView_description);
            TextView txt_expiry = view.findViewById(R.id.txt_expiry);
            TextView txt_apply = view.findViewById(R.id.txt_apply);
            txtView_code.setText(CyreZaSharedPrefrence.getDiscountCouponCode());
            txt_expiry.setText("Till Thursday");
            // The percentage comes straight from shared preferences, so a stored 20 gives "...get
            // 20% Discount".
            txtView_description.setText("Use coupon to book appointment and get " + CyreZaSharedPrefrence.getDiscountPercentage()+"% Discount");

            txt_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a bare HappyHoursApply with no code or id, then closes the dialog.
                    EventBus.getDefault().post(new HappyHoursApply());
                    dismiss();
                }
            });
        } else {
            linear_active.setVisibility(View.GONE);
        }

        txtView_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the edit box right now, paired with useCouponCodeId, which
                // is still null unless a CouponCode event arrived while hasOpen was true.
                EventBus.getDefault().post(new CouponCodeApply(extView_coupon_code.getText().toString(),useCouponCodeId));
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog shows the loader again and reloads the
        // list.
        fetchCoupon();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Window window = getDialog().getWindow();
            // Gives the window a white background and full-screen size; any exception, such as a
            // missing dialog window, is printed and the default window is kept.
            ColorDrawable drawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
            window.setBackgroundDrawable(drawable);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Hides the content, shows the loader and posts the user id and access token from shared
     * preferences. The response callback restores the content and fills the recycler view.
     */
    private void fetchCoupon() {
        linearLayout_top.setVisibility(View.GONE);
        loading_for_coupon.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        Coupon_post getData = new Coupon_post();
        getData.setUserId(CyreZaSharedPrefrence.getUserId());
        getData.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        if(hasOpen){
            // Without hasOpen the appointment id is never set on the request.
            getData.setAppointmentId(apptId);
        }
        apiInterface.couponGetDataBill(getData).enqueue(new Callback<Coupon_Response_Bill>() {
            @Override
            public void onResponse(Call<Coupon_Response_Bill> call, Response<Coupon_Response_Bill> response) {
                // The content is restored before the success check, so the loader never stays up
                // after a reply.
                linearLayout_top.setVisibility(View.VISIBLE);
                loading_for_coupon.setVisibility(View.GONE);
                // A non-2xx reply or a body with success false leaves the recycler view as it was.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    List<CouponCode> empList = new ArrayList<>();
                    if (response.body().getData().getCouponCode() != null &&
                            response.body().getData().getCouponCode().size() > 0) {
                        Log.e("BillSummary",new Gson().toJson(response.body().getData().getCouponCode()));
                        // Each coupon is marked type 1 and active before it is copied, so three
                        // server coupons become three active rows of type 1.
                        for (int i = 0; i < response.body().getData().getCouponCode().size(); i++) {
                            response.body().getData().getCouponCode().get(i).setType(1);
                            response.body().getData().getCouponCode().get(i).setActive(true);
                            empList.add(response.body().getData().getCouponCode().get(i));
                        }
                    }

                    // A new adapter and layout manager are attached on each successful reply; with
                    // no coupons the list is simply empty.
                    AdapterCouponBill adapter = new AdapterCouponBill(getActivity(), empList,hasOpen);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<Coupon_Response_Bill> call, Throwable t) {
                Log.i("coupon", "i'm in failure: " + t.getMessage() + "  " + t.getCause() + "  " + t.getStackTrace());
                linearLayout_top.setVisibility(View.VISIBLE);
                loading_for_coupon.setVisibility(View.GONE);
                // The toast is shown only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load coupons", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while the dialog is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CouponCode couponCode) {

        extView_coupon_code.setText(couponCode.getCode());

        // Both branches store the code, but only the hasOpen branch updates the id, so otherwise
        // the id keeps its earlier value, which starts as null.
        if(hasOpen){
            useCouponCode = couponCode.getCode();
            useCouponCodeId=couponCode.getCouponId();
        }else {
            useCouponCode = couponCode.getCode();
        }
        Log.e("use coupon code", couponCode.getCode());
        // Passes the selection on as CouponCodeApply and closes the dialog.
        EventBus.getDefault().post(new CouponCodeApply(useCouponCode,useCouponCodeId));

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so the bus holds this dialog only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
