/*
 * Serializable holder for one service inside a package, so it can be written out together with a
 * UserServices object that lists it in packageServices. Most fields have a getter and a setter.
 * description, startAt and save have setters only, so this class stores them but never returns
 * them. Prices are whole ints here, unlike the double prices in UserServices.
 */
package com.cyreza.android.Model.UserCart;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape; adding or
 * removing fields can make older serialized copies unreadable.
 */
public class PackageService implements Serializable {

    private String name;
    private String description;
    /**
     * Write-only, like save below: setStartAt stores the value and nothing in this class reads it
     * back.
     */
    private int startAt;
    private int save;
    private int service_code;
    private String service_id;
    private String service_name;
    private String brand_id;
    private String brand_name;
    private String product_id;
    private String product_name;
    private String type;
    /**
     * An int, so fractional amounts cannot be stored; menu_price has the same type.
     */
    private int price;
    private int menu_price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMenu_price() {
        return menu_price;
    }

    public void setMenu_price(int menu_price) {
        this.menu_price = menu_price;
    }
}
