/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.cyreza.android.Model.Registration;

public class Registration_Post {

}
