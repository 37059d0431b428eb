/*
 * Read-only service entry with title, type, recommendedDays and a list of DayData reminders;
 * getReminders returns the stored list, null if absent.
 */
package com.cyreza.android.Model.Reminder;

import java.util.List;

public class GetReminderServiceData {

    private String title;
    private String type;
    private int recommendedDays;
    private List<DayData> reminders;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getRecommendedDays() {
        return recommendedDays;
    }

    public List<DayData> getReminders() {
        return reminders;
    }
}
