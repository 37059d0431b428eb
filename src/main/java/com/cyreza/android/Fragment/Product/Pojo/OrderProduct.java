/*
 * Holds a single product name, exposed through a getter only.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class OrderProduct {
    private String name;

    public String getName() {
        return name;
    }
}
