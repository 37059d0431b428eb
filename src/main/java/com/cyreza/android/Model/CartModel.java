/*
 * Declares an empty public class whose objects carry no fields or behaviour.
 */
package com.cyreza.android.Model;

public class CartModel {

}
