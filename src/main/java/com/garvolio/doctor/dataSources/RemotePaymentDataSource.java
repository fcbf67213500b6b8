/*
 * Wraps the remote calls for promo codes, discounts and applying a package, and keeps an
 * insertion-ordered in-memory copy of the server's "packages" collection. Each subscription to
 * packageChangesListener registers its own Meteor callback and subscribes to "packages". It then
 * emits packages as they are added, only those flagged for display, and again when their price
 * changes; removals only drop entries from the cache. All such callbacks write into one shared
 * map, and getCachedPackages reads that same map. getInstance hands out a single shared instance,
 * built from the API given on the first call.
 */
package com.garvolio.doctor.dataSources;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.models.Package;

import im.delight.android.ddp.MeteorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RemotePaymentDataSource extends BaseRemoteDataSource implements IRemotePaymentDataSource{

    /**
     * Used both for method calls and to reach the Meteor connection that the listener attaches to.
     */
    private API api;
    private static RemotePaymentDataSource instance = null;
    /**
     * Cache keyed by DDP document ID, filled only while a listener subscription is active.
     * Re-putting an existing key keeps its first position, so iteration order is the order
     * packages first arrived.
     */
    private Map<String, Package> packagesMap;


    public RemotePaymentDataSource(API api) {
        this.packagesMap = new LinkedHashMap<>();
        this.api = api;
    }

    /**
     * The api argument matters only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static RemotePaymentDataSource getInstance(API api) {
        if (instance == null)
            instance = new RemotePaymentDataSource(api);
        return instance;
    }

    @Override
    public Observable<String> checkPromoCode(int promoCode) {

        List<Object> paramsList = new ArrayList<>();
        paramsList.add(promoCode);

        return api.sendRequest(new ApiRequest("promocodes.checkUsed", paramsList.toArray()),
                new TypeReference<String>(){} );
    }

    @Override
    public Observable<Integer> applyDiscount(String promoCodeId) {

        List<Object> paramsList = new ArrayList<>();
        paramsList.add(promoCodeId);

        return api.sendRequest(new ApiRequest("getPromoDiscount", paramsList.toArray()),
                new TypeReference<Integer>(){} );
    }

    @Override
    public Observable<Package> packageChangesListener() {
        // BUFFER mode queues packages that arrive faster than the subscriber consumes them.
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
                    // Every registered callback sees events from all collections on the
                    // connection, so each handler filters by name.
                    if (collectionName.equals("packages")) {
                        try {
                            Package pack = getObjectMapper().readValue(newValuesJson, new TypeReference<Package>(){});
                            // The ID comes from the DDP document ID rather than from the JSON
                            // body.
                            pack.setId(documentID);
                            // Hidden packages are never cached, so later change events for them
                            // find nothing at the map lookup and are ignored.
                            if (pack.isDisplay()) {
                                packagesMap.put(pack.getId(), pack);
                                emitter.onNext(pack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    // Only the updated fields are read; removedValuesJson is ignored.
                    if (collectionName.equals("packages") && updatedValuesJson != null) {
                        try {
                            JsonNode jsonNode = getObjectMapper().readTree(updatedValuesJson);
                            Package pack = packagesMap.get(documentID);

                            if (pack != null) {
                                // Price is the only field copied. For example, {"price":150} sets
                                // the price to 150, while {"name":"X"} leaves the package as it
                                // was but still re-emits it.
                                if (!jsonNode.path("price").isMissingNode()) {
                                    pack.setPrice(jsonNode.path("price").asInt());
                                }

                                // The cached object is changed in place, so this put keeps the
                                // same key and position.
                                packagesMap.put(pack.getId(), pack);
                                emitter.onNext(pack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("packages")) {
                        // No item is emitted for a removal; the change shows only through
                        // getCachedPackages.
                        packagesMap.remove(documentID);
                    }
                }
            };

            // Unsubscribing detaches only this callback from the connection.
            emitter.setCancellation(() -> api.getMeteor().removeCallback(meteorCallback));
            api.getMeteor().addCallback(meteorCallback);
            // Subscribing to the publication is what makes the server send the onDataAdded events
            // for its documents.
            api.getMeteor().subscribe("packages");

        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Subscription subscribeOnPackageChanges(Subscriber<Package> subscriber) {
        return packageChangesListener().subscribe(subscriber);
    }

    @Override
    public Completable applyClientPackage(Package pack) {
        // LinkedHashMap keeps these keys in insertion order when the map is sent as the single
        // object parameter.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("name", pack.getName());
        params.put("description", pack.getDescription());
        params.put("packageType", pack.getType());
        params.put("packageId", pack.getId());
        params.put("packageTime", pack.getTime());
        params.put("packageSpecialty", pack.getSpecialty());
        params.put("packageCountOfConsultation", pack.getCountOfConsultations());

        List<Object> objectList = new ArrayList<>();
        objectList.add(params);

        // The reply body is discarded; toCompletable keeps only success or error.
        return api.sendRequest(new ApiRequest("applyClientPackage", objectList.toArray()), new ResponseParser<Void>() {
            @Override
            public Void parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                return null;
            }
        }).toCompletable();
    }

    @Override
    public Collection<Package> getCachedPackages() {
        // Returns the map's live values view, not a copy, so later listener updates show up in it.
        return packagesMap.values();
    }

}
