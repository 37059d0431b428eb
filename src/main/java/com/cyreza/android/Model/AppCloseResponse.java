/*
 * Empty class with no members; an instance carries only its type.
 */
package com.cyreza.android.Model;

public class AppCloseResponse {

}
