/*
 * Keeps an in-memory cache of recommendations fed by the Meteor "recommendations" subscription and
 * exposes it both as a list snapshot and as an Observable stream. subscribeToRecommendations
 * starts the server subscription once. Each subscriber to recommendationsChangesListener registers
 * its own Meteor callback. That callback parses added documents, looks up the doctor for each,
 * stores the result in the shared map keyed by document ID and emits a fresh list. Change messages
 * only update the unread flag, and removals drop entries without emitting. readRecommendation
 * sends a "read.recommendation" call whose reply body is ignored.
 */
package com.garvolio.doctor.dataSources;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IDoctorDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteRecommendationsDataSource;
import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.models.Recommendation;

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

public class RemoteRecommendationsDataSource extends BaseRemoteDataSource implements IRemoteRecommendationsDataSource
{
    private API api;
    /**
     * Shared by every listener callback and by the list getters. LinkedHashMap keeps the order in
     * which entries were first stored. That is the order doctor lookups finished, which can differ
     * from the order documents arrived. Re-putting an existing key keeps its position.
     */
    LinkedHashMap<String,Recommendation> recommendationHashMap = new LinkedHashMap<>();
    IDoctorDataSource doctorDataSource;

    //Singleton ----------------
    private static RemoteRecommendationsDataSource instance = null;

    /**
     * Set to true only in subscribeToRecommendations and not reset anywhere in this class,
     * including clearCachedRecommendations.
     */
    private boolean isSubscribedToRecommendations;

    public RemoteRecommendationsDataSource(API api,IDoctorDataSource doctorDataSource)
    {
        this.api = api;
        this.doctorDataSource = doctorDataSource;
    }

    /**
     * Lazy singleton: once an instance exists, the api and doctorDataSource arguments of later
     * calls are ignored.
     */
    public static RemoteRecommendationsDataSource getInstance(API api,IDoctorDataSource doctorDataSource) {
        if (instance == null) {
            instance = new RemoteRecommendationsDataSource(api,doctorDataSource);
        }
        return instance;
    }


    //Data Source Members ---

    @Override
    public List<Recommendation> getRecommendationList()
    {
        // Returns a new list on each call, so callers and emitted values cannot alter the cache.
        return new ArrayList<>(recommendationHashMap.values());
    }

    @Override
    public Completable readRecommendation(String recommendationId)
    {
        List<String> paramsList = new ArrayList<>();
        paramsList.add(recommendationId);

        // The parser discards the reply, so the Completable reports only whether the request
        // completed or failed.
        return api.sendRequest(new ApiRequest("read.recommendation",paramsList.toArray()), new ResponseParser<Void>()
        {
            @Override
            public Void parseResponse(ObjectMapper mapper, JsonNode node) throws IOException
            {
                return null;
            }
        }).toCompletable();
    }

    @Override
    public Subscription subscribeOnRecommendationsChanges(Subscriber<List<Recommendation>> subscriber)
    {
        return recommendationsChangesListener().subscribe(subscriber);
    }

