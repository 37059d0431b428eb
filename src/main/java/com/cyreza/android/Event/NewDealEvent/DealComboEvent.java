/*
 * Mutable holder for one deal choice. It keeps service name and deal id strings, an int deal id, a
 * type, lists of parlor types and package services, a description, a primary key and a code. Every
 * field except code has a getter and a setter. code only has a getter, so nothing in this class
 * sets it.
 */
package com.cyreza.android.Event.NewDealEvent;

import com.cyreza.android.Model.DealsServices.ParlorTypes;
import com.cyreza.android.Model.UserCart.PackageService;

import java.util.List;

public class DealComboEvent {

    private String service_name;
    /**
     * This string id is stored apart from the int dealId, and no code here keeps the two in step.
     */
    private String service_deal_id;
    private int dealId;
    private String type;
    private List<ParlorTypes> parlorTypes;
    private List<PackageService> package_services_list;
    private String description;
    private String primary_key;
    private String code;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public void setService_deal_id(String service_deal_id) {
        this.service_deal_id = service_deal_id;
    }

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ParlorTypes> getParlorTypes() {
        return parlorTypes;
    }

    /**
     * The list is kept by reference, so changes the caller makes after setting it also appear
     * through getParlorTypes.
     */
    public void setParlorTypes(List<ParlorTypes> parlorTypes) {
        this.parlorTypes = parlorTypes;
    }

    public List<PackageService> getPackage_services_list() {
        return package_services_list;
    }

    /**
     * Stored by reference like parlorTypes, so the caller and this event share the same list.
     */
    public void setPackage_services_list(List<PackageService> package_services_list) {
        this.package_services_list = package_services_list;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrimary_key() {
        return primary_key;
    }

    public void setPrimary_key(String primary_key) {
        this.primary_key = primary_key;
    }

    /**
     * With no setter in this class, code is read-only here and stays null unless written from
     * outside.
     */
    public String getCode() {
        return code;
    }
}
