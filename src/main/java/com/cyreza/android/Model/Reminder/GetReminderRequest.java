/*
 * Write-only request with user id, token, reminder id and an int days.
 */
package com.cyreza.android.Model.Reminder;

public class GetReminderRequest {

    private String userId;
    private String accessToken;
    private String reminderId;
    /**
     * Defaults to 0 when not set, as omitted string fields stay null.
     */
    private int days;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
