/*
 * Read-only response for corporate details: a success flag and a nested Data that groups
 * companies, deals, two gender-specific referral blocks, terms, an email id and a referral
 * message. CorporateTnC and CorporateReferalMessage are nested here, while Company, CorporateDeal
 * and CorporateReferalsGender are separate top-level classes.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

import java.util.List;

public class CorporateDetailResponse {

    private boolean success;
    private Data data;

    /**
     * Named getSuccess rather than isSuccess but returns the same primitive flag, false by
     * default.
     */
    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Company> companies;
        private List<CorporateDeal> corporateDeals;
        /**
         * The female and male referral blocks share one type and are held as two separate fields.
         */
        private CorporateReferalsGender corporateReferalsFemale;
        private CorporateReferalsGender corporateReferalsMale;
        private CorporateTnC corporateTnC;
        private String corporateEmailId;
        private CorporateReferalMessage corporateReferalMessage;

        public List<Company> getCompanies() {
            return companies;
        }

        public List<CorporateDeal> getCorporateDeals() {
            return corporateDeals;
        }

        public CorporateReferalsGender getCorporateReferalsFemale() {
            return corporateReferalsFemale;
        }

        public CorporateReferalsGender getCorporateReferalsMale() {
            return corporateReferalsMale;
        }

        public CorporateTnC getCorporateTnC() {
            return corporateTnC;
        }

        public String getCorporateEmailId() {
            return corporateEmailId;
        }

        public CorporateReferalMessage getCorporateReferalMessage() {
            return corporateReferalMessage;
        }
    }

    public static class CorporateTnC {

        private String title;
        /**
         * Each string is one terms point; the list is null when unfilled.
         */
        private List<String> points;

        public String getTitle() {
            return title;
        }

        public List<String> getPoints() {
            return points;
        }
    }

    public static class CorporateReferalMessage {

        private String message;

        public String getMessage() {
            return message;
        }
    }

}
