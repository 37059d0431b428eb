/*
 * Has no fields or methods, so an instance holds no data.
 */
package com.cyreza.android.Model.AllParlors;

public class AllParlorResponse {

}
