/*
 * Describes one parlor entry: an int type given at construction, read-only details such as id,
 * name, addresses, images, distance, rating, price and subscription headers, and one mutable
 * rotate flag.
 */
package com.cyreza.android.Model;

import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;

import java.util.List;

public class ParlorModel {

    private int type;
    private String parlorId;
    private String name;
    private String address1;
    private String address2;
    private List<Image> images;
    private double distance;
    private int parlorType;
    private double rating;
    private int price;
    private boolean favourite;
    private boolean rotate;
    private List<SubscriptionHeaderList> subscriptionHeaderList;

    /**
     * The only constructor takes type, so every instance built in code has its type set while all
     * other fields keep their defaults (null, 0, false).
     */
    public ParlorModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getParlorId() {
        return parlorId;
    }

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public List<Image> getImages() {
        return images;
    }

    public double getDistance() {
        return distance;
    }

    public int getParlorType() {
        return parlorType;
    }

    public double getRating() {
        return rating;
    }

    public int getPrice() {
        return price;
    }

    public boolean getFavourite() {
        return favourite;
    }

    /**
     * rotate is the one field with a setter, so it is the only state code can change after
     * creation.
     */
    public boolean isRotate() {
        return rotate;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public List<SubscriptionHeaderList> getSubscriptionHeaderList() {
        return subscriptionHeaderList;
    }

    /**
     * Image wraps one appImageUrl string; getImages returns the stored list of these, possibly
     * null.
     */
    public static class Image {

        private String appImageUrl;

        public String getAppImageUrl() {
            return appImageUrl;
        }
    }
}
