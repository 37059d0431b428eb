/*
 * Holds one information block: title, icon, message lines, terms lines, buttons with their
 * messages, and a position index.
 */
package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class ArrayInfo {

    private String infoTitle;
    private String infoIcon;
    private List<String> infoMessage;
    private List<String> tnc;
    private int indideArrayPosition;
    /**
     * Buttons and buttonMessage are separate lists; nothing here keeps their sizes in step.
     */
    private List<Buttons> buttons;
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

    /**
     * The only setter, so indideArrayPosition is the sole value code can assign; any int is
     * accepted, including negatives.
     */
    public void setIndideArrayPosition(int indideArrayPosition) {
        this.indideArrayPosition = indideArrayPosition;
    }

    public List<Buttons> getButtons() {
        return buttons;
    }

    public List<String> getButtonMessage() {
        return buttonMessage;
    }

}
