/*
 * Read-only name, status and phone number of one member, all strings that stay null unless filled.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class Member {

    private String name;
    private String status;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

}
