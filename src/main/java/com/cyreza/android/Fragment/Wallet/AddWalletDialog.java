/*
 * Asks for an amount to add to the wallet. The add action parses the typed text as a double, posts
 * it in an AddWalletEvent on the default EventBus and closes the dialog; the other action only
 * closes it.
 */
package com.cyreza.android.Fragment.Wallet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreza.android.R;

import org.greenrobot.eventbus.EventBus;

public class AddWalletDialog extends DialogFragment {

    TextView txt_no_thanks;
    TextView txt_add_membership;
    TextView txt_sugg_subs;
    EditText editText;

    double totalPrice;
    double subsPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_wallet, container, false);

        txt_no_thanks = (TextView) view.findViewById(R.id.txt_no_thanks);
        txt_add_membership = (TextView) view.findViewById(R.id.txt_add_membership);
        editText = (EditText) view.findViewById(R.id.edt_add_wallet);



        txt_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without posting an event, so subscribers receive nothing.
                getDialog().dismiss();
            }
        });
        txt_add_membership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount;
                try {
                    // Input such as 250 becomes 250.0; empty or non-numeric text throws, and the
                    // early return leaves the dialog open with no event posted.
                    amount = Double.parseDouble(editText.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Posting before dismissing hands the amount to AddWalletEvent subscribers on the
                // default bus; the dialog itself keeps no result.
                EventBus.getDefault().post(new AddWalletEvent(amount));
                getDialog().dismiss();
            }
        });





        return view;


    }




    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

}
