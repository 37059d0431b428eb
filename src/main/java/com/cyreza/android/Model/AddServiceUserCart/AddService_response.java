/*
 * Carries a single success flag that reads false unless filled in.
 */
package com.cyreza.android.Model.AddServiceUserCart;

public class AddService_response {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
