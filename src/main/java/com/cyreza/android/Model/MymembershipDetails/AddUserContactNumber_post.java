/*
 * Holds a user id, an access token and a list of ContactModel entries; it has only setters and
 * private fields, so nothing outside this class reads them except by reflection.
 */
package com.cyreza.android.Model.MymembershipDetails;

import java.util.List;

public class AddUserContactNumber_post {

    private String userId;
    private String accessToken;
    private List<ContactModel> contacts;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setContacts(List<ContactModel> contacts) {
        this.contacts = contacts;
    }

}
