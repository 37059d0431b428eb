/*
 * Read-only reply with a success flag and a list of GetReminderServiceData entries.
 */
package com.cyreza.android.Model.Reminder;

import java.util.List;

public class GetReminderServiceResponse {

    private boolean success;
    private List<GetReminderServiceData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<GetReminderServiceData> getData() {
        return data;
    }
}
