/*
 * Declares recommendation access: a stream form and a subscriber form for List changes, a
 * synchronous current list, marking one as read by id, starting the subscription with
 * subscribeToRecommendations, and clearing the cache.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Recommendation;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IRemoteRecommendationsDataSource {
    Observable<List<Recommendation>> recommendationsChangesListener();

    Subscription subscribeOnRecommendationsChanges(Subscriber<List<Recommendation>> observer);

    void clearCachedRecommendations();

    List<Recommendation> getRecommendationList();

    Completable readRecommendation(String recommendationId);

    void subscribeToRecommendations();
}
