package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Rating;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Creating and updating ratings for doctors and call signal quality.
 */
public interface IRemoteRatingDataSource {
    Observable<Rating> ratingChangesListener();

    Subscription subscribeOnRatingChanges(Subscriber<Rating> observer);

    /**
     * updateDoctorRating chooses whether the doctor's rating is also changed in this update.
     */
    Completable updateRating(String ratingId, String doctorId, String signalComment, boolean updateDoctorRating);

    /**
     * Synchronous reads of the most recently added ratings.
     */
    Rating getLastAddedDoctorRating();

    Rating getLastAddedSignalRating();

    Completable createRating(String userId, String consultationId, String comment, int rating);
}
