/*
 * Request body that pairs user id and access token with questions typed as
 * Response.Datum.Question, so answered questions from a Response go back as-is. It has setters
 * only.
 */
package com.cyreza.android.Model.AboutUser;

import java.util.List;

public class SendPost {

    private String userId;
    private String accessToken;
    private List<Response.Datum.Question> questions;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setQuestions(List<Response.Datum.Question> questions) {
        this.questions = questions;
    }

}
