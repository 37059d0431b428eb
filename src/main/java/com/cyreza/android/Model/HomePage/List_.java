/*
 * Holds one card or list entry: action and image, title, subscription id, HTML and plain headings,
 * a card title, bullet points, an amount and a list of price ranges. Only action and imageUrl have
 * setters, so those two can be filled in or replaced by code, while the rest keep whatever value
 * they were given.
 */
package com.cyreza.android.Model.HomePage;

import java.util.List;

public class List_ {

    private String action;
    private String imageUrl;
    private String title;
    private int subscriptionId;
    private String heading1HTML;
    private String heading2HTML;
    private String heading2;
    private String cardTitle;
    private List<String> points;
    private int amount;
    private List<PriceRange> priceRange;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getHeading1HTML() {
        return heading1HTML;
    }

    public String getHeading2HTML() {
        return heading2HTML;
    }

    public String getHeading2() {
        return heading2;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public List<String> getPoints() {
        return points;
    }

    public int getAmount() {
        return amount;
    }

    public List<PriceRange> getPriceRange() {
        return priceRange;
    }

    /**
     * Static nested pair of an int subtotal and an int price; nothing here relates the two or
     * orders a list of them.
     */
    public static class PriceRange {

        private int subtotal;
        private int price;

        public int getSubtotal() {
            return subtotal;
        }

        public int getPrice() {
            return price;
        }

    }

}
