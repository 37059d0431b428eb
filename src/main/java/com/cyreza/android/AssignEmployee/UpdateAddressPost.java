package com.cyreza.android.AssignEmployee;

import com.cyreza.android.Model.Appointments.CustomerAddress;

public class UpdateAddressPost {
    private String accessToken;
    private String userId;
    private String appointmentId;
    private CustomerAddress customerAddress;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }
}
