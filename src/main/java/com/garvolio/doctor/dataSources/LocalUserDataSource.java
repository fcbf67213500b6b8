/*
 * Keeps the signed-in user id and rating-prompt state in a private SharedPreferences file. Whether
 * a user is logged in is worked out only from whether a user id is stored. A counter of finished
 * consultations, raised once per consultation, decides when the app rating screen should be shown.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalUserDataSource;

public class LocalUserDataSource implements ILocalUserDataSource {

    private static final String SHARED_PREFERENCES_KEY_USER_TOKEN = "SHARED_PREFERENCES_KEY_USER_ID";
    private static final String SHARED_PREFERENCES_KEY_USER_ID = "SHARED_PREFERENCES_KEY_USER_ID";
    private static final String SHARED_PREFERENCES_KEY_WAS_IN_GOOGLE_PLAY =
            "SHARED_PREFERENCES_KEY_WAS_IN_GOOGLE_PLAY";
    private static final String SHARED_PREFERENCES_KEY_NUMBER_OF_FINISHED_CONSULTATIONS =
            "SHARED_PREFERENCES_KEY_NUMBER_OF_FINISHED_CONSULTATIONS";

    private static final String SHARED_PREFERENCES_USER_STATE = "SHARED_PREFERENCES_USER_STATE";

    /**
     * The rating screen is due each time the finished-consultation count is a multiple of this
     * value.
     */
    private static final int DENOMINATOR_OF_FINISHED_CONSULTATIONS_FOR_MARKET_SCREEN = 6;

    private static LocalUserDataSource instance = null;

    private Context context;

    public static LocalUserDataSource getInstance(final Context context) {
        if (instance == null) {
            instance = new LocalUserDataSource(context);
        }

        return instance;
    }

    public LocalUserDataSource(final Context context) {
        this.context = context;
    }

    @Override
    public void saveUserId(final String id) {
        getSharedPreferences().edit().putString(SHARED_PREFERENCES_KEY_USER_ID, id).apply();
    }

    @Override
    public void clearUserId() {
        // Putting a null string through the editor removes the key, so getUserId then returns null
        // and isUserLoggedIn returns false.
        getSharedPreferences().edit().putString(SHARED_PREFERENCES_KEY_USER_ID, null).apply();
    }

    @Override
    @Nullable
    public String getUserId() {
        return getSharedPreferences().getString(SHARED_PREFERENCES_KEY_USER_ID, null);
    }

    @Override
    public boolean isUserLoggedIn() {
        return getUserId() != null;
    }

    @Override
    public void setWasInGooglePlay() {
        getSharedPreferences().edit().putBoolean(SHARED_PREFERENCES_KEY_WAS_IN_GOOGLE_PLAY, true).apply();
    }

    @Override
    public boolean wasInGooglePlay() {
        return getSharedPreferences().getBoolean(SHARED_PREFERENCES_KEY_WAS_IN_GOOGLE_PLAY, false);
    }

    @Override
    public void increaseNumberOfFinishedConsultations() {
        // A missing value counts as 0, so the first call stores 1. The read and the write are two
        // separate steps, so two calls made at the same time could both store the same count.
        final int numberOnFinishedConsultations = getSharedPreferences().
                getInt(SHARED_PREFERENCES_KEY_NUMBER_OF_FINISHED_CONSULTATIONS, 0) + 1;

        getSharedPreferences().edit().
                putInt(SHARED_PREFERENCES_KEY_NUMBER_OF_FINISHED_CONSULTATIONS,
                        numberOnFinishedConsultations).apply();
    }

    @Override
    public boolean shouldShowAppRatingScreen() {
        /*
            Возвращаем true, когда кол-во завершённых консультаций кратно
            DENOMINATOR_OF_FINISHED_CONSULTATIONS_FOR_MARKET_SCREEN
         */
        final int numberOnFinishedConsultations = getSharedPreferences().
                getInt(SHARED_PREFERENCES_KEY_NUMBER_OF_FINISHED_CONSULTATIONS, 0);

        // With a divisor of 6, counts 0, 6 and 12 give true, and counts 1 to 5 give false, so the
        // method also returns true before any consultation has finished.
        return numberOnFinishedConsultations % DENOMINATOR_OF_FINISHED_CONSULTATIONS_FOR_MARKET_SCREEN == 0;
    }


    private SharedPreferences getSharedPreferences() {
        // All keys of this class live in this one file, so removing it resets the user id, the
        // store flag and the counter together.
        return context.getSharedPreferences(SHARED_PREFERENCES_USER_STATE, Context.MODE_PRIVATE);
    }
}
