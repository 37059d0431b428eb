/*
 * Holds a service code and a position set once in the constructor, with no getters or setters.
 */
package com.cyreza.android.Model.Share;

public class ShareSalonService {

    private int serviceCode;
    private int position;

    public ShareSalonService(int serviceCode, int position) {
        this.serviceCode = serviceCode;
        this.position = position;
    }
}
