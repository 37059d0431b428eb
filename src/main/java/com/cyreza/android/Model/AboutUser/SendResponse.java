/*
 * Holds only a success flag, which is false unless filled in by reflection.
 */
package com.cyreza.android.Model.AboutUser;

public class SendResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
