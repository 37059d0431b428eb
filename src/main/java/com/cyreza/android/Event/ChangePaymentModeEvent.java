/*
 * Immutable bundle of a payment option number, a string parameter map, an encdata string and a
 * checksum, all set once in the constructor. The map is stored by reference rather than copied, so
 * later changes made by the sender also show through getParamMap.
 */
package com.cyreza.android.Event;

import java.util.HashMap;

public class ChangePaymentModeEvent {

    private int payOption;
    private HashMap<String, String> paramMap;
    private String encdata;
    private String checksum;

    public ChangePaymentModeEvent(int payOption, HashMap<String, String> paramMap, String encdata, String checksum) {
        this.payOption = payOption;
        this.paramMap = paramMap;
        this.encdata = encdata;
        this.checksum = checksum;
    }

    public int getPayOption() {
        return payOption;
    }

    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public String getEncdata() {
        return encdata;
    }

    public String getChecksum() {
        return checksum;
    }
}
