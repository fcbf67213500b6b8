/*
 * Declares rating operations: streaming Rating changes, creating an int rating of a given type for
 * a doctor and consultation, updating one by id, and reading the last added doctor and signal
 * ratings.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Rating;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IRemoteRatingDataSource {
    Observable<Rating> ratingChangesListener();

    Subscription subscribeOnRatingChanges(Subscriber<Rating> observer);

    /**
     * completed is sent as the rating's completed flag.
     */
    Completable updateRating(String ratingId, String issue, String explanation, boolean completed);

    Rating getLastAddedDoctorRating();

    Rating getLastAddedSignalRating();

    Completable createRating(String doctorId, String consultationId, String ratingType, int rating);
}
