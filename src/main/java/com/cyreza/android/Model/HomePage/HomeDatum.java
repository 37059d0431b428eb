/*
 * Describes one entry of the home page data, with fields for salon details, prices and offers,
 * opening hours, subscriptions, a list of List_ cards, a scorecard, and gift and refer share
 * objects. The only constructor sets just type and type_index, so objects built with it have every
 * other field at its default: 0, 0.0, false or null. Four setters (extraDiscountCoupon, rotate,
 * list and scorecard) let code change or attach data afterwards, and getList and getScorecard then
 * return exactly what was stored.
 */
package com.cyreza.android.Model.HomePage;

import java.util.List;

public class HomeDatum {

    private String type;
    private int type_index;
    private String parlorId;
    private String name;
    private String image;
    private int parlorType;
    private String gender;
    private double rating;
    private int reviewCount;
    private float ambienceRating;
    private boolean flashCouponAvailable;
    private int hairCutPrice;
    private String hairCutGender;
    private double distance;
    private double appRevenueDiscountPercentage;
    private boolean earlyBirdOfferPresent;
    /**
     * Boxed Boolean, returned as is by isFranchise, so it can be null; using the result directly
     * in a condition throws NullPointerException.
     */
    private Boolean franchise;
    private int price;
    private String address1;
    private String address2;
    private String openingTime;
    private String closingTime;
    private boolean homeServiceAvailable;
    private int totalNoOfSalons;
    private boolean extraDiscountCoupon;
    private boolean rotate;
    private Subscription subscription;
    private List<SubscriptionHeaderList> subscriptions;
    private List<List_> list;
    private Scorecard scorecard;
    private ShareObj giftObj;
    private ShareObj referObj;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance made
     * in code must supply a type and a type_index; neither is checked, so a null type or any int
     * index is accepted.
     */
    public HomeDatum(String type, int type_index) {
        this.type = type;
        this.type_index = type_index;
    }

    public String getType() {
        return type;
    }

    public int getType_index() {
        return type_index;
    }

    public String getParlorId() {
        return parlorId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getParlorType() {
        return parlorType;
    }

    public String getGender() {
        return gender;
    }

    public double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public float getAmbienceRating() {
        return ambienceRating;
    }

    public boolean isFlashCouponAvailable() {
        return flashCouponAvailable;
    }

    public int getHairCutPrice() {
        return hairCutPrice;
    }

    public String getHairCutGender() {
        return hairCutGender;
    }

    public double getDistance() {
        return distance;
    }

    public double getAppRevenueDiscountPercentage() {
        return appRevenueDiscountPercentage;
    }

    public boolean isEarlyBirdOfferPresent() {
        return earlyBirdOfferPresent;
    }

    public Boolean isFranchise() {
        return franchise;
    }

    public int getPrice() {
        return price;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public boolean isHomeServiceAvailable() {
        return homeServiceAvailable;
    }

    public int getTotalNoOfSalons() {
        return totalNoOfSalons;
    }

    public boolean isExtraDiscountCoupon() {
        return extraDiscountCoupon;
    }

    /**
     * Lets the coupon flag be switched after construction, overriding whatever value the object
     * held before.
     */
    public void setExtraDiscountCoupon(boolean extraDiscountCoupon) {
        this.extraDiscountCoupon = extraDiscountCoupon;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public List<SubscriptionHeaderList> getSubscriptions() {
        return subscriptions;
    }

    public List<List_> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getList; passing null clears it.
     */
    public void setList(List<List_> list) {
        this.list = list;
    }

    public Scorecard getScorecard() {
        return scorecard;
    }

    /**
     * Stores the given scorecard reference; passing null clears it.
     */
    public void setScorecard(Scorecard scorecard) {
        this.scorecard = scorecard;
    }

    public ShareObj getGiftObj() {
        return giftObj;
    }

    public ShareObj getReferObj() {
        return referObj;
    }

    /**
     * Static nested holder of one subscription's id, price and a list of benefit strings, all
     * read-only.
     */
    public static class Subscription {

        private int subscriptionId;
        private double price;
        private List<String> benifits;

        public int getSubscriptionId() {
            return subscriptionId;
        }

        public double getPrice() {
            return price;
        }

        public List<String> getBenifits() {
            return benifits;
        }

    }

    /**
     * Static nested holder of two message texts and a remaining-trial count; giftObj and referObj
     * both use this one type.
     */
    public static class ShareObj {

        private String message;
        private String referalMessage;
        private int noOfTrialLeft;

        public String getMessage() {
            return message;
        }

        public String getReferalMessage() {
            return referalMessage;
        }

        public int getNoOfTrialLeft() {
            return noOfTrialLeft;
        }

    }

}
