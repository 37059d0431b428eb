/*
 * One assigned staff member with contact, picture and type strings and a double rating. All
 * accessors are getters, and defaults (null, 0.0) apply unless filled by reflection.
 */
package com.cyreza.android.Model.AppointmentDetail;

public class EmployeesAssign {

    private String name;
    private String phoneNumber;
    private String profilePic;
    private String type;
    private double rating;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getType() {
        return type;
    }

    public double getRating() {
        return rating;
    }

}
