/*
 * Response holding only a success flag, which is false unless set.
 */
package com.cyreza.android.Model.selectArtist;

public class SelectedResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
