/*
 * Read-only entry with an image string, a single text1 string and a list of text2 strings.
 */
package com.cyreza.android.Model.SmartsalonFacility;

import java.util.List;

public class Detail {

    private String image;
    private String text1;
    private List<String> text2;

    public String getImage() {
        return image;
    }

    public String getText1() {
        return text1;
    }

    public List<String> getText2() {
        return text2;
    }
}
