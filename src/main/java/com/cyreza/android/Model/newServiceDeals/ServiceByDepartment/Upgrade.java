/*
 * A read-only upgrade offer with a name, detail text, an int save value, a service ID and its own
 * list of NewCombo Selector entries.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import java.util.ArrayList;

public class Upgrade {
    private String name;
    private String detail;
    /**
     * save is an int that defaults to 0.
     */
    private int save;
    private ArrayList<Selector> selectors;
    private String serviceId;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getSave() {
        return save;
    }

    public ArrayList<Selector> getSelectors() {
        return selectors;
    }

    public String getServiceId() {
        return serviceId;
    }
}
