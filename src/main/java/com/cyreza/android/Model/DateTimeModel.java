/*
 * Mutable holder with a getter and setter for each of its six fields: an int type, an image text
 * string, an int image id, a display time, and separate date and time strings. Nothing links the
 * fields, so setting date or time does not update display_time.
 */
package com.cyreza.android.Model;

public class DateTimeModel {

    private int type;
    private String txt_image;
    /**
     * An int id, unlike the string held in txt_image.
     */
    private int image_id;
    private String display_time;
    private String date;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt_image() {
        return txt_image;
    }

    public void setTxt_image(String txt_image) {
        this.txt_image = txt_image;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
