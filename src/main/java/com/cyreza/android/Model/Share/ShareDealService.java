/*
 * Holds a deal id and a position set once in the constructor, with no getters or setters.
 */
package com.cyreza.android.Model.Share;

public class ShareDealService {

    private int dealId;
    private int position;

    public ShareDealService(int dealId, int position) {
        this.dealId = dealId;
        this.position = position;
    }
}
