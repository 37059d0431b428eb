/*
 * Empty class with no fields and no methods; only the default constructor.
 */
package com.cyreza.android.Model.Offers;

public class MyOffers_Model {

}