    @Override
    public Observable<List<Recommendation>> recommendationsChangesListener()
    {

        // BUFFER mode queues emitted lists if the subscriber consumes them more slowly than Meteor
        // delivers changes.
        return Observable.create(recommendationListEmitter ->
        {
            MeteorCallback callback = new MeteorCallback()
            {
                @Override
                public void onConnect(boolean signedInAutomatically)
                {

                }

                @Override
                public void onDisconnect()
                {

                }

                @Override
                public void onException(Exception e)
                {

                }

                @Override
                public void onDataAdded(String collectionName, String documentID, String newValuesJson)
                {
                    // Documents from any other collection are ignored by all three data callbacks.
                    if(collectionName.equals("recommendations"))
                    {
                        Recommendation recommendation = new Recommendation();
                        recommendation.setId(documentID);

                        try
                        {
                            JsonNode mainJsonNode = getObjectMapper().readTree(newValuesJson);

                            //TODO: extract strings to constant variables
                            recommendation.setConsultationId(mainJsonNode.path("consultationId").asText());
                            // createdAt is read as an EJSON date object of the form {"$date":
                            // millis}. Missing fields do not throw here: path yields a missing
                            // node, so asText gives "", asLong gives 0 and asBoolean gives false.
                            recommendation.setCreationDate(mainJsonNode.path("createdAt").path("$date").asLong());
                            recommendation.setUnread(mainJsonNode.path("unRead").asBoolean());
                            recommendation.setPrimaryDiagnosis(getTextForRecommendation(mainJsonNode.path("primaryDiagnosis"), false));
                            recommendation.setRecommendation(getTextForRecommendation(mainJsonNode.path("recommendation"),false));
                            recommendation.setSurvey(getTextForRecommendation(mainJsonNode.path("survey"),false));
                            recommendation.setAdvice(getTextForRecommendation(mainJsonNode.path("advice"),true));

                            // The recommendation is cached and emitted only after the doctor
                            // lookup by consultation ID succeeds. If the lookup errors, the
                            // document is logged and never appears in the list.
                            doctorDataSource.getFullDoctorInfo(recommendation.getConsultationId(),true).subscribe((Doctor doctor) ->
                            {
                                recommendation.setDoctor(doctor);

                                recommendationHashMap.put(documentID, recommendation);
                               recommendationListEmitter.onNext(getRecommendationList());
                            }, throwable ->
                            {
                                throwable.printStackTrace();
                            });
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson)
                {
                 if(collectionName.equals("recommendations"))
                 {
                     // A change message may carry only removed fields, in which case
                     // updatedValuesJson is null and nothing is updated.
                     if(updatedValuesJson != null)
                     {

                         try
                         {
                             JsonNode mainJsonNode = getObjectMapper().readTree(updatedValuesJson);

                             Recommendation recommendation = recommendationHashMap.get(documentID);

                             // Only the unRead field is applied. Changes for IDs not yet in the
                             // map, for example while their doctor lookup is still pending, are
                             // dropped.
                             if(recommendation != null && !mainJsonNode.path("unRead").isMissingNode())
                             {
                                 recommendation.setUnread(mainJsonNode.path("unRead").asBoolean());
                                 recommendationHashMap.put(documentID, recommendation);
                                 recommendationListEmitter.onNext(getRecommendationList());
                             }
                         }
                         catch (IOException e)
                         {
                             e.printStackTrace();
                         }
                     }
                 }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID)
                {
                    if(collectionName.equals("recommendations"))
                    {
                        // No list is emitted here, so subscribers see the removal only with the
                        // next add or change emission.
                        recommendationHashMap.remove(documentID);
                    }
                }
            };

            // Registering the cancellation ties unsubscription to removing this specific callback
            // from the Meteor client.
            recommendationListEmitter.setCancellation(() -> api.getMeteor().removeCallback(callback));
            api.getMeteor().addCallback(callback);
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public void subscribeToRecommendations()
    {
        if(!isSubscribedToRecommendations)
        {
            // Subscribes with no parameters. The flag prevents duplicate subscriptions on repeated
            // calls.
            api.getMeteor().subscribe("recommendations", new String[0]);
            isSubscribedToRecommendations = true;
        }
    }

    @Override
    public void clearCachedRecommendations()
    {
        // Existing listeners are not notified. They receive the emptied state only with their next
        // emission.
        recommendationHashMap.clear();
    }





    //Private members --------------------------------------------------------------

    @Nullable
    private String getTextForRecommendation(JsonNode jsonNode, boolean addNumbering)
    {
        // Returns null when the field is absent, but "" when it exists and every block is empty,
        // so callers can tell the two cases apart.
        String result = null;

        if(!jsonNode.isMissingNode())
        {
            result = "";

            // size() is 0 when "blocks" is missing or not an array, leaving the result as "".
            for (int i = 0; i < jsonNode.path("blocks").size(); i++)
            {
                String recommendationText = jsonNode.path("blocks").path(i).path("text").asText();

                // Skip empty and single-space blocks
                if (!recommendationText.equals("") && !recommendationText.equals(" "))
                {
                    // Numbering uses the block index, so skipped blocks leave gaps. For example,
                    // blocks "a", " ", "b" produce "1. a\n3. b\n".
                    if(addNumbering)result = result.concat(String.valueOf(i+1)+". ");

                    result = result.concat(recommendationText.concat("\n"));
                }
            }
        }

        return result;
    }
}
