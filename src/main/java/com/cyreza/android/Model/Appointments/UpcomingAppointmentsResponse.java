/*
 * Response wrapper whose only content is a list of PastData records, null unless filled from
 * outside.
 */
package com.cyreza.android.Model.Appointments;

import java.util.List;

public class UpcomingAppointmentsResponse {

    private List<PastData> data;

    public List<PastData> getData() {
        return data;
    }

}
