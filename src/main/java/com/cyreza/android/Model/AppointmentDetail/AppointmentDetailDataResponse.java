/*
 * Read-only model of one appointment's full details: place, schedule, assigned staff, services, a
 * long set of price, discount, loyalty and subscription figures, and message strings. Every field
 * is private with a getter and no setter or constructor, so values stay at Java defaults (null, 0,
 * 0.0, false) unless filled in by reflection. Nested static classes describe the repeated parts
 * (services with detail rows, price break-up rows, subscription spend rows) and single objects
 * such as the kit and subscription. Because they are static, they can be created without an
 * enclosing instance. AppointmentDetailResponse wraps one instance of this class in its data
 * field.
 */
package com.cyreza.android.Model.AppointmentDetail;

import com.cyreza.android.Model.Appointments.CustomerAddress;
import com.cyreza.android.Model.BillSummery.SubscriptionSuggetion;

import java.util.List;

public class AppointmentDetailDataResponse {

    /**
     * String id, separate from the int parlorAppointmentId further down; nothing in this class
     * links the two.
     */
    private String appointmentId;
    private String userId;
    private String parlorId;
    private String parlorName;
    private String parlorAddress;
    private String parlorAddress2;
    /**
     * Parlor position as doubles, reading 0.0 when absent, and kept apart from the latitude and
     * longitude fields below.
     */
    private double parlorLatitude;
    private double parlorLongitude;
    private int homeServiceRange;
    /**
     * A second coordinate pair, separate from parlorLatitude and parlorLongitude; the class does
     * not relate the two pairs.
     */
    private double latitude;
    private double longitude;
    private boolean onlinePaymentDiscountAvailable;
    private List<Service> services;
    private List<EmployeesAssign> employees;
    /**
     * The start is held three ways as plain strings (startsAt plus split date and time strings).
     * Nothing here parses them or checks that they agree.
     */
    private String startsAt;
    private String startsAtDateString;
    private String startsAtTimeString;
    /**
     * Separate date and time strings for the home service request, also left unparsed.
     */
    private String homeServiceAppointmentRequestDateString;
    private String homeServiceAppointmentRequestTimeString;
    private String otp;
    private boolean employeeBusy;
    /**
     * Same CustomerAddress type that AppointmentPost sends, so an address read here can be set on
     * a new post without conversion.
     */
    private CustomerAddress customerAddress;
    private String freeThreadingUrl;
    /**
     * Each row pairs a name and color string with a double amount; no total is computed from the
     * rows here.
     */
    private List<PriceBreakUp> priceBreakUp;
    /**
     * The money figures below mix doubles and ints (happyHourDiscount, subscriptionAmount,
     * productDiscount and deliveryCharge are int), and an int field cannot hold a fractional
     * value. No field in this class is derived from another.
     */
    private double grandTotal;
    private double subtotal;
    private boolean paid;
    private int paymentMethod;
    private SaftyKitObj saftyKitObj;
    private String infoMessage;
    private double couponLoyalityPoints;
    private int happyHourDiscount;
    private double discount;
    private double totalSaved;
    private double loyalitySubscription;
    private double freeTrailOfferDiscount;
    private double packageDiscount;
    private double loyalityPoints;
    private double parlorTax;
    private int subscriptionAmount;
    private double creditUsed;
    private double payableAmount;
    private double productAmount;
    private double productSubtotal;
    /**
     * Per-month spend rows, each holding a month string and a double amount.
     */
    private List<SubscriptionSpend> subscriptionSpendList;
    private double tax;
    /**
     * Typed by a class from another model package, so changes to that class alter this response
     * too.
     */
    private SubscriptionSuggetion subscriptionSuggestion;
    private int redeemableSubscriptionLoyality;
    private String subscriptionSpendMessage;
    private double usableLoyalityPoints;
    private int redeemableLoyality;
    private String suggestion;
    private double loyalityOffer;
    private double productTax;
    private int productDiscount;
    private int deliveryCharge;
    private boolean deliveryFree;
    /**
     * Four separate message strings follow. Each is null unless filled, so callers need a null
     * check before showing one.
     */
    private String errorMessage;
    private String couponError;
    private String homeServiceErrorMessage;
    private String offerId;
    private String orderId;
    /**
     * These ints read 0 when absent, which cannot be told apart from a real zero.
     */
    private int noOfAppointments;
    private int parlorAppointmentId;
    private SubscriptionObj subscriptionObj;
    private String alertMessage;
    private String invoiceId;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getParlorId() {
        return parlorId;
    }

    public String getParlorName() {
        return parlorName;
    }

    public String getParlorAddress() {
        return parlorAddress;
    }

    public String getParlorAddress2() {
        return parlorAddress2;
    }

    public double getParlorLatitude() {
        return parlorLatitude;
    }

    public double getParlorLongitude() {
        return parlorLongitude;
    }

