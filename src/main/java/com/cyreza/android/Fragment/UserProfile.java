/*
 * Shows the signed-in user's profile as a full-screen dialog, filling name, phone and picture from
 * the "userDetails" preferences and membership, corporate and gender state from
 * CyreZaSharedPrefrence. onCreateView builds every view and wires each row either to open another
 * screen or to switch a tab on the host MainActivity. onResume refreshes the corporate ID line
 * each time the dialog comes back to the front, for example after returning from the corporate
 * login screen. The gender row can be used once: its state is read at creation and locked live
 * when a GenderChangeEvent arrives over EventBus, which is only listened to between onStart and
 * onStop.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.android.AboutUserActivity;
import com.cyreza.android.ChangeGenderScreen;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.Event.GenderChangeEvent;
import com.cyreza.android.Fragment.Product.MyProductOrders;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.MainActivity;
import com.cyreza.android.MemberShipCardAcitvity;
import com.cyreza.android.MyMembershipDetails;
import com.cyreza.android.NotificationsActivity;
import com.cyreza.android.R;
import com.cyreza.android.RemainingServiceActivity;
import com.cyreza.android.UserReviews_Activity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfile extends DialogFragment {
    private static final String TAG = "UserProfile";
    private ImageView img_profilePic;
    //FaceBook App Event
    AppEventsLogger logger;
    private String name;

    LinearLayout linear_back;
    private TextView txt_name, txt_number, txt_corporate_id;
    /**
     * True means the gender was already changed and the gender row is locked; set from preferences
     * in onCreateView and by onEvent.
     */
    private boolean canChange = false;
    private LinearLayout llChangeGender;
    TextView txt_gender;
    /**
     * Static, so the last corporate ID read by any instance stays reachable through the class; it
     * is only written when the corporate account is verified.
     */
    public static String cor_id = "";
    private FirebaseAnalytics mFirebaseAnalytics;



    /**
     * The framework recreates fragments through this no-argument constructor, so all shown state
     * is read from preferences instead of constructor arguments.
     */
    public UserProfile() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before the dialog sets its content, which happens
        // after onCreateView returns, so the title bar is removed here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_user_profile, container, false);
        linear_back = (LinearLayout) v.findViewById(R.id.linear_back);
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txt_name=v.findViewById(R.id.txt_name);
        txt_number=v.findViewById(R.id.txt_number);
        img_profilePic = (ImageView) v.findViewById(R.id.imageView_Profile);

        //to get analyticsevents

        logger = AppEventsLogger.newLogger(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());





        SharedPreferences pref = getActivity().getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        TextView txtMemPoints = v.findViewById(R.id.txt_mem_points);
        TextView txtMemName = v.findViewById(R.id.txt_mem_name);
        // The membership name and balance only appear when the balance is above zero; the int cast
        // drops any fraction, so a balance of 125.7 shows as "Balance: 125".
        if (CyreZaSharedPrefrence.getMembershipPoints() > 0) {
            txtMemPoints.setVisibility(View.VISIBLE);
            txtMemName.setVisibility(View.VISIBLE);
            txtMemName.setText(CyreZaSharedPrefrence.getMembershipName());
            txtMemPoints.setText("Balance: " + (int) CyreZaSharedPrefrence.getMembershipPoints());
            txtMemPoints.setTypeface(null, Typeface.BOLD_ITALIC);

        } else {
            txtMemName.setVisibility(View.GONE);
            txtMemPoints.setVisibility(View.GONE);
        }
        if (pref != null) {

            // Keys that were never written fall back to the placeholder "Name" and a blank phone,
            // so both text views are filled on every creation.
            String name = pref.getString("name", "Name");
            String profilePic = pref.getString("profilePic", "");
            String phone = pref.getString("phoneNumber", "");
            txt_name.setText(name);
            txt_number.setText("Phone - "+phone);


            //load the profile picture cropped into a circle
            try {
                // Glide.with(this) ties the request to this fragment's lifecycle; the catch keeps
                // a failed load setup from aborting view creation, leaving the layout's default
                // image.
                Glide.with(this)
                        .load(profilePic)
                        .apply(RequestOptions.circleCropTransform())
                        .into(img_profilePic);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }


        LinearLayout linearLayout8 = (LinearLayout) v.findViewById(R.id.btn_notifications);
        linearLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assumes the host is MainActivity; any other host makes this cast throw when the
                // row is tapped. The notification text at index 4 of its bottom navigation is
                // reset before opening the list.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.bottomNavigation.setNotification("", 4);
                startActivity(new Intent(getActivity(), NotificationsActivity.class));

            }
        });

        LinearLayout linearLayout1 = (LinearLayout) v.findViewById(R.id.btn_MyAppointments);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyAppointmentsActivity.class));
            }
        });
        LinearLayout linearLayout3 = (LinearLayout) v.findViewById(R.id.btn_MyLoyaltyPoints);
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Switches the host to tab 2 without dismissing this dialog.
                mainActivity.getBottomNav().setCurrentItem(2);

            }
        });
        LinearLayout linearLayout4 = (LinearLayout) v.findViewById(R.id.btn_MyReview);
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reviews and product orders need the network, so both rows check connectivity
                // first and show a toast instead of opening; the other rows open without a check.
                if (CheckConnection.isConnected(getActivity())) {
                    startActivity(new Intent(getActivity(), UserReviews_Activity.class));
                } else {
                    Toast.makeText(getActivity(), "Can't connect right now.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout linearLayout5 = (LinearLayout) v.findViewById(R.id.btn_MyProducts);
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.isConnected(getActivity())) {
                    startActivity(new Intent(getActivity(), MyProductOrders.class));
                } else {
                    Toast.makeText(getActivity(), "Can't connect right now.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout linear_corporate = (LinearLayout) v.findViewById(R.id.linear_corporate);
        linear_corporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same row logs a different event pair depending on whether the corporate
                // account is verified, but opens CorporateLoginActivity in both cases.
                if(CyreZaSharedPrefrence.getVerifyCorporate()){
                    logReferColleaguesEvent();
                    logReferColleaguesFireBaseEvent();
                }else {

                    logAddCorporateIdClickEvent();
                    logAddCorporateIdClickFireBaseEvent();
                }
                startActivity(new Intent(getActivity(), CorporateLoginActivity.class));
            }
        });


        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear_preference);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), AboutUserActivity.class));
            }
        });

        TextView textView = v.findViewById(R.id.txt_corporate);
        txt_corporate_id = v.findViewById(R.id.txt_corporate_id);

        // The row label is chosen once at creation; the ID line itself is filled in onResume,
        // which runs after this method.
        if(CyreZaSharedPrefrence.getVerifyCorporate()){
            textView.setText("Refer Colleagues");
            cor_id = CyreZaSharedPrefrence.getCorporateId();
        }else {
            textView.setText("Add Corporate ID");
        }



        //Remaining Services Activity
        LinearLayout linearRemaining = (LinearLayout) v.findViewById(R.id.linear_remaining_service);
        linearRemaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RemainingServiceActivity.class);
                startActivity(intent);
            }
        });

        //Membership Card
        LinearLayout linearMembershipCard = (LinearLayout) v.findViewById(R.id.linear_membership);
        linearMembershipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberShipCardAcitvity.class);
                // Tells the card screen it was opened from here; what it does with the flag is
                // decided in that screen.
                intent.putExtra("from_home",true);
                startActivity(intent);
            }
        });

        //Membership details activity
        LinearLayout linearMembershipDetails = (LinearLayout) v.findViewById(R.id.linear_membership_details);
        linearMembershipDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyMembershipDetails.class);
                startActivity(intent);
            }
        });


        llChangeGender = v.findViewById(R.id.linear_gender);
        txt_gender = v.findViewById(R.id.txt_gender);

        // A change is allowed only once, so a true value disables the row by removing its listener
        // and dimming it to 60% opacity.
        canChange = CyreZaSharedPrefrence.getChangeGender();
        if (canChange) {
            llChangeGender.setOnClickListener(null);
            txt_gender.setText("Select Gender [already changed once]");
            llChangeGender.setAlpha((float) 0.6);

        } else {
            txt_gender.setText("Select Gender [allowed only once]");
            llChangeGender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangeGenderScreen dialog = new ChangeGenderScreen();
                    dialog.show(getFragmentManager(), "gender");
                }
            });
        }

        return v;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reruns on every return to the front, so an ID verified on another screen shows without
        // recreating the dialog; when not verified, the ID line keeps its current visibility.
        if(CyreZaSharedPrefrence.getVerifyCorporate()){

            if(CyreZaSharedPrefrence.getCorporateId() != null){
                txt_corporate_id.setVisibility(View.VISIBLE);
                cor_id = CyreZaSharedPrefrence.getCorporateId();
                txt_corporate_id.setText("Corporate ID: "+cor_id);

            }else {
                txt_corporate_id.setVisibility(View.GONE);
            }
        }
    }

    private void logAddCorporateIdClickEvent() {
        Log.e("AddCorporateIdClick","fine");
        // Facebook App Events counter for taps while no corporate ID is verified.
        logger.logEvent("AddCorporateIdClick");

    }

    private void logAddCorporateIdClickFireBaseEvent() {
        Log.e("AddCorporateIdClickfire","fine");
        Bundle params= new Bundle();
        // Uses the same event name as the Facebook call so both tools count the same tap; the
        // bundle carries no parameters.
        mFirebaseAnalytics.logEvent("AddCorporateIdClick", params);

    }

    private void logReferColleaguesEvent() {
        Log.e("ReferColleagues","fine");
        // Facebook App Events counter for taps once the corporate account is verified.
        logger.logEvent("ReferColleagues");
    }
    private void logReferColleaguesFireBaseEvent() {
        Log.e("ReferColleaguesFire","fine");
        Bundle params= new Bundle();
        mFirebaseAnalytics.logEvent("ReferColleagues", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so gender events are only delivered
        // while the dialog is started and the pairing avoids registering twice.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * Runs on the main thread so it can touch views directly; the views already exist because
     * onStart follows onCreateView. setClickable(false) stops the existing listener from firing
     * without removing it, and nothing is written to preferences here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GenderChangeEvent genderChangeEvent) {
        Log.e("change", "chamnghe");
        canChange=true;
        txt_gender.setText("Select Gender [already changed once]");
        llChangeGender.setAlpha((float) 0.6);
        llChangeGender.setClickable(false);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog() or its window can be null, for instance when the fragment is not shown as a
        // dialog, so the white full-screen sizing is wrapped to avoid a crash; it runs here
        // because the dialog window exists by now.
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




}
