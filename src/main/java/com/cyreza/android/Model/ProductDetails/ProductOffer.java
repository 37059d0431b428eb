/*
 * One product offer: title, description, code and int discount are read-only, while active,
 * selected and showBuySubscription have setters so code can change them after filling.
 */
package com.cyreza.android.Model.ProductDetails;

public class ProductOffer {

    private String title;
    private String description;
    private String code;
    private int discount;
    /**
     * The three flags start false and are independent; setting one never touches the others.
     */
    private boolean active;
    private boolean selected;
    private boolean showBuySubscription;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public int getDiscount() {
        return discount;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowBuySubscription() {
        return showBuySubscription;
    }

    public void setShowBuySubscription(boolean showBuySubscription) {
        this.showBuySubscription = showBuySubscription;
    }
}
