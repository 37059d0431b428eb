/*
 * Write-only rating entry for one employee: id, int rating and text, set through setters without
 * getters.
 */
package com.cyreza.android.Model.Reviews;

public class Employees {

    private String employeeId;
    private int rating;
    private String text;

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setText(String text) {
        this.text = text;
    }
}
