/*
 * Shows a finished product order: it reads the order's amounts, ids and address from the launching
 * intent, fills the summary views, and when a shipment number is present fetches that shipment's
 * tracking from the server and appends one row per tracking step. onCreate must bind the views in
 * initViews before setData writes to them. The user can resend the order's notification SMS, or
 * enter a new WhatsApp number in a dialog; a successful number update stores it, triggers the SMS
 * resend and shows a confirmation dialog. Every server call goes through Retrofit asynchronously
 * and updates views from its callback.
 */
package com.cyreza.android.Fragment.Product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.cyreza.android.Fragment.Product.Pojo.OrderDetailResponse;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductOrderDetails extends AppCompatActivity {

    private Button back_button;
    private TextView txt_change_number, txt_resend;
    private TextView txt_thanks_msg, txt_transid, txt_expected_date, txt_shipto, txt_address, txt_summ, txt_subtotal, txt_subtotal_value, txt_sub_total;
    private TextView txt_discount, txt_discount_value, txt_oredr_discount, txt_total, txt_total_value;
    private TextView txt_summary, txt_shipment, txt_subs_used, txt_product_amount,txt_number_details;
    LinearLayout ll_subs_used;
    /**
     * A plain LinearLayout; getData adds one inflated row per tracking step to it, so rows
     * accumulate with each call.
     */
    private LinearLayout recycler_tracking;
    /**
     * Filled from intent extras in onCreate; a string extra that is absent stays null.
     */
    private String statusText, apptId, address, awbnumber,orderDate,orderId;
    /**
     * Whole amounts from the intent: orderTotal is shown as the subtotal, total as both product
     * amount and grand total, and discount twice, once plain and once with a (-) prefix.
     */
    private int total,orderTotal,discount;
    /**
     * Subscription credit applied to the order; it stays 0 when the extra is absent, and 0 hides
     * the subscription row.
     */
    private int subscription=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_productorder_detail);
        initViews();

        // Bundle.getInt returns 0 for a missing key and getString returns null, so absent extras
        // leave zero amounts and null strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            statusText = bundle.getString("statusText");
            apptId = bundle.getString("apptId");
            address = bundle.getString("address");
            awbnumber = bundle.getString("awbnumber");
            orderDate = bundle.getString("orderDate");
            orderId = bundle.getString("invoiceid");
            orderTotal= bundle.getInt("orderTotal");

            // The containsKey check and the default of 0 leave subscription at its initial 0 when
            // the extra is not sent.
            if(bundle.containsKey("subscription")){
                subscription = bundle.getInt("subscription",0);
            }
            total= bundle.getInt("total");
            discount=bundle.getInt("discount");

        }
        // Runs after initViews and after the extras are read, because it writes those values into
        // the bound views.
        setData();
    }



    /**
     * Binds every view used later and wires the three click actions: back finishes the activity,
     * change-number opens the number dialog, and resend calls sendSms. Only the regular font is
     * applied, and only to the summary views.
     */
    private void initViews() {

        Typeface lato_regular = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
        Typeface lato_bold = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_bold);
        Typeface lato_light = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_light);


        back_button = (Button) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_change_number = findViewById(R.id.txt_change_number);
        txt_resend = findViewById(R.id.txt_resend);
        txt_subs_used = findViewById(R.id.txt_subs_used);
        txt_number_details= findViewById(R.id.txt_number_details);

        txt_change_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog("");
            }
        });

        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

        recycler_tracking = findViewById(R.id.recycler_tracking);

        txt_thanks_msg = findViewById(R.id.txt_thanks_msg);
        txt_transid = findViewById(R.id.txt_transid);
        txt_expected_date = findViewById(R.id.txt_expected_date);
        txt_shipto = findViewById(R.id.txt_shipto);
        txt_address = findViewById(R.id.txt_address);
        txt_summ = findViewById(R.id.txt_summ);
        txt_subtotal = findViewById(R.id.txt_subtotal);
        ll_subs_used = findViewById(R.id.ll_subs_used);
        txt_subtotal_value = findViewById(R.id.txt_subtotal_value);
        txt_sub_total= findViewById(R.id.txt_sub_total);
        txt_product_amount= findViewById(R.id.txt_product_amount);

        txt_discount = findViewById(R.id.txt_discount);
        // The discount and total value views are bound to the layout ids txt_subtotal_value2 and
        // txt_subtotal_value3.
        txt_discount_value = findViewById(R.id.txt_subtotal_value2);
        txt_total = findViewById(R.id.txt_total);
        txt_total_value = findViewById(R.id.txt_subtotal_value3);
        txt_shipment = findViewById(R.id.txt_shipment);
        txt_oredr_discount = findViewById(R.id.txt_oredr_discount);



        txt_thanks_msg.setTypeface(lato_regular);
        txt_transid.setTypeface(lato_regular);
        txt_expected_date.setTypeface(lato_regular);
        txt_shipto.setTypeface(lato_regular);
        txt_address.setTypeface(lato_regular);
        txt_summ.setTypeface(lato_regular);
        txt_subtotal.setTypeface(lato_regular);
        txt_subtotal_value.setTypeface(lato_regular);

        txt_discount.setTypeface(lato_regular);
        txt_discount_value.setTypeface(lato_regular);
        txt_total.setTypeface(lato_regular);
        txt_total_value.setTypeface(lato_regular);
        txt_shipment.setTypeface(lato_regular);

    }

    /**
     * Fills the summary from the fields set in onCreate. For example orderTotal 500, discount 50,
     * total 450 and subscription 0 give subtotal CURRENCY500, order discount (-)CURRENCY50,
     * product amount and total CURRENCY450, and a hidden subscription row.
     */
    private void setData() {

        String str;

        str = "<b>" + "Thanks for Shopping with us" + "</b><br/>" + "We have shipped your order";
        txt_thanks_msg.setText(Html.fromHtml(str));

        txt_subtotal_value.setText(AppConstant.CURRENCY+ orderTotal);
        txt_discount_value.setText(AppConstant.CURRENCY+discount);
        txt_oredr_discount.setText("(-)"+AppConstant.CURRENCY+discount);

        txt_product_amount.setText(AppConstant.CURRENCY+total);
        txt_total_value.setText(AppConstant.CURRENCY+total);
        // The phone number comes from shared preferences; updateWhatsAppNumber rewrites this line
        // after a successful change.
        txt_number_details.setText("You will be receiving text And whatsapp notification " +
                "regarding  your product delivery on "+ CyreZaSharedPrefrence.getPhoneNumber());

        if (subscription > 0){
            ll_subs_used.setVisibility(View.VISIBLE);
            txt_subs_used.setText("(-)"+AppConstant.CURRENCY+subscription);
        }else
            {
            ll_subs_used.setVisibility(View.GONE);
        }


        // A non-empty shipment number shows the tracking section and fetches it, and the address
        // then comes from the tracking reply rather than the intent. Without one, tracking is
        // hidden and the intent's address and subtotal are shown directly.
        if (!awbnumber.equals("")) {
            txt_shipment.setVisibility(View.VISIBLE);
            recycler_tracking.setVisibility(View.VISIBLE);
            getData(awbnumber);
        } else {
            txt_shipment.setVisibility(View.GONE);
            recycler_tracking.setVisibility(View.GONE);
            if(address!=null)
            txt_address.setText(address);

            txt_sub_total.setText(AppConstant.CURRENCY+orderTotal);
        }

        // The transaction line is set only when apptId, orderDate and orderId were all supplied,
        // though only orderId is shown.
        if (apptId != null && orderDate != null && orderId != null) {
            str = "Transaction ID:" + orderId;
             txt_transid.setText(str);
        }
    }

    /**
     * Asks the server to resend the SMS for apptId. Only a reply whose body reports success clears
     * the stored opt-message flag, returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
     * removes activities above an existing MainActivity, and finishes this one. A network failure
     * shows a toast; an unsuccessful reply does nothing.
     */
    private void sendSms() {
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<GenericResponse> call = apiService.sendAppointmentSms(apptId);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {

                    CyreZaSharedPrefrence.setOptMessage(false);
                    Intent intent = new Intent(ProductOrderDetails.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductOrderDetails.this, "Try after some time",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the new WhatsApp number together with the stored access token and user id.
     */
    private void updateWhatsAppNumber(String number) {
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        ChangeWhatsappPost changeWhatsappPost = new ChangeWhatsappPost();
        changeWhatsappPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        changeWhatsappPost.setUserId(CyreZaSharedPrefrence.getUserId());
        changeWhatsappPost.setWhatsAppNumber(number);

        final Call<GenericResponse> call = apiService.updateWhatsapp(changeWhatsappPost);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {



                // On success the number is saved to preferences before sendSms. sendSms is
                // asynchronous, so the text update and success dialog below run before its reply
                // arrives; if that reply succeeds, the activity then finishes and returns to
                // MainActivity.
                if (response.body() != null && response.body().isSuccess()) {
                    CyreZaSharedPrefrence.setPhoneNumber(number);
                    sendSms();
                    txt_number_details.setText("You will be receiving text And whatsapp notification regarding  your product delivery on "+
                            number);
                    showSuccessDialog();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductOrderDetails.this, "Try after some time",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a full URL from BASE_URL, the tracking path and the awbNo query parameter, then fills
     * the expected date, consignee address and tracking rows from the reply. Failures are only
     * logged.
     */
    private void getData(String awbNo) {

        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);

        Call<OrderDetailResponse> call = apiService.getproductDeliveryTracking("" + ServiceGenerator.BASE_URL + "beuproduct/trackHolisolDelivery" + "?awbNo=" + awbNo);

        call.enqueue(new Callback<OrderDetailResponse>() {

            @Override
            public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        // The date is wrapped in HTML so Html.fromHtml renders it bold and green
                        // after the plain label.
                        if (response.body().getData().getExpectedDOD() != null)
                            txt_expected_date.setText(Html.fromHtml("Expected Date of Delivery:"
                                    + "<font color=#00BA00><b>" + response.body().getData().getExpectedDOD() + "</b></font>"));

                        // Shows the consignee on one line and the address on the next, replacing
                        // whatever text the view held.
                        if (response.body().getData().getAddress() != null)
                            txt_address.setText(response.body().getData().getConsignee()
                                    + "\n" + response.body().getData().getAddress());

                        /* Recycler Tracking*/
                        if (response.body().getData().getTrackResult().length > 0) {

                            // Rows are added in the array's order, each inflated from linear_track
                            // without a parent and showing that step's message and time.
                            for (int i = 0; i < response.body().getData().getTrackResult().length; i++) {
                                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View v = vi.inflate(R.layout.linear_track, null);

                                TextView txtstatus = (TextView) v.findViewById(R.id.txtstatus);
                                TextView txttime = (TextView) v.findViewById(R.id.txttime);

                                txtstatus.setText(response.body().getData().getTrackResult()[i].getMessage());
                                txttime.setText(response.body().getData().getTrackResult()[i].getCreatedAt());

                                recycler_tracking.addView(v);

                            }
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                // Only logged; the tracking views stay as setData left them.
                Log.e("fail", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Shows the dialog for entering a new WhatsApp number.
     */
    private void showCustomDialog(String amount) {

        final Dialog myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_change_number);
        myDialog.setCancelable(true);

        final EditText edt_number = myDialog.findViewById(R.id.edt_add_number);

        TextView txt_add_membership = (TextView) myDialog.findViewById(R.id.txt_add_membership);

        // lp copies the dialog window's attributes and sets width and height to WRAP_CONTENT; it
        // is put on the window only after show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(myDialog.getWindow()).getAttributes());
        lp.width =
                WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =
                WindowManager.LayoutParams.WRAP_CONTENT;
        txt_add_membership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // More than 9 characters are required: a 10-character entry is sent and closes the
                // dialog, while a 9-character one shows a toast and keeps the dialog open. Only
                // the length is checked.
                if (edt_number.getText().toString().length() > 9) {
                    updateWhatsAppNumber(edt_number.getText().toString());
                    myDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Phone Number",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Showing is skipped when the activity is finishing.
        if (!isFinishing()) {
            myDialog.show();
            myDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Shows the confirmation after a number change, sized like the change-number dialog; it is
     * cancelable, since nothing here dismisses it.
     */
    private void showSuccessDialog() {

        final Dialog myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_change_success);
        myDialog.setCancelable(true);

         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(myDialog.getWindow()).getAttributes());
        lp.width =
                WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =
                WindowManager.LayoutParams.WRAP_CONTENT;

        if (!isFinishing()) {
            myDialog.show();
            myDialog.getWindow().setAttributes(lp);
        }
    }


}
