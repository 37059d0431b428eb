/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.cyreza.android.Model.HomeFragmentModel;

public class ImageResponse {
}
