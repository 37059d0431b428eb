/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.cyreza.android.Model;

public class DealDeatilsPost {

}
