package com.cyreza.android.Model.Reviews;

import java.util.List;

/**
 * Request for a new review: user, token, int overall rating, parlor id, appointment id, text, and
 * a list of Employees ratings.
 */
public class WriteReviewPost {

    private String userId;
    private String accessToken;
    /**
     * An int that defaults to 0 when setRating is never called.
     */
    private int rating;
    private String parlorId;
    private String appointmentId;
    private String text;
    /**
     * Stores the given list reference; employees and accessToken have no getters, so they can be
     * set but not read back through this class.
     */
    private List<Employees> employees;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEmployees(List<Employees> employees) {
        this.employees = employees;
    }
}
