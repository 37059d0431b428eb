/*
 * Request body holding an access token, a user id and a WhatsApp number, filled through setters
 * only; nothing in this class reads the fields back.
 */
package com.cyreza.android.Fragment.Product;

public class ChangeWhatsappPost {
    private String accessToken;
    private String userId;
    private String whatsAppNumber;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }
}
