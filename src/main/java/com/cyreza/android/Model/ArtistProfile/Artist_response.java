/*
 * Read-only response for an artist profile: a success flag plus a nested Data holding name,
 * picture, parlor name, rating, follower count and follow flag.
 */
package com.cyreza.android.Model.ArtistProfile;

public class Artist_response {

    /**
     * False by default, so a response that is never filled reads as failure.
     */
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so it can exist without an enclosing Artist_response instance.
     */
    public static class Data {

        private String name;
        private String profilePic;
        private String parlorName;
        private double rating;
        private int followers;
        private boolean follow;

        public String getName() {
            return name;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getParlorName() {
            return parlorName;
        }

        public double getRating() {
            return rating;
        }

        public int getFollowers() {
            return followers;
        }

        public boolean isFollow() {
            return follow;
        }
    }
}
