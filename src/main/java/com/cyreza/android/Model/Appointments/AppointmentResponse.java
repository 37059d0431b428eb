/*
 * Declares a public class with no fields or methods, so its instances carry no data.
 */
package com.cyreza.android.Model.Appointments;

public class AppointmentResponse {

}
