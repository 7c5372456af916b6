/*
 * Stand-in for the outside Google Analytics v3 library (no registry serves it): one tracker for
 * the process that sends nothing and keeps every hit in memory so tests can read them.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker sInstance;

    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

    private EasyTracker() {
    }

    /** The single tracker; the context is not needed by this stand-in and may be null. */
    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public synchronized void send(Map<String, String> params) {
        mHits.add(Collections.unmodifiableMap(params == null
                ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(params)));
    }

    // ---- for tests ----

    /** The hits sent so far, oldest first (a copy); keys are MapBuilder's constants. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(mHits);
    }

    public synchronized void clearSentHits() {
        mHits.clear();
    }
}
