/*
 * Describes one employee offered for a home service: id, name, title, experience text, two prices,
 * a rating, two button strings and a picture. Only selected has a setter, so it is the one field
 * code changes after creation.
 */
package com.cyreza.android.Model.HomeServiceEmployee;

public class HomeServiceEmployee {

    private String employeeId;
    private String name;
    private String title;
    private String experienceText;
    /**
     * additionalPrice and totalPrice are stored separately; nothing here derives one from the
     * other.
     */
    private double additionalPrice;
    private double totalPrice;
    private double rating;
    private String buttonActive;
    private String buttonInactive;
    private String profilePic;
    private boolean selected;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getExperienceText() {
        return experienceText;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getRating() {
        return rating;
    }

    public String getButtonActive() {
        return buttonActive;
    }

    public String getButtonInactive() {
        return buttonInactive;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object; other employees in the same list keep their own flags.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
