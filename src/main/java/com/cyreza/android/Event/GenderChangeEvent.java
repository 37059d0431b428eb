/*
 * Empty event that ChangeGenderScreen posts after the server accepts a new gender.
 */
package com.cyreza.android.Event;

public class GenderChangeEvent {
}
