/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.cyreza.android.Adapter.EmpSelect;

public class ChangeEmployeeAdapter {
}
