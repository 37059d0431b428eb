/*
 * Shows a dialog listing the salon tiers chosen by three boolean arguments, plus buttons to clear
 * the saved cart or carry on. onCreate reads the flags, and onCreateView adds one badge row per
 * true flag. Clear empties the services of the cart stored under "version_19" in SnappyDB on a
 * background thread, posts the updated cart on EventBus and dismisses the dialog at once. Continue
 * and the cancel image only dismiss.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.greenrobot.eventbus.EventBus;

public class DealsServicePopUpFragment extends DialogFragment {

    public static final String THIS_FRAGMENT = "com.cyreza." + DealsServicePopUpFragment.class.getSimpleName();
    /**
     * Argument keys read in onCreate; callers put a boolean under each tier they want shown.
     */
    public static final String PREMIUM_SALON = "com.cyreza.premium.salon";
    public static final String STANDARD_SALON = "com.cyreza.standard.salon";
    public static final String BUDGET_SALON = "com.cyreza.budget.salon";

    /**
     * All default to false, so missing arguments or keys produce a dialog with no tier rows.
     */
    private boolean premium = false, standard = false, budget = false;

    public DealsServicePopUpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            premium = bundle.getBoolean(PREMIUM_SALON, false);
            standard = bundle.getBoolean(STANDARD_SALON, false);
            budget = bundle.getBoolean(BUDGET_SALON, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed here because window features must be requested before the
        // dialog's content is set, which DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.deals_service_popup, container, false);
        TextView txtClear = (TextView) rootView.findViewById(R.id.txt_clear);
        TextView txtContinue = (TextView) rootView.findViewById(R.id.txt_continue);
        LinearLayout linearTypes = (LinearLayout) rootView.findViewById(R.id.linear_types);


        if (premium) {
            // Rows are inflated with no parent and added in the fixed order premium, standard,
            // budget.
            LinearLayout layoutSalon = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.linear_salon, null);
            ImageView imageView = (ImageView) layoutSalon.findViewById(R.id.img_);
            imageView.setImageResource(R.drawable.ic_premium_badge);
            TextView text = (TextView) layoutSalon.findViewById(R.id.txt_);
            // The text is HTML with coloured font spans, converted by fromHtml below.
            text.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>₹ - <font color='#3e780a'>₹₹₹₹₹</font>"));
            linearTypes.addView(layoutSalon);
        }

        if (standard) {
            LinearLayout layoutSalon = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.linear_salon, null);
            ImageView imageView = (ImageView) layoutSalon.findViewById(R.id.img_);
            imageView.setImageResource(R.drawable.ic_standard_badge);
            TextView text = (TextView) layoutSalon.findViewById(R.id.txt_);
            text.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>₹₹ - <font color='#3e780a'>₹₹₹₹</font>₹"));
            linearTypes.addView(layoutSalon);
        }

        if (budget) {
            LinearLayout layoutSalon = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.linear_salon, null);
            ImageView imageView = (ImageView) layoutSalon.findViewById(R.id.img_);
            imageView.setImageResource(R.drawable.ic_budget_badge);
            TextView text = (TextView) layoutSalon.findViewById(R.id.txt_);
            text.setText(fromHtml("<font color='#3e780a'>₹₹</font>₹₹₹ - <font color='#3e780a'>₹₹₹</font>₹₹"));
            linearTypes.addView(layoutSalon);
        }

        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Database work runs off the main thread; dismiss is called right after start
                // without waiting for it.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        DB db = null;
                        try {
                            db = DBFactory.open(view.getContext());
                            if (db.exists("version_19")) {
                                // The stored cart is read, its services list is emptied, and it is
                                // written back under the same key, so its other fields such as
                                // cart type are kept.
                                UserCart userCart = db.getObject("version_19", UserCart.class);

                                userCart.getServicesList().clear();
                                db.put("version_19", userCart);

                                // Subscribers receive the emptied cart from this background
                                // thread.
                                EventBus.getDefault().post(userCart);
                            }
                            // The store is closed here on success, and the finally block closes it
                            // again only if it is still open, covering an exception thrown
                            // part-way.
                            db.close();
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (db != null && db.isOpen()) {
                                    db.close();
                                }
                            } catch (SnappydbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();

                dismiss();
            }
        });

        txtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ImageView imageCancel = (ImageView) rootView.findViewById(R.id.img_cancel);
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * On API 24 and above the flags overload is used with legacy mode; older devices use the
     * single-argument form.
     */
    public Spanned fromHtml(String html) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }
}