    public int getHomeServiceRange() {
        return homeServiceRange;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isOnlinePaymentDiscountAvailable() {
        return onlinePaymentDiscountAvailable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in later
     * calls. It returns null if the list was never filled.
     */
    public List<Service> getServices() {
        return services;
    }

    public List<EmployeesAssign> getEmployees() {
        return employees;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public String getStartsAtDateString() {
        return startsAtDateString;
    }

    public String getStartsAtTimeString() {
        return startsAtTimeString;
    }

    public String getHomeServiceAppointmentRequestDateString() {
        return homeServiceAppointmentRequestDateString;
    }

    public String getHomeServiceAppointmentRequestTimeString() {
        return homeServiceAppointmentRequestTimeString;
    }

    public String getOtp() {
        return otp;
    }

    public boolean isEmployeeBusy() {
        return employeeBusy;
    }

    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public String getFreeThreadingUrl() {
        return freeThreadingUrl;
    }

    public List<PriceBreakUp> getPriceBreakUp() {
        return priceBreakUp;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getSubtotal() {
        return subtotal;
    }

    /**
     * Boolean read through a get-prefixed name rather than the is prefix the other boolean getters
     * here use.
     */
    public boolean getPaid() {
        return paid;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public SaftyKitObj getSaftyKitObj() {
        return saftyKitObj;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public double getCouponLoyalityPoints() {
        return couponLoyalityPoints;
    }

    public int getHappyHourDiscount() {
        return happyHourDiscount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotalSaved() {
        return totalSaved;
    }

    public double getLoyalitySubscription() {
        return loyalitySubscription;
    }

    public double getFreeTrailOfferDiscount() {
        return freeTrailOfferDiscount;
    }

    public double getPackageDiscount() {
        return packageDiscount;
    }

    public double getLoyalityPoints() {
        return loyalityPoints;
    }

    public double getParlorTax() {
        return parlorTax;
    }

    public int getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public double getCreditUsed() {
        return creditUsed;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public double getProductSubtotal() {
        return productSubtotal;
    }

    public List<SubscriptionSpend> getSubscriptionSpendList() {
        return subscriptionSpendList;
    }

    public double getTax() {
        return tax;
    }

    public SubscriptionSuggetion getSubscriptionSuggestion() {
        return subscriptionSuggestion;
    }

    public int getRedeemableSubscriptionLoyality() {
        return redeemableSubscriptionLoyality;
    }

    public String getSubscriptionSpendMessage() {
        return subscriptionSpendMessage;
    }

    public double getUsableLoyalityPoints() {
        return usableLoyalityPoints;
    }

    public int getRedeemableLoyality() {
        return redeemableLoyality;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public double getLoyalityOffer() {
        return loyalityOffer;
    }

    public double getProductTax() {
        return productTax;
    }

    public int getProductDiscount() {
        return productDiscount;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public boolean isDeliveryFree() {
        return deliveryFree;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCouponError() {
        return couponError;
    }

    public String getHomeServiceErrorMessage() {
        return homeServiceErrorMessage;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getNoOfAppointments() {
        return noOfAppointments;
    }

    public int getParlorAppointmentId() {
        return parlorAppointmentId;
    }

    public SubscriptionObj getSubscriptionObj() {
        return subscriptionObj;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * One booked line item. price and actualPrice are separate doubles, and serviceCode and code
     * are separate ints, with nothing here relating them.
     */
    public static class Service {

        private String name;
        private String description;
        private String estimatedTime;
        private double price;
        private double actualPrice;
        private int quantity;
        private int serviceCode;
        private int code;
        private String brandId;
        private String productId;
        private int typeIndex;
        private double additions;
        private String dealId;
        private String serviceId;
        private String type;
        /**
         * Nested title and description rows; null when absent.
         */
        private List<ServiceDetail> serviceDetail;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getEstimatedTime() {
            return estimatedTime;
        }

        public double getPrice() {
            return price;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getServiceCode() {
            return serviceCode;
        }

        public int getCode() {
            return code;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getProductId() {
            return productId;
        }

        public int getTypeIndex() {
            return typeIndex;
        }

        public double getAdditions() {
            return additions;
        }

        public String getDealId() {
            return dealId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getType() {
            return type;
        }

        public List<ServiceDetail> getServiceDetail() {
            return serviceDetail;
        }
    }

    /**
     * Title and description pair listed in Service.serviceDetail.
     */
    public static class ServiceDetail {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One line of the charge display; amount is a double while name and color are free strings.
     */
    public static class PriceBreakUp {

        private String name;
        private double amount;
        private String color;

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Single kit entry with a name, description and double price. The outer getter returns null
     * when it is absent.
     */
    public static class SaftyKitObj {

        private String name;
        private String description;
        private double price;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * Subscription title, with start and end dates held as unparsed strings.
     */
    public static class SubscriptionObj {

        private String title;
        private String startDate;
        private String endDate;

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    /**
     * Month label with its double amount, listed in subscriptionSpendList.
     */
    public static class SubscriptionSpend {

        private String month;
        private double amount;

        public String getMonth() {
            return month;
        }

        public double getAmount() {
            return amount;
        }
    }

}
