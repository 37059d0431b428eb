/*
 * Shows a title-less dialog offering two subscription choices, with prices read from its
 * arguments. Each choice posts a FlashSubsEvent to the default EventBus, carrying a flag and the
 * service string from the arguments, and then dismisses the dialog.
 */
package com.cyreza.android.Fragment.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyreza.android.Event.FlashSubsEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.R;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionDialogFragment extends DialogFragment {
    private static final String TAG=SubscriptionDialogFragment.class.getSimpleName();
    /**
     * Keys are built from the simple class name, so NORMAL_AMT is
     * "SubscriptionDialogFragment.normalamt"; renaming the class changes all three keys, so
     * callers should use the constants rather than literals.
     */
    public static final String NORMAL_AMT = TAG+".normalamt";
    public static final String FLASH_AMT = TAG+".flahsamt";
    public static final String SERVICE = TAG+".service";
    /**
     * Starts empty and is replaced by the SERVICE argument when arguments exist; both click
     * handlers read it.
     */
    private String service="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout LinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_subscription_dialog, container, false);
        String normalAmt="",flashAmt="";

        Bundle bundle = getArguments();
        // Without arguments the empty defaults stay, so each price view shows only the currency
        // prefix.
        if(bundle!=null){
            service = bundle.getString(SERVICE);
            normalAmt = bundle.getString(NORMAL_AMT);
            flashAmt = bundle.getString(FLASH_AMT);
        }

        TextView txt_info = (TextView) LinearLayout.findViewById(R.id.txt_info);
        // This text is fixed and does not depend on the arguments.
        txt_info.setText(AppConstant.CURRENCY+"500 FREE/Month");

        TextView txt_normal_price = (TextView)LinearLayout.findViewById(R.id.txt_normal_price);
        txt_normal_price.setText(AppConstant.CURRENCY+normalAmt);

        TextView txt_flash_price = (TextView)LinearLayout.findViewById(R.id.txt_flash_price);
        txt_flash_price.setText(AppConstant.CURRENCY+flashAmt);


        LinearLayout linear_add = (LinearLayout) LinearLayout.findViewById(R.id.linear_add);
        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The linear_add choice sends true and the linear_subs choice below sends false,
                // each with the same service value.
                EventBus.getDefault().post(new FlashSubsEvent(true,service));
                dismiss();
            }
        });

        LinearLayout linear_subs = (LinearLayout) LinearLayout.findViewById(R.id.linear_subs);
        linear_subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new FlashSubsEvent(false,service));
                dismiss();
            }
        });


        return LinearLayout;
    }
}
