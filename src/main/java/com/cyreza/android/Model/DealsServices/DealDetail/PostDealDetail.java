/*
 * Write-only entry giving a deal id, a quantity and a list of ServicesList items; unset ints stay
 * 0 and the list stays null.
 */
package com.cyreza.android.Model.DealsServices.DealDetail;

import java.util.List;

public class PostDealDetail {

    private int dealId;
    private int quantity;
    private List<ServicesList> services;

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServices(List<ServicesList> services) {
        this.services = services;
    }

}
