/*
 * Read-only response with a success flag and a nested Data holding a list of Parlor entries; both
 * stay null or false unless filled.
 */
package com.cyreza.android.Model.DealsSalonList;

import java.util.List;

public class DealSalonListResponse {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Parlor> parlors;

        public List<Parlor> getParlors() {
            return parlors;
        }
    }

}
