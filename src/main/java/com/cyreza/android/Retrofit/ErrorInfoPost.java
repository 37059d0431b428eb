/*
 * Holds a user id, an API name and crash text, set through setters only; it has no getters.
 */
package com.cyreza.android.Retrofit;

public class ErrorInfoPost {
    private String userId;
    private String api;
    private String crashText;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCrashText(String crashText) {
        this.crashText = crashText;
    }
}
