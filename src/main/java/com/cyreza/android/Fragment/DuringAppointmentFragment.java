/*
 * Builds a full-screen dialog for an appointment that is in progress, from a JSON response passed
 * in its arguments. The dialog shows a rating prompt, artist statistics, numbered service tips,
 * product cards, and cards for Wi-Fi, music or online payment, a live view and a review.
 * onCreateView parses the arguments into the data and id fields, fills every section from them,
 * and attaches click listeners. Those listeners start other activities, passing values taken from
 * the same parsed response. The Wi-Fi card calls enableWifi, which shares isWifiConnected, handler
 * and runnable with onDestroyView so that a pending connection check can be cancelled when the
 * view goes away.
 */
package com.cyreza.android.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.cyreza.android.CustomerReviewActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.duringappt.DuringApptResponse;
import com.cyreza.android.Model.duringappt.Product;
import com.cyreza.android.OnlinePaymentActivity;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.SongsActivity.SalonSongsActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.WebViewActivity;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A DialogFragment whose whole content comes from the parsed DuringApptResponse; nothing is
 * fetched here, so the caller must supply the DATA argument before showing it.
 */
public class DuringAppointmentFragment extends DialogFragment {


    private static final String TAG = DuringAppointmentFragment.class.getSimpleName();
    /**
     * Argument key whose value is the DuringApptResponse serialized as a JSON string; onCreateView
     * turns it back into an object with Gson.
     */
    public static final String DATA = TAG + ".data";
    /**
     * Argument key for the appointment id, which is forwarded to the online payment and review
     * screens.
     */
    public static final String ID = TAG + ".id";

    /**
     * Set to true only by the delayed check in enableWifi once the active network is the salon
     * SSID; enableWifi reads it to choose between re-verifying the connection and configuring a
     * new one.
     */
    private boolean isWifiConnected;

    private DuringApptResponse data;
    private String id;

    /**
     * Kept in fields so that onDestroyView can remove a connection check that is still pending on
     * the handler.
     */
    private Runnable runnable;
    private Handler handler;

    public DuringAppointmentFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title bar is removed here, before the inflated view is returned and placed into the
        // dialog window.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_during_appt, container, false);
        Bundle bundle = getArguments();
        // data and id are only assigned when DATA is present; every later step dereferences data,
        // so the arguments must contain DATA.
        if (bundle != null && bundle.containsKey(DATA)) {
            data = new Gson().fromJson(bundle.getString(DATA), DuringApptResponse.class);
            id = bundle.getString(ID);
        }
        LinearLayout linear = (LinearLayout) linearLayout.findViewById(R.id.linear_cancel);

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView txtSalon = (TextView) linearLayout.findViewById(R.id.txtSalonName);
        txtSalon.setText("Rate Your Experience Now At " + data.getData().getParlorName());

        TextView txtArtist = (TextView) linearLayout.findViewById(R.id.txtArtist);

        TextView txtOtp = (TextView) linearLayout.findViewById(R.id.txt_otp);
        // The OTP is appended to the label only when it is non-null and non-empty; otherwise the
        // plain label is shown.
        if (data.getData().getOtp() != null && data.getData().getOtp().length() > 0)
            txtOtp.setText("Lumi Entertainment (OTP " + data.getData().getOtp() + ")");
        else
            txtOtp.setText("Lumi Entertainment");


