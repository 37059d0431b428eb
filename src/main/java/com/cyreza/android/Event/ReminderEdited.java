/*
 * Carries an int count of skipped days and a reminder id string. Both are fixed at construction
 * and exposed read-only.
 */
package com.cyreza.android.Event;

public class ReminderEdited {

    private int daySkipped;
    private String reminderId;

    public ReminderEdited(int daySkipped, String reminderId) {
        this.daySkipped = daySkipped;
        this.reminderId = reminderId;
    }

    public int getDaySkipped() {
        return daySkipped;
    }

    public String getReminderId() {
        return reminderId;
    }
}
