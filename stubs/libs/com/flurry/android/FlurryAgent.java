/*
 * Stand-in for the outside Flurry analytics library (no registry serves it): it sends nothing and
 * keeps the sessions and logged events in memory so tests can read them.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(
                    params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
        }
    }

    private static final List<Event> sEvents = new ArrayList<Event>();
    private static int sSessionsStarted;
    private static int sSessionsEnded;

    private FlurryAgent() {
    }

    /**
     * The context and key are ignored; Flurry starts a reported session under the key.
     */
    public static synchronized void onStartSession(Context context, String apiKey) {
        sSessionsStarted++;
    }

    public static synchronized void onEndSession(Context context) {
        sSessionsEnded++;
    }

    public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
        sEvents.add(new Event(eventName, parameters));
    }

    // ---- for tests ----

    /** The events logged so far, oldest first (a copy). */
    public static synchronized List<Event> getLoggedEvents() {
        return new ArrayList<Event>(sEvents);
    }

    public static synchronized int getSessionsStarted() {
        return sSessionsStarted;
    }

    public static synchronized int getSessionsEnded() {
        return sSessionsEnded;
    }

    /** Forgets events and session counts. */
    public static synchronized void reset() {
        sEvents.clear();
        sSessionsStarted = 0;
        sSessionsEnded = 0;
    }
}
