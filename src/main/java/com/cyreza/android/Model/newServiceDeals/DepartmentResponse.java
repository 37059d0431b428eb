/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package com.cyreza.android.Model.newServiceDeals;

public class DepartmentResponse {
}
