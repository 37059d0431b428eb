/*
 * Read-only wrapper around a list of ComplimentServicesBean entries, each describing one service
 * by name, id, code, deal type, deal and menu prices, brand, estimated time and description.
 */
package com.cyreza.android.Model.OneRupeeHSModel;

import java.util.List;

public class OneRupeeHomeServiceModel {

    private List<ComplimentServicesBean> complimentServices;

    /**
     * Returns the stored list itself, or null if it was never filled.
     */
    public List<ComplimentServicesBean> getComplimentServices() {
        return complimentServices;
    }

    /**
     * Prices, serviceCode and estimatedTime are ints, so they hold whole numbers only; every field
     * defaults to 0 or null when absent.
     */
    public static class ComplimentServicesBean {

        private String name;
        private String serviceId;
        private int serviceCode;
        private String dealType;
        private int dealPrice;
        private int menuPrice;
        private String brandName;
        private int estimatedTime;
        private String description;

        public String getName() {
            return name;
        }

        public String getServiceId() {
            return serviceId;
        }

        public int getServiceCode() {
            return serviceCode;
        }

        public String getDealType() {
            return dealType;
        }

        public int getDealPrice() {
            return dealPrice;
        }

        public int getMenuPrice() {
            return menuPrice;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getEstimatedTime() {
            return estimatedTime;
        }

        public String getDescription() {
            return description;
        }

    }

}
