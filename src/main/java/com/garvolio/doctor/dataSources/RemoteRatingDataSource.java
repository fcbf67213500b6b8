/*
 * Wraps the remote calls that create and update ratings, and listens on the Meteor connection for
 * documents added to "ratings". Each ratingChangesListener subscription adds its own callback.
 * That callback parses each new rating, tags it with its document ID and "ACTION_DATA_ADDED",
 * records it as the last Doctor or Signal rating by its type, and emits it. Change and removal
 * events for ratings emit nothing. The callback is registered without subscribing to any
 * publication, unlike the package listener. So the last-added getters return null until a matching
 * rating has arrived through an active listener.
 */
package com.garvolio.doctor.dataSources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteRatingDataSource;
import com.garvolio.doctor.models.Rating;

import im.delight.android.ddp.MeteorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RemoteRatingDataSource extends BaseRemoteDataSource implements IRemoteRatingDataSource {

    private API api;
    /**
     * Shared instance, created by the first getInstance call.
     */
    private static RemoteRatingDataSource instance = null;
    /**
     * Newest rating of type "Doctor" seen by any active listener; each newer one overwrites it.
     */
    private Rating lastAddedDoctorRating;
    /**
     * Newest rating of type "Signal" seen by any active listener; null until one arrives.
     */
    private Rating lastAddedSignalRating;

    /**
     * The api argument is used only when the instance is first created.
     */
    public static RemoteRatingDataSource getInstance(API api) {
        if (instance == null)
            instance = new RemoteRatingDataSource(api);
        return instance;
    }

    public RemoteRatingDataSource(API api) {
        this.api = api;
    }

    @Override
    public Completable createRating(String doctorId, String consultationId, String ratingType, int rating) {
        // Positional order sent is doctorId, ratingType, rating, consultationId, which differs
        // from the parameter order of this method.
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(doctorId);
        paramsList.add(ratingType);
        paramsList.add(rating);
        paramsList.add(consultationId);

        // The parser ignores the reply, so the Completable reports only success or error.
        return api.sendRequest(new ApiRequest("client.ratings.create", paramsList.toArray()), new ResponseParser<Completable>() {
            @Override
            public Completable parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                return null;
            }
        }).toCompletable();
    }

    @Override
    public Completable updateRating(String ratingId, String issue, String explanation, boolean completed) {
        // The request parameters are [ratingId, {issues, completed, customText}].
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(ratingId);

        LinkedHashMap<String, Object> stringObjectMap = new LinkedHashMap<>();

        // The single issue is wrapped in a one-element list; a null issue becomes [null].
        List<String> issuesList = new ArrayList<>();
        issuesList.add(issue);

        stringObjectMap.put("issues", issuesList);
        stringObjectMap.put("completed", completed);
        // Example: a null or "" explanation sends customText "User skipped this step", while "too
        // slow" is sent as given.
        if (explanation != null && !explanation.isEmpty()) {
            stringObjectMap.put("customText", explanation);
        } else {
            stringObjectMap.put("customText", "User skipped this step");
        }

        paramsList.add(stringObjectMap);

        return api.sendRequest(new ApiRequest("ratings.update", paramsList.toArray()), new ResponseParser<Completable>() {
            @Override
            public Completable parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                return null;
            }
        }).toCompletable();
    }

    @Override
    public Rating getLastAddedDoctorRating() {
        return lastAddedDoctorRating;
    }

    @Override
    public Rating getLastAddedSignalRating() {
        return lastAddedSignalRating;
    }

    @Override
    public Subscription subscribeOnRatingChanges(Subscriber<Rating> subscriber) {
        return ratingChangesListener().subscribe(subscriber);
    }

    @Override
    public Observable<Rating> ratingChangesListener() {
        // BUFFER mode queues ratings that arrive faster than the subscriber consumes them.
        return Observable.create(emitter -> {
            final MeteorCallback meteorCallback = new MeteorCallback() {
                @Override
                public void onConnect(boolean signedInAutomatically) {
                }

                @Override
                public void onDisconnect() {
                }

                @Override
                public void onException(Exception e) {

                }

                @Override
                public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
                    // Events from all collections reach this callback, so only "ratings" documents
                    // are handled.
                    if (collectionName.equals("ratings")) {
                        try {
                            // If parsing fails, the stack trace is printed and nothing is emitted
                            // for that document.
                            Rating rating = getObjectMapper().readValue(newValuesJson, Rating.class);
                            rating.setId(documentID);
                            rating.setMeteorAction("ACTION_DATA_ADDED");

                            // Ratings of other types are still emitted but are not remembered by
                            // either field.
                            if (rating.getType().equals("Doctor")) {
                                lastAddedDoctorRating = rating;
                            } else if (rating.getType().equals("Signal")) {
                                lastAddedSignalRating = rating;
                            }

                            emitter.onNext(rating);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    if (collectionName.equals("ratings")) {
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("ratings")) {
                    }
                }
            };

            // Unsubscribing removes this callback from the connection.
            emitter.setCancellation(() -> api.getMeteor().removeCallback(meteorCallback));
            api.getMeteor().addCallback(meteorCallback);

        }, Emitter.BackpressureMode.BUFFER);
    }
}
