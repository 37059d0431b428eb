/*
 * Dialog that only inflates the services filter layout. It wires no listeners and reads no
 * arguments.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyreza.android.R;

public class ServicesFilterDialogFragment extends DialogFragment {
    public ServicesFilterDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout, or this cast throws.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_services_filter, container, false);


        return view;
    }
}
