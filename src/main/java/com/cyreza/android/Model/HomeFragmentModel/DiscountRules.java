/*
 * Read-only discount rule: min and max bounds, a validity string, a percentage and an
 * excluded-service amount.
 */
package com.cyreza.android.Model.HomeFragmentModel;

public class DiscountRules {

    /**
     * Boxed, so min and max can be null; unboxing a null result into an int throws
     * NullPointerException.
     */
    private Integer min;
    private Integer max;
    private String validity;
    private int discountPercent;
    private int excludeNoOfServiceAmount;

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public String getValidity() {
        return validity;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public int getExcludeNoOfServiceAmount() {
        return excludeNoOfServiceAmount;
    }

}
