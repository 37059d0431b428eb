/*
 * Read-only list of Song entries, each an int id and a name; the nested class is static and has no
 * setters.
 */
package com.cyreza.android.Model.Songs;

import java.util.List;

public class AllSongs {

    private List<Song> data;

    public List<Song> getData() {
        return data;
    }

    public static class Song {

        private int songId;
        private String name;

        public int getSongId() {
            return songId;
        }

        public String getName() {
            return name;
        }
    }
}
