/*
 * Empty class with no declared fields, methods or constructors.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class OrderService {
}
