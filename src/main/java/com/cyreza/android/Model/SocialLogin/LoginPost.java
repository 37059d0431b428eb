/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.cyreza.android.Model.SocialLogin;

public class LoginPost {

}
