/*
 * Presents a title-less dialog that renders an HTML string from its arguments and offers a refer
 * button. Tapping the button builds a Branch content object and link properties carrying the
 * user's refer code, then asks Branch for a short URL asynchronously. On success it opens the
 * system share chooser with a fixed invitation message plus that URL and dismisses itself.
 * fromHtml is a version-aware helper for turning HTML into a Spanned.
 */
package com.cyreza.android.Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Calendar;

public class ReferSubscriptionFragment extends DialogFragment {

    /**
     * Argument key for the HTML body; prefixing it with the class's simple name keeps it distinct
     * from other keys in a shared Bundle.
     */
    public static final String DATA = ReferSubscriptionFragment.class.getSimpleName() + ".data";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before the dialog's content is set, which happens after onCreateView returns;
        // requesting a window feature once content exists throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Falls back to an empty page when there are no arguments or no DATA key.
        String data = "";

        if(getArguments() != null && getArguments().containsKey(DATA) ){

            data = getArguments().getString(DATA);

        }

        LinearLayout linear = (LinearLayout) inflater.inflate(R.layout.fragment_refer_subs, container, false);

        WebView web = (WebView) linear.findViewById(R.id.txt_detail);

        TextView txt_refer = (TextView) linear.findViewById(R.id.txt_refer);

        // The string is rendered as inline HTML with UTF-8 encoding rather than fetched as a URL.
        web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);


        txt_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BranchUniversalObject buo = new BranchUniversalObject()
                        .setCanonicalIdentifier("content/12345")
                        .setTitle("Nova Parlours")
                        .setContentDescription("Enjoy free Nova Subscription trial")
                        .setContentImageUrl("https://lorempixel.com/400/400")
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                // Control parameters travel with the generated link; referCode is read from shared
                // preferences at tap time, and custom_random takes the current epoch milliseconds,
                // so every tap produces a different parameter set.
                LinkProperties lp = new LinkProperties()
                        .setChannel("facebook")
                        .setFeature("sharing")
                        .setCampaign("content 123 launch")
                        .setStage("new user")
                        .addControlParameter("$desktop_url", "http://nova.example/")
                        .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                        .addControlParameter("source", "referral")
                        .addControlParameter("Adset_Name", "referral")
                        .addControlParameter("Ad_Name", "referral")
                        .addControlParameter("Cmpn_Name", "referral")
                        .addControlParameter("share_subscription", "true")
                        .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));


                // Link creation is asynchronous; when the listener gets a non-null error nothing
                // happens, so there is no share sheet, no log and no dismissal.
                buo.generateShortUrl(getActivity(), lp, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            String sb = "Hey, Enjoy FREE services worth Rs 400 for Male or Rs 100 for Female every month by subscribing to Nova’s annual subscription like me. I have gifted you a 1 month free trial, so download the app through this link & activate your FREE trial now: " +
                                    url ;
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // replaceAll treats " @@ " as a regular expression; it holds no
                            // special characters, so each occurrence becomes the refer code with
                            // its surrounding spaces kept.
                            String shareContent = sb.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,shareContent);

                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Refer Subscription"));
                            Log.i("BRANCH SDK", "got my Branch link to share: subs " + url);
                            // Dismissed only after the chooser has been started, so the dialog
                            // stays open whenever link creation fails.
                            ReferSubscriptionFragment.this.dismiss();
                        }
                    }
                });

            }
        });


        return linear;
    }

    /**
     * On API 24 and above the FROM_HTML_MODE_LEGACY overload is used because the single-argument
     * Html.fromHtml is deprecated there; older versions fall back to that single-argument form.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
