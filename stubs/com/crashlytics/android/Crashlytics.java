// Stand-in for Crashlytics (com.crashlytics.android), which is not served here: logs the
// exception to the app's log instead of reporting it.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
