/*
 * Empty class: no fields or methods, so an instance carries no data.
 */
package com.cyreza.android.Model.Login;

public class Login_Response {
}
