/*
 * Dialog that shows a normal amount and an affiliate amount and offers two choices: add a
 * subscription, or go without one. Its arguments bundle supplies the service string and the flags
 * that decide which event gets posted, plus the amounts and the home flag, which are used only for
 * display. Either button posts through the default EventBus, with add set to true or false, and
 * then dismisses the dialog. post chooses a single event type by flag priority, and if no flag
 * matches, nothing is posted.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyreza.android.Event.affiliateevent.AffiliateFragmentServiceEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateServiceComboEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateUpgradeEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.R;

import org.greenrobot.eventbus.EventBus;

public class AffiliateFragment extends DialogFragment {
    /**
     * Argument keys. A caller must put its values under these exact strings, with both amounts
     * supplied as strings rather than numbers.
     */
    public static final String SERVICE = "com.cyreza.affiliate.service";
    public static final String IS_HOME = "com.cyreza.affiliate.is_home";
    public static final String IS_UPGRADE = "com.cyreza.affiliate.is_upgrade";
    public static final String ADD_SUBS = "com.cyreza.affiliate.add_subs";
    public static final String IS_SERVICE = "com.cyreza.affiliate.is_service";
    public static final String NORMAL_AMT = "com.cyreza.affiliate.normal_amt";
    public static final String AFFILIATE_AMT = "com.cyreza.affiliate.affiliate_amt";
    private String service;
    private boolean is_upgrade, add_subs, is_service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affiliate, container, false);
        TextView txt_normal_amt = view.findViewById(R.id.txt_normal_amt);
        TextView txt_affiliate_amt = view.findViewById(R.id.txt_affiliate_amt);
        TextView txt_info = view.findViewById(R.id.txt_info);
        Bundle bundle = getArguments();
        // Without arguments, service stays null and every flag stays false, so the texts keep
        // their layout defaults and neither button posts anything.
        if (bundle != null) {
            service = bundle.getString(SERVICE);
            is_upgrade = bundle.getBoolean(IS_UPGRADE, false);
            add_subs = bundle.getBoolean(ADD_SUBS, false);
            is_service = bundle.getBoolean(IS_SERVICE, false);
            // An amount is the CURRENCY constant followed by the stored string, and a missing key
            // shows "0". For example, NORMAL_AMT "499" displays as CURRENCY then 499.
            txt_normal_amt.setText(AppConstant.CURRENCY + bundle.getString(NORMAL_AMT, "0"));
            txt_affiliate_amt.setText(AppConstant.CURRENCY + bundle.getString(AFFILIATE_AMT, "0"));
            // IS_HOME only chooses between the two info sentences; it plays no part in which event
            // is posted.
            txt_info.setText(bundle.getBoolean(IS_HOME, false)
                    ? "Home service prices at this rate need a subscription."
                    : "This salon offers these prices with a subscription.");
        }
        view.findViewById(R.id.txt_add_subs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss(), and the dialog always closes, whether or
                // not post matched a flag.
                post(true);
                dismiss();
            }
        });
        view.findViewById(R.id.txt_without_subs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(false);
                dismiss();
            }
        });
        return view;
    }

    private void post(boolean add) {
        // is_service takes priority over everything else. Otherwise, is_upgrade with add_subs
        // posts the combo event, and is_upgrade alone posts the upgrade event. For example,
        // is_service false, is_upgrade true and add_subs true posts AffiliateServiceComboEvent. If
        // both is_service and is_upgrade are false, nothing is posted.
        if (is_service)
            EventBus.getDefault().post(new AffiliateFragmentServiceEvent(add, service));
        else if (is_upgrade && add_subs)
            EventBus.getDefault().post(new AffiliateServiceComboEvent(add, service));
        else if (is_upgrade)
            EventBus.getDefault().post(new AffiliateUpgradeEvent(add, service));
    }
}
