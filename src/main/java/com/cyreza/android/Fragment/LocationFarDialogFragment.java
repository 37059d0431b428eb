/*
 * Shows the fragment_location_far layout in a framework android.app.DialogFragment whose OK text
 * dismisses it. It takes no arguments and returns no result to the caller.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyreza.android.R;

public class LocationFarDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container only supplies layout parameters, because the dialog attaches the view
        // itself.
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.fragment_location_far, container, false);
        TextView txtOk = v.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