        final LinearLayout linearLayoutArtitst = (LinearLayout) linearLayout.findViewById(R.id.linear_artist);
        // The container is cleared first so it holds only the cards built below.
        linearLayoutArtitst.removeAllViews();
        if (data.getData().getEmployeeDetail() == null) {
            txtArtist.setVisibility(View.GONE);
        } else {
            txtArtist.setVisibility(View.VISIBLE);
            // Exactly three stat cards are built, one per index: 0 shows appointments done, 1 the
            // average rating and 2 working since; each value is concatenated with "" to turn it
            // into text.
            for (int i = 0; i < 3; i++) {
                // The card is inflated against the root layout with attachToRoot false, so it
                // receives layout params but is attached only by the addView call below.
                CardView cardView = (CardView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.layout_know_artist, linearLayout, false);
                ImageView img_ = (ImageView) cardView.findViewById(R.id.img_);

                TextView txtName = (TextView) cardView.findViewById(R.id.txtName);
                TextView txtCount = (TextView) cardView.findViewById(R.id.txtCount);
                if (i == 0) {
                    img_.setImageResource(R.drawable.ic_artist_1);
                    txtCount.setText(data.getData().getEmployeeDetail().getNoOfAppointmentsDone() + "");
                    txtName.setText("Appointments");
                } else if (i == 1) {
                    img_.setImageResource(R.drawable.ic_artist_2);
                    txtCount.setText(data.getData().getEmployeeDetail().getRating() + "");
                    txtName.setText("Average Rating");
                } else {
                    img_.setImageResource(R.drawable.ic_artist_3);
                    txtCount.setText(data.getData().getEmployeeDetail().getWorkingSince() + "");
                    txtName.setText("Working Since");
                }
                linearLayoutArtitst.addView(cardView);

            }
        }

