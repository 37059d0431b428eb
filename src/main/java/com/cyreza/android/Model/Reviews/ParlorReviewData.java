/*
 * One review row: an int type fixed at construction plus read-only appointment id, user name and
 * image, double rating, text, time, reply and replyDate.
 */
package com.cyreza.android.Model.Reviews;

public class ParlorReviewData {

    private int type;
    private String appointmentId;
    private String userName;
    private String userImage;
    private double rating;
    private String text;
    private String time;
    private String reply;
    private String replyDate;

    /**
     * The only constructor takes type; every other field keeps its default (null or 0.0) unless
     * filled by reflection.
     */
    public ParlorReviewData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public double getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyDate() {
        return replyDate;
    }
}
