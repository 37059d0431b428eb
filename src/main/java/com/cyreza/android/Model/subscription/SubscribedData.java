/*
 * Read-only snapshot of a subscription. It holds name and type, validity dates and month bounds as
 * unparsed strings, an appointment count, savings and balances as doubles, renewal texts and
 * flags, a gift trial count and an int offValue, plus nested Renew and DisplayDetails blocks.
 * Nothing here parses, checks or formats these values, so callers must handle the date strings and
 * the rounding of doubles themselves.
 */
package com.cyreza.android.Model.subscription;

public class SubscribedData {
    private String name;
    private String subscriptionType;
    private String validFrom;
    private String validTill;
    private int noOfAppointments;
    private double totalSavings;
    /**
     * annualBalance and annualBalanceLeft are independent stored values; nothing here derives one
     * from the other or checks that the left amount stays within the total.
     */
    private double annualBalance;
    private double annualBalanceLeft;
    private String monthStart;
    private String monthEnd;
    private String currentMonth;
    private String monthlyBalanceInfo;
    private String monthlyBalanceLeftDate;
    /**
     * monthlyBalance is a double, while monthlyBalanceInfo and monthlyBalanceLeftDate are free
     * strings stored next to it.
     */
    private double monthlyBalance;
    private String renewMessage;
    private String renewText;
    private int giftTrialLeft;
    private int offValue;
    /**
     * Defaults to false when the field is never set.
     */
    private boolean readyToRenew;
    /**
     * This referMessage is a separate field from the referMessage inside DisplayDetails.
     */
    private String referMessage;
    private Renew renew;
    private DisplayDetails displayDetails;

    public String getName() {
        return name;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public int getNoOfAppointments() {
        return noOfAppointments;
    }

    public double getTotalSavings() {
        return totalSavings;
    }

    public double getAnnualBalance() {
        return annualBalance;
    }

    public double getAnnualBalanceLeft() {
        return annualBalanceLeft;
    }

    public String getMonthStart() {
        return monthStart;
    }

    public String getMonthEnd() {
        return monthEnd;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public String getMonthlyBalanceInfo() {
        return monthlyBalanceInfo;
    }

    public String getMonthlyBalanceLeftDate() {
        return monthlyBalanceLeftDate;
    }

    public double getMonthlyBalance() {
        return monthlyBalance;
    }

    public String getRenewMessage() {
        return renewMessage;
    }

    public String getRenewText() {
        return renewText;
    }

    public int getGiftTrialLeft() {
        return giftTrialLeft;
    }

    public int getOffValue() {
        return offValue;
    }

    public boolean isReadyToRenew() {
        return readyToRenew;
    }

    public String getReferMessage() {
        return referMessage;
    }

    public Renew getRenew() {
        return renew;
    }

    public DisplayDetails getDisplayDetails() {
        return displayDetails;
    }

    /**
     * Renew card content: an image reference, a title and a subtitle string.
     */
    public static class Renew {
        private String image;
        private String title;
        private String subtitle;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * Holds earnReferralMessage and its own referMessage, which is distinct from the outer class's
     * field of the same name.
     */
    public static class DisplayDetails {
        private String earnReferralMessage;
        private String referMessage;

        public String getEarnReferralMessage() {
            return earnReferralMessage;
        }

        public String getReferMessage() {
            return referMessage;
        }
    }
}
