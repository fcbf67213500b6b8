/*
 * Keeps app-wide flags in a private SharedPreferences file: whether the intro screen has been
 * shown, and the time of the last launch in epoch milliseconds.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalAppStateDataSource;

public class LocalAppStateDataSource implements ILocalAppStateDataSource {

    private static final String KEY_LAST_LAUNCH_TIME = "KEY_LAST_LAUNCH_TIME";
    private static final String KEY_INTRO_SCREEN_HAS_BEEN_SHOWN = "KEY_INTRO_SCREEN_HAS_BEEN_SHOWN";

    private static LocalAppStateDataSource instance = null;

    private static final String SHARED_PREFERENCES_APP_STATE = "SHARED_PREFERENCES_APP_STATE";

    private Context context;

    public static LocalAppStateDataSource getInstance(final Context context) {
        if (instance == null) {
            instance = new LocalAppStateDataSource(context);
        }

        return instance;
    }

    public LocalAppStateDataSource(final Context context) {
        // The context is kept as passed and used for each preferences lookup.
        this.context = context;
    }

    @Override
    public boolean isIntroScreenHasBeenShown() {
        // False until setIntroScreenHasBeenShown has run once, and no method here sets it back to
        // false.
        return getSharedPreferences().getBoolean(KEY_INTRO_SCREEN_HAS_BEEN_SHOWN, false);
    }

    @Override
    public void setIntroScreenHasBeenShown() {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value from memory.
        getSharedPreferences().edit().putBoolean(KEY_INTRO_SCREEN_HAS_BEEN_SHOWN, true).apply();
    }

    @Override
    public void saveLastLaunchTime() {
        getSharedPreferences().edit().putLong(KEY_LAST_LAUNCH_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public long getLastLaunchTime() {
        // Returns 0 if saveLastLaunchTime has never run, so callers can treat 0 as no earlier
        // launch.
        return getSharedPreferences().getLong(KEY_LAST_LAUNCH_TIME, 0);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SHARED_PREFERENCES_APP_STATE, Context.MODE_PRIVATE);
    }
}
