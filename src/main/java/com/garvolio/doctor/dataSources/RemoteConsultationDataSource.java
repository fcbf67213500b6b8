/*
 * Keeps a client-side view of consultations by combining request/response calls on the API with
 * live Meteor collection callbacks. Request methods wrap a named ApiRequest and a parser, then
 * expose the result as an Observable, Single or Completable. consultationChangesListener registers
 * a Meteor callback per subscription that fills the shared consultation cache, applies partial
 * field updates to cached objects and emits them. The lookups findConsultationById,
 * getActiveConsultation and getActiveConsultationId read only that cache, so they see a
 * consultation only after a listener is subscribed and the server has added its document.
 */
package com.garvolio.doctor.dataSources;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IDoctorDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteConsultationDataSource;
import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.RequestedConsultationInfo;

import im.delight.android.ddp.MeteorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class RemoteConsultationDataSource extends BaseRemoteDataSource implements IRemoteConsultationDataSource {

    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static RemoteConsultationDataSource instance = null;

    private API api;

    private IDoctorDataSource doctorDataSource;

    /**
     * Consultations keyed by id. All listeners write this map, and the lookup methods read it.
     */
    private HashMap<String, Consultation> consultationHashMap = new HashMap<>();

    /**
     * Maps a consultation id to the Meteor subscription id of its chat, so that removal can
     * unsubscribe it.
     */
    private HashMap<String, String> chatSubscriptionIdsHashMap = new HashMap<>();

    public RemoteConsultationDataSource(API api, IDoctorDataSource doctorDataSource) {
        this.api = api;
        this.doctorDataSource = doctorDataSource;

        consultationHashMap = new HashMap<>();
    }

    public static RemoteConsultationDataSource getInstance(API api, IDoctorDataSource doctorDataSource) {
        if(instance == null) {
            instance = new RemoteConsultationDataSource(api, doctorDataSource);
        }
        return instance;
    }

    @Override
    public Observable<RequestedConsultationInfo> requestConsultation(String doctorSpecialty) {
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(doctorSpecialty);

        // The specialty is the only request parameter. Each successful response triggers a
        // consultationById subscription for the returned id, and the info is then passed on
        // unchanged.
        return api.sendRequest(new ApiRequest("requestConsultation", paramsList.toArray()),
                new TypeReference<RequestedConsultationInfo>() {
                })
                .flatMap(new Func1<RequestedConsultationInfo, Observable<RequestedConsultationInfo>>() {
                    @Override
                    public Observable<RequestedConsultationInfo> call(RequestedConsultationInfo requestedConsultationInfo) {
                        api.getMeteor().subscribe("consultationById", new String[]{requestedConsultationInfo.getId()});
                        return Observable.just(requestedConsultationInfo);
                    }
                });
    }

    @Override
    @Nullable
    public Consultation findConsultationById(String consultationId) {
        return consultationHashMap.get(consultationId);
    }

    @Override
    public Observable<Void> changeConsultationStatus(String status) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add(status);
        // The new status is sent as the only parameter, with no consultation id.
        return api.sendRequest(new ApiRequest("updateConsultationStatus", paramsList.toArray()),
                new TypeReference<Void>() {
                });
    }

    @Override
    public Observable<Long> getWaitTime() {
        // The parser reads the waitTime field of the response; if that field is absent, Jackson's
        // asLong yields 0.
        return api.sendRequest(new ApiRequest("updateWaitTime", new Object[]{}),
                (objectMapper, jsonNode) -> {
                    return jsonNode.path("waitTime").asLong();
                });
    }

    @Override
    public Completable sendSupportMessage(String message) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add(message);
        // The parser ignores the response body, and toCompletable discards the value anyway, so
        // the caller sees only completion or an error.
        return api.sendRequest(new ApiRequest("newSupportMessage", paramsList.toArray()),
                new ResponseParser<Completable>() {
                    @Override
                    public Completable parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                        return null;
                    }
                }).toCompletable();
    }

    @Override
    public Completable stopConsultation(String consultationState) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add(consultationState);
        return api.sendRequest(new ApiRequest("stopConsultation", paramsList.toArray()),
                new ResponseParser<Completable>() {
                    @Override
                    public Completable parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                        return null;
                    }
                }).toCompletable();
    }

    @Override
    public Single<Boolean> isClientPackageAvailable() {
        // Returns the boolean value of the whole response node. A JSON true gives true, and a JSON
        // null gives false.
        return api.sendRequest(new ApiRequest("isClientPackageAvailable", new Object[]{}),
                (objectMapper, jsonNode) -> {
                    return jsonNode.asBoolean();
                }).toSingle();
    }

    @Override
    public Completable applyDemoPackage() {
        // The true result is a placeholder that toCompletable drops; only the completion or
        // failure of the call matters.
        return api.sendRequest(new ApiRequest("applyDemoPackage", new Object[]{}),
                (objectMapper, jsonNode) -> {
                    return true;
                }).toCompletable();
    }

    @Override
    @Nullable
    public Consultation getActiveConsultation() {
        // Returns the first cached consultation whose state is in the listed set. HashMap
        // iteration order decides which one wins when several match, and null is returned when
        // none match or the cache is empty.
        Collection<Consultation> consultations = consultationHashMap.values();
        Consultation activeConsultation = null;
        for (Consultation consultation : consultations) {
            switch (consultation.getState()) {
                case "NEW":
                case "WAITING":
                case "UPLOAD_WAITING":
                case "ACTIVE":
                case "RESTORED":
                case "INTERRUPTED":
                case "CANCELED":
                    activeConsultation = consultation;
                    return activeConsultation;
            }
        }
        return activeConsultation;
    }

    @Override
    @Nullable
    public String getActiveConsultationId() {
        Consultation activeConsultation = getActiveConsultation();
        // For example, a cached consultation in state "WAITING" gives its id; an empty cache gives
        // null.
        return activeConsultation != null ? activeConsultation.getId() : null;
    }

    @Override
    public void clearCachedConsultations() {
        consultationHashMap.clear();
    }

    @Override
    public Subscription subscribeOnConsultationChanges(Subscriber<Consultation> subscriber) {
        return consultationChangesListener().subscribe(subscriber);
    }

    @Override
    public Observable<Consultation> consultationChangesListener() {
        // Each subscription builds and registers its own callback, so two subscribers mean two
        // callbacks updating the same shared maps. With BUFFER mode, emissions are queued when the
        // downstream is slower than Meteor events.
        return Observable.create(consultationEmitter -> {
            MeteorCallback meteorCallback = new MeteorCallback() {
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
                    // Documents from any other collection are ignored by every callback method.
                    if (collectionName.equals("consultations")) {
                        try {
                            // The full field JSON is parsed into a new Consultation. The id comes
                            // from the documentID argument, not from the JSON.
                            Consultation consultation = getObjectMapper().readValue(newValuesJson,
                                    new TypeReference<Consultation>() {
                                    });
                            consultation.setId(documentID);
                            // The doctor check is started before the consultation is cached, but
                            // it completes asynchronously inside the doctor data source.
                            clearCachedConsultationDoctorIfNeeded(documentID, consultation);
                            consultationHashMap.put(consultation.getId(), consultation);
                            // Ratings are subscribed for every added consultation, and again by
                            // each registered listener that sees the addition.
                            api.getMeteor().subscribe("client.ratings", new String[]{documentID});
                            consultationEmitter.onNext(consultation);
                        } catch (IOException e) {
                            // On a parse failure nothing is cached or emitted, and the stream
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    // A change that carries only removed fields (null updated JSON) is ignored.
                    if (collectionName.equals("consultations") && updatedValuesJson != null) {
                        try {
                            JsonNode jsonNode = getObjectMapper().readTree(updatedValuesJson);

                            // A change for an uncached id, e.g. after the cache was cleared, is
                            // dropped.
                            Consultation consultation = consultationHashMap.get(documentID);
                            if (consultation == null) {
                                return;
                            }

                            // Only the fields present in the update are applied; absent fields
                            // keep their cached values. A field sent as JSON null counts as
                            // present.
                            if (!jsonNode.path("state").isMissingNode()) {
                                consultation.setState(jsonNode.path("state").asText());
                            }

                            // The chat is subscribed once per consultation, on its first change
                            // seen by any listener; its id is kept for the removal.
                            if (!chatSubscriptionIdsHashMap.containsKey(documentID)) {
                                String subscriptionId = api.getMeteor().subscribe("chat", new String[]{documentID});
                                chatSubscriptionIdsHashMap.put(documentID, subscriptionId);
                            }

                            if (!jsonNode.path("accepted").isMissingNode()) {
                                consultation.setAccepted(jsonNode.path("accepted").asBoolean());
                            }

                            // A doctorId change re-runs the doctor check so that a stale cached
                            // doctor for this consultation can be cleared.
                            if (!jsonNode.path("doctorId").isMissingNode()) {
                                consultation.setDoctorId(jsonNode.path("doctorId").asText());
                                clearCachedConsultationDoctorIfNeeded(documentID, consultation);
                            }

                            if (!jsonNode.path("consultationTime").isMissingNode()) {
                                consultation.setConsultationTimeInSeconds(jsonNode.path("consultationTime").asLong());
                            }

                            // The cached object has already been mutated in place; this put leaves
                            // the same mapping.
                            consultationHashMap.put(documentID, consultation);

                            // Time and recommendation updates are not emitted to subscribers
                            if(jsonNode.path("consultationTime").isMissingNode() && jsonNode.path("recommendationCreationTime").isMissingNode() &&
                                    jsonNode.path("recommendationBypassed").isMissingNode()) {
                                consultationEmitter.onNext(consultation);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("consultations")) {
                        // A removal is not emitted to subscribers. Afterwards the id is absent
                        // from the lookups, and later changes for it are dropped.
                        consultationHashMap.remove(documentID);
                        // Unsubscribes the chat subscription a change stored, if any, once.
                        String chatSubscriptionId = chatSubscriptionIdsHashMap.remove(documentID);
                        if (chatSubscriptionId != null) {
                            api.getMeteor().unsubscribe(chatSubscriptionId);
                        }
                    }
                }
            };

            // Registering the cancellation before adding the callback means that unsubscribing
            // always removes this exact callback instance.
            consultationEmitter.setCancellation(() -> api.getMeteor().removeCallback(meteorCallback));

            api.getMeteor().addCallback(meteorCallback);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * The doctor is looked up by consultation id through the plain lookup; when the known doctor
     * differs from the consultation's current doctorId, that consultation's cached doctor is
     * dropped. Lookup errors are ignored.
     */
    private void clearCachedConsultationDoctorIfNeeded(String consultationId, Consultation consultation) {
        // The subscription is not kept, so the lookup runs to completion independently of any
        // listener's lifetime.
        doctorDataSource.getFullDoctorInfo(consultationId, false)
                .subscribe(doctor -> {
                            // A consultation with no doctor yet, such as a newly added one,
                            // counts as a mismatch.
                            if (doctor != null && !doctor.getId().equals(consultation.getDoctorId())) {
                                doctorDataSource.clearCachedDoctorInfo(consultation.getId());
                            }
                        },
                        throwable -> {
                        });
    }
}
