/*
 * Holds a subscriber's plan details: a benefits title and six date-like values kept as plain
 * strings, savings and balance amounts as doubles, and two lists of benefit texts. Every accessor
 * reads or writes its field directly, with no parsing, checks or derived values.
 */
package com.cyreza.android.subscription;

import java.util.ArrayList;

public class SubscribedData {
    private String benifitsTitle;
    /**
     * The month and validity fields are stored exactly as given; nothing here checks their format
     * or their order.
     */
    private String currentMonth;
    private String monthEnd;
    private String monthStart;
    private String validFrom;
    private String validTill;
    /**
     * Unset amounts default to 0.0, so a missing value cannot be told apart from a real zero.
     */
    private double savingsProducts;
    private double savingsServices;
    private double savingsTillNow;
    private double savingsTotalTransactions;
    private double annualBalance;
    private double annualBalanceLeft;
    private double monthlyBalance;
    /**
     * Both lists stay null until their setter is called, so callers must check before iterating.
     */
    private ArrayList<String> productBenifits;
    private ArrayList<String> serviceBenifits;

    public String getBenifitsTitle() {
        return benifitsTitle;
    }

    public void setBenifitsTitle(String benifitsTitle) {
        this.benifitsTitle = benifitsTitle;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getMonthEnd() {
        return monthEnd;
    }

    public void setMonthEnd(String monthEnd) {
        this.monthEnd = monthEnd;
    }

    public String getMonthStart() {
        return monthStart;
    }

    public void setMonthStart(String monthStart) {
        this.monthStart = monthStart;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public double getSavingsProducts() {
        return savingsProducts;
    }

    public void setSavingsProducts(double savingsProducts) {
        this.savingsProducts = savingsProducts;
    }

    public double getSavingsServices() {
        return savingsServices;
    }

    public void setSavingsServices(double savingsServices) {
        this.savingsServices = savingsServices;
    }

    public double getSavingsTillNow() {
        return savingsTillNow;
    }

    public void setSavingsTillNow(double savingsTillNow) {
        this.savingsTillNow = savingsTillNow;
    }

    public double getSavingsTotalTransactions() {
        return savingsTotalTransactions;
    }

    public void setSavingsTotalTransactions(double savingsTotalTransactions) {
        this.savingsTotalTransactions = savingsTotalTransactions;
    }

    public double getAnnualBalance() {
        return annualBalance;
    }

    public void setAnnualBalance(double annualBalance) {
        this.annualBalance = annualBalance;
    }

    public double getAnnualBalanceLeft() {
        return annualBalanceLeft;
    }

    public void setAnnualBalanceLeft(double annualBalanceLeft) {
        this.annualBalanceLeft = annualBalanceLeft;
    }

    public double getMonthlyBalance() {
        return monthlyBalance;
    }

    public void setMonthlyBalance(double monthlyBalance) {
        this.monthlyBalance = monthlyBalance;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<String> getProductBenifits() {
        return productBenifits;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setProductBenifits(ArrayList<String> productBenifits) {
        this.productBenifits = productBenifits;
    }

    public ArrayList<String> getServiceBenifits() {
        return serviceBenifits;
    }

    public void setServiceBenifits(ArrayList<String> serviceBenifits) {
        this.serviceBenifits = serviceBenifits;
    }
}
