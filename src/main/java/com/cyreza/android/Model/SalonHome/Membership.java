/*
 * Holds one membership offer as read-only values plus a selection flag. Every field except
 * selectedMembership has only a getter, so those values keep Java defaults (null or 0) unless
 * something outside the class fills them. The selection flag is the one value callers change
 * through this class.
 */
package com.cyreza.android.Model.SalonHome;

public class Membership {

    private String title;
    private String line3;
    private String cardImage;
    private String countDown1;
    private String countDown2;
    private String validity;
    private int noOfMembersAllowed;
    private int dealPercentage;
    private int normalPercentage;
    /**
     * Defaults to false and is the only field with a setter, so it is the sole per-instance state
     * changed through this class.
     */
    private boolean selectedMembership;

    public String getTitle() {
        return title;
    }

    public String getLine3() {
        return line3;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCountDown1() {
        return countDown1;
    }

    public String getCountDown2() {
        return countDown2;
    }

    public String getValidity() {
        return validity;
    }

    public int getNoOfMembersAllowed() {
        return noOfMembersAllowed;
    }

    public int getDealPercentage() {
        return dealPercentage;
    }

    public int getNormalPercentage() {
        return normalPercentage;
    }

    public boolean isSelectedMembership() {
        return selectedMembership;
    }

    public void setSelectedMembership(boolean selectedMembership) {
        this.selectedMembership = selectedMembership;
    }
}