        TextView txtTip = (TextView) linearLayout.findViewById(R.id.txtTips);
        LinearLayout linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.linear_tips);
        linearLayout1.removeAllViews();
        // The tips header and list appear only for a non-null, non-empty list; cards are numbered
        // from 1, so three tips show "1.", "2." and "3.".
        if (data.getData().getServiceTips() != null && data.getData().getServiceTips().size() != 0) {
            txtTip.setVisibility(View.VISIBLE);
            final int size1 = data.getData().getServiceTips().size();
            for (int i = 0; i < size1; i++) {
                CardView view = (CardView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.layout_tips, linearLayout, false);
                TextView txtName = (TextView) view.findViewById(R.id.txtName);
                txtName.setText(data.getData().getServiceTips().get(i).getDescription());
                TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
                txtCount.setText((i + 1) + ".");
                linearLayout1.addView(view);
            }
        } else {
            txtTip.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.linear_product);
        linearLayout2.removeAllViews();

        // The products list is read without a null check, and one card is built per product.
        int size = data.getData().getProducts().size();
        for (int i = 0; i < size; i++) {
            CardView cardView = (CardView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.layout_products, linearLayout, false);
            ImageView imageView = (ImageView) cardView.findViewById(R.id.img_);
            Glide.with(cardView.getContext()).load(data.getData().getProducts().get(i).getImageUrl())
                    .into(imageView);
            TextView txtName = (TextView) cardView.findViewById(R.id.txtName);
            txtName.setText(data.getData().getProducts().get(i).getName());

            TextView txtDetail = (TextView) cardView.findViewById(R.id.txtDetail);
            if (data.getData().getProducts().get(i).getDetail() != null && data.getData().getProducts().get(i).getDetail().length() > 0) {
                txtDetail.setVisibility(View.VISIBLE);
                txtDetail.setText(data.getData().getProducts().get(i).getDetail());
            } else {
                txtDetail.setVisibility(View.GONE);
            }

            TextView txtMenuPrice = (TextView) cardView.findViewById(R.id.txtMenuPrice);
            txtMenuPrice.setText("₹" + data.getData().getProducts().get(i).getMenuPrice());
            // The strike-through flag is OR-ed into the existing paint flags so that the other
            // flags are kept; a menu price of 500 is shown struck out next to a price of 350.
            txtMenuPrice.setPaintFlags(txtMenuPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            TextView txtPrice = (TextView) cardView.findViewById(R.id.txtPrice);
            txtPrice.setText("₹" + data.getData().getProducts().get(i).getPrice());

            LinearLayout linearAdd = (LinearLayout) cardView.findViewById(R.id.linear_add);

            // A final copy of the loop index, so each add listener opens its own product rather
            // than whichever index the loop last reached.
            final int pos = i;
            linearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppointmentPost post = new AppointmentPost();
                    // The user, token and location for the order come from shared preferences, not
                    // from the response.
                    post.setUserId(CyreZaSharedPrefrence.getUserId());
                    post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                    post.setLatitude(CyreZaSharedPrefrence.getLatitude());
                    post.setLongitude(CyreZaSharedPrefrence.getLongitude());
                    final Date currentTime = Calendar.getInstance().getTime();
                    // The current time is formatted in the Asia/Kolkata zone regardless of the
                    // device zone, which keeps it consistent with the fixed +0530 suffix appended
                    // below. The result is a day name, month, day of month, year and 24-hour time,
                    // followed by the suffix.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    String date = dateFormat.format(currentTime);
                    date += " " + "GMT+0530 (India Standard Time)";
                    post.setDatetime(date);
                    post.setParlorId(data.getData().getParlorId());
                    post.setMode(1);
                    post.setPaymentMethod(5);


                    Intent intent2 = new Intent(v.getContext(), PreparePayment.class);

                    // The order holds just the tapped product, with its quantity set to 1 before
                    // it is serialized.
                    Product product = data.getData().getProducts().get(pos);
                    product.setQuantity(1);
                    List<Product> products = new ArrayList<Product>();
                    products.add(product);
                    post.setProducts(products);
                    // PreparePayment receives the whole post as JSON under "appointment_post",
                    // plus a true "product" flag.
                    intent2.putExtra("appointment_post", new Gson().toJson(post));
                    intent2.putExtra("product", true);
                    startActivity(intent2);
                }
            });

            linearLayout2.addView(cardView);

        }

        CardView cardWifi = (CardView) linearLayout.findViewById(R.id.cardWifi);
        cardWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is passed as the context; enableWifi later casts it to
                // MainActivity.
                enableWifi(data, getActivity());
            }
        });

        CardView cardMusic = (CardView) linearLayout.findViewById(R.id.cardMusic);

        TextView music = (TextView) linearLayout.findViewById(R.id.txtMusic);
        TextView musicDetail = (TextView) linearLayout.findViewById(R.id.txtMusicDetail);
        ImageView imgMusic = (ImageView) linearLayout.findViewById(R.id.imgMusic);
        // A null payment method, or any value other than "1", falls through to the live music
        // card.
        if (data.getData().getPaymentMethod() != null && data.getData().getPaymentMethod().equalsIgnoreCase("1")) {

            // Payment method "1": offer online payment instead of music
            imgMusic.setImageResource(R.drawable.ic_pay);
            music.setText("Pay Online");
            musicDetail.setText("Pay Online to redeem your freebies");
            cardMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), OnlinePaymentActivity.class);
                    // The appointment id from the arguments is forwarded as "apptId".
                    intent.putExtra("apptId", id);
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            imgMusic.setImageResource(R.drawable.ic_free_music);
            music.setText("Live Music");
            musicDetail.setText("Play your favourite music");
            cardMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent salonSongActivity = new Intent(v.getContext(), SalonSongsActivity.class);
                    // The salon name extra is a fixed string; only the salon id comes from the
                    // response.
                    salonSongActivity.putExtra("com.cyreza.salonsongactivity.salonname", "Lumi Salons");
                    salonSongActivity.putExtra("com.cyreza.salonsongactivity.salonid", data.getData().getParlorId());
                    startActivity(salonSongActivity);
                }
            });
        }


        CardView live = (CardView) linearLayout.findViewById(R.id.cardLive);
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                // The page address is built by appending the parlor id to a fixed base path.
                intent.putExtra("url", "http://salon.example/parlorLayout/" + data.getData().getParlorId());
                intent.putExtra("title", "Live Salon View");
                startActivity(intent) ;
            }
        });


        LinearLayout review = (LinearLayout) linearLayout.findViewById(R.id.linearReview);
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen receives the parlor name and id from the response and the
                // appointment id from the arguments.
                Bundle bundleReview = new Bundle();
                bundleReview.putString("parlor_name", data.getData().getParlorName());
                bundleReview.putString("parlor_id", data.getData().getParlorId());
                bundleReview.putString("appointment_id", id);
                Intent intentReview = new Intent(v.getContext(), CustomerReviewActivity.class);
                intentReview.putExtras(bundleReview);
                startActivity(intentReview);
            }
        });
        return linearLayout;
    }

    /**
     * Runs only for subscribers; everyone else gets a toast. If an earlier check succeeded, it
     * re-verifies the active network and shows the success popup. Otherwise it enables Wi-Fi (or
     * drops the current network), adds and enables a network built from the response's SSID and
     * password, then posts a check 6.5 s later that shows the popup or an error toast.
     */
    private void enableWifi(DuringApptResponse data, final Context context) {
        if (CyreZaSharedPrefrence.getIsSubscribed()) {
            com.cyreza.android.Dialog.CorporateSuccess fragment = new com.cyreza.android.Dialog.CorporateSuccess();
            Bundle bundle = new Bundle();
            bundle.putBoolean("wifi_success", true);
            fragment.setArguments(bundle);
            // When the active network no longer matches, the flag is cleared and nothing is shown;
            // the next tap then goes through the connect path.
            if (isWifiConnected) {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                // The SSID is wrapped in double quotes before comparing it with
                // NetworkInfo.getExtraInfo, which reports a Wi-Fi SSID in quoted form; the
                // comparison ignores case.
                String wifi = "\"" + data.getData().getWifiName() + "\"";
                if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && wifi.equalsIgnoreCase(mWifi.getExtraInfo())) {
                    fragment.show(((MainActivity) context).getSupportFragmentManager(), "wifi_popup");
                } else {
                    isWifiConnected = false;
                }
            } else {

                // The WifiManager is taken from the application context exposed by FacebookSdk,
                // not from the context parameter.
                WifiManager wifiManager = (WifiManager) FacebookSdk.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                try {
                    // If Wi-Fi is off it is switched on; if it is already on, the current network
                    // is disconnected before the salon network is added.
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    } else {
                        wifiManager.disconnect();
                    }

                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // Both SSID and pre-shared key are quoted, as WifiConfiguration expects for
                    // text values; passing true to enableNetwork asks the system to connect to the
                    // new network.
                    wifiConfig.SSID = String.format("\"%s\"", data.getData().getWifiName());
                    wifiConfig.preSharedKey = String.format("\"%s\"", data.getData().getWifiPassword());
                    int netId = wifiManager.addNetwork(wifiConfig);
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();

                } catch (Exception e) {
                    // Any exception during configuration is printed, and the delayed check is
                    // still posted.
                    e.printStackTrace();
                }

                // Check after a delay whether the salon network was joined
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Same SSID comparison as above; only here does isWifiConnected become
                        // true, so later taps take the re-verify branch.
                        ConnectivityManager connManager = (ConnectivityManager) ((MainActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                        String wifi = "\"" + data.getData().getWifiName() + "\"";
                        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && wifi.equalsIgnoreCase(mWifi.getExtraInfo())) {
                            isWifiConnected = true;
                            fragment.show(((MainActivity) context).getSupportFragmentManager(), "wifi_popup");
                        } else {
                            isWifiConnected = false;
                            Toast.makeText(context, "Error Connecting", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                // The Handler is bound to the calling thread's looper, which is the UI thread
                // because this runs from a click. Each tap replaces both fields, so onDestroyView
                // can remove only the most recent check.
                handler = new Handler();
                handler.postDelayed(runnable, 6500);

            }
        } else {
            // Not subscribed
            Toast.makeText(context, "Subscriber only feature!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Removes the pending Wi-Fi check so that it does not show a popup or toast after the dialog's
     * view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Makes the dialog window white and full screen once it exists; any exception thrown while
     * setting up the window is printed and ignored.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
