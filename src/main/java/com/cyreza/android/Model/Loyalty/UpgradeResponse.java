/*
 * Reply holding only a success flag, which is false unless set.
 */
package com.cyreza.android.Model.Loyalty;

public class UpgradeResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
