/*
 * Collects a review of one appointment: an overall 1–5 star rating with an optional comment, plus
 * a star rating and comment for each employee the server lists for that appointment. onCreate
 * reads the parlor and appointment ids from the intent, wires the overall stars, then calls
 * fetchData, which loads the employees over Retrofit and builds one rating row per employee.
 * Overall rating and comment live in fields, while per-employee answers live in three parallel
 * lists that each fetch creates and that its row listeners and submit handler share. The submit
 * bar only gets its listener after a successful fetch, and submitting goes through postReview.
 * onDestroy cancels a pending submit and closes its progress dialog.
 */
package com.cyreza.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyreza.android.Model.CustomerReview.Post;
import com.cyreza.android.Model.CustomerReview.Response;
import com.cyreza.android.Model.Reviews.Employees;
import com.cyreza.android.Model.Reviews.WriteReviewPost;
import com.cyreza.android.Model.Reviews.WriteReviewResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class CustomerReviewActivity extends AppCompatActivity {

    /**
     * Intent extra keys for the values read in onCreate; callers must put them as strings, since
     * they are read with getStringExtra.
     */
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String PARLOR_ID = "parlor_id";
    public static final String PARLOR_NAME = "parlor_name";

    /**
     * Views toggled together between three states: loading (progress only), loaded (scroll and
     * bottom bar), and error (retry only).
     */
    private ScrollView scroll_;

    private TextView txt_text1;

    private TextView txt_text2;

    private LinearLayout linear_bottom;

    private ProgressBar progress_;

    private Button btn_retry;

    /**
     * Overall star rating; 0 means none chosen yet and blocks submission, while a star tap sets 1
     * to 5.
     */
    private int rating=0;
    /**
     * Mirrors the comment box on every edit and is sent as the overall review text.
     */
    private String str_comment="";

    /**
     * Each of these becomes null if the launching intent lacks the matching extra, because
     * getStringExtra returns null for a missing key.
     */
    private String parlor_id="";
    private String parlor_name="";
    private String appointment_id="";

    /**
     * Kept only so onDestroy can cancel the submit request and dismiss its dialog if the screen
     * goes away mid-request.
     */
    private Call<WriteReviewResponse> reviewCall;
    private ProgressDialog reviewDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolBar and the findViewById calls below, or the
        // lookups return null.
        setContentView(R.layout.activity_customer_review);
        setToolBar();

        Intent intent = getIntent();
        // Extras are read before serviceReview runs because the header text there uses
        // parlor_name.
        if (intent!=null){

            parlor_id=intent.getStringExtra(PARLOR_ID);
            parlor_name=intent.getStringExtra(PARLOR_NAME);
            appointment_id=intent.getStringExtra(APPOINTMENT_ID);

       }

        scroll_=(ScrollView)findViewById(R.id.scroll_);
        txt_text1=(TextView)findViewById(R.id.txt_text1);
        txt_text2=(TextView)findViewById(R.id.txt_text2);
        linear_bottom=(LinearLayout)findViewById(R.id.linear_bottom);
        progress_=(ProgressBar)findViewById(R.id.progress_);
        btn_retry=(Button)findViewById(R.id.btn_retry);
        // Retry reruns the whole load, which resets the views to the loading state first.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchData();

            }
        });

        // Stars are wired before the load starts so the header and listeners are ready when the
        // content becomes visible.
        serviceReview();
        fetchData();

      final  EditText edt_comment=(EditText)findViewById(R.id.etxt_comment);
       final TextView txt_limit=(TextView)findViewById(R.id.txt_limit);

        // Counter starts at zero to match the empty comment box.
        txt_limit.setText(0+"");
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows the current character count, e.g. typing "great" gives 5; no length cap is
                // enforced here.
                int text_count=editable.toString().length();

                txt_limit.setText(""+text_count);
                str_comment=editable.toString();
            }
        });


    }

    /**
     * Wires the five overall stars: tapping star n sets rating to n, fills stars 1..n and clears
     * the rest. The colour follows the chosen value: red for 1–2, yellow for 3, green for 4–5. The
     * header shows the parlor name when one was passed.
     */
    public void serviceReview(){

        final TextView txt_ = (TextView)findViewById(R.id.txt_);

       final ImageView img_1=(ImageView)findViewById(R.id.img_1);
       final ImageView img_2=(ImageView)findViewById(R.id.img_2);
       final ImageView img_3=(ImageView)findViewById(R.id.img_3);
       final ImageView img_4=(ImageView)findViewById(R.id.img_4);
       final ImageView img_5=(ImageView)findViewById(R.id.img_5);

       txt_.setText("Review Your Experience");
        // Without a non-empty parlor name the plain title set just above stays.
        if (parlor_name!=null && !parlor_name.equalsIgnoreCase("")) {

            txt_.setText("Review Your Experience - at " + parlor_name + "'s");
        }

        txt_.setTypeface(null, Typeface.BOLD);

        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rating=1;

                img_1.setImageResource(R.drawable.ic_star_red);
                img_2.setImageDrawable(null);
                img_3.setImageDrawable(null);
                img_4.setImageDrawable(null);
                img_5.setImageDrawable(null);

                // Full opacity marks the submit bar as active; 0.6 is the dimmed look fetchData
                // sets before any rating.
                if (rating>0){

                    linear_bottom.setAlpha(1f);
                }else {
                    linear_bottom.setAlpha(0.6f);
                }

            }
        });

        img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rating=2;

                img_1.setImageResource(R.drawable.ic_star_red);
                img_2.setImageResource(R.drawable.ic_star_red);
                img_3.setImageDrawable(null);
                img_4.setImageDrawable(null);
                img_5.setImageDrawable(null);

                if (rating>0){

                    linear_bottom.setAlpha(1f);
                }else {
                    linear_bottom.setAlpha(0.6f);
                }

            }
        });

        img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rating=3;

                // At three stars all three filled stars switch to yellow, so a lower tap
                // afterwards repaints stars 1–2 red.
                img_1.setImageResource(R.drawable.ic_star_yellow);
                img_2.setImageResource(R.drawable.ic_star_yellow);
                img_3.setImageResource(R.drawable.ic_star_yellow);
                img_4.setImageDrawable(null);
                img_5.setImageDrawable(null);

                if (rating>0){

                    linear_bottom.setAlpha(1f);
                }else {
                    linear_bottom.setAlpha(0.6f);
                }


            }
        });

        img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rating=4;

                // Four or five stars use green for every filled star.
                img_1.setImageResource(R.drawable.ic_star_green);
                img_2.setImageResource(R.drawable.ic_star_green);
                img_3.setImageResource(R.drawable.ic_star_green);
                img_4.setImageResource(R.drawable.ic_star_green);
                img_5.setImageDrawable(null);

                if (rating>0){

                    linear_bottom.setAlpha(1f);
                }else {
                    linear_bottom.setAlpha(0.6f);
                }

            }
        });

        img_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating=5;

                img_1.setImageResource(R.drawable.ic_star_green);
                img_2.setImageResource(R.drawable.ic_star_green);
                img_3.setImageResource(R.drawable.ic_star_green);
                img_4.setImageResource(R.drawable.ic_star_green);
                img_5.setImageResource(R.drawable.ic_star_green);

                if (rating>0){

                    linear_bottom.setAlpha(1f);
                }else {
                    linear_bottom.setAlpha(0.6f);
                }

            }
        });

    }

    /**
     * Shows the spinner, posts user id, access token and appointment id, then either builds the
     * employee rows and shows the form, or shows the retry button. Success needs both an HTTP
     * success code and a true success flag in the body; every other outcome, including a network
     * failure, lands in the retry state.
     */
    private void fetchData() {

        scroll_.setVisibility(View.GONE);
        linear_bottom.setVisibility(View.GONE);
        progress_.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);

        Post post=new Post();

        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(appointment_id);

        // A service is created from ServiceGenerator's shared client on every load.
        ApiInterface service = ServiceGenerator.getClient().create(ApiInterface.class);

        Call<Response> call = service.getResponse(post);

        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                if (response.isSuccessful()){
                    if (response.body().getSuccess()){

                        Log.i("customer_re", "in the success");

                       // Parallel lists where index i describes employee row i: id, rating,
                       // comment. The row listeners and the submit handler below capture them, so
                       // each successful load gives the form a new set.
                       final List<String> emp_id=new ArrayList<>();
                       final List<Integer> emp_rating=new ArrayList<>();
                       final List<String> emp_comment=new ArrayList<>();

                        // With no employees the lists stay empty and the submitted review carries
                        // an empty employee list.
                        if (response.body().getData().getEmployees()!=null && response.body().getData().getEmployees().size()>0){
                            LinearLayout linear_=(LinearLayout)findViewById(R.id.linear_);

                            for (int i=0;i<response.body().getData().getEmployees().size();i++) {
                                // Each employee gets a freshly inflated review_row; it is attached
                                // to linear_ only at the end of the iteration.
                                LinearLayout linear_row = (LinearLayout) LayoutInflater.from(CustomerReviewActivity.this).inflate(R.layout.review_row, null, false);

                                TextView txt_=(TextView)linear_row.findViewById(R.id.txt_);

                                final ImageView img_1=(ImageView)linear_row.findViewById(R.id.img_1);
                                final ImageView img_2=(ImageView)linear_row.findViewById(R.id.img_2);
                                final ImageView img_3=(ImageView)linear_row.findViewById(R.id.img_3);
                                final ImageView img_4=(ImageView)linear_row.findViewById(R.id.img_4);
                                final ImageView img_5=(ImageView)linear_row.findViewById(R.id.img_5);

                                // Copies the loop index into a final local so the listeners can
                                // use it as this row's slot in the three lists.
                                final int p=i;

                                String text="";

                                // Joins the employee's services with ", ", e.g. ["Haircut",
                                // "Shave"] gives "Haircut, Shave"; an empty list leaves text
                                // empty.
                                for (int j=0;j<response.body().getData().getEmployees().get(i).getServices().size();j++) {

                                    if (j==0){
                                        text=text+response.body().getData().getEmployees().get(i).getServices().get(j);
                                    }else {
                                        text=text+", "+response.body().getData().getEmployees().get(i).getServices().get(j);
                                    }

                                }

                                txt_.setText("Review Employee - "+response.body().getData().getEmployees().get(i).getName()+" For "+text);
                                txt_.setTextColor(ContextCompat.getColor(linear_row.getContext(), R.color.black));

                                emp_id.add(response.body().getData().getEmployees().get(i).getEmployeeId());
                                // -1 marks an employee the user has not rated; it is sent as-is
                                // unless a star in this row is tapped.
                                emp_rating.add(-1);
                                emp_comment.add("");

                                // These shared header texts are overwritten on every iteration, so
                                // the last employee's text1 and text2 are what remain shown.
                                txt_text1.setText(response.body().getData().getEmployees().get(i).getText1());
                                txt_text2.setText(response.body().getData().getEmployees().get(i).getText2());


                                // Row stars copy the overall star behaviour and colours but write
                                // into slot p of emp_rating instead of the rating field.
                                img_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        emp_rating.set(p,1);

                                        img_1.setImageResource(R.drawable.ic_star_red);
                                        img_2.setImageDrawable(null);
                                        img_3.setImageDrawable(null);
                                        img_4.setImageDrawable(null);
                                        img_5.setImageDrawable(null);

                                    }
                                });

                                img_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        emp_rating.set(p,2);

                                        img_1.setImageResource(R.drawable.ic_star_red);
                                        img_2.setImageResource(R.drawable.ic_star_red);
                                        img_3.setImageDrawable(null);
                                        img_4.setImageDrawable(null);
                                        img_5.setImageDrawable(null);

                                    }
                                });

                                img_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        emp_rating.set(p,3);

                                        img_1.setImageResource(R.drawable.ic_star_yellow);
                                        img_2.setImageResource(R.drawable.ic_star_yellow);
                                        img_3.setImageResource(R.drawable.ic_star_yellow);
                                        img_4.setImageDrawable(null);
                                        img_5.setImageDrawable(null);

                                    }
                                });

                                img_4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        emp_rating.set(p,4);

                                        img_1.setImageResource(R.drawable.ic_star_green);
                                        img_2.setImageResource(R.drawable.ic_star_green);
                                        img_3.setImageResource(R.drawable.ic_star_green);
                                        img_4.setImageResource(R.drawable.ic_star_green);
                                        img_5.setImageDrawable(null);

                                    }
                                });

                                img_5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        emp_rating.set(p,5);

                                        img_1.setImageResource(R.drawable.ic_star_green);
                                        img_2.setImageResource(R.drawable.ic_star_green);
                                        img_3.setImageResource(R.drawable.ic_star_green);
                                        img_4.setImageResource(R.drawable.ic_star_green);
                                        img_5.setImageResource(R.drawable.ic_star_green);

                                    }
                                });

                                TextView txt_comment=(TextView)linear_row.findViewById(R.id.txt_comment);

                                txt_comment.setVisibility(View.VISIBLE);

                                // Opens a dialog holding this employee's saved comment with the
                                // cursor at the end. Only tapping the dialog's txt_ saves the edit
                                // into emp_comment and closes it; closing any other way drops the
                                // edit.
                                txt_comment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Log.i("tagthis", "on the comment click");

                                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                        LayoutInflater inflater =LayoutInflater.from(v.getContext());
                                        final View dialogView = inflater.inflate(R.layout.linear_comment, null);
                                        builder.setView(dialogView);
                                        final AlertDialog alertDialog = builder.create();


                                        final EditText etxt_=(EditText)dialogView.findViewById(R.id.etxt_);

                                        etxt_.setText(emp_comment.get(p));

                                        etxt_.setSelection(etxt_.getText().length());

                                        TextView txt_=(TextView)dialogView.findViewById(R.id.txt_);
                                        txt_.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                emp_comment.set(p,etxt_.getText().toString());

                                                alertDialog.dismiss();

                                            }
                                        });

                                        alertDialog.show();
                                    }
                                });



                                linear_.addView(linear_row);
                            }
                        }

                        // The bar starts dimmed until an overall star is tapped. Its click
                        // listener is set only here, so nothing can be submitted before a
                        // successful load.
                        linear_bottom.setAlpha(0.6f);
                        linear_bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only the overall rating is required; employee ratings may still
                                // be -1 and comments empty.
                                if (rating==0){
                                    Toast.makeText(CustomerReviewActivity.this,"Please Rate Your Experience!",Toast.LENGTH_SHORT).show();
                                }else {
                                    postReview(emp_id,emp_rating,emp_comment);
                                }

                            }
                        });

                        scroll_.setVisibility(View.VISIBLE);
                        linear_bottom.setVisibility(View.VISIBLE);
                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);

                    }else {

                        Log.i("customer_re", "in the else");

                        scroll_.setVisibility(View.GONE);
                        linear_bottom.setVisibility(View.GONE);
                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }

                }else {
                    Log.i("customer_re", "in the else else");

                    scroll_.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.GONE);
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // The load failure is only logged; the user recovers through the retry button
                // shown below.
                Log.i("customer_re", "in failure: "+t.getMessage()+" "+t.getStackTrace()+" "+t.getCause());

                scroll_.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.GONE);
                progress_.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds one WriteReviewPost from the overall fields and the three parallel lists, then sends
     * it behind a non-cancellable progress dialog. Success shows a toast and closes the screen. A
     * false success flag is reported as an already-reviewed appointment, and HTTP or network
     * errors as a server problem. In both error cases the screen stays open so the user can tap
     * the bar again.
     */
    private void postReview(final  List<String> emp_id, final List<Integer> emp_rating, final List<String> emp_comment) {

        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(CustomerReviewActivity.this);
        progressDoalog.setIndeterminate(true);
        progressDoalog.setCancelable(false);
        progressDoalog.setMessage("Please wait...");
        progressDoalog.show();
        // Stored in a field so onDestroy can dismiss it if the activity ends while the request is
        // running.
        reviewDialog = progressDoalog;

        WriteReviewPost post=new WriteReviewPost();

        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setRating(rating);

        post.setParlorId(parlor_id);
        post.setAppointmentId(appointment_id);
        post.setText(str_comment);

        List<Employees>employees_list=new ArrayList<>();

        // Zips the lists by position; they always have equal length because fetchData adds to all
        // three in the same iteration.
        for (int i=0;i<emp_id.size();i++){

            Employees employees=new Employees();

            employees.setEmployeeId(emp_id.get(i));
            employees.setRating(emp_rating.get(i));
            employees.setText(emp_comment.get(i));

            employees_list.add(employees);

        }

        post.setEmployees(employees_list);

        Log.i("writereview", "value in stuff:--rating "+post.getRating()+
                "user id: "+post.getUserId()+
                " parlor id: "+post.getParlorId()+" appt id: "+post.getAppointmentId()+"  get text: "+post.getText());

        ApiInterface service = ServiceGenerator.getClient().create(ApiInterface.class);

        Call<WriteReviewResponse> call = service.writeReview(post);
        // Stored so onDestroy can cancel it.
        reviewCall = call;

        call.enqueue(new Callback<WriteReviewResponse>() {
            @Override
            public void onResponse(Call<WriteReviewResponse> call, retrofit2.Response<WriteReviewResponse> response) {
                // Dismissed before branching so the dialog closes for every response outcome.
                progressDoalog.dismiss();
                if (response.isSuccessful()) {


                    if (response.body().getSuccess()) {
                        Log.i("writerevie_", "in the success");

                        Toast.makeText(CustomerReviewActivity.this,"Review Posted",Toast.LENGTH_LONG).show();
                        // Finishing the activity is the only exit path after a posted review.
                        finish();


                    } else {

                        Log.i("writerevie_", "in else pe");
                        Toast.makeText(CustomerReviewActivity.this,"Appointment Already Reviewed",Toast.LENGTH_LONG).show();

                    }


                } else {
                    Log.i("writerevie_", "in the else else");

                    Toast.makeText(CustomerReviewActivity.this,"Server Not Responding",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<WriteReviewResponse> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure. Cancelling happens only in
                // onDestroy, which has already closed the dialog, so returning early skips the
                // toast on a screen that is going away.
                if (call.isCanceled()) {
                    return;
                }
                progressDoalog.dismiss();

                Log.i("writerevie_", t.getLocalizedMessage()+" "+t.getMessage()+" "+t.getCause()+" "+t.getStackTrace());

                Toast.makeText(CustomerReviewActivity.this,"Server Not Responding",Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    protected void onDestroy() {
        // The pending submit is cancelled and its dialog closed before super.onDestroy, so no
        // callback or window outlives the activity.
        if (reviewCall != null) {
            reviewCall.cancel();
        }
        if (reviewDialog != null && reviewDialog.isShowing()) {
            reviewDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button, returning to the previous screen
        // instead of launching a parent activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for every view this
        // activity creates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Installs the layout toolbar as the action bar with a white title, the fixed title "Review
     * Us" and an up arrow, then applies the toolbar title font through Utility.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so every action bar setting is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Review Us");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

}
