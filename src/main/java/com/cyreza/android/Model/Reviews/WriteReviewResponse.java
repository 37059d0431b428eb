/*
 * Read-only success flag, read through getSuccess.
 */
package com.cyreza.android.Model.Reviews;

public class WriteReviewResponse {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
