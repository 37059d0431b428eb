/*
 * Serializable holder for a list of appointments with a source string and a position, so the three
 * can be passed together as one object.
 */
package com.cyreza.android.Adapter;

import com.cyreza.android.Model.newAppointments.AppointmentsData;

import java.io.Serializable;
import java.util.List;

public class ApptDetails implements Serializable {

    /**
     * The list must itself be serializable for the whole object to serialize.
     */
    private List<AppointmentsData> appointmentsData;

    private String strfrom;

    /**
     * Defaults to 0 until setPos is called.
     */
    private int pos;

    public String getStrfrom() {
        return strfrom;
    }

    public void setStrfrom(String strfrom) {
        this.strfrom = strfrom;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public List<AppointmentsData> getAppointmentsData() {
        return appointmentsData;
    }

    public void setAppointmentsData(List<AppointmentsData> appointmentsData) {
        this.appointmentsData = appointmentsData;
    }
}
