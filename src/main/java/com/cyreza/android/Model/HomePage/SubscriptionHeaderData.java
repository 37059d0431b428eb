/*
 * Describes one subscription option: id, title and subtitle, offer text, price, a selected flag,
 * an FAQ block and a list of applicable texts. Only selected has a setter, so it is the sole field
 * code can change after creation; the rest are read-only.
 */
package com.cyreza.android.Model.HomePage;

import java.util.List;

public class SubscriptionHeaderData {

    private int subscriptionId;
    private String title;
    private String subtitle;
    private String offerText;
    private int price;
    private boolean selected;
    private Faq faq;
    private List<ApplicableText> applicableText;

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getOfferText() {
        return offerText;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Touches no other object, so keeping at most one option selected across a list is left to the
     * caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Faq getFaq() {
        return faq;
    }

    public List<ApplicableText> getApplicableText() {
        return applicableText;
    }

    /**
     * Static nested FAQ block: a title with two string lists, points and examples.
     */
    public static class Faq {

        private String title;
        private List<String> points;
        private List<String> example;

        public String getTitle() {
            return title;
        }

        public List<String> getPoints() {
            return points;
        }

        public List<String> getExample() {
            return example;
        }

    }

    /**
     * Static nested title and subtitle pair, used as the element type of applicableText.
     */
    public static class ApplicableText {

        private String title;
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

    }

}
