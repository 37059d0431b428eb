/*
 * Read-only reply with a success flag and a list of nested Data items, each a notification title,
 * message and createdAt string.
 */
package com.cyreza.android.Model.Notifications;

import java.util.List;

public class NotiFicationResponse {

    private boolean success;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * createdAt is kept as the raw string; no date parsing happens in this class.
     */
    public static class Data {

        private String title;
        private String message;
        private String createdAt;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
