/*
 * Fills a success dialog from its arguments and closes it on OK. With neither flag set, or with no
 * arguments, the title and message keep the layout's own text.
 */
package com.cyreza.android.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyreza.android.R;

/**
 * Tells the user that a step worked: joining the salon's Wi-Fi ("wifi_success") or adding the
 * corporate id ("corporate_success", with the server's message under "url").
 */
public class CorporateSuccess extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // title-bar removal is skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_corporate_success, container, false);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_message = view.findViewById(R.id.txt_message);
        TextView txt_ok = view.findViewById(R.id.txt_ok);

        Bundle bundle = getArguments();
        // The Wi-Fi flag is checked first, so if both flags are true the Wi-Fi text wins.
        if (bundle != null && bundle.getBoolean("wifi_success")) {
            txt_title.setText(R.string.wifi_success_title);
            txt_message.setText(R.string.wifi_success_message);
        } else if (bundle != null && bundle.getBoolean("corporate_success")) {
            txt_title.setText(R.string.corporate_success_title);
            // A missing or null "url" entry shows an empty message rather than null.
            txt_message.setText(bundle.getString("url", ""));
        }

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
