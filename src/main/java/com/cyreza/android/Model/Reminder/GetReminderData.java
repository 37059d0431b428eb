/*
 * Read-only state of one reminder: id, title, due date string, int daysLeft and the flags snoozed,
 * skiped and showButton.
 */
package com.cyreza.android.Model.Reminder;

public class GetReminderData {

    private String reminderId;
    private String title;
    private String dueDate;
    private int daysLeft;
    private boolean snoozed;
    /**
     * The three flags are independent booleans that default to false.
     */
    private boolean skiped;
    private boolean showButton;

    public String getReminderId() {
        return reminderId;
    }

    public String getTitle() {
        return title;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public boolean isSnoozed() {
        return snoozed;
    }

    public boolean isSkiped() {
        return skiped;
    }

    public boolean isShowButton() {
        return showButton;
    }
}
