/*
 * Dialog that lets the user pick male or female and saves the choice to the server. onCreateView
 * preselects a radio button from the gender stored in CyreZaSharedPrefrence; Cancel dismisses, and
 * Save passes "M" or "F" to changeGender. On a successful reply the stored gender and a change
 * flag are updated and a GenderChangeEvent goes out on the default EventBus before the dialog
 * closes. Otherwise a toast appears and the dialog stays open.
 */
package com.cyreza.android;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.android.Event.GenderChangeEvent;
import com.cyreza.android.Model.Offers.ProfilePost;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeGenderScreen extends DialogFragment {

    private RadioButton radio_male, radio_female;
    private TextView txt_save;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_change_gender, container, false);
        radio_male = v.findViewById(R.id.radio_male);
        radio_female = v.findViewById(R.id.radio_female);
        txt_save = v.findViewById(R.id.txt_save);
        // Any stored value other than "M" (case ignored), including null, preselects female.
        if ("M".equalsIgnoreCase(CyreZaSharedPrefrence.getGender()))
            radio_male.setChecked(true);
        else
            radio_female.setChecked(true);

        v.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "F" is sent whenever the male button is not checked.
                changeGender(radio_male.isChecked() ? "M" : "F");
            }
        });
        return v;
    }

    private void changeGender(final String gender) {
        // Save stays disabled while the request is in flight, so a second tap cannot send a
        // duplicate; both callbacks turn it back on.
        txt_save.setEnabled(false);
        ProfilePost post = new ProfilePost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setGender(gender);
        ServiceGenerator.getClient().create(ApiInterface.class).changeGenderPost(post).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                txt_save.setEnabled(true);
                // Success needs an HTTP 2xx status, a parsed body and the body's own success flag;
                // failing any one of these leads to the toast.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // Local state changes only after the server agrees, and subscribers are told
                    // afterwards, so they read the new gender.
                    CyreZaSharedPrefrence.setGender(gender);
                    CyreZaSharedPrefrence.setChangeGender(true);
                    EventBus.getDefault().post(new GenderChangeEvent());
                    dismiss();
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not change gender", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                txt_save.setEnabled(true);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Can't connect right now.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
