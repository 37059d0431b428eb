/*
 * Shows a service's name, description and optional duration in a title-less dialog whose OK text
 * and close icon both dismiss it. onCreate copies the three strings from the arguments under the
 * NAME, DESCRIPTION and TIME keys, and onCreateView only displays them. It extends the framework
 * android.app.DialogFragment, so it has to be shown through the framework FragmentManager.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyreza.android.R;

public class HomeServiceDesciptionFragment extends DialogFragment {

    public static final String THIS_FRAGMENT = "com.cyreza." + HomeServiceDesciptionFragment.class.getSimpleName();
    public static final String NAME = "com.cyreza.service.name";
    public static final String DESCRIPTION = "com.cyreza.service.description";
    public static final String TIME = "com.cyreza.service.time";
    /**
     * These defaults stay in place when no arguments were set.
     */
    String name ="";
    String description = "";
    String time = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b != null){
            name = b.getString(NAME);
            description = b.getString(DESCRIPTION);
            time = b.getString(TIME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.service_detail,container,false);

        TextView txtName = view.findViewById(R.id.txt_title);
        TextView txtDescription = view.findViewById(R.id.txt_description);
        TextView txtTime = view.findViewById(R.id.txt_time);
        TextView txtOk = view.findViewById(R.id.txt_ok);

        txtName.setText(name);
        txtDescription.setText(description);
        // time is null only when arguments exist but lack the TIME key, and then the row is
        // hidden. With no arguments at all, time stays "" and the row reads "Time: mins". For time
        // "30" the row reads "Time: 30mins".
        if(time == null){
            txtTime.setVisibility(View.GONE);
        }else{
            txtTime.setText("Time: "+time+"mins");
            txtTime.setVisibility(View.VISIBLE);
        }
        txtOk.setBackgroundResource(R.drawable.txt_border_line_red);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView img_cancel = view.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
