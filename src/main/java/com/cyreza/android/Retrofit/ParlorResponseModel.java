/*
 * Mirrors a response made of a success flag and a data object whose parlors list holds the salons.
 * Callers check each level for null before reading it.
 */
package com.cyreza.android.Retrofit;

import com.cyreza.android.Model.ParlorModel;

import java.util.List;

public class ParlorResponseModel {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ParlorModel> parlors;

        public List<ParlorModel> getParlors() {
            return parlors;
        }
    }
}
