package com.cyreza.android.Model.DealsData;

public class DealsDepartmentResponse {

    private Boolean success;
    private DealsData data;

    public Boolean getSuccess() {
        return success;
    }

    public DealsData getData() {
        return data;
    }

}
