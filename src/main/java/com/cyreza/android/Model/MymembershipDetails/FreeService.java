/*
 * Read-only record of a service's name, remaining quantity, code, id and type; with private fields
 * and no setters, values can be filled only through reflection.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class FreeService {

    private String name;
    /**
     * Defaults to 0 when never filled.
     */
    private int quantityRemaining;
    private String serviceCode;
    private String serviceId;
    private String type;

    public String getName() {
        return name;
    }

    public int getQuantityRemaining() {
        return quantityRemaining;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getType() {
        return type;
    }

}
