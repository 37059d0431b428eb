/*
 * Read-only triple of a button's title, action string and colour string.
 */
package com.cyreza.android.Model.Loyalty;

public class Buttons {

    private String buttonTitle;
    private String buttonAction;
    private String buttonColor;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public String getButtonColor() {
        return buttonColor;
    }

}
