/*
 * Broadcast receiver that, when it fires, starts a Branch session and writes referral attribution
 * into CyreZaSharedPrefrence from one of two sources. When the Branch callback reports a clicked
 * Branch link, channel, campaign, feature and the custom ad and referral keys come from the
 * referring JSON; otherwise the intent's "referrer" extra is parsed as a URL query string for utm
 * and ad parameters. All storing happens inside the asynchronous callback, not in onReceive
 * itself.
 */
package com.cyreza.android.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallListener extends BroadcastReceiver { // This is a broadcast receiver which helps in getting referer details
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("branchLink", "here i'm");

        // Read here but used only in the non-Branch path inside the callback; it is null when the
        // intent has no extras, which that path tolerates by catching the NullPointerException.
        Bundle b = intent.getExtras(); // extras carrying the install referrer

        // [Branch] initialising the session to fetch utm params and important params from the branch dashboard
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                Boolean isBranchLink;
                // A null referringParams or a missing or non-boolean key both fall to false, so
                // the fallback referrer path runs.
                try{
                    isBranchLink = referringParams.getBoolean("+clicked_branch_link");
                }

                catch (JSONException | NullPointerException e)
                {
                    e.printStackTrace();
                    isBranchLink = false;
                }

                // A Branch link that arrives with a non-null error stores nothing at all.
                if (isBranchLink)
                {
                    if (error == null)
                    {
                        Log.e("isBranchLink_", "here i'm in referringParams: " + referringParams.toString());
                        String source = null;
                        String medium = null;
                        String campaign = null;
                        // getString throws on a missing key, so reading stops at the first absent
                        // one: if "~campaign" is missing, source keeps its value but campaign and
                        // medium stay null, and all three are still stored.
                        try
                        {
                            source = referringParams.getString("~channel"); // this is referral source
                            campaign = referringParams.getString("~campaign"); // this is referral campaign
                            medium = referringParams.getString("~feature"); // this is referral medium
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        Log.i("isBranchLink_", "value of utm_source: " + source);
                        CyreZaSharedPrefrence.setReferrerSource(source);
                        CyreZaSharedPrefrence.setReferrerCampaign(campaign);
                        CyreZaSharedPrefrence.setReferrerMedium(medium);

                        // [Branch] extra ad params
                        try{
                            // Each store only happens if every preceding key was present; e.g.
                            // when "referCode" is absent the four ad values are already saved but
                            // the subscription flag is left untouched.
                            String campaignName=referringParams.getString("Cmpn_Name");
                            String AdsetName=referringParams.getString("Adset_Name");
                            String AdName=referringParams.getString("Ad_Name");
                            String AdSource=referringParams.getString("source");

                            CyreZaSharedPrefrence.setAdName(AdName);
                            CyreZaSharedPrefrence.setcampaignName(campaignName);
                            CyreZaSharedPrefrence.setAdsetName(AdsetName);
                            CyreZaSharedPrefrence.setAdSource(AdSource);

                            Log.e("tester","saved :"+AdName+" Adsetname- "+AdsetName);
                            String referrerCode  = referringParams.getString("referCode");
                            String isSubRef      = referringParams.getString("share_subscription");
                            // Only the string "true", in any letter case, marks a subscription
                            // referral; any other value stores false.
                            if(isSubRef.equalsIgnoreCase("true")) {
                                CyreZaSharedPrefrence.setSubsReferredCode(referrerCode);
                                CyreZaSharedPrefrence.setSubscripritionReffered(true);
                            }
                            else
                                CyreZaSharedPrefrence.setSubscripritionReffered(false);

                        }
                        catch (JSONException e){
                            e.printStackTrace();
                            }
                    }
                }
                else
                    {
                        // Stays empty when b is null, since the NullPointerException is caught,
                        // giving an empty query.
                        String intentMessage = "";
                        try {
                            intentMessage = b.getString("referrer");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Prefixing a host and "?" lets Uri treat the referrer as a query string;
                        // e.g. "utm_source=a&utm_medium=b" yields source "a" and medium "b".
                        Uri intentUri = Uri.parse("http://referrer.example" + "?" + intentMessage);
                        Log.e("branchLink_false", "Received the following intent " + intentMessage);

                        //fetching out source, medium, campaign and ad params
                        String source_p = intentUri.getQueryParameter("utm_source");
                        String medium_p = intentUri.getQueryParameter("utm_medium");
                        String campaign_p = intentUri.getQueryParameter("utm_campaign");
                        String cmpnName=intentUri.getQueryParameter("Cmpn_Name");
                        String AdsetName=intentUri.getQueryParameter("Adset_Name");
                        String AdName=intentUri.getQueryParameter("Ad_Name");
                        String AdSource=intentUri.getQueryParameter("source");

                        // Without utm_campaign, utm_term is used as the campaign instead, and that
                        // may be null too.
                        if (campaign_p==null)
                            campaign_p = intentUri.getQueryParameter("utm_term");

                        CyreZaSharedPrefrence.setReferrerSource(source_p);
                        CyreZaSharedPrefrence.setReferrerCampaign(campaign_p);
                        CyreZaSharedPrefrence.setReferrerMedium(medium_p);

                        // Each ad field falls back to the utm_medium value when its own key is
                        // absent; with only "utm_medium=b", ad name, campaign name, adset name and
                        // ad source are all stored as "b".
                        if (AdName!=null)
                            CyreZaSharedPrefrence.setAdName(AdName);
                        else
                            CyreZaSharedPrefrence.setAdName(medium_p);

                        if (cmpnName!=null)
                            CyreZaSharedPrefrence.setcampaignName(cmpnName);
                        else
                            CyreZaSharedPrefrence.setcampaignName(medium_p);
                        if (AdsetName!=null)
                            CyreZaSharedPrefrence.setAdsetName(AdsetName);
                        else
                            CyreZaSharedPrefrence.setAdsetName(medium_p);
                        if (AdSource!=null)
                            CyreZaSharedPrefrence.setAdSource(AdSource);
                        else
                            CyreZaSharedPrefrence.setAdSource(medium_p);
                        Log.e("branchLink_false","bug : "+referringParams);
                    }
            }
        });

        }
}
