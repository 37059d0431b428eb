/*
 * Shows a list of date-time rows of two kinds and turns a tap on a time slot into the next booking
 * step. The two kinds are image-and-label rows (type 0) and tappable time slots (type 1). The
 * tapped slot's date and time are parsed and reformatted. The result is then routed by the
 * constructor flags: home service opens an address screen, reorder fetches the old appointment and
 * builds a new booking for the bill summary, reschedule posts the new start time, and otherwise
 * the salon service page opens. The selected slot index is shared between binding and clicks, and
 * finishOnDismiss links the reschedule callbacks to the dialog button that closes the activity.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AddressActivityNew;
import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.DateTimeActivity;
import com.cyreza.android.Event.CancelAppointment;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailPost;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.DateTimeModel;
import com.cyreza.android.Model.RescheduleAppointmentPost;
import com.cyreza.android.Model.RescheduleAppointmentResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SalonServicePageActivity;
import com.cyreza.android.SavedAddressActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.homeService.HomeServiceAddress;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DateTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<DateTimeModel> details = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Appointment id passed to fetchData in the reorder flow and to reschedule in the reschedule
     * flow.
     */
    private String apptId;
    private boolean isReorder;
    /**
     * Home data forwarded unchanged as an intent extra to the next screen; it can be replaced
     * after construction through setHomeData.
     */
    private String home_response;
    private boolean isReschedule;
    /**
     * Checked first on a slot tap, before isReorder and isReschedule; only the second constructor
     * sets it, so instances from the other constructors never take the home-service path.
     */
    private boolean homeSrvice;
    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Position of the highlighted time slot. It starts at 0, so row 0 is treated as selected until
     * a tap moves it; if row 0 is an image row, no slot looks highlighted.
     */
    private int selected_position = 0;
    /**
     * Set just before a reschedule error dialog is shown so that pressing the dialog's button also
     * finishes the activity; showDialog clears it again on that press.
     */
    private boolean finishOnDismiss = false;
    public String DepartmentId = "", departmentName = "";
    public int index = -1;
    public String gender = "";

    /**
     * Constructor for the reorder and reschedule flows; homeSrvice stays false, and the given
     * progress bar is shown while a reschedule request runs.
     */
    public DateTimeAdapter(Activity activity, List<DateTimeModel> details, String apptId, boolean isReschedule, String home_response, boolean isReorder, ProgressBar progress_reschedule) {
        this.details = details;
        this.activity = activity;
        logger = AppEventsLogger.newLogger(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.home_response = home_response;
        this.apptId = apptId;
        this.isReschedule = isReschedule;
        this.isReorder = isReorder;
        this.progressBar = progress_reschedule;

    }

    /**
     * Same as the previous constructor plus the home-service flag, which takes priority over
     * reorder and reschedule when a slot is tapped.
     */
    public DateTimeAdapter(Activity activity, List<DateTimeModel> details, String apptId, boolean isReschedule, String home_response, boolean isReorder, ProgressBar progress_reschedule, boolean homeService) {
        this.details = details;
        this.activity = activity;
        logger = AppEventsLogger.newLogger(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.home_response = home_response;
        this.apptId = apptId;
        this.isReschedule = isReschedule;
        this.isReorder = isReorder;
        this.progressBar = progress_reschedule;
        this.homeSrvice = homeService;

    }

    /**
     * Constructor carrying department details and gender; it leaves isReorder, homeSrvice and
     * progressBar at their defaults.
     */
    public DateTimeAdapter(Activity activity, List<DateTimeModel> details, String apptId, boolean isReschedule, String home_response, String DepartmentId, String departmentName, int index, String gender) {
        this.details = details;
        this.activity = activity;
        logger = AppEventsLogger.newLogger(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.home_response = home_response;
        this.apptId = apptId;
        this.isReschedule = isReschedule;
        this.gender = gender;
        this.DepartmentId = DepartmentId;
        this.departmentName = departmentName;
        this.index = index;
    }

    /**
     * Click listeners read home_response at tap time, so rows that are already bound also forward
     * the new value.
     */
    public void setHomeData(String home_response) {
        this.home_response = home_response;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, i.e. the model's type: 0 inflates the image row, 1
        // inflates the time slot row, and any other value returns null.
        switch (viewType) {
            case 0:
                View viewSearch = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_date_time_image, parent, false);
                return new ImageViewHolder(viewSearch);

            case 1:
                View viewSearchSalon = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_date_time_time, parent, false);
                return new TimeViewHolder(viewSearchSalon);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The casts below rely on the holder having been created for the same type as the model; a
        // null model leaves the holder unbound.
        final DateTimeModel modal = details.get(position);
        if (modal != null) {
            switch (modal.getType()) {
                case 0:
                    ((ImageViewHolder) holder).txt_image.setText(modal.getTxt_image());
                    ((ImageViewHolder) holder).view_image.setBackgroundResource(modal.getImage_id());
                    break;

                case 1:
                    ((TimeViewHolder) holder).txt_time.setText(modal.getDisplay_time());
                    // Both branches set background and text colour because a recycled holder keeps
                    // whatever style it had before.
                    if (selected_position == position) {
                        ((TimeViewHolder) holder).txt_time.setBackgroundResource(R.drawable.txt_background_primary);
                        ((TimeViewHolder) holder).txt_time.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        ((TimeViewHolder) holder).txt_time.setBackgroundResource(R.drawable.txt_border_line);
                        ((TimeViewHolder) holder).txt_time.setTextColor(Color.parseColor("#58595b"));
                    }
                    ((TimeViewHolder) holder).txt_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            logTimeSelctedEvent();
                            logTimeSelctedFireBaseEvent();

                            // Redraw the previously highlighted row, move the index, then redraw
                            // the tapped row so both rebind with the right style; position is the
                            // value captured when this row was bound.
                            notifyItemChanged(selected_position);
                            selected_position = position;
                            notifyItemChanged(selected_position);
                            // The model's date (yyyy-MM-dd) and time (HH:mm) are joined with a
                            // space and parsed, then re-emitted in the weekday and month-name form
                            // with seconds, so a time of 14:30 goes out as 14:30:00.
                            final String dateString = modal.getDate() + " " + modal.getTime();
                            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            final DateFormat inputDf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
                            // Starts as the current moment; if parsing fails, the stack trace is
                            // printed and this current time is what gets formatted and sent.
                            Date date = new Date();
                            try {
                                date = df.parse(dateString);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Home-service path: the formatted date is stored in shared
                            // preferences, then the next screen depends on whether a user address
                            // is saved.
                            if (homeSrvice) {
                                logger.logEvent("HS-TimeSelected");
                                CyreZaSharedPrefrence.setDate(inputDf.format(date));
                                if (CyreZaSharedPrefrence.getUserAddress() == null) {
                                    // With no saved address, the address entry screen receives the
                                    // raw joined date string rather than the reformatted one.
                                    Intent intent = new Intent(v.getContext(), HomeServiceAddress.class);
                                    intent.putExtra("homeResponse", home_response);
                                    intent.putExtra("date", dateString);
                                    intent.putExtra(AddressActivityNew.FROM_SAVED_ACTIVITY, false);
                                    activity.startActivity(intent);
                                } else {
                                    // With a saved address, the saved address list receives the
                                    // reformatted date.
                                    Intent intent = new Intent(v.getContext(), SavedAddressActivity.class);
                                    intent.putExtra("homeresponse", home_response);
                                    intent.putExtra(SavedAddressActivity.SELECTED_DATE, inputDf.format(date));
                                    activity.startActivity(intent);
                                }
                            } else {
                                // Reorder takes precedence over reschedule when both flags are
                                // set.
                                if (isReorder) {
                                    // The reorder request gets the formatted date with a fixed
                                    // timezone suffix appended; reschedule below gets it without
                                    // the suffix.
                                    fetchData(apptId, (inputDf.format(date) + " GMT+0530 (India Standard Time)"));
                                } else if (isReschedule) {
                                    reschedule(apptId, inputDf.format(date));
                                } else {
                                    // Default salon booking: the date is both stored in
                                    // preferences and passed as an extra to the service page.
                                    CyreZaSharedPrefrence.setDate(inputDf.format(date));
                                    Intent intent = new Intent(activity, SalonServicePageActivity.class);
                                    intent.putExtra(SalonServicePageActivity.HOME_RESPONSE, home_response);
                                    intent.putExtra(SalonServicePageActivity.SELECTED_DATE, inputDf.format(date));
                                    activity.startActivity(intent);
                                }
                            }

                        }
                    });

                    break;

            }


        }
    }

    /**
     * Called on every slot tap, before the selection changes, to log the time-selected event to
     * the Facebook app events logger.
     */
    public void logTimeSelctedEvent() {
        Log.e("time", "fine");
        logger.logEvent("TSP_TimeSelected");
    }

    /**
     * Logs the same event name to Firebase Analytics with an empty parameter bundle.
     */
    public void logTimeSelctedFireBaseEvent() {
        Log.e("timeFireBse", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("TSP_TimeSelected", params);
    }

    //this function will be called when user selects the reoder flow
    public void fetchData(String appointmentId, final String dateTime) {

        // Loads the existing appointment by id with the stored user id and access token, then
        // rebuilds it as a new booking request for dateTime.
        final AppointmentDetailPost post = new AppointmentDetailPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(appointmentId);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<AppointmentDetailResponse> call = apiInterface.apptDetail(post);
        // The call is asynchronous, so the tap handler returns at once and navigation or finishing
        // happens later inside these callbacks.
        call.enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {
                // Both an HTTP success and the body's success flag are needed; if either fails,
                // the activity finishes without a message.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(DateTimeActivity.TAG, "value in the response stuff: " + response.body().getData().getAppointmentId() + " latitude: " +
                                response.body().getData().getLatitude() + "   " + response.body().getData().isOnlinePaymentDiscountAvailable());

                        // The new booking takes user, token and location from shared preferences,
                        // the parlor from the old appointment, the chosen dateTime, and mode 1.
                        AppointmentPost appointment_post = new AppointmentPost();
                        appointment_post.setUserId(CyreZaSharedPrefrence.getUserId());
                        appointment_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                        appointment_post.setLatitude(CyreZaSharedPrefrence.getLatitude());
                        appointment_post.setLongitude(CyreZaSharedPrefrence.getLongitude());
                        appointment_post.setDatetime(dateTime);
                        appointment_post.setParlorId(response.body().getData().getParlorId());
                        appointment_post.setMode(1);
                        List<AppointmentServicesPost> services = new ArrayList<>();
                        // Copies each service of the old appointment one for one, keeping its
                        // codes, brand, product, type index, type and quantity.
                        for (int i = 0; i < response.body().getData().getServices().size(); i++) {
                            AppointmentServicesPost service = new AppointmentServicesPost();
                            service.setServiceCode(response.body().getData().getServices().get(i).getServiceCode());
                            service.setCode(response.body().getData().getServices().get(i).getCode());
                            service.setBrandId(response.body().getData().getServices().get(i).getBrandId());
                            service.setProductId(response.body().getData().getServices().get(i).getProductId());
                            service.setTypeIndex(response.body().getData().getServices().get(i).getTypeIndex());
                            // The cast to int truncates any fractional part of the additions
                            // value.
                            service.setAddition((int) response.body().getData().getServices().get(i).getAdditions());
                            // A deal id, when present, replaces the service id, so a deal service
                            // is rebooked as the deal.
                            service.setServiceId(response.body().getData().getServices().get(i).getDealId() == null ?
                                    response.body().getData().getServices().get(i).getServiceId() :
                                    response.body().getData().getServices().get(i).getDealId());
                            service.setType(response.body().getData().getServices().get(i).getType());
                            service.setQuantity(response.body().getData().getServices().get(i).getQuantity());
                            services.add(service);
                        }
                        appointment_post.setServices(services);

                        Intent intent = new Intent(activity, BillSummaryActivity.class);

                        // The bill summary screen receives the whole request as a JSON string
                        // under the key appointment_post.
                        intent.putExtra("appointment_post", new Gson().toJson(appointment_post));
                        activity.startActivity(intent);

                    } else {
                        Log.e(DateTimeActivity.TAG, "success fail pe aya hai");
                        activity.finish();
                    }
                } else {
                    Log.e(DateTimeActivity.TAG, "retrofit ke issuccessful fail pe aya hai");
                    activity.finish();
                }

            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                // On a network failure only a toast appears; the activity stays open, so another
                // slot can be tapped.
                Log.i(DateTimeActivity.TAG, "I'm in onFailure" + t.getMessage() + "  " + t.getCause() + "  " + t.getStackTrace());
                Toast.makeText(activity, "Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //this function will be called when user selects reschedule
    private void reschedule(final String appointmentId, final String dateTime) {

        // Shown before the request and hidden first in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        RescheduleAppointmentPost rescheduleAppointmentPost = new RescheduleAppointmentPost();
        rescheduleAppointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
        rescheduleAppointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        rescheduleAppointmentPost.setAppointmentId(appointmentId);
        rescheduleAppointmentPost.setStartAts(dateTime);
        Log.i("rescheudle", "value in stuff: " + rescheduleAppointmentPost.getUserId() + "   " + rescheduleAppointmentPost.getAppointmentId()
                + "  " + rescheduleAppointmentPost.getStartAts());

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<RescheduleAppointmentResponse> call = apiInterface.rescheduleAppt(rescheduleAppointmentPost);
        call.enqueue(new Callback<RescheduleAppointmentResponse>() {
            @Override
            public void onResponse(Call<RescheduleAppointmentResponse> call, Response<RescheduleAppointmentResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // On success the server's data text is toasted, a CancelAppointment event is
                    // posted on the default EventBus for its subscribers, and the activity
                    // finishes.
                    if (response.body().isSuccess()) {
                        Log.i("reschedule", " success mai hoon");
                        Toast.makeText(activity, response.body().getData(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new CancelAppointment());
                        activity.finish();
                    } else {
                        Log.i("reschedule", " success false mai hoon");
                        // A failure with a message shows that message in a dialog that finishes
                        // the activity when its button is pressed; without a message the activity
                        // finishes at once.
                        if (response.body().getMessage() != null) {
                            finishOnDismiss = true;
                            showDialog(activity, response.body().getMessage());
                        } else {
                            activity.finish();
                        }
                    }
                } else {
                    Log.i("reschedule", " retrofit false mai hoon");
                    // HTTP errors here and network failures below both show a generic connection
                    // dialog that finishes the activity when its button is pressed.
                    finishOnDismiss = true;
                    showDialog(activity, "Connection error");
                }
            }

            @Override
            public void onFailure(Call<RescheduleAppointmentResponse> call, Throwable t) {
                Log.i("reschedule", " failure mai hoon");
                progressBar.setVisibility(View.GONE);
                finishOnDismiss = true;
                showDialog(activity, "Connection error");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (details == null) {
            return 0;
        }

        return details.size();
    }

    /**
     * Shows a non-cancelable dialog without a title, so only its button closes it. The button also
     * finishes the activity when finishOnDismiss was set beforehand. context must be an Activity
     * because of the cast below.
     */
    public void showDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cancel);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        text_dialog.setText(message);
        Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (finishOnDismiss) {
                    // Reset before finishing so a later dialog does not inherit the flag.
                    finishOnDismiss = false;
                    activity.finish();
                }
            }
        });

        // The dialog is not shown over an activity that is already finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to type 0, the image row, for an empty list or a null entry.
        if (details == null || details.size() <= 0) {
            return 0;
        }
        DateTimeModel mObject = details.get(position);
        if (mObject != null) {
            return mObject.getType();
        }

        return 0;
    }

    /**
     * Holder for type 0 rows: an image whose background comes from a resource id, plus a caption.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView view_image;
        private TextView txt_image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            view_image = (ImageView) itemView.findViewById(R.id.view_time_slot_image);
            txt_image = (TextView) itemView.findViewById(R.id.txt_image);

        }
    }

    /**
     * Holder for type 1 rows: a single text view that shows the slot and takes the tap.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_time;

        public TimeViewHolder(View itemView) {
            super(itemView);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time_slot_time);
        }

    }
}
