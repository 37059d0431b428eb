/*
 * Lets the user pick one upgrade option for a free corporate service and sends that choice to the
 * server. onCreateView decodes the service from the "upgrade" argument as JSON and builds one
 * radio row per upgrade option. The row click handlers keep upgrade_id pointing at the selected
 * option, and sendData reads that field together with the parsed data. Tapping the upgrade text
 * calls sendData, which posts the service id and upgrade_id asynchronously. On success it
 * dismisses the dialog and posts a FreebieUpgradeEvent on the default EventBus; on any other
 * outcome it shows a toast.
 */
package com.cyreza.android.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.cyreza.android.Event.FreebieUpgradeEvent;
import com.cyreza.android.Model.Loyalty.FreeCorporateService;
import com.cyreza.android.Model.Loyalty.Upgrade;
import com.cyreza.android.Model.Loyalty.UpgradePost;
import com.cyreza.android.Model.Loyalty.UpgradeResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreebiesUpgradeFragment extends DialogFragment {

    /**
     * Starts as an empty instance so the field is non-null before the arguments are parsed;
     * onCreateView replaces it with the decoded service.
     */
    private FreeCorporateService data = new FreeCorporateService();
    /**
     * Id of the selected upgrade option. It is written by the preselection and the row click
     * handlers and read by sendData, and it stays 0 until one of them runs.
     */
    private int upgrade_id;

    public FreebiesUpgradeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is shown, so it is
        // done before anything else.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_freebies_upgrade,null,false);

        final Bundle b = getArguments();

        // The caller must pass the service as a JSON string under the "upgrade" key, which Gson
        // maps onto FreeCorporateService.
        if(b != null && b.containsKey("upgrade")) {
            data = new Gson().fromJson(b.getString("upgrade"), FreeCorporateService.class);
        }else {
            dismiss();
        }

        ImageView img_cancel = view.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView txt_info = view.findViewById(R.id.txt_info);
        txt_info.setText("Upgrade "+data.getName()+" To -");

        LinearLayout linear_radio = view.findViewById(R.id.linear_);
        // Cleared so the container holds only the rows built below.
        linear_radio.removeAllViews();

        // the first upgrade option is preselected
        data.getUpgrade().get(0).setCheck(true);

        // Holds the radio buttons in option order, so a row's index matches its position in
        // data.getUpgrade(); each click handler uses this list to clear the other buttons.
        final List<RadioButton> list_radio_ = new ArrayList<>();

        for(int i=0;i<data.getUpgrade().size();i++){

            final int index = i;
            View view_ = LayoutInflater.from(getActivity()).inflate(R.layout.freebie_radio,null,false);

            LinearLayout linarClick = view_.findViewById(R.id.linear_click);
            TextView txtName = view_.findViewById(R.id.txt_name);
            txtName.setText(data.getUpgrade().get(i).getName());

            RadioButton r = view_.findViewById(R.id.radio_);
            list_radio_.add(r);

            // Because option 0 was flagged just above, upgrade_id starts as its id. If several
            // options carry the check flag, the last one in the list wins.
            if(data.getUpgrade().get(index).isCheck()){
                upgrade_id = data.getUpgrade().get(index).getId();
                list_radio_.get(index).setChecked(true);
                r.setChecked(true);
            }else{
                r.setChecked(false);
                list_radio_.get(index).setChecked(false);
            }

            linarClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle, the loop and the fallback below together leave the clicked row
                    // checked, every other row unchecked, and upgrade_id set to the clicked
                    // option's id. Example with three rows, row 0 checked, tap row 1: row 1
                    // becomes checked, rows 0 and 2 are cleared (ch = 2), and upgrade_id takes row
                    // 1's id. Tapping the already checked row 0 instead unchecks it, so all three
                    // rows are cleared (ch = 3) and the fallback re-checks row 0.
                    if(list_radio_.get(index).isChecked()){
                        list_radio_.get(index).setChecked(false);
                    }else
                        list_radio_.get(index).setChecked(true);
                    int ch = 0;
                    for(int j=0;j<list_radio_.size();j++){
                        if(j != index || !list_radio_.get(index).isChecked()){
                            ch++;
                            list_radio_.get(j).setChecked(false);
                        } else{
                            upgrade_id = data.getUpgrade().get(j).getId();
                        }
                    }
                    // nothing left checked: keep the clicked option selected
                    if(ch == list_radio_.size()){
                        upgrade_id = data.getUpgrade().get(index).getId();
                        list_radio_.get(index).setChecked(true);
                    }
                }
            });

            linear_radio.addView(view_);
        }

        TextView upgrade = (TextView) view.findViewById(R.id.txt_upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        return view;
    }

    /**
     * Builds the request from the user id and access token in shared preferences, the service id
     * and upgrade_id. enqueue runs the call asynchronously and delivers the result later to the
     * callbacks below.
     */
    private void sendData(){
        UpgradePost post = new UpgradePost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setId(data.getId());
        post.setUpgradeId(upgrade_id);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<UpgradeResponse> call = apiInterface.corporateUpgrade(post);

        call.enqueue(new Callback<UpgradeResponse>() {
            @Override
            public void onResponse(Call<UpgradeResponse> call, Response<UpgradeResponse> response) {
                if(response.isSuccessful()){
                    // A successful HTTP status alone is not enough; the body's own success flag
                    // decides whether the upgrade went through.
                    if(response.body().isSuccess()){
                        Log.i("freeupgrade","success mai");
                        dismiss();
                        // Other components learn about the upgrade through this event, which is
                        // posted after the dialog is dismissed.
                        EventBus.getDefault().post(new FreebieUpgradeEvent());
                    } else{
                        Log.i("freeupgrade","unsuccessful hai yeh");
                        showUpgradeError();
                    }
                }
                else{
                    Log.i("freeupgrade","retrofit unsuccessful hai");
                    showUpgradeError();
                }
            }

            @Override
            public void onFailure(Call<UpgradeResponse> call, Throwable t) {
                Log.i("freeupgrade","failure: "+t.getMessage() +"  "+t.getCause()+" "+t.getStackTrace());
                showUpgradeError();
            }
        });
    }

    private void showUpgradeError(){
        // The callback can arrive after the fragment has detached, when getContext() returns null,
        // so the toast is skipped in that case.
        if(getContext() != null){
            Toast.makeText(getContext(), "Upgrade failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
