/*
 * Wraps a map from string keys to Boolean flags. The map is shared by reference, not copied, and
 * its values may be null.
 */
package com.cyreza.android.Event;

import java.util.HashMap;

public class FiltersEvent {

    private HashMap<String, Boolean> filters_hashmap;

    public FiltersEvent(HashMap<String, Boolean> filters_hashmap) {
        this.filters_hashmap = filters_hashmap;
    }

    public HashMap<String, Boolean> getFilters_hashmap() {
        return filters_hashmap;
    }
}
