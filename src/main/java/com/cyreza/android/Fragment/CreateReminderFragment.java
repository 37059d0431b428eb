/*
 * A full-screen dialog for creating a service reminder. It loads the reminder services from the
 * server into the first spinner. Picking a service shows its recommended interval and fills the
 * second spinner with that service's reminder-day options. Both spinner listeners write into the
 * shared requestCreate, and selectedPos ties the second spinner to the chosen service. Tapping
 * book, which is wired through the generated ButterKnife binding, adds the user's credentials and
 * submits the request; on success it posts ReminderCreated and closes.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreza.android.Event.ReminderCreated;
import com.cyreza.android.Model.Reminder.CreateReminderRequest;
import com.cyreza.android.Model.Reminder.CreteReminderResponse;
import com.cyreza.android.Model.Reminder.DayData;
import com.cyreza.android.Model.Reminder.GetReminderServiceData;
import com.cyreza.android.Model.Reminder.GetReminderServiceResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateReminderFragment extends DialogFragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.spinner2)
    Spinner  mServiceSpinner;
    @BindView(R.id.text_recommend_days)
    TextView text_recommend_days;
    @BindView(R.id.progress_)
    ProgressBar progress_;
    @BindView(R.id.spinner3)
    Spinner  mServiceDuration;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;


    /**
     * Built up in steps: type and title when a service is picked, dueDays when a duration is
     * picked, and the access token and user id when it is submitted.
     */
    CreateReminderRequest requestCreate=new CreateReminderRequest();
    /**
     * The index chosen in the service spinner; the duration listener uses it to find that
     * service's reminder list.
     */
    int selectedPos=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.create_reminder, container, false);
        // Binding must come before the click listener below, which uses linear_back.
        ButterKnife.bind(this,view);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The service list is fetched again every time the view is created.
        fetchSubscriptionDetail(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Window window = getDialog().getWindow();
            ColorDrawable drawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
            window.setBackgroundDrawable(drawable);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void fetchSubscriptionDetail(Context mContext) {
        progress_.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

                // The full URL is built by appending the "apiv2/serviceReminders" path to
                // ServiceGenerator.BASE_URL and passed to the call.
                final String BASE_URL = ServiceGenerator.BASE_URL + "apiv2/serviceReminders";

        Call<GetReminderServiceResponse> call = apiInterface.geReminderService(BASE_URL);

        call.enqueue(new Callback<GetReminderServiceResponse>() {
            @Override
            public void onResponse(Call<GetReminderServiceResponse> call, final Response<GetReminderServiceResponse> response) {
                // Stops before touching views or building adapters that need a Context once the
                // fragment has detached.
                if (getActivity() == null) {
                    return;
                }
                progress_.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        final List <String>values=new ArrayList<>();
                        // Titles are added in server order, so spinner position i matches
                        // getData().get(i), which both listeners depend on.
                        for (int i=0;i<response.body().getData().size();i++){
                            values.add(response.body().getData().get(i).getTitle());
                        }
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, values);

                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        mServiceSpinner.setAdapter(dataAdapter);

                    }



                   // Android spinners usually report their first selection once an adapter is set,
                   // so position 0 fills the recommendation text and the duration list without a
                   // user tap.
                   mServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                       @Override
                       public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                           String item = (String) parent.getItemAtPosition(position);
                           selectedPos=position;
                           // For example, recommendedDays 30 gives "...every 30 days".
                           text_recommend_days.setText("We recommend you to take this service every "+response.body().getData().get(position).getRecommendedDays()+" days");

                           // Each reminder day becomes one entry, so days 7 and 14 give "After 7
                           // Days" and "After 14 Days".
                           final List <String>values=new ArrayList<>();
                           for (int i=0;i<response.body().getData().get(position).getReminders().size();i++){
                               values.add("After "+response.body().getData().get(position).getReminders().get(i).getDay()+" Days");
                           }
                           // Creating adapter for spinner
                           ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, values);

                           // Drop down layout style - list view with radio button
                           dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                           // attaching data adapter to spinner
                           mServiceDuration.setAdapter(dataAdapter);
                           // The type and title of the chosen service are copied into the request.
                           requestCreate.setType(response.body().getData().get(position).getType());
                           requestCreate.setTitle(response.body().getData().get(position).getTitle());
                       }

                       @Override
                       public void onNothingSelected(AdapterView<?> parent) {
                       }
                   });
                    mServiceDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                            // Indexes with the service position from the first listener and this
                            // spinner's position; service 1 and option 0 give dueDays =
                            // data[1].reminders[0].day.
                            requestCreate.setDueDays(response.body().getData().get(selectedPos).getReminders().get(position).getDay());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // Shown only for a non-2xx reply; a 2xx reply with success false shows
                    // nothing.
                    Toast.makeText(getActivity(), "Unable to load services", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetReminderServiceResponse> call, Throwable t) {
                progress_.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load services", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Uses FROM_HTML_MODE_LEGACY on API 24 and above and the one-argument form on older versions.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
  /**
   * The generated binding calls this through a debounced click listener on txt_book.
   */
  @OnClick(R.id.txt_book)
  public void creteReminder(){
      progress_.setVisibility(View.VISIBLE);
      ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
      // The credentials come from shared preferences at submit time; type, title and dueDays are
      // whatever the spinner listeners last set, or unset if they never ran.
      requestCreate.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
      requestCreate.setUserId(CyreZaSharedPrefrence.getUserId());
      Call<CreteReminderResponse> call = apiInterface.creteReminders(requestCreate);

      call.enqueue(new Callback<CreteReminderResponse>() {
          @Override
          public void onResponse(Call<CreteReminderResponse> call, final Response<CreteReminderResponse> response) {
              progress_.setVisibility(View.GONE);
              // A non-2xx reply only hides the progress bar; only a body with success false shows
              // the failure toast.
              if (response.isSuccessful()) {
                  if (response.body().isSuccess()) {

                      Toast.makeText(getActivity(), "Reminder Created Successfully", Toast.LENGTH_SHORT).show();
                      // Tells bus subscribers that a reminder now exists, then closes the dialog.
                      EventBus.getDefault().post(new ReminderCreated());
                      dismiss();

                  } else {
                      Toast.makeText(getActivity(), "Unable to create reminder", Toast.LENGTH_SHORT).show();
                  }



                }
          }

          @Override
          public void onFailure(Call<CreteReminderResponse> call, Throwable t) {
              // A network failure hides the progress bar without showing any message.
              progress_.setVisibility(View.GONE);

          }
      });
  }
}
