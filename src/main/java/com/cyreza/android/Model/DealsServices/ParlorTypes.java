/*
 * Read-only triple of type, starting price and saving; it implements Serializable, so instances
 * can be written with Java object serialization.
 */
package com.cyreza.android.Model.DealsServices;

import java.io.Serializable;

public class ParlorTypes implements Serializable {

    private int type;
    private int startAt;
    private int save;

    public int getType() {
        return type;
    }

    public int getStartAt() {
        return startAt;
    }

    public int getSave() {
        return save;
    }

}
