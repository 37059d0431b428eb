/*
 * Shows a dialog with no title that the user cannot cancel; the only click handler it sets sends
 * the user to this app's store listing. The button first tries a market: URI built from the
 * package name. If no activity can handle that URI, it falls back to the web listing URL for the
 * same package.
 */
package com.cyreza.android.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.cyreza.android.R;

public class ForcedUpdateFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancellable, a back press or an outside touch does not close
        // it, which leaves the update button as the way forward.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_forced_update, container, false);
        view.findViewById(R.id.btn_update).setOnClickListener(v -> {
            String packageName = getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        return view;
    }
}
