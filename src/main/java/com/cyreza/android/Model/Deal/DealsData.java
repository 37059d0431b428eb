/*
 * Empty class with no fields or methods; instances hold no data.
 */
package com.cyreza.android.Model.Deal;

public class DealsData {

}
