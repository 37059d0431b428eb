/*
 * Models the loyalty reply: a success flag and a Data block with the user's code and points,
 * expiry and fund id strings, referral messages, corporate details, active memberships,
 * subscription state, terms, and four lists of freebies and free services. The small static nested
 * classes ReferalMessage, ActiveMembership, Tnc, Freebie and FreeService each hold one read-only
 * part of that data. Nothing here computes values; every getter returns its field as stored, lists
 * included, and a field never set stays 0, false or null.
 */
package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class LoyaltyPointsResponse {

    /**
     * Boxed, so success can be null; unboxing a null result throws NullPointerException.
     */
    private Boolean success;
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so a Data object is created without an enclosing response instance.
     */
    public static class Data {

        private String code;
        private int points;
        private String freeExpiry;
        private String razorPayFundId;
        private int freeHairCutBar;
        private boolean genderUpdated;
        private String freeAppServiceCode;
        /**
         * noramlReferalMessage and corporateReferalMessage share the ReferalMessage type, each
         * wrapping a single message string.
         */
        private ReferalMessage noramlReferalMessage;
        private ReferalMessage corporateReferalMessage;
        private String corporateEmailId;
        private int corporateReferralCount;
        private List<ActiveMembership> activeMemberships;
        private boolean subscribed;
        private String subscriptionReferMessage;
        /**
         * An int amount, so a fractional value cannot be held here; it is 0 when never set.
         */
        private int remainingSubscriptionAmount;
        private Tnc tnc;
        /**
         * Four separate lists of Freebie, FreeService, FreeCorporateService and NewFreeBy; each
         * getter returns its list as stored, possibly null.
         */
        private List<Freebie> freebies;
        private List<FreeService> freeServices;
        private List<FreeCorporateService> freeCorporateServices;
        private List<NewFreeBy> newFreebies;

        public String getCode() {
            return code;
        }

        public int getPoints() {
            return points;
        }

        public String getFreeExpiry() {
            return freeExpiry;
        }

        public String getRazorPayFundId() {
            return razorPayFundId;
        }

        public int getFreeHairCutBar() {
            return freeHairCutBar;
        }

        public boolean isGenderUpdated() {
            return genderUpdated;
        }

        public String getFreeAppServiceCode() {
            return freeAppServiceCode;
        }

        public ReferalMessage getNoramlReferalMessage() {
            return noramlReferalMessage;
        }

        public ReferalMessage getCorporateReferalMessage() {
            return corporateReferalMessage;
        }

        public String getCorporateEmailId() {
            return corporateEmailId;
        }

        public int getCorporateReferralCount() {
            return corporateReferralCount;
        }

        public List<ActiveMembership> getActiveMemberships() {
            return activeMemberships;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public String getSubscriptionReferMessage() {
            return subscriptionReferMessage;
        }

        public int getRemainingSubscriptionAmount() {
            return remainingSubscriptionAmount;
        }

        public Tnc getTnc() {
            return tnc;
        }

        public List<Freebie> getFreebies() {
            return freebies;
        }

        public List<FreeService> getFreeServices() {
            return freeServices;
        }

        public List<FreeCorporateService> getFreeCorporateServices() {
            return freeCorporateServices;
        }

        public List<NewFreeBy> getNewFreebies() {
            return newFreebies;
        }

    }

    public static class ReferalMessage {

        private String message;

        public String getMessage() {
            return message;
        }

    }

    /**
     * A membership name with a credit balance held as a double.
     */
    public static class ActiveMembership {

        private String name;
        private double credits;

        public String getName() {
            return name;
        }

        public double getCredits() {
            return credits;
        }

    }

    /**
     * Terms block: a title plus a list of point strings.
     */
    public static class Tnc {

        private String title;
        private List<String> points;

        public String getTitle() {
            return title;
        }

        public List<String> getPoints() {
            return points;
        }

    }

    /**
     * One freebie card: title, message, image and action strings, all read-only.
     */
    public static class Freebie {

        private String title;
        private String message;
        private String image;
        private String action;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getImage() {
            return image;
        }

        public String getAction() {
            return action;
        }

    }

    /**
     * One free service with its expiry string, deal, service, code, price, brand and product
     * identifiers, and a price; unlike FreeCorporateService, its code field is named code rather
     * than serviceCode.
     */
    public static class FreeService {

        private String name;
        private String description;
        /**
         * expires_at is a raw string; no date handling happens here.
         */
        private String expires_at;
        /**
         * dealId, code and priceId are ints that are 0 when never set, while serviceId, brandId
         * and productId are strings that stay null.
         */
        private int dealId;
        private String serviceId;
        private int code;
        private int priceId;
        private String brandId;
        private String productId;
        private double price;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getExpires_at() {
            return expires_at;
        }

        public int getDealId() {
            return dealId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public int getCode() {
            return code;
        }

        public int getPriceId() {
            return priceId;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getProductId() {
            return productId;
        }

        public double getPrice() {
            return price;
        }

    }

}
