/*
 * A slab ID with a list of ranges, each giving two int bounds and an int discount.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Slab {
    private String slabId;
    private ArrayList<Range> ranges;

    public String getSlabId() {
        return slabId;
    }

    public ArrayList<Range> getRanges() {
        return ranges;
    }

    public static class Range {
        /**
         * All three default to 0; nothing here checks that range1 is below range2 or that ranges
         * do not overlap.
         */
        private int range1;
        private int range2;
        private int discount;

        public int getRange1() {
            return range1;
        }

        public int getRange2() {
            return range2;
        }

        public int getDiscount() {
            return discount;
        }
    }
}
