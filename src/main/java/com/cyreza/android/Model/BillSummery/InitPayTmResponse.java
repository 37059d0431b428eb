/*
 * Read-only response for starting a payment: a success flag and a nested Data whose upper-case
 * fields hold the order, customer, contact and checksum values returned. No Data field is ever set
 * by this class, so each is null or 0 unless filled from outside.
 */
package com.cyreza.android.Model.BillSummery;

public class InitPayTmResponse {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String EMAIL;
        private String MOBILE_NO;
        private String CALLBACK_URL;
        private String MID;
        private String ORDER_ID;
        private String CUST_ID;
        private String INDUSTRY_TYPE_ID;
        private String CHANNEL_ID;
        /**
         * The only numeric field in Data; as a double, an amount such as 199.5 keeps its fraction,
         * and it reads 0.0 when unfilled.
         */
        private double TXN_AMOUNT;
        private String WEBSITE;
        /**
         * Returned exactly as received; nothing in this class computes or checks it.
         */
        private String CHECKSUMHASH;

        public String getEMAIL() {
            return EMAIL;
        }

        public String getMOBILE_NO() {
            return MOBILE_NO;
        }

        public String getCALLBACK_URL() {
            return CALLBACK_URL;
        }

        public String getMID() {
            return MID;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getCUST_ID() {
            return CUST_ID;
        }

        public String getINDUSTRY_TYPE_ID() {
            return INDUSTRY_TYPE_ID;
        }

        public String getCHANNEL_ID() {
            return CHANNEL_ID;
        }

        public double getTXN_AMOUNT() {
            return TXN_AMOUNT;
        }

        public String getWEBSITE() {
            return WEBSITE;
        }

        public String getCHECKSUMHASH() {
            return CHECKSUMHASH;
        }
    }

}
