/*
 * Read-only success flag, read via getSuccess, and a list of ParlorReviewData rows.
 */
package com.cyreza.android.Model.Reviews;

import java.util.List;

public class ParlorReviewResponse {

    private boolean success;
    private List<ParlorReviewData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ParlorReviewData> getData() {
        return data;
    }
}
