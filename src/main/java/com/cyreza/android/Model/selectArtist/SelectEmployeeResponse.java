/*
 * Holds a response with a success flag and a Data payload. The payload lists Services, each
 * carrying its own Employee choices, plus a showUploadImage flag and an uploadText string. All
 * fields are read only through getters, and the booleans are false when unset.
 */
package com.cyreza.android.Model.selectArtist;

import java.util.ArrayList;

public class SelectEmployeeResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Services> services;
        private boolean showUploadImage;
        private String uploadText;

        public ArrayList<Services> getServices() {
            return services;
        }

        public boolean isShowUploadImage() {
            return showUploadImage;
        }

        public String getUploadText() {
            return uploadText;
        }
    }
}
