/*
 * Read-only company record with a name, company id and domain, all null unless filled from
 * outside.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

public class Company {

    private String name;
    private String companyId;
    private String domain;

    public String getName() {
        return name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDomain() {
        return domain;
    }

}
