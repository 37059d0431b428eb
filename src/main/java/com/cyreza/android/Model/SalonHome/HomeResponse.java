/*
 * Read-only reply for one parlor: a success flag and a nested Data with identity, contact, hours,
 * location, amenities, ratings, images, departments grouped by gender, services, subscription and
 * offer details. Image and GenderDepartments are small nested holders that Data's lists are made
 * of. No class here has setters, so values are filled only by reflection and read back through
 * getters.
 */
package com.cyreza.android.Model.SalonHome;

import com.cyreza.android.Model.newServiceDeals.Department;

import java.util.ArrayList;
import java.util.List;

public class HomeResponse {

    private boolean success;
    private Data data;

    /**
     * Named getSuccess rather than isSuccess; returns false when the flag is absent.
     */
    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data keeps values in the raw types given: times and phone numbers as strings, tax as float,
     * latitude and longitude as boxed Double.
     */
    public static class Data {

        private String parlorId;
        private String name;
        private String gender;
        private int parlorType;
        private double rating;
        private String address1;
        private String address2;
        private String phoneNumber;
        /**
         * phoneNumber and realPhoneNumber are separate fields; neither falls back to the other, so
         * code must pick the one it needs.
         */
        private String realPhoneNumber;
        /**
         * openingTime, closingTime and currentTime are plain strings, so any comparison between
         * them needs parsing first.
         */
        private String openingTime;
        private String closingTime;
        private String currentTime;
        /**
         * An int that defaults to 0 when absent; nothing in this class maps it to a weekday.
         */
        private int dayClosed;
        /**
         * A float, unlike the double ratings, so it widens to double when combined with them.
         */
        private float tax;
        /**
         * Boxed Double: null when absent, and unboxing a null into a double throws
         * NullPointerException, so check before use.
         */
        private Double latitude;
        private Double longitude;
        private String wifiName;
        private String wifiPassword;
        private boolean freeWifi;
        private boolean mirrorAvailable;
        private boolean music;
        private boolean availableForHomeService;
        /**
         * departmentsString and brandsString are single strings kept alongside the structured
         * departments list; nothing here keeps them in step.
         */
        private String departmentsString;
        private String brandsString;
        /**
         * A list of boxed Integer; a null element would throw NullPointerException when unboxed to
         * int.
         */
        private List<Integer> recentRatings;
        private List<Image> images;
        private List<GenderDepartments> departments;
        private List<ServicesAvailable> servicesAvailable;
        /**
         * A single Subscription object, null if absent.
         */
        private Subscription subscriptions;
        private double ambienceRating;
        private String appRevenueDiscountCouponCode;
        /**
         * A double percentage kept beside appRevenueDiscountCouponCode; no arithmetic is done on
         * it in this class.
         */
        private double appRevenueDiscountPercentage;
        private boolean cashPaymentAvailable;
        /**
         * Nothing here ties the related offer text and price strings to this flag, so they may be
         * null whatever its value.
         */
        private boolean earlyBirdOfferPresent;
        private String earlyBirdOfferText;
        /**
         * Both subscription prices are strings, so they need parsing before any comparison.
         */
        private String earlyBirdOfferGlodSubscriptionPrice;
        private String realGlodSubscriptionPrice;
        private String earlyBirdOfferMinimumServiceAmount;
        private boolean favourite;
        private boolean flashSale;
        private String happyHourText;
        /**
         * An int, 0 when absent.
         */
        private int homeServiceRange;
        private String landmark;
        private int noOfAppointments;
        private int noOfReviews;
        private int price;
        private String userFbFriendString;
        private boolean salonLiveViewPresent;

        public String getParlorId() {
            return parlorId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public int getParlorType() {
            return parlorType;
        }

        public double getRating() {
            return rating;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getRealPhoneNumber() {
            return realPhoneNumber;
        }

        public String getOpeningTime() {
            return openingTime;
        }

        public String getClosingTime() {
            return closingTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public int getDayClosed() {
            return dayClosed;
        }

        public float getTax() {
            return tax;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public boolean isFreeWifi() {
            return freeWifi;
        }

        public boolean isMirrorAvailable() {
            return mirrorAvailable;
        }

        public boolean isMusic() {
            return music;
        }

        public boolean isAvailableForHomeService() {
            return availableForHomeService;
        }

        public String getDepartmentsString() {
            return departmentsString;
        }

        public String getBrandsString() {
            return brandsString;
        }

        public List<Integer> getRecentRatings() {
            return recentRatings;
        }

        public List<Image> getImages() {
            return images;
        }

        public List<GenderDepartments> getDepartments() {
            return departments;
        }

        public List<ServicesAvailable> getServicesAvailable() {
            return servicesAvailable;
        }

        public Subscription getSubscriptions() {
            return subscriptions;
        }

        public double getAmbienceRating() {
            return ambienceRating;
        }

        public String getAppRevenueDiscountCouponCode() {
            return appRevenueDiscountCouponCode;
        }

        public double getAppRevenueDiscountPercentage() {
            return appRevenueDiscountPercentage;
        }

        /**
         * Named getCashPaymentAvailable; false when the flag is absent.
         */
        public boolean getCashPaymentAvailable() {
            return cashPaymentAvailable;
        }

        public boolean isEarlyBirdOfferPresent() {
            return earlyBirdOfferPresent;
        }

        public String getEarlyBirdOfferText() {
            return earlyBirdOfferText;
        }

        public String getEarlyBirdOfferGlodSubscriptionPrice() {
            return earlyBirdOfferGlodSubscriptionPrice;
        }

        public String getRealGlodSubscriptionPrice() {
            return realGlodSubscriptionPrice;
        }

        public String getEarlyBirdOfferMinimumServiceAmount() {
            return earlyBirdOfferMinimumServiceAmount;
        }

        /**
         * Reads a boolean through a get prefix; false when absent.
         */
        public boolean getFavourite() {
            return favourite;
        }

        public boolean isFlashSale() {
            return flashSale;
        }

        public String getHappyHourText() {
            return happyHourText;
        }

        public int getHomeServiceRange() {
            return homeServiceRange;
        }

        public String getLandmark() {
            return landmark;
        }

        public int getNoOfAppointments() {
            return noOfAppointments;
        }

        public int getNoOfReviews() {
            return noOfReviews;
        }

        public int getPrice() {
            return price;
        }

        public String getUserFbFriendString() {
            return userFbFriendString;
        }

        public boolean isSalonLiveViewPresent() {
            return salonLiveViewPresent;
        }
    }

    /**
     * Holds one appImageUrl string; Data.getImages returns a list of these, null if absent.
     */
    public static class Image {

        private String appImageUrl;

        public String getAppImageUrl() {
            return appImageUrl;
        }
    }

    /**
     * Pairs a gender string with an ArrayList of Department entries, so each element of Data's
     * departments list covers one gender.
     */
    public static class GenderDepartments {

        private String gender;
        private ArrayList<Department> departments;

        public String getGender() {
            return gender;
        }

        public ArrayList<Department> getDepartments() {
            return departments;
        }
    }
}
