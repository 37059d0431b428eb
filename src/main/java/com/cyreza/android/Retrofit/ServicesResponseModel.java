/*
 * Declares no fields or methods, so it carries no data.
 */
package com.cyreza.android.Retrofit;

public class ServicesResponseModel {
}
