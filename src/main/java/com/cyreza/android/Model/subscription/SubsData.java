/*
 * Payload of a SubscriptionResponse, built from nested sections: detail headings and terms, a
 * selectSubscription block with Tile options and optional SubscribedData, feature headers, a list
 * of steps, an FAQ and referral benefits. Every field has a getter and none has a setter. The
 * top-level subscribed flag and the one inside SelectSubscription are separate fields, and nothing
 * here keeps them equal.
 */
package com.cyreza.android.Model.subscription;

import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import java.util.ArrayList;

public class SubsData {
    private boolean subscribed;
    private Detail detail;
    private SelectSubscription selectSubscription;
    private ArrayList<SubscriptionHeaderList> subscriptionFeatures;
    private AvailSteps availSteps;
    private Faq faq;
    private ArrayList<ReferralBenifits> referralBenefits;

    public boolean isSubscribed() {
        return subscribed;
    }

    public Detail getDetail() {
        return detail;
    }

    public SelectSubscription getSelectSubscription() {
        return selectSubscription;
    }

    public ArrayList<SubscriptionHeaderList> getSubscriptionFeatures() {
        return subscriptionFeatures;
    }

    public AvailSteps getAvailSteps() {
        return availSteps;
    }

    public Faq getFaq() {
        return faq;
    }

    public ArrayList<ReferralBenifits> getReferralBenefits() {
        return referralBenefits;
    }

    /**
     * Header section with two headings, a light detail line and a list of terms strings.
     */
    public static class Detail {
        private String heading1;
        private String heading2;
        private String lightDetail;
        private ArrayList<String> tnc;

        public String getHeading1() {
            return heading1;
        }

        public String getHeading2() {
            return heading2;
        }

        public String getLightDetail() {
            return lightDetail;
        }

        public ArrayList<String> getTnc() {
            return tnc;
        }
    }

    /**
     * Groups a subscribed flag of its own with the SubscribedData block and the list of Tile
     * options; either reference may be null when absent.
     */
    public static class SelectSubscription {
        private boolean subscribed;
        private SubscribedData subscribedData;
        private ArrayList<Tile> tile;

        public boolean isSubscribed() {
            return subscribed;
        }

        public SubscribedData getSubscribedData() {
            return subscribedData;
        }

        public ArrayList<Tile> getTile() {
            return tile;
        }
    }

    /**
     * Wraps the Step list, whose order is kept as received.
     */
    public static class AvailSteps {
        private ArrayList<Step> steps;

        public ArrayList<Step> getSteps() {
            return steps;
        }
    }

    /**
     * One step made of icon, title and content strings.
     */
    public static class Step {
        private String icon;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * FAQ section with Question items, whose isselect flag can be toggled, plus a tnc list kept
     * apart from the one in Detail.
     */
    public static class Faq {
        private ArrayList<Question> questions;
        private ArrayList<String> tnc;

        public ArrayList<Question> getQuestions() {
            return questions;
        }

        public ArrayList<String> getTnc() {
            return tnc;
        }
    }
}
