/*
 * Immutable value for one intro page: background, title and description resource ids, set once in
 * the constructor and read through getters.
 */
package com.garvolio.doctor.models;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

public class IntroItem {

    @IdRes
    private int backgroundId;

    @StringRes
    private int titleId;

    @StringRes
    private int descriptionId;

    /**
     * Stores the ids as given. The resource annotations sit on the fields, not on these
     * parameters.
     */
    public IntroItem(int backgroundId, int titleId, int descriptionId) {
        this.backgroundId = backgroundId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }
}
