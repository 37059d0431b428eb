/*
 * Write-only group of four strings (ad_Name, adset_Name, cmpn_Name, source) attached to an
 * AppointmentPost through setMarketingSource; any field not set stays null.
 */
package com.cyreza.android.Model.Appointments.CeateAppointMent;

public class MarketingSource {

    private String ad_Name;
    private String adset_Name;
    private String cmpn_Name;
    private String source;

    public void setAd_Name(String ad_Name) {
        this.ad_Name = ad_Name;
    }

    public void setAdset_Name(String adset_Name) {
        this.adset_Name = adset_Name;
    }

    public void setCmpn_Name(String cmpn_Name) {
        this.cmpn_Name = cmpn_Name;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
