/*
 * One section keyed by a type string, holding text fields, a coupon code and discount, and several
 * optional lists: banners, categories, offers, gender options, points and client reviews. Only
 * redeemded has a setter, so it is the one field code can change after filling.
 */
package com.cyreza.android.Model.ProductsHome;

import java.util.ArrayList;

public class ProductsHomeData {

    /**
     * Nothing here ties type to which lists are filled; lists not sent stay null, so readers check
     * before use.
     */
    private String type;
    private String title;
    private String subtitle;
    private String imageUrl;
    private ArrayList<BannerImages> images;
    private ArrayList<ProductCategories> categories;
    private ArrayList<ProductOffers> offers;
    private ArrayList<GenderData> gender;
    private ArrayList<Point> points;
    private ArrayList<ClientsReview> clients;
    private String couponCode;
    /**
     * A String, not a number, so it must be parsed before any arithmetic.
     */
    private String discount;
    private boolean redeemded;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<BannerImages> getImages() {
        return images;
    }

    public ArrayList<ProductCategories> getCategories() {
        return categories;
    }

    public ArrayList<ProductOffers> getOffers() {
        return offers;
    }

    public ArrayList<GenderData> getGender() {
        return gender;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public ArrayList<ClientsReview> getClients() {
        return clients;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean isRedeemded() {
        return redeemded;
    }

    public void setRedeemded(boolean redeemded) {
        this.redeemded = redeemded;
    }

    /**
     * Point pairs an image URL with a title, both read-only.
     */
    public static class Point {

        private String imageUrl;
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
