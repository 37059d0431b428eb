/*
 * Declares no fields or methods; instances carry no data beyond object identity.
 */
package com.cyreza.android.Model.DistanceMatrixApi;

public class DistanceModel {

}
