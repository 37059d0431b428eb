/*
 * Read-only login result with a success flag, a message and a nested Data of user id, access
 * token, name, phone number, email and gender. getData returns null until the field is set from
 * outside the class.
 */
package com.cyreza.android.Model.SocialLogin;

public class LoginResponse {

    private boolean success;
    private String message;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so an instance needs no enclosing LoginResponse; each field has only a
     * getter.
     */
    public static class Data {

        private String userId;
        private String accessToken;
        private String name;
        private String phoneNumber;
        private String emailId;
        private String gender;

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getGender() {
            return gender;
        }
    }
}
