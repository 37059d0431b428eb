/*
 * Read-only list of nested Data entries, each with heading, description and image strings; the
 * nested class is static and exposes getters only.
 */
package com.cyreza.android.Model;

import java.util.List;

public class UpdateAppResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String heading;
        private String description;
        private String image;

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
