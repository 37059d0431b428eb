/*
 * Reply with a success flag and a list of Data items, each wrapping its own list of
 * HomeServiceEmployee entries, so employees sit two list levels deep.
 */
package com.cyreza.android.Model.HomeServiceEmployee;

import java.util.List;

public class HomeServiceArtistResponse {

    private boolean success;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private List<HomeServiceEmployee> employees;

        public List<HomeServiceEmployee> getEmployees() {
            return employees;
        }

    }

}
