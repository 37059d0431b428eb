/*
 * Shows a titleless dialog with one service's name, description and optional duration, all taken
 * from the fragment arguments. It closes when the user taps the OK text or the cancel image.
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

import com.cyreza.android.R;

public class ServiceDesciptionFragment extends DialogFragment {

    /**
     * A tag string built from the simple class name, for callers that look this dialog up by tag.
     */
    public static final String THIS_FRAGMENT="com.cyreza."+ServiceDesciptionFragment.class.getSimpleName();

    public static final String NAME="com.cyreza.service.name";
    public static final String DESCRIPTION="com.cyreza.service.description";
    public static final String TIME= "com.cyreza.service.time";
    /**
     * These defaults hold only when there are no arguments at all. With a bundle, a missing key
     * makes getString return null, which replaces the empty string.
     */
    String name="",description="",time="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
        name = bundle.getString(NAME);
        description = bundle.getString(DESCRIPTION);
        time = bundle.getString(TIME);
    }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflate the layout to use as dialog or embedded fragment
        LinearLayout view= (LinearLayout) inflater.inflate(R.layout.service_detail, container, false);
        TextView txt_title= view.findViewById(R.id.txt_title);
        TextView txt_description= view.findViewById(R.id.txt_description);
        TextView txt_time= view.findViewById(R.id.txt_time);
        TextView txt_ok= view.findViewById(R.id.txt_ok);
        txt_title.setText(name);
        txt_description.setText(description);
        // A null time, whether absent or never passed, hides the duration row. A time of "30"
        // shows as "Time: 30mins".
        if(time == null){
            txt_time.setVisibility(View.GONE);
        }
        else{
            txt_time.setText("Time: "+time+"mins");
            txt_time.setVisibility(View.VISIBLE);
        }
        // The OK button's red-bordered background is set in code each time the view is created.
        txt_ok.setBackgroundResource(R.drawable.txt_border_line_red);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView imageView = view.findViewById(R.id.img_cancel);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

}
