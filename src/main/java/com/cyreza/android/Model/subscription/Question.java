/*
 * Holds question and answer text with an isselect flag; the two texts are read-only, while the
 * flag starts false and can be toggled.
 */
package com.cyreza.android.Model.subscription;

public class Question {
    private String question;
    private String answer;
    private boolean isselect;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
