package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class ArrayInfo {

    private String infoTitle;
    private String infoIcon;
    private List<String> infoMessage;
    private List<String> tnc;
    private int indideArrayPosition;
    private List<Button> buttons;
    private List<String> buttonMessage;

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public List<String> getInfoMessage() {
        return infoMessage;
    }

    public List<String> getTnc() {
        return tnc;
    }

    public int getIndideArrayPosition() {
        return indideArrayPosition;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public List<String> getButtonMessage() {
        return buttonMessage;
    }

    public static class Button {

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

}
