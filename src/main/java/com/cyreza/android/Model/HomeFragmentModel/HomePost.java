/*
 * Empty class: no fields or methods, so an instance holds no data.
 */
package com.cyreza.android.Model.HomeFragmentModel;

public class HomePost {
}
