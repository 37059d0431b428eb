/*
 * Models the home page reply: a success flag and a Data block that gathers a scorecard, flash
 * coupon banners, a banner, home data entries, a server time string and discount rules. Banner
 * only wraps a list of List_ entries. Nothing here computes values; every getter returns its field
 * as stored, so lists come back as the same references and are null when never set.
 */
package com.cyreza.android.Model.HomePage;

import com.cyreza.android.Model.HomeFragmentModel.DiscountRules;

import java.util.List;

public class ApiResponse {

    /**
     * Boxed, so success can be null if never set; unboxing it then throws NullPointerException.
     */
    private Boolean success;
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so a Data object can exist without an enclosing ApiResponse instance.
     */
    public static class Data {

        private boolean homeServiceAvailable;
        private boolean subscriptionRequired;
        private Scorecard scorecard;
        private List<FlashCouponsBanner> flashCouponsBanner;
        private Banner banner;
        private List<HomeDatum> homeData;
        private String serverTime;
        private List<DiscountRules> discountRules;

        public boolean isHomeServiceAvailable() {
            return homeServiceAvailable;
        }

        public boolean isSubscriptionRequired() {
            return subscriptionRequired;
        }

        public Scorecard getScorecard() {
            return scorecard;
        }

        public List<FlashCouponsBanner> getFlashCouponsBanner() {
            return flashCouponsBanner;
        }

        public Banner getBanner() {
            return banner;
        }

        public List<HomeDatum> getHomeData() {
            return homeData;
        }

        public String getServerTime() {
            return serverTime;
        }

        public List<DiscountRules> getDiscountRules() {
            return discountRules;
        }

    }

    public static class Banner {

        private List<List_> list;

        public List<List_> getList() {
            return list;
        }

    }

}
