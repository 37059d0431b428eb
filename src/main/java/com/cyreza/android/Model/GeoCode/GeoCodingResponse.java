/*
 * Declares no fields or methods; an instance carries nothing beyond object identity.
 */
package com.cyreza.android.Model.GeoCode;

public class GeoCodingResponse {
}
