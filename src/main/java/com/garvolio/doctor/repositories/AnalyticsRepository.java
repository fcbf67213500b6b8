package com.garvolio.doctor.repositories;

import android.util.Log;

import com.garvolio.doctor.components.AppContext;

/**
 * Records the app's analytics events in the app's log.
 */
public class AnalyticsRepository {

    /**
     * Every event is logged at info level under this tag, so filtering by it shows only analytics.
     */
    private static final String TAG = "Analytics";

    private static AnalyticsRepository instance = null;

    /**
     * The log needs no context; Injection hands one all the same.
     */
    public static AnalyticsRepository getInstance(AppContext context) {
        // The first call builds the one shared instance, and later calls return it.
        if (instance == null) {
            instance = new AnalyticsRepository();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
