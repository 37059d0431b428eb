/*
 * Holds a success flag and nested contact details (phone, email, address), each readable but not
 * settable here.
 */
package com.cyreza.android.Model.contactUs;

public class ContactUsResponse {

    private boolean success;
    /**
     * Null by default, so check it before calling the Data getters.
     */
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String phoneNumber;
        private String emailId;
        private String address;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getAddress() {
            return address;
        }
    }
}
