/*
 * Read-only reply with a success flag and an ArrayList of GetReminderData reminders.
 */
package com.cyreza.android.Model.Reminder;

import java.util.ArrayList;

public class ReminderResponse {

    private boolean success;
    private ArrayList<GetReminderData> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<GetReminderData> getData() {
        return data;
    }
}
