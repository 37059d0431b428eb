/*
 * Declares no fields or methods; instances carry nothing but their type.
 */
package com.cyreza.android.Model.AllDeals;

public class Response {

}
