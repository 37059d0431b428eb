/*
 * Keeps the app's saved settings and session values in five Android SharedPreferences files, and
 * offers static get/set pairs for each value, plus helpers that apply bundled font resources to
 * text views. init must run first: it opens the general, user-details, version, discount and
 * subscription-header files into static fields that every accessor except getDiscount and
 * getSubsHeader uses directly. Single values are written one key at a time through an editor,
 * mostly with apply. The discount rules and subscription headers are stored as Gson JSON arrays
 * and read back into ArrayLists. Getters return a fixed default when a key is absent, and
 * clearData wipes three files but leaves the discount and version files intact.
 */
package com.cyreza.android.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.cyreza.android.Model.HomeFragmentModel.DiscountRules;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import com.cyreza.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CyreZaSharedPrefrence {

    private static final String TAG = CyreZaSharedPrefrence.class
            .getSimpleName();
    /**
     * preference Keys used in application
     */
    public static final String LOGIN_DETAILS = "login",
            LATITUDE = "latitude", LONGITUDE = "longitude",
            FULL_ADDRESS = "full_address", ADDRESS_LOCALTY = "local_address",
            NUMBER = "mobile", PASSWORD = "password",
            SETTINGS = "settings", NOTIFICATION_ID = "notification_id",
            IsLogin = "isLoginV5";
    /**
     * The string "referCode" is also the literal key used by setReferCode and getReferCode. Those
     * methods use the user-details file, while setSubsRefer uses this constant in the general
     * file, so the two values are stored separately and never overwrite each other.
     */
    public static final String SUBSCRIPTION_REFER = "referCode";
    public static final String MY_LOYALTY_POINTS = "myLoyaltyPoints";
    public static final String HOME_PARLOR_ID = "home_parlor_id";
    public static final String APP_OPEN_COUNT = "openCount";
    public static final String FREEBIES_COUNT = "freebiecount";
    public static final String FREE_HEIRCUT_BAR = "freeHairCutBar";
    public static final String PROFILE_PIC = "profilePic";
    /**
     * Name of the general preferences file behind sharedPref. Most flags, counters and location
     * values live here, and clearData empties it.
     */
    private static final String PREF_NAME = "cyreza_preferences2";
    /**
     * Has the same text as PREF_VERSION, so "versioncode" is both the name of the version file and
     * the key of the integer stored inside it.
     */
    private static final String VERSION_CODE = "versioncode";
    /**
     * Has the same text as OPT_MESSAGE. VERIFY_CORPORATE is only read and written in the
     * user-details file, and OPT_MESSAGE only in the general file, so the two flags stay
     * independent. Moving either one into the other's file would make them share a single stored
     * boolean.
     */
    public static final String VERIFY_CORPORATE="verify_corporate";
    private static final String HOME_SERVICE_CATEGORY_ID = "serviceHomeCategoryId";
    /**
     * File names, not keys: PREF_USER names the file behind user_details_preference, and
     * PREF_VERSION names the file behind version.
     */
    private static final String PREF_USER = "userDetails", PREF_VERSION = "versioncode";
    public static final String LOGINPREF = "loginPrefs";
    public static final String CATEGORY_SWITCH = "category_switch";
    /**
     * Null until init runs. Any accessor that reads these before init throws NullPointerException.
     */
    private static SharedPreferences user_details_preference, version;
    /**
     * Keys built from the class's simple name plus a dot-separated suffix. Because getSimpleName
     * is evaluated at run time, renaming the class changes every such key, and values saved under
     * the old keys would no longer be found.
     */
    public static final String DIAGNOSIS_IMAGES = CyreZaSharedPrefrence.class.getSimpleName() + ".diagnosisimages";
    private static final String DISCOUNT_COUPON_CODE = CyreZaSharedPrefrence.class.getSimpleName() + ".discountcouponcode";
    private static final String DISCOUNT_PERCENTAGE = CyreZaSharedPrefrence.class.getSimpleName() + ".discountpercentage";
    public static final String IS_EARLY_BIRD = CyreZaSharedPrefrence.class.getSimpleName() + ".isearlybird";
    public static final String IS_REQUIRED_SUBS = CyreZaSharedPrefrence.class.getSimpleName() + ".isrequired_subs";
    public static final String IS_HOME_SERVICE_AVAILABLE = CyreZaSharedPrefrence.class.getSimpleName() + ".ishome_service_avai";
    public static final String IS_EXTRA_DISCOUNT = CyreZaSharedPrefrence.class.getSimpleName() + ".isextradiscount";
    public static final String IS_CASH_PAYMENT = CyreZaSharedPrefrence.class.getSimpleName() + ".iscashpayment";
    public static final String EARLY_GOLD = CyreZaSharedPrefrence.class.getSimpleName() + ".earlygold";
    public static final String EARLY_REAL_GOLD = CyreZaSharedPrefrence.class.getSimpleName() + ".earlygold_real";
    public static final String EARLY_MINIMUM_AMT = CyreZaSharedPrefrence.class.getSimpleName() + ".earlyminimumamt";
    public static final String SUBSCRIPTION_GOLD = CyreZaSharedPrefrence.class.getSimpleName() + ".subscriptiongold";
    public static final String CHANGE_GENDER = CyreZaSharedPrefrence.class.getSimpleName() + ".changegender";
    public static final String REFERRER_SOURCE = CyreZaSharedPrefrence.class.getSimpleName() + ".referrer.source";
    public static final String REFERRER_MEDIUM = CyreZaSharedPrefrence.class.getSimpleName() + ".referrer.medium";
    public static final String RAZOR_PAY_REF_ID = CyreZaSharedPrefrence.class.getSimpleName() + ".RazorPayFundId";
    public static final String REFERRER_CAMPAIGN = CyreZaSharedPrefrence.class.getSimpleName() + ".referrer.campaign";
    /**
     * Unlike most prefixed keys, this one and the three that follow it join the class name and the
     * suffix with no dot. Adding a dot now would make the values already saved under these keys
     * unreachable.
     */
    public static final String CAMPAIGN_NAME = CyreZaSharedPrefrence.class.getSimpleName() + "Cmpn_Name";
    public static final String ADSET_NAME = CyreZaSharedPrefrence.class.getSimpleName() + "Adset_Name";
    public static final String AD_NAME = CyreZaSharedPrefrence.class.getSimpleName() + "Ad_Name";
    public static final String SUBS_REFER_CODE = CyreZaSharedPrefrence.class.getSimpleName() + "SUBS_REFER_CODE" ;
    public static final String IS_SUBS_REFER = CyreZaSharedPrefrence.class.getSimpleName() + "IS_SUBS_REFER" ;

    /**
     * Also joined without a dot, so the stored key is the class name followed directly by
     * "source".
     */
    public static final String AD_SAURCE = CyreZaSharedPrefrence.class.getSimpleName() + "source";
    public static final String SELECTED_DATE = CyreZaSharedPrefrence.class.getSimpleName() + ".selecteddate";
    public static final String USER_CURRENT_LAT = CyreZaSharedPrefrence.class.getSimpleName() + ".usercurrentlat";
    public static final String USER_CURRRENT_LONG = CyreZaSharedPrefrence.class.getSimpleName() + ".usercurrentlong";
    public static final String USER_CURRENT_ADDRESS = CyreZaSharedPrefrence.class.getSimpleName() + ".usercurrentaddress";
    public static final String USER_CURRENT_LOC_ADDRESS = CyreZaSharedPrefrence.class.getSimpleName() + ".usercurrentloc_address";
    private static final String HOME_SALON = CyreZaSharedPrefrence.class.getSimpleName() + ".homesalone";
    private static final String HOME_SERVICE_NEW = CyreZaSharedPrefrence.class.getSimpleName() + ".homeservicenew";
    /**
     * Shares its text with VERIFY_CORPORATE but is only used with sharedPref. isOptMessage
     * therefore reads a different stored value from getVerifyCorporate.
     */
    public static final String OPT_MESSAGE="verify_corporate";
    public static final String CORPORATE_ID = "corporate_id";
    private static final String USER_ADDRESS = CyreZaSharedPrefrence.class.getSimpleName() + ".useraddress";
    private static final String USER_ADDRESS1 = CyreZaSharedPrefrence.class.getSimpleName() + ".useraddress1";
    private static final String SALON_LATITUDE = CyreZaSharedPrefrence.class.getSimpleName() + ".salonlatitude";
    private static final String SALON_LONGITUDE = CyreZaSharedPrefrence.class.getSimpleName() + ".salonlongitude";
    private static final String HOME_SERVICE_RANGE = CyreZaSharedPrefrence.class.getSimpleName() + ".homeservicerange";
    private static final String HOME_SERVICE_MINIMUM = CyreZaSharedPrefrence.class.getSimpleName() + ".homeserviceminimum";
    private static final String HOME_SERVICE_SERVER_TIME = CyreZaSharedPrefrence.class.getSimpleName() + ".homeserviceservertime";
    private static final String HOME_SERVICE_START_TIME = CyreZaSharedPrefrence.class.getSimpleName() + ".homeServiceStartTime";
    private static final String HOME_SERVICE_END_TIME = CyreZaSharedPrefrence.class.getSimpleName() + ".homeServiceEndTime";
    private static final String SALON_NAME = CyreZaSharedPrefrence.class.getSimpleName() + ".salonname";
    private static final String SALON_ADDRESS = CyreZaSharedPrefrence.class.getSimpleName() + ".salonaddress";
    private static final String DURING_APPOINTMENT = CyreZaSharedPrefrence.class.getSimpleName() + ".duringappointment";
    /**
     * Plain keys with no class-name prefix. Their stored names do not change if the class is
     * renamed.
     */
    public static final String IS_CAME_NON_BEU = "isnonbeu";
    public static final String IS_SUBSCRIBED = "issubscribe";
    public static final String REFER_MSG = "refermsg";
    public static final String SUBS_BALANCE = "subsbalance";
    public static final String SUBS_MINIMUM_BILL = "subsbalance_min";
    public static final String UPI_ID = "upiid";
    public static final String ISFIRST_SEEN_LIST = "isFirstSalonList";
    public static final String SUBS_HEADER = "subs_header";
    public static final String LAST_LAUNCH_DATE="LAST_LAUNCH_DATE";
    private static final String FREE_SERVICE_CODE = CyreZaSharedPrefrence.class.getSimpleName() + ".freeservicecoce";
    private static final String PRODUCT_SUB_DISCOUNT = CyreZaSharedPrefrence.class.getSimpleName() + ".productsubdiscount";
    private static final String PRODUCT_SUB_BALANCE = CyreZaSharedPrefrence.class.getSimpleName() + ".productsubsbalance";
    private static final String PRODUCT_SUB_MAX_BALANCE = CyreZaSharedPrefrence.class.getSimpleName() + ".productsubsmaxbalance";
    private static final String PRODUCT_SUB_MESSAGE = CyreZaSharedPrefrence.class.getSimpleName() + ".productsubsmessage";
    private static final String PRODUCT_SUBSCRIBE = CyreZaSharedPrefrence.class.getSimpleName() + ".productsubscribe";
    private static final String HOME_GENDER = CyreZaSharedPrefrence.class.getSimpleName() + ".homegender";

    /**
     * Sets custom font
     */
    public static void setFont_latobold(Context context, View v) {
        // ResourcesCompat.getFont throws Resources.NotFoundException if the font resource cannot
        // be loaded. EditText and Button both extend TextView, so the first check already applies
        // the typeface to them and the later checks set the same one again. Any view that is not a
        // TextView is left unchanged.
        Typeface type_latoregular = ResourcesCompat.getFont(context, R.font.lato_bold);
        if (v instanceof TextView)
            ((TextView) v).setTypeface(type_latoregular);
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type_latoregular);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(type_latoregular);
        }
    }

    /**
     * Same pattern as setFont_latobold, but with the regular font resource. Only TextView and its
     * subclasses are affected.
     */
    public static void setFont_latoregular(Context context, View v) {
        Typeface type_latoregular = ResourcesCompat.getFont(context, R.font.lato_regular);
        if (v instanceof TextView)
            ((TextView) v).setTypeface(type_latoregular);
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type_latoregular);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(type_latoregular);
        }
    }

    /**
     * Same pattern, using the black-weight font resource.
     */
    public static void setFont_latoblack(Context context, View v) {
        Typeface type_latoregular = ResourcesCompat.getFont(context, R.font.lato_black);
        if (v instanceof TextView)
            ((TextView) v).setTypeface(type_latoregular);
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type_latoregular);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(type_latoregular);
        }
    }

    /**
     * Same pattern, using the light-weight font resource.
     */
    public static void setFont_latolight(Context context, View v) {
        Typeface type_latoregular = ResourcesCompat.getFont(context, R.font.lato_light);
        if (v instanceof TextView)
            ((TextView) v).setTypeface(type_latoregular);
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type_latoregular);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(type_latoregular);
        }
    }

    /**
     * Same pattern, using the italic font resource, even though the local variable keeps the
     * regular name.
     */
    public static void setFont_latoitalic(Context context, View v) {
        Typeface type_latoregular = ResourcesCompat.getFont(context, R.font.lato_regular_italic);
        if (v instanceof TextView)
            ((TextView) v).setTypeface(type_latoregular);
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type_latoregular);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(type_latoregular);
        }
    }

    /**
     * Name of the separate file holding the discount-rule JSON. clearData does not touch it, so
     * only clearDiscountData removes it.
     */
    public static final String PREFS_DIS = "DISCOUNT_TEST";

    /**
     * sharedPref is set only by init. discountSh and subs_pref are set by init and also reassigned
     * by getDiscount and getSubsHeader.
     */
    private static SharedPreferences sharedPref, discountSh, subs_pref;

    public static final String DISCOUNT_PER = "Discont_per";
    public static final String PREFS_SUBS = "SUBS_TEST";

    /**
     * Uses discountSh without opening it, so init or an earlier getDiscount call must have run
     * first. The whole list becomes one JSON array string under DISCOUNT_PER, replacing any
     * earlier list. commit writes to disk before returning, and its boolean result is ignored.
     */
    public static void saveDiscount(Context context, List<DiscountRules> list) {
        SharedPreferences.Editor prefsEditor = discountSh.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefsEditor.putString(DISCOUNT_PER, json);
        prefsEditor.commit();
    }

    public static List<DiscountRules> getDiscount(Context context) {
        List<DiscountRules> list2 = null;
        // Reopens the discount file from the given context on every call and stores it in the
        // shared field. This lets the method work even if init has not run, and it makes later
        // saveDiscount and clearDiscountData calls use this handle.
        discountSh = context.getSharedPreferences(PREFS_DIS, Context.MODE_PRIVATE);

        if (discountSh.contains(DISCOUNT_PER)) {
            String json = discountSh.getString(DISCOUNT_PER, null);

            Gson gson = new Gson();
            // Gson parses the stored JSON array into an array of rules. Copying it into a new
            // ArrayList gives callers a list they can add to or remove from. For example, a stored
            // array of two rule objects comes back as a list of size 2.
            DiscountRules[] noteArray = gson.fromJson(json, DiscountRules[].class);
            list2 = new ArrayList<>(Arrays.asList(noteArray));
        }
        // Returns null, not an empty list, when nothing has been saved, so callers must check for
        // null before iterating.
        return list2;

    }

    /**
     * Clears every key in the discount file, not just DISCOUNT_PER. It depends on discountSh
     * having been set by init or getDiscount.
     */
    public static void clearDiscountData() {
        discountSh.edit().clear().apply();

    }


    /**
     * Writes into subs_pref, which must already be set by init or getSubsHeader. The list is saved
     * as one JSON array under SUBS_HEADER with apply, so the disk write happens in the background
     * while later reads on the same handle see the new value at once.
     */
    public static void saveSubsHEader(List<SubscriptionHeaderList> list) {

        SharedPreferences.Editor prefsEditor = subs_pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefsEditor.putString(CyreZaSharedPrefrence.SUBS_HEADER, json);
        prefsEditor.apply();
    }

    public static List<SubscriptionHeaderList> getSubsHeader(Context context) {
        List<SubscriptionHeaderList> list2 = null;
        // Like getDiscount, it opens its own file from the context and refreshes the shared
        // handle. The method therefore works before init, and it returns null when no headers have
        // been stored.
        subs_pref = context.getSharedPreferences(PREFS_SUBS, Context.MODE_PRIVATE);

        if (subs_pref.contains(CyreZaSharedPrefrence.SUBS_HEADER)) {
            String json = subs_pref.getString(CyreZaSharedPrefrence.SUBS_HEADER, null);

            Gson gson = new Gson();
            // Parses into an array first and then copies into an ArrayList, so the returned list
            // can be changed without affecting the stored JSON.
            SubscriptionHeaderList[] noteArray = gson.fromJson(json, SubscriptionHeaderList[].class);
            list2 = new ArrayList<>(Arrays.asList(noteArray));
        }
        return list2;

    }

    public static void clearSubsHeader() {
        // Clears the whole subscription-header file. clearData also clears this same file.
        subs_pref.edit().clear().apply();
    }

    /**
     * Must be called with a context before any other accessor except the font helpers, getDiscount
     * and getSubsHeader. Calling it again simply reopens the same five files and reassigns the
     * fields.
     */
    public static void init(Context context) {

        // Each MODE_PRIVATE file here is looked up by name. Calling getSharedPreferences twice
        // with the same name returns a handle to the same stored data, so reopening in getDiscount
        // and getSubsHeader stays consistent with init.
        discountSh = context.getSharedPreferences(PREFS_DIS, Context.MODE_PRIVATE);
        sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        user_details_preference = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
        subs_pref = context.getSharedPreferences(PREFS_SUBS, Context.MODE_PRIVATE);
        // This file holds the version code together with the referrer, ad and
        // subscription-referral values. clearData leaves it alone, so those values survive a data
        // wipe.
        version = context.getSharedPreferences(PREF_VERSION, Context.MODE_PRIVATE);


    }

    /**
     * Wipes the general, user-details and subscription-header files. The discount file and the
     * version file are kept. Each clear is applied separately, so there is no single atomic wipe
     * across all files.
     */
    public static void clearData() {
        sharedPref.edit().clear().apply();
        user_details_preference.edit().clear().apply();
        subs_pref.edit().clear().apply();

    }

    /**
     * All four keys go through one editor and one apply, so readers never see a new address with
     * old coordinates. Latitude and longitude are the same keys that saveLatLong overwrites, so
     * the getters return whichever of the two methods ran last.
     */
    public static void saveAddress(Context context, String locality,
                                   String address, String latitude, String longitude) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(FULL_ADDRESS, address);
        prefsEditor.putString(ADDRESS_LOCALTY, locality);
        prefsEditor.putString(LATITUDE, latitude);
        prefsEditor.putString(LONGITUDE, longitude);
        prefsEditor.apply();
    }

    /**
     * The notification id is stored as a string in the general file. getNotificationId returns
     * null until it has been set.
     */
    public static void setNotificationId(String id) {

        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(NOTIFICATION_ID, id);
        prefsEditor.apply();
    }

    public static String getNotificationId() {

        return sharedPref.getString(NOTIFICATION_ID, null);
    }

    /**
     * Reads "name" from the user-details file and returns an empty string if the key is absent. No
     * setter in this class writes that key.
     */
    public static String getUserName() {
        return user_details_preference.getString("name", "");

    }


    /**
     * The float is widened to double when returned. The default 1.18f therefore comes back as
     * 1.1799999475479126, not exactly 1.18, which matters if a caller compares it with a literal.
     */
    public static double getServiceTax() {
        return user_details_preference.getFloat("service_tax", 1.18f);
    }

    /**
     * Stored as a float, so a value with more precision than float allows is rounded before it is
     * saved.
     */
    public static void setServiceTax(float servicetax) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putFloat("service_tax", servicetax);
        prefsEditor.apply();
    }

    /**
     * A flag in the general file. getDuringAppt returns false until it is set, and after
     * clearData.
     */
    public static void setDuringAppt(boolean isDuringAppt) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(DURING_APPOINTMENT, isDuringAppt);
        prefsEditor.apply();
    }

    public static boolean getDuringAppt() {
        return sharedPref.getBoolean(DURING_APPOINTMENT, false);
    }

    /**
     * Overwrites only the two coordinate keys and leaves FULL_ADDRESS and ADDRESS_LOCALTY as they
     * were. The saved address text can therefore describe a different place from the new
     * coordinates.
     */
    public static void saveLatLong(Context context, String latitude,
                                   String longitude) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(LATITUDE, latitude);
        prefsEditor.putString(LONGITUDE, longitude);
        prefsEditor.apply();
    }


    /**
     * Stored under the literal "referCode" in the user-details file. This is separate from the
     * value setSubsRefer writes under the same text in the general file.
     */
    public static void setReferCode(Context context, String referCode) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString("referCode", referCode);
        prefsEditor.apply();
    }

    public static void setNormalMessage(String refer) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString("normalMessage", refer);
        prefsEditor.apply();
    }

    /**
     * The images are kept as a single string. Splitting or joining several images is left to the
     * caller, and getDiscountImages returns null when none were stored.
     */
    public static void setDiagnosisImages(String images) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(DIAGNOSIS_IMAGES, images);
        prefsEditor.apply();
    }

    public static String getDiagnosisImages() {
        return user_details_preference.getString(DIAGNOSIS_IMAGES, null);
    }

    public static String getNormalMessage() {
        return user_details_preference.getString("normalMessage", null);
    }

    /**
     * A boolean in the user-details file, read back by getFirebaseSuccess with a default of false.
     * clearData resets it.
     */
    public static void setFirebaseSuccess(boolean isSuccess) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putBoolean("firebase_", isSuccess);
        prefsEditor.apply();
    }

    public static boolean getFirebaseSuccess() {

        return user_details_preference.getBoolean("firebase_", false);
    }


    /**
     * Returns false when the flag was never set or after clearData.
     */
    public static boolean getIsSubscribed() {
        return sharedPref.getBoolean(IS_SUBSCRIBED, false);
    }

    public static void setisSubscribe(boolean isSubs) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_SUBSCRIBED, isSubs);
        prefsEditor.apply();
    }

    /**
     * Returns false until setCameNonBeu stores a value.
     */
    public static boolean getCameNonBeu() {
        return sharedPref.getBoolean(IS_CAME_NON_BEU, false);
    }

    public static void setCameNonBeu(boolean iscamenonbeu) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_CAME_NON_BEU, iscamenonbeu);
        prefsEditor.apply();
    }

    /**
     * Returns an empty string, not null, when no launch date has been saved. The date is whatever
     * string the caller passed in, with no parsing here.
     */
    public static String getLaunhDate(){
        return sharedPref.getString(LAST_LAUNCH_DATE, "");

    }

    public static void setLaunhDate(String launchDate){
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(LAST_LAUNCH_DATE, launchDate);
        prefsEditor.apply();
    }



    /**
     * Stored in the user-details file. getCorporateReferCode returns null when it is absent.
     */
    public static void setCorporateReferCode(String s) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString("corporateReferCode", s);
        prefsEditor.apply();
    }

    public static String getCorporateReferCode() {

        return user_details_preference.getString("corporateReferCode", null);
    }

    /**
     * Stored under the prefixed FREE_SERVICE_CODE key in the user-details file, even though the
     * parameter is named referCode.
     */
    public static void setFreeServiceCode(String referCode) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(FREE_SERVICE_CODE, referCode);
        prefsEditor.apply();
    }

    public static String getFreeServiceCode() {
        return user_details_preference.getString(FREE_SERVICE_CODE, null);
    }

    /**
     * The category id is saved under the SETTINGS key as an int.
     */
    public static void saveSettings(Context context, int categoryId) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(SETTINGS, categoryId);
        prefsEditor.apply();
    }

    /**
     * Returns 0 both when the key is absent and when 0 was stored, so callers cannot tell those
     * two cases apart.
     */
    public static int getSettings(Context context) {
        if (sharedPref.contains(SETTINGS)) {
            return sharedPref.getInt(SETTINGS, 0);
        } else
            return 0;
    }

    /**
     * Both values are written in one apply, so getMobile and getPassword always reflect the same
     * save.
     */
    public static void saveCredentials(Context context, String number,
                                       String password) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(NUMBER, number);
        prefsEditor.putString(PASSWORD, password);
        prefsEditor.apply();
    }

    /**
     * Returns null when no credentials have been saved, for example right after clearData.
     */
    public static String getMobile(Context context) {
        return sharedPref.getString(NUMBER, null);
    }

    public static String getPassword(Context context) {
        return sharedPref.getString(PASSWORD, null);
    }

    /**
     * These four getters read the keys written by saveAddress and saveLatLong and return null for
     * any key never written.
     */
    public static String getFullAddress() {
        return sharedPref.getString(FULL_ADDRESS, null);
    }

    public static String getAddressLocalty() {
        return sharedPref.getString(ADDRESS_LOCALTY, null);
    }

    public static String getLatitude() {
        return sharedPref.getString(LATITUDE, null);
    }

    public static String getLongitude() {
        return sharedPref.getString(LONGITUDE, null);
    }


    /**
     * Writes the literal "isLoginV5", which must stay equal to the IsLogin constant that isLogin
     * reads. If one changes without the other, the stored login state and the read-back value
     * diverge.
     */
    public static void setLogin(boolean logstatus) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean("isLoginV5", logstatus);
        prefsEditor.apply();
    }

    /**
     * Stored under the literal "homeService_home", which isGoHomeService reads with a default of
     * false.
     */
    public static void setGoHomeService(boolean isHome) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean("homeService_home", isHome);
        prefsEditor.apply();
    }

    /**
     * USER_ADDRESS and USER_ADDRESS1 are two independent keys in the general file, and each getter
     * returns null until its own setter has run.
     */
    public static void setUserAddress(String userAddress) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(USER_ADDRESS, userAddress);
        prefsEditor.apply();
    }

    public static String getUserAddress() {
        return sharedPref.getString(USER_ADDRESS, null);
    }

    public static void setUserAddress1(String userAddress) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(USER_ADDRESS1, userAddress);
        prefsEditor.apply();
    }

    public static String getUserAddress1() {
        return sharedPref.getString(USER_ADDRESS1, null);
    }

    /**
     * Reads the user-details "referCode" written by setReferCode, not the general-file value from
     * setSubsRefer.
     */
    public static String getReferCode() {
        return user_details_preference.getString("referCode", null);
    }

    /**
     * Returns null when "userId" is absent from the user-details file. No method in this class
     * writes that key.
     */
    public static String getUserId() {
        return user_details_preference.getString("userId", null);

    }

    /**
     * Returns null when "accessToken" is absent. It is cleared along with the rest of the
     * user-details file by clearData.
     */
    public static String getAccessToken() {
        return user_details_preference.getString("accessToken", null);
    }

    /**
     * The primitive result is boxed into a Boolean, so this never returns null.
     */
    public static Boolean getOfferDialog() {
        return user_details_preference.getBoolean("offerDialog", false);
    }

    /**
     * The Boolean argument is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static void setOfferDialog(Context context, Boolean status) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putBoolean("offerDialog", status);
        prefsEditor.apply();
    }

    /**
     * Stored in the user-details file under SELECTED_DATE as the caller's string, without parsing
     * or validation.
     */
    public static void setDate(String selectedDate) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(SELECTED_DATE, selectedDate);
        prefsEditor.apply();
    }

    public static String getDate() {

        return user_details_preference.getString(SELECTED_DATE, null);
    }

    /**
     * Stored under the plain key "corporate_id" in the user-details file. getCorporateId returns
     * null when it is absent.
     */
    public static void setCorporateId(String s) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(CORPORATE_ID, s);
        prefsEditor.apply();

    }

    public static String getCorporateId() {
        return user_details_preference.getString(CORPORATE_ID, null);
    }

    /**
     * The Boolean is unboxed when stored, so a null argument throws NullPointerException.
     * getVerifyCorporate defaults to false.
     */
    public static void setVerifyCorporate(Boolean s){
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putBoolean(VERIFY_CORPORATE, s);
        prefsEditor.apply();
    }

    public static Boolean getVerifyCorporate(){
        return user_details_preference.getBoolean(VERIFY_CORPORATE, false);
    }

    /**
     * Written to the general file under HOME_SALON and read back by getHomeSalonService.
     */
    public static void setHomeSalon(Boolean s){

        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(HOME_SALON, s);
        prefsEditor.apply();
    }

    /**
     * Unlike most flags here, this one defaults to true, so it reads as true until
     * setOptMessage(false) is called or after clearData.
     */
    public static boolean isOptMessage() {
        return sharedPref.getBoolean(OPT_MESSAGE, true);
    }

    public static void setOptMessage(boolean home) {

        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(OPT_MESSAGE, home);
        prefsEditor.apply();

    }

    public static boolean getHomeSalonService(){
        return sharedPref.getBoolean(HOME_SALON, false);
    }

    /**
     * Uses commit, so the flag is on disk before the method returns. getHomeServiceNew defaults to
     * false.
     */
    public static void setHomeServiceNew(Boolean s){

        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(HOME_SERVICE_NEW, s);
        prefsEditor.commit();
    }

    public static boolean getHomeServiceNew(){
        return sharedPref.getBoolean(HOME_SERVICE_NEW, false);
    }

    /**
     * Stored under "userType" in the user-details file and read by getUserType with a default of
     * false.
     */
    public static void setUserType(Context context, Boolean typ) {

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putBoolean("userType", typ);
        prefsEditor.apply();
    }
    /**
     * getUserPhone and getPhoneNumber both read the same "phoneNumber" key, so setPhoneNumber
     * affects both. Both return an empty string when the key is absent.
     */
    public static String getUserEmail() {
        return user_details_preference.getString("emailId", "");

    }
    public static String getUserPhone() {
        return user_details_preference.getString("phoneNumber", "");

    }

    public static boolean getUserType() {
        return user_details_preference.getBoolean("userType", false);
    }
    /**
     * Reads IsLogin ("isLoginV5") with a default of false, so a fresh install or a cleared general
     * file reports logged out.
     */
    public static boolean isLogin() {
        return sharedPref.getBoolean(IsLogin, false);
    }

    public static boolean isGoHomeService() {
        return sharedPref.getBoolean("homeService_home", false);
    }

    /**
     * Returns an empty string, not null, when no gender is stored. This is separate from
     * getHomeGender, which reads another key in the general file.
     */
    public static String getGender() {
        return user_details_preference.getString("gender", "");

    }

    public static void setGender(String gender) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString("gender", gender);
        prefsEditor.apply();
    }

    public static String getPhoneNumber() {
        return user_details_preference.getString("phoneNumber", "");

    }

    public static void setPhoneNumber(String phoneNumber){
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString("phoneNumber", phoneNumber);
        prefsEditor.apply();
    }

    /**
     * Stored in the general file. isfirstSeenList returns false until it is set.
     */
    public static void setIsfirstSeenList(boolean isFirstSeenList) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(ISFIRST_SEEN_LIST, isFirstSeenList);
        prefsEditor.apply();
    }


    public static boolean isfirstSeenList() {
        return sharedPref.getBoolean(ISFIRST_SEEN_LIST, false);

    }

    /**
     * Loyalty points are stored as an int in the general file. getMyLoyaltyPoints returns 0 when
     * none are saved.
     */
    public static void setMyLoyaltyPoints(int points) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(MY_LOYALTY_POINTS, points);
        prefsEditor.apply();
    }

    /**
     * Uses commit, so the flag is written synchronously. isCashPaymentAvailable defaults to false.
     */
    public static void setIsCashPaymentAvailable(boolean isCashPaymentAvailable) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_CASH_PAYMENT, isCashPaymentAvailable);
        prefsEditor.commit();
    }

    public static boolean isCashPaymentAvailable() {
        return sharedPref.getBoolean(IS_CASH_PAYMENT, false);
    }

    /**
     * Membership name and points are separate keys in the general file. The name defaults to an
     * empty string and the points default to 0f.
     */
    public static void setMembershipName(String membershipName) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString("membership_name", membershipName);
        prefsEditor.apply();
    }

    public static String getMembershipName() {
        return sharedPref.getString("membership_name", "");

    }

    public static void setMembershipPoints(float membershipPoints) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putFloat("membership_points", membershipPoints);
        prefsEditor.apply();
    }

    public static float getMembershipPoints() {
        return sharedPref.getFloat("membership_points", 0f);

    }

    public static int getMyLoyaltyPoints() {
        return sharedPref.getInt(MY_LOYALTY_POINTS, 0);

    }

    /**
     * Stores whatever count the caller passes. This method does not increment anything, so
     * counting happens in the caller.
     */
    public static void setAppOpenCount(int count) {

        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(APP_OPEN_COUNT, count);
        prefsEditor.apply();
    }

    /**
     * Defaults to -1 rather than 0, so a caller can tell that no count was ever stored apart from
     * a stored count of 0.
     */
    public static int getAppOpenCount() {

        return sharedPref.getInt(APP_OPEN_COUNT, -1);

    }

    /**
     * The freebie count and the FREE_HEIRCUT_BAR value are independent ints in the general file.
     * Both default to 0.
     */
    public static void setFreebieCount(int count) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(FREEBIES_COUNT, count);
        prefsEditor.apply();
    }

    public static int getFreebieCount() {
        return sharedPref.getInt(FREEBIES_COUNT, 0);
    }

    public static void setFreeHeircutBar(int count) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(FREE_HEIRCUT_BAR, count);
        prefsEditor.apply();
    }

    public static int getFreeHeircutBar() {
        return sharedPref.getInt(FREE_HEIRCUT_BAR, 0);
    }

    /**
     * setProfilePic writes "profilePic" in the general file, while getUserProfilePic reads the
     * same key text from the user-details file. A value saved here is only returned by
     * getProfilePic.
     */
    public static void setProfilePic(String imageURL) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(PROFILE_PIC, imageURL);
        prefsEditor.apply();
    }

    public static String getProfilePic() {
        return sharedPref.getString(PROFILE_PIC, "");

    }

    public static String getUserProfilePic() {
        return user_details_preference.getString("profilePic", "");

    }

    /**
     * Uses SUBSCRIPTION_REFER ("referCode") in the general file. getSubsRefer defaults to an empty
     * string.
     */
    public static void setSubsRefer(String code) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(SUBSCRIPTION_REFER, code);
        prefsEditor.apply();
    }

    public static String getSubsRefer() {
        return sharedPref.getString(SUBSCRIPTION_REFER, "");
    }

    /**
     * The category is stored as a string. getSwitchCategory returns an empty string when it is
     * unset.
     */
    public static void setSwitchCategory(String cat){
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(CATEGORY_SWITCH, cat);
        prefsEditor.apply();
    }

    public static String getSwitchCategory(){
        return sharedPref.getString(CATEGORY_SWITCH, "");
    }

    /**
     * Stored as a string id. getHomeServiceParlorId returns an empty string, not null, when it is
     * unset.
     */
    public static void setHomeServiceParlorId(String id) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_PARLOR_ID, id);
        prefsEditor.apply();
    }

    public static String getHomeServiceParlorId() {
        return sharedPref.getString(HOME_PARLOR_ID, "");
    }

    public static void setSubsReferMsg(String msg) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(REFER_MSG, msg);
        prefsEditor.apply();
    }

    public static String getSubsReferMsg() {
        return sharedPref.getString(REFER_MSG, "");
    }


    /**
     * The subscription balance and minimum bill are ints in the general file, each defaulting to 0
     * in its getter.
     */
    public static void setSubsBalance(int balance) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(SUBS_BALANCE, balance);
        prefsEditor.apply();
    }

    public static void setSubsMinimumValue(int balance) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(SUBS_MINIMUM_BILL, balance);
        prefsEditor.apply();
    }

    /**
     * The UPI id is stored as given. getUPI_Id returns an empty string when it is unset.
     */
    public static void setUpiId(String Upi) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(UPI_ID, Upi);
        prefsEditor.apply();
    }

    public static int getSubsBalance() {
        return sharedPref.getInt(SUBS_BALANCE, 0);
    }

    public static int getSubsMinimumBill() {
        return sharedPref.getInt(SUBS_MINIMUM_BILL, 0);
    }

    public static String getUPI_Id() {
        return sharedPref.getString(UPI_ID, "");
    }


    /**
     * Kept in the separate version file, which clearData does not empty, so the stored code
     * survives a data wipe. getVersionCode returns 0 when nothing is stored.
     */
    public static void setVersionCode(int code) {
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putInt(VERSION_CODE, code);
        prefsEditor.apply();
    }

    public static int getVersionCode() {
        return version.getInt(VERSION_CODE, 0);
    }

    /**
     * Stored as a float and widened to double on return, so a stored 12.5f comes back exactly as
     * 12.5, but a value like 0.1f comes back as 0.10000000149011612.
     */
    public static double getDiscountPercentage() {
        return user_details_preference.getFloat(DISCOUNT_PERCENTAGE, 0);
    }

    public static void setDiscountPercentage(float value) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putFloat(DISCOUNT_PERCENTAGE, value);
        prefsEditor.apply();
    }

    /**
     * Stored under the prefixed key in the user-details file. The getter returns null when the
     * code is unset.
     */
    public static String getDiscountCouponCode() {
        return user_details_preference.getString(DISCOUNT_COUPON_CODE, null);
    }

    public static void setDiscountCouponCode(String value) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(DISCOUNT_COUPON_CODE, value);
        prefsEditor.apply();
    }

    /**
     * SUBSCRIPTION_GOLD and CHANGE_GENDER are independent boolean flags in the general file, both
     * defaulting to false.
     */
    public static void setSubsGold(boolean subsGold) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(SUBSCRIPTION_GOLD, subsGold);
        prefsEditor.apply();
    }

    public static boolean getSubsGold() {
        return sharedPref.getBoolean(SUBSCRIPTION_GOLD, false);
    }

    public static void setChangeGender(boolean ChangeGender) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(CHANGE_GENDER, ChangeGender);
        prefsEditor.apply();
    }

    public static boolean getChangeGender() {
        return sharedPref.getBoolean(CHANGE_GENDER, false);
    }

    /**
     * The referrer, ad and subscription-referral setters from here on all write to the version
     * file, so their values are kept when clearData runs.
     */
    public static void setReferrerSource(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(REFERRER_SOURCE, value);
        prefsEditor.apply();
    }
    public static String getReferrerSource(){
        return version.getString(REFERRER_SOURCE, null);
    }

    /**
     * Uses AD_SAURCE, whose key has no dot after the class name. getAdSource defaults to an empty
     * string, while the referrer getters default to null.
     */
    public static void setAdSource(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(AD_SAURCE, value);
        prefsEditor.apply();
    }

    public static String getAdSource(){
        return version.getString(AD_SAURCE, "");
    }

    /**
     * The campaign, ad-set and ad names use keys without a dot separator, and their getters
     * default to an empty string.
     */
    public static void setcampaignName(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(CAMPAIGN_NAME, value);
        prefsEditor.apply();
    }

    public static String getcampaignName(){
        return version.getString(CAMPAIGN_NAME, "");
    }

    public static void setAdsetName(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(ADSET_NAME, value);
        prefsEditor.apply();
    }

    public static String getAdsetName(){
        return version.getString(ADSET_NAME, "");
    }

    public static void setAdName(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(AD_NAME, value);
        prefsEditor.apply();
    }

    /**
     * Reads SUBS_REFER_CODE from the version file and returns an empty string when it is unset.
     */
    public static String getSubsReferredCode(){
        return version.getString(SUBS_REFER_CODE, "");
    }

    public static void setSubsReferredCode(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(SUBS_REFER_CODE, value);
        prefsEditor.apply();
    }

    /**
     * A boolean in the version file defaulting to false. It is kept across clearData like the
     * other attribution values.
     */
    public static boolean isSubscripritionReffered(){
        return version.getBoolean(IS_SUBS_REFER, false);
    }

    public static void setSubscripritionReffered(boolean value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putBoolean(IS_SUBS_REFER, value);
        prefsEditor.apply();
    }

    public static String getAdName(){
        return version.getString(AD_NAME, "");
    }

    public static void setReferrerMedium(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(REFERRER_MEDIUM, value);
        prefsEditor.apply();
    }
    public static String getReferrerMedium(){
        return version.getString(REFERRER_MEDIUM, null);
    }

    /**
     * Stored in the version file. getRazorPayFundId returns null when it is unset.
     */
    public static void setRazorPayFundId(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(RAZOR_PAY_REF_ID, value);
        prefsEditor.apply();
    }
    public static String getRazorPayFundId(){
        return version.getString(RAZOR_PAY_REF_ID, null);
    }

    /**
     * The referrer campaign, like source and medium, defaults to null rather than an empty string.
     */
    public static  void setReferrerCampaign(String value){
        SharedPreferences.Editor prefsEditor = version.edit();
        prefsEditor.putString(REFERRER_CAMPAIGN, value);
        prefsEditor.apply();
    }

    public static String getReferrerCampaign(){
        return version.getString(REFERRER_CAMPAIGN, null);
    }
    /**
     * The early-bird, required-subscription, home-service-availability and extra-discount flags
     * that follow are independent booleans in the general file, each defaulting to false.
     */
    public static void setIsEarlyBird(boolean isEarlyBird) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_EARLY_BIRD, isEarlyBird);
        prefsEditor.apply();
    }

    public static boolean getIsEarlyBird() {
        return sharedPref.getBoolean(IS_EARLY_BIRD, false);
    }

    public static void setIsRequiredSubs(boolean isRequiredSubs) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_REQUIRED_SUBS, isRequiredSubs);
        prefsEditor.apply();
    }

    public static boolean getIsRequiredSubs() {
        return sharedPref.getBoolean(IS_REQUIRED_SUBS, false);
    }

    public static void setIsHomeServiceAvailable(boolean isHomeServiceAvailable) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_HOME_SERVICE_AVAILABLE, isHomeServiceAvailable);
        prefsEditor.apply();
    }

    public static boolean getIsHomeServiceAvailable() {
        return sharedPref.getBoolean(IS_HOME_SERVICE_AVAILABLE, false);
    }

    public static void setIsExtraDiscount(boolean isExtraDiscount) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(IS_EXTRA_DISCOUNT, isExtraDiscount);
        prefsEditor.apply();
    }

    public static boolean getIsExtraDiscount() {
        return sharedPref.getBoolean(IS_EXTRA_DISCOUNT, false);
    }

    /**
     * The early gold, early real gold and early minimum amount are kept as strings, and each
     * getter returns "0" when unset. Callers that parse them as numbers get 0 in that case instead
     * of null.
     */
    public static void setEarlyGold(String earlyGold) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(EARLY_GOLD, earlyGold);
        prefsEditor.apply();
    }

    public static String getEarlyGold() {
        return sharedPref.getString(EARLY_GOLD, "0");

    }

    public static void setEarlyRealGold(String earlyRealGold) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(EARLY_REAL_GOLD, earlyRealGold);
        prefsEditor.apply();
    }

    public static String getEarlyRealGold() {
        return sharedPref.getString(EARLY_REAL_GOLD, "0");

    }

    public static void setEarlyMinimumAmt(String earlyMinimumAmt) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(EARLY_MINIMUM_AMT, earlyMinimumAmt);
        prefsEditor.apply();
    }

    public static String getEarlyMinimumAmt() {
        return sharedPref.getString(EARLY_MINIMUM_AMT, "0");

    }

    /**
     * The user's current latitude, longitude and addresses live in the user-details file and
     * default to null. They are separate from the general-file LATITUDE and LONGITUDE used by
     * saveAddress.
     */
    public static String getUserCurrentLat() {
        return user_details_preference.getString(USER_CURRENT_LAT, null);
    }

    public static void setUserCurrentLat(String lat) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(USER_CURRENT_LAT, lat);
        prefsEditor.apply();
    }

    public static String getUserCurrentLong() {
        return user_details_preference.getString(USER_CURRRENT_LONG, null);
    }

    /**
     * Writes USER_CURRRENT_LONG, the same key getUserCurrentLong reads, despite the different
     * spelling of the method names.
     */
    public static void setUserCurrrentLong(String curLong) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(USER_CURRRENT_LONG, curLong);
        prefsEditor.apply();
    }

    public static String getUserCurrentAddress() {
        return user_details_preference.getString(USER_CURRENT_ADDRESS, null);
    }

    public static String getUserCurrentLocAddress() {
        return user_details_preference.getString(USER_CURRENT_LOC_ADDRESS, null);
    }

    public static void setUserCurrentAddress(String curAddress) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(USER_CURRENT_ADDRESS, curAddress);
        prefsEditor.apply();
    }

    /**
     * USER_CURRENT_LOC_ADDRESS and USER_CURRENT_ADDRESS are two separate keys. Setting one does
     * not change the other.
     */
    public static void setUserCurrentLocAddress(String curAddress) {
        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putString(USER_CURRENT_LOC_ADDRESS, curAddress);
        prefsEditor.apply();
    }

    /**
     * The salon latitude and longitude are separate string keys in the general file, and both
     * return null when unset.
     */
    public static String getSalonLatitude() {
        return sharedPref.getString(SALON_LATITUDE, null);
    }

    public static void setSalonLatitude(String salonLatitude) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(SALON_LATITUDE, salonLatitude);
        prefsEditor.apply();
    }

    public static String getSalonLongitude() {
        return sharedPref.getString(SALON_LONGITUDE, null);
    }

    public static void setSalonLongitude(String salonLongitude) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(SALON_LONGITUDE, salonLongitude);
        prefsEditor.apply();
    }

    /**
     * Defaults to 3000 when no range has been stored. The unit depends on how callers use the
     * value.
     */
    public static int getHomeServiceRange() {
        return sharedPref.getInt(HOME_SERVICE_RANGE, 3000);
    }

    public static void setHomeServiceRange(int range) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(HOME_SERVICE_RANGE, range);
        prefsEditor.apply();
    }

    /**
     * Also defaults to 3000, the same number as the range default, but it is stored under its own
     * key.
     */
    public static int getHomeServiceMinimum() {
        return sharedPref.getInt(HOME_SERVICE_MINIMUM, 3000);
    }

    public static void setHomeServiceMinimum(int min) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(HOME_SERVICE_MINIMUM, min);
        prefsEditor.apply();
    }

    /**
     * The salon name, server time, start and end times, and salon address that follow are plain
     * strings in the general file, each returning null when unset.
     */
    public static String getSalonName() {
        return sharedPref.getString(SALON_NAME, null);
    }

    public static void setSalonName(String salonName) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(SALON_NAME, salonName);
        prefsEditor.apply();
    }

    public static String getHomeServerTime() {
        return sharedPref.getString(HOME_SERVICE_SERVER_TIME, null);
    }

    public static void setHomeServerTime(String serverTime) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_SERVICE_SERVER_TIME, serverTime);
        prefsEditor.apply();
    }

    public static String getHomeServiceStartTime() {
        return sharedPref.getString(HOME_SERVICE_START_TIME, null);
    }

    public static void setHomeServiceStartTime(String homeServiceStartTime) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_SERVICE_START_TIME, homeServiceStartTime);
        prefsEditor.apply();
    }

    public static String getHomeServiceEndTime() {
        return sharedPref.getString(HOME_SERVICE_END_TIME, null);
    }

    public static void setHomeServiceEndTime(String homeServiceEndTime) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_SERVICE_END_TIME, homeServiceEndTime);
        prefsEditor.apply();
    }

    public static String getSalonAddress() {
        return sharedPref.getString(SALON_ADDRESS, null);
    }

    public static void setSalonAddress(String salonAddress) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(SALON_ADDRESS, salonAddress);
        prefsEditor.apply();
    }

    /**
     * Stored under the literal "tool" in the user-details file. getTooltipShow returns false until
     * it is set and after clearData.
     */
    public static void setTooltipShow(boolean status){

        SharedPreferences.Editor prefsEditor = user_details_preference.edit();
        prefsEditor.putBoolean("tool", status);
        prefsEditor.apply();
    }

    public static boolean getTooltipShow(){

        return user_details_preference.getBoolean("tool", false);
    }

    /**
     * The product-subscription discount, balance and maximum balance are ints in the general file,
     * each defaulting to 0.
     */
    public static void setProductSubDiscount(int discount) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(PRODUCT_SUB_DISCOUNT, discount);
        prefsEditor.apply();
    }

    public static int getProductSubsDiscount() {
        return sharedPref.getInt(PRODUCT_SUB_DISCOUNT, 0);
    }

    public static void setProductSubBalance(int balance) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(PRODUCT_SUB_BALANCE, balance);
        prefsEditor.apply();
    }

    public static int getProductSubsBalance() {
        return sharedPref.getInt(PRODUCT_SUB_BALANCE, 0);
    }

    public static void setProductSubMaxBalance(int maxBalance) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(PRODUCT_SUB_MAX_BALANCE, maxBalance);
        prefsEditor.apply();
    }

    public static int getProductSubsMaxBalance() {
        return sharedPref.getInt(PRODUCT_SUB_MAX_BALANCE, 0);
    }

    /**
     * getProductSubsMessage returns an empty string, not null, when no message has been stored.
     */
    public static void setProductSubMessage(String message) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(PRODUCT_SUB_MESSAGE, message);
        prefsEditor.apply();
    }

    public static String getProductSubsMessage() {
        return sharedPref.getString(PRODUCT_SUB_MESSAGE, "");
    }

    /**
     * Uses commit, so the subscriber flag is on disk before the method returns.
     * isProductSubscriber defaults to false.
     */
    public static void setisProductSubscriber(boolean isProductSubscriber) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean(PRODUCT_SUBSCRIBE, isProductSubscriber);
        prefsEditor.commit();
    }

    public static boolean isProductSubscriber() {
        return sharedPref.getBoolean(PRODUCT_SUBSCRIBE, false);
    }

    /**
     * Stored in the general file under HOME_GENDER, separate from the user-details "gender" key.
     * getHomeGender returns null when it is unset.
     */
    public static void setHomeGender(String homeGender) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_GENDER, homeGender);
        prefsEditor.apply();
    }

    public static String getHomeGender() {
        return sharedPref.getString(HOME_GENDER, null);

    }


    /**
     * The context argument is not used for lookup, because the value goes through sharedPref,
     * which init must have opened. getHomeServiceCategoryId returns an empty string when it is
     * unset.
     */
    public static void setHomeServiceCategoryId(Context context, String categoryId) {
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putString(HOME_SERVICE_CATEGORY_ID, categoryId);
        prefsEditor.apply();
    }

    public static String getHomeServiceCategoryId() {
        return sharedPref.getString(HOME_SERVICE_CATEGORY_ID, "");
    }

}
