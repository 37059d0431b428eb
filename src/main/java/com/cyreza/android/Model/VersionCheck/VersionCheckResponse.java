/*
 * Reports a success flag plus a nested flag telling whether an update is forced; getData returns
 * null when no data object is set.
 */
package com.cyreza.android.Model.VersionCheck;

public class VersionCheckResponse {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean forcedUpdate;

        public boolean isForcedUpdate() {
            return forcedUpdate;
        }
    }
}
