/*
 * Read-only name, profile picture string and review text for one client review; none can be set in
 * code.
 */
package com.cyreza.android.Model.ProductsHome;

public class ClientsReview {

    private String name;
    private String profilePic;
    private String review;

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getReview() {
        return review;
    }
}
