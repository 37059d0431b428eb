/*
 * Read-only title and message pair, held in the referralBenefits list of SubsData.
 */
package com.cyreza.android.Model.subscription;

public class ReferralBenifits {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
