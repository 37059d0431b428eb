/*
 * Read-only salon record with address, images, ratings, pricing, deals and subscription headers,
 * plus two mutable flags, rotate and selected, that callers set on the object. The nested Image
 * and Deal types are read-only. Numbers come in mixed types: rating and distance are doubles,
 * ambienceRating is a float and price is an int, so a price such as 499 has no fraction while a
 * rating such as 4.5 keeps one.
 */
package com.cyreza.android.Model.DealsSalonList;

import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;

import java.util.List;

public class Parlor {

    /**
     * type and parlorType are separate int fields with separate getters.
     */
    private int type;
    private boolean flashCouponAvailable;
    private String address1;
    private String address2;
    private List<Image> images;
    private double distance;
    private int reviewCount;
    private int parlorType;
    private double rating;
    private float ambienceRating;
    private String name;
    /**
     * Read through getFavourite rather than isFavourite; false by default.
     */
    private boolean favourite;
    private int price;
    /**
     * A double, so a value such as 12.5 keeps its fraction.
     */
    private double appRevenueDiscountPercentage;
    private boolean earlyBirdOfferPresent;
    private List<Deal> deals;
    private String parlorId;
    /**
     * Reuses the home page SubscriptionHeaderList type.
     */
    private List<SubscriptionHeaderList> subscriptionHeaderList;
    /**
     * One of the two fields with a setter, so it can be flipped on an existing object.
     */
    private boolean rotate;
    private String gender;
    private String openingTime;
    private String closingTime;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public boolean isFlashCouponAvailable() {
        return flashCouponAvailable;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public List<Image> getImages() {
        return images;
    }

    public double getDistance() {
        return distance;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getParlorType() {
        return parlorType;
    }

    public double getRating() {
        return rating;
    }

    public float getAmbienceRating() {
        return ambienceRating;
    }

    public String getName() {
        return name;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public int getPrice() {
        return price;
    }

    public double getAppRevenueDiscountPercentage() {
        return appRevenueDiscountPercentage;
    }

    public boolean isEarlyBirdOfferPresent() {
        return earlyBirdOfferPresent;
    }

    public List<Deal> getDeals() {
        return deals;
    }

    public String getParlorId() {
        return parlorId;
    }

    public List<SubscriptionHeaderList> getSubscriptionHeaderList() {
        return subscriptionHeaderList;
    }

    public boolean isRotate() {
        return rotate;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public String getGender() {
        return gender;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class Image {

        private String appImageUrl;

        public String getAppImageUrl() {
            return appImageUrl;
        }
    }

    /**
     * Each Deal gives dealId as an int but parlorDealId and serviceId as strings, and both the
     * deal price and the menu price as doubles.
     */
    public static class Deal {

        private int dealId;
        private String parlorDealId;
        private String serviceId;
        private double dealPrice;
        private double menuPrice;
        /**
         * An int count, 0 when unfilled.
         */
        private int quantity;
        /**
         * Typed as List<Object>, so each element needs a cast or type check before use.
         */
        private List<Object> servicePrices;

        public int getDealId() {
            return dealId;
        }

        public String getParlorDealId() {
            return parlorDealId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public double getDealPrice() {
            return dealPrice;
        }

        public double getMenuPrice() {
            return menuPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<Object> getServicePrices() {
            return servicePrices;
        }
    }

}
