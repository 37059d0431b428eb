/*
 * Write-only request body listing selected deals as PostDealDetail entries, with a parlor id and a
 * latitude/longitude pair.
 */
package com.cyreza.android.Model.DealsServices.DealDetail;

import java.util.List;

public class Deal_Detail_Post {

    private List<PostDealDetail> selectedDeals;
    private double latitude;
    private double longitude;
    private String parlorId;

    /**
     * Keeps the caller's list reference, so later edits to that list change this request.
     */
    public void setSelectedDeals(List<PostDealDetail> selectedDeals) {
        this.selectedDeals = selectedDeals;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

}
