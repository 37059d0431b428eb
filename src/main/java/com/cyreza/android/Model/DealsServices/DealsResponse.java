package com.cyreza.android.Model.DealsServices;

public class DealsResponse {

    private Boolean success;
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

}
