/*
 * Shows a title-less subscribe prompt built on the framework DialogFragment class, in which the
 * not-now option closes the dialog.
 */
package com.cyreza.android.Fragment.subscription;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.cyreza.android.R;

public class SubscriptionSubscribeFragment extends DialogFragment {

    private static final String TAG = "SubscriptionSubscribeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the inflated view is attached, which is when the
        // window still accepts it, so the dialog shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout LinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_subscription_subscribe, container, false);

        LinearLayout not_now = (LinearLayout) LinearLayout.findViewById(R.id.linear_not_now);
        // Dismissing posts no event and stores no choice.
        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayout linear_subs = (LinearLayout) LinearLayout.findViewById(R.id.linear_subs);
        linear_subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        return LinearLayout;
    }
}
