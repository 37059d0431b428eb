/*
 * Mutable holder for a combo or package selection: its name, deal ids, type, the list of
 * PackageService entries, description, key, prices and a service code. There is no explicit
 * constructor, so every field starts at null, 0 or 0.0 until set.
 */
package com.cyreza.android.Event.NewServicesEvent;

import com.cyreza.android.Model.UserCart.PackageService;

import java.util.List;

public class ServiceComboEvent {

    private String service_name;
    private String service_deal_id;
    /**
     * dealId is an int, while service_deal_id above is a string, so the two are set separately and
     * neither is derived from the other.
     */
    private int dealId;
    private String type;
    /**
     * The setter stores the caller's list reference itself. Adding to or removing from that list
     * afterwards changes what getPackage_services_list returns.
     */
    private List<PackageService> package_services_list;
    private String description;
    private String primary_key;
    private double price;
    private double menu_price;
    /**
     * service_code has a getter but no setter in this class, and no constructor assigns it.
     */
    private int service_code;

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

    public List<PackageService> getPackage_services_list() {
        return package_services_list;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMenu_price() {
        return menu_price;
    }

    public void setMenu_price(double menu_price) {
        this.menu_price = menu_price;
    }

    public int getService_code() {
        return service_code;
    }
}
