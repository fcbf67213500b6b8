/*
 * Wraps a remote rating data source as a single shared instance, forwarding rating create, update
 * and lookup calls unchanged while turning the source's rating-change stream into a hot stream
 * that many subscribers can share. The constructor subscribes once to the remote source. Each
 * rating the source pushes goes through ratingChangedCallback into an Observable that was
 * published and connected, so every later subscriber receives the same changes from the moment it
 * subscribes.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteRatingDataSource;
import com.garvolio.doctor.models.Rating;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

public class RatingRepository implements IRemoteRatingDataSource {

    private static RatingRepository instance = null;

    private IRemoteRatingDataSource remoteRatingDataSource;
    private RatingChangedCallback ratingChangedCallback;
    private ConnectableObservable<Rating> connectableObservable;

    /**
     * Only the first call builds the instance; later calls return it and their data source
     * argument is not used.
     */
    public static RatingRepository getInstance(IRemoteRatingDataSource remoteRatingDataSource) {
        if(instance == null){
            instance = new RatingRepository(remoteRatingDataSource);
        }
        return instance;
    }

    private RatingRepository(IRemoteRatingDataSource remoteRatingDataSource) {
        this.remoteRatingDataSource = remoteRatingDataSource;
        Subscriber<Rating> ratingChangesFromMeteorSubscriber = new Subscriber<Rating>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Rating rating) {
                // The callback is assigned only when connect() below subscribes to the created
                // Observable, and from then on this forwards each remote rating into the shared
                // stream.
                ratingChangedCallback.ratingChanged(rating);
            }
        };
        remoteRatingDataSource.subscribeOnRatingChanges(ratingChangesFromMeteorSubscriber);
        // publish() makes one upstream subscription that all subscribers share, and connect()
        // starts it at once so the callback is in place when the constructor returns.
        connectableObservable = ratingChangesListener().publish();
        connectableObservable.connect();
    }

    @Override
    public Subscription subscribeOnRatingChanges(Subscriber<Rating> subscriber) {
        // The stream is hot, so a subscriber gets only ratings emitted after this call, not
        // earlier ones.
        return connectableObservable.subscribe(subscriber);
    }

    @Override
    public Observable<Rating> ratingChangesListener() {
        return Observable.create(subscriber -> {
            ratingChangedCallback = rating -> subscriber.onNext(rating);
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Completable createRating(String doctorId, String consultationId, String ratingType, int rating) {
        return remoteRatingDataSource.createRating(doctorId, consultationId, ratingType, rating);
    }

    @Override
    public Completable updateRating(String ratingId, String issue, String explanation, boolean completed) {
        return remoteRatingDataSource.updateRating(ratingId, issue, explanation, completed);
    }

    @Override
    public Rating getLastAddedDoctorRating() {
        return remoteRatingDataSource.getLastAddedDoctorRating();
    }

    @Override
    public Rating getLastAddedSignalRating() {
        return remoteRatingDataSource.getLastAddedSignalRating();
    }

    interface RatingChangedCallback {
        void ratingChanged(Rating rating);
    }
}
