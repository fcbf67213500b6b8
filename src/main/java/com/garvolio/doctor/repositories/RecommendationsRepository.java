/*
 * Wraps a remote recommendations data source as one shared instance, passing reads, read-marking
 * and cache calls straight through while exposing recommendation-list changes as a shared hot
 * stream. The constructor subscribes once to the remote source and relays each list through
 * recommendationChangedCallback into a published, connected Observable.
 * subscribeOnRecommendationsChanges starts the remote subscription, then gives each subscriber the
 * current list followed by later changes.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteRecommendationsDataSource;
import com.garvolio.doctor.models.Recommendation;

import java.util.List;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

public class RecommendationsRepository implements IRemoteRecommendationsDataSource {

    private static RecommendationsRepository instance = null;

    private IRemoteRecommendationsDataSource remoteRecommendationsDataSource;
    private RecommendationChangedCallback recommendationChangedCallback;
    private ConnectableObservable<List<Recommendation>> connectableObservable;

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static RecommendationsRepository getInstance(IRemoteRecommendationsDataSource remoteRecommendationsDataSource) {
        if(instance == null){
            instance = new RecommendationsRepository(remoteRecommendationsDataSource);
        }
        return instance;
    }

    private RecommendationsRepository (IRemoteRecommendationsDataSource remoteRecommendationsDataSource) {
        this.remoteRecommendationsDataSource = remoteRecommendationsDataSource;
        Subscriber<List<Recommendation>> recommendationsChangesFromMeteorSubscriber = new Subscriber<List<Recommendation>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Recommendation> recommendationList) {
                recommendationChangedCallback.recommendationChanged(recommendationList);
            }
        };
        remoteRecommendationsDataSource.subscribeOnRecommendationsChanges(recommendationsChangesFromMeteorSubscriber);
        // connect() subscribes to the created Observable, which is what assigns the callback used
        // by the remote subscriber above.
        connectableObservable = recommendationsChangesListener().publish();
        connectableObservable.connect();
    }

    @Override
    public Subscription subscribeOnRecommendationsChanges(Subscriber<List<Recommendation>> subscriber) {
        subscribeToRecommendations();
        // getRecommendationList() is read when this line runs, so the subscriber first gets that
        // snapshot. concatWith then joins the hot stream, which delivers only lists emitted after
        // that point and never completes.
        return Observable.just(getRecommendationList()).concatWith(connectableObservable).subscribe(subscriber);
    }

    @Override
    public Observable<List<Recommendation>> recommendationsChangesListener() {
        return Observable.create(subscriber -> {
            // Each subscription to this Observable replaces the callback, so only the emitter of
            // the latest subscription receives lists; the constructor makes that subscription
            // through connect().
            recommendationChangedCallback = recommendationList -> subscriber.onNext(recommendationList);
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public List<Recommendation> getRecommendationList() {
        return remoteRecommendationsDataSource.getRecommendationList();
    }

    @Override
    public Completable readRecommendation(String recommendationId) {
        return remoteRecommendationsDataSource.readRecommendation(recommendationId);
    }

    @Override
    public void subscribeToRecommendations() {
        remoteRecommendationsDataSource.subscribeToRecommendations();
    }

    @Override
    public void clearCachedRecommendations() {
        remoteRecommendationsDataSource.clearCachedRecommendations();
    }


    interface RecommendationChangedCallback {
        void recommendationChanged(List<Recommendation> recommendationList);
    }
}
