/*
 * Serializable product entry with a read-only id and name and a quantity that callers can change;
 * quantity defaults to 0.
 */
package com.cyreza.android.Model.UserCart;

import java.io.Serializable;

public class UserProducts implements Serializable {

    private String productId;
    private String name;
    private int quantity;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
