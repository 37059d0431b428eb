package com.cyreza.android.Billupload;

import java.util.ArrayList;

public class BillUploadResponse {

    private String userId;
    private String accessToken;
    private String placeId;
    private Data data;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private ArrayList<Step> steps;
        private ArrayList<String> conditions;
        private String tnc;
        private String sampleBill;
        private String errorAppointmentId;

        public ArrayList<Step> getSteps() {
            return steps;
        }

        public ArrayList<String> getConditions() {
            return conditions;
        }

        public String getTnc() {
            return tnc;
        }

        public String getSampleBill() {
            return sampleBill;
        }

        public String getErrorAppointmentId() {
            return errorAppointmentId;
        }
    }

    public static class Step {

        private String heading;
        private String description;

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }
    }
}
