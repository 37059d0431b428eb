/*
 * Describes one in-progress appointment as a tree: the outer object holds Data, which holds parlor
 * details, an OTP, Wi-Fi name and password, one EmployeeDetail and lists of ServiceTip and Product
 * entries. Every field has only a getter, so the object is read-only once built. Any level that is
 * not set stays null, so callers should check each step while walking down from getData.
 */
package com.cyreza.android.Model.duringappt;

import java.util.ArrayList;

public class DuringApptResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String parlorName;
        private String otp;
        private EmployeeDetail employeeDetail;
        private ArrayList<ServiceTip> serviceTips;
        /**
         * Uses the Product class from this same package, not the NewCombo or ServiceByDepartment
         * Product types.
         */
        private ArrayList<Product> products;
        private String parlorId;
        private String paymentMethod;
        private String wifiName;
        private String wifiPassword;

        public String getParlorName() {
            return parlorName;
        }

        public String getOtp() {
            return otp;
        }

        public EmployeeDetail getEmployeeDetail() {
            return employeeDetail;
        }

        public ArrayList<ServiceTip> getServiceTips() {
            return serviceTips;
        }

        public ArrayList<Product> getProducts() {
            return products;
        }

        public String getParlorId() {
            return parlorId;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }
    }

    public static class EmployeeDetail {
        /**
         * Primitive fields default to 0 and 0.0, so a missing count or rating reads as zero, not
         * null.
         */
        private int noOfAppointmentsDone;
        private double rating;
        private String workingSince;

        public int getNoOfAppointmentsDone() {
            return noOfAppointmentsDone;
        }

        public double getRating() {
            return rating;
        }

        public String getWorkingSince() {
            return workingSince;
        }
    }

    public static class ServiceTip {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
