/*
 * Read-only success flag and nothing else.
 */
package com.cyreza.android.Model.Reminder;

public class CreteReminderResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
