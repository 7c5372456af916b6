/*
 * Stand-in for the outside Google Analytics v3 library (no registry serves it): builds an event
 * hit as a plain map. Keys are the constants below; a null label or value is left out.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

    /**
     * Google Analytics v3 uses keys such as "&ec"; these names differ.
     */
    public static final String HIT_TYPE = "hitType";
    public static final String EVENT_CATEGORY = "eventCategory";
    public static final String EVENT_ACTION = "eventAction";
    public static final String EVENT_LABEL = "eventLabel";
    public static final String EVENT_VALUE = "eventValue";

    private final Map<String, String> mMap = new LinkedHashMap<String, String>();

    private MapBuilder() {
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.mMap.put(HIT_TYPE, "event");
        builder.mMap.put(EVENT_CATEGORY, category);
        builder.mMap.put(EVENT_ACTION, action);
        if (label != null) {
            builder.mMap.put(EVENT_LABEL, label);
        }
        if (value != null) {
            builder.mMap.put(EVENT_VALUE, value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(mMap);
    }
}
