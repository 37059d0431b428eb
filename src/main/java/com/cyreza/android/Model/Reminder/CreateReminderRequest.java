/*
 * Write-only request for a new reminder with user id, token, type, title and an int dueDays.
 */
package com.cyreza.android.Model.Reminder;

public class CreateReminderRequest {

    private String userId;
    private String accessToken;
    private String type;
    private String title;
    /**
     * Defaults to 0 if setDueDays is never called.
     */
    private int dueDays;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
    }
}
