/*
 * Shows a service's name and description in a title-less dialog as soon as it is constructed; the
 * caller needs no reference to the object afterwards.
 */
package com.cyreza.android.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyreza.android.R;

public class ShowDetailsServiceDialog {

    public ShowDetailsServiceDialog(Activity activity, String name, String description) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.service_detail);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(name);
        ((TextView) dialog.findViewById(R.id.txt_description)).setText(description);
        // The time field of the shared service_detail layout is hidden, since no time is passed
        // in.
        dialog.findViewById(R.id.txt_time).setVisibility(View.GONE);
        // One listener serves both the OK text and the cancel icon, and either one only dismisses
        // the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.txt_ok).setOnClickListener(close);
        dialog.findViewById(R.id.img_cancel).setOnClickListener(close);
        dialog.show();
    }
}
