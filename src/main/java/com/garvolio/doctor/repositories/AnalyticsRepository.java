package com.garvolio.doctor.repositories;

import android.util.Log;

import com.garvolio.doctor.components.AppContext;

/**
 * Records the app's analytics events in the app's log.
 */
public class AnalyticsRepository {

    private static final String TAG = "Analytics";

    private static AnalyticsRepository instance = null;

    private AppContext context;

    /**
     * Only the first call builds the instance; later arguments are ignored.
     */
    public static AnalyticsRepository getInstance(AppContext context) {
        if (instance == null) {
            instance = new AnalyticsRepository(context);
        }
        return instance;
    }

    private AnalyticsRepository(AppContext context) {
        this.context = context;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
