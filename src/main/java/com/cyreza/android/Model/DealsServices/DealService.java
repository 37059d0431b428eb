/*
 * Carries one deal's prices, texts, deal ids and type, plus lists of parlor types and selectors.
 * Every field except quantity is read-only here and keeps Java's default (0, false or null) unless
 * something writes the field directly. Quantity alone has a setter, so it is the one value code
 * can change after the object exists.
 */
package com.cyreza.android.Model.DealsServices;

import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;

import java.util.List;

public class DealService {

    private String name;
    private int quantity;
    private int dealPrice;
    private boolean allHairLength;
    private String description;
    private int menuPrice;
    private String dealType;
    private int dealId;
    /**
     * Getters return the stored list reference, not a copy, and it is null when never set.
     */
    private List<ParlorTypes> parlorTypes;
    private List<Selector> selectors;
    private String parlorDealId;
    private String shortDescription;
    private int startAt;
    private int save;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Accepts any int, including zero or negative values; no bounds check is made.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDealPrice() {
        return dealPrice;
    }

    public boolean isAllHairLength() {
        return allHairLength;
    }

    public String getDescription() {
        return description;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public String getDealType() {
        return dealType;
    }

    public int getDealId() {
        return dealId;
    }

    public List<ParlorTypes> getParlorTypes() {
        return parlorTypes;
    }

    public List<Selector> getSelectors() {
        return selectors;
    }

    public String getParlorDealId() {
        return parlorDealId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getStartAt() {
        return startAt;
    }

    public int getSave() {
        return save;
    }

}
