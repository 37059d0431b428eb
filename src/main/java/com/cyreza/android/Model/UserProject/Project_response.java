/*
 * A read-only result holding a success flag and a list of projects, each giving an image and a
 * title.
 */
package com.cyreza.android.Model.UserProject;

import java.util.List;

public class Project_response {

    private boolean success;
    /**
     * Starts null, so callers of getData should check for null before iterating.
     */
    private List<Project> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Project> getData() {
        return data;
    }

    public static class Project {

        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
