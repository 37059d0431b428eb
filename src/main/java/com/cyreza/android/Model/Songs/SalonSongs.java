/*
 * Read-only list of nested Data entries, each a song name, a requestedBy string and an image URL
 * string; getData returns the stored list itself.
 */
package com.cyreza.android.Model.Songs;

import java.util.List;

public class SalonSongs {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested class, so it is created without a SalonSongs instance.
     */
    public static class Data {

        private String songName;
        private String requestedBy;
        private String imageUrl;

        public String getSongName() {
            return songName;
        }

        public String getRequestedBy() {
            return requestedBy;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
