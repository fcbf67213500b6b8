/*
 * Wraps the server's remote method calls for account work (sign-up, login, logout, profile, email
 * and password changes, push token) and turns each into an Observable through the shared API
 * object. Each request method builds its arguments, either as a named map or as an array of
 * positional values, and pairs them with a parser that turns the JSON reply into the result type.
 * userChangesListener registers a Meteor callback that watches the "users" collection and pushes a
 * User to subscribers each time the user document is added, changed or removed. Those callbacks
 * keep the latest User in the user field and reuse it, so later change events patch that one
 * object. The callbacks also manage the consultation subscriptions tied to that user.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteUserDataSource;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.Package;
import com.garvolio.doctor.models.User;

import im.delight.android.ddp.MeteorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class RemoteUserDataSource extends BaseRemoteDataSource implements IRemoteUserDataSource {

    API api;

    private static RemoteUserDataSource instance = null;

    User user;
    private Context context;

    /**
     * Maps each consultation id to the Meteor subscription id returned for "consultationById", so
     * the next add event can unsubscribe them; shared by every listener created from this
     * instance.
     */
    HashMap<String, String> consultationSubscriptionIdsHashMap = new HashMap<>();

    public RemoteUserDataSource(API api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Lazy singleton: the first call creates the instance, and later calls return that same object
     * and ignore the api and context passed in. The constructor is public, so other instances can
     * still be made directly.
     */
    public static RemoteUserDataSource getInstance(API api, Context context) {
        if (instance == null) {
            instance = new RemoteUserDataSource(api, context);
        }
        return instance;
    }

    @Override
    public Observable<Boolean> isEmailUnique(String email) {
        // Sent as a named map, so the server receives {email: ...}; the reply is read straight
        // into a Boolean through the TypeReference.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        return api.sendRequest(
                new ApiRequest("isEmailUniq", params),
                new TypeReference<Boolean>() {});
    }

    @Override
    public Observable<String> createUser(User user, String password) {
        // Profile fields go inside a nested "model" map; LinkedHashMap keeps them in the order
        // they are put, so they serialize in that order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        LinkedHashMap<String, Object> modelParams = new LinkedHashMap<>();
        modelParams.put("firstName",user.getFirstName());
        modelParams.put("lastName",user.getLastName());
        modelParams.put("childName",user.getChildName());
        modelParams.put("password",password);
        modelParams.put("childBirth",user.getChildBirthDate());
        modelParams.put("phone", user.getPhone());
        modelParams.put("email",user.getEmail());
        params.put("model", modelParams);

        return api.sendRequest(
                new ApiRequest("newUser", params),
                new TypeReference<String>() {
                });
    }

    @Override
    public Observable<String> login(String email, String password) {
        // Uses the Meteor login call itself, not a named method; the parser takes the "id" field
        // of the reply, and Jackson's asText gives an empty string when that field is missing.
        return api.sendRequest(
                (meteor, resultListener) -> meteor.loginWithEmail(email, password, resultListener),
                (objectMapper, jsonNode) -> jsonNode
                        .path("id")
                        .asText());
    }

    @Override
    public Observable<Boolean> logout() {
        // Local data is cleared inside flatMap, so it runs only after the server reports a
        // successful logout; an error from the request skips flatMap and leaves cached data in
        // place.
        return api.sendRequest((meteor, resultListener) -> meteor.logout(resultListener),
                (objectMapper, jsonNode) -> true).flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Boolean aBoolean) {
                Injection.provideCachedDataCleaner().clearAllLocalData();
                return Observable.just(aBoolean);
            }
        });
    }

    @Override
    public Observable<User> updateUser(String userId, User user) {

        // Email is not among these fields; it is changed through updateUserEmail. The reply body
        // is ignored by the parser below.
        LinkedHashMap<String, Object> userParams = new LinkedHashMap<>();
        userParams.put("firstName", user.getFirstName());
        userParams.put("lastName", user.getLastName());
        userParams.put("childName", user.getChildName());
        userParams.put("childBirth", user.getChildBirthDate());
        userParams.put("userBirth",user.getUserBirthDate());
        userParams.put("phone", user.getPhone());

        return api.sendRequest(
                new ApiRequest("updateAllUserData", userParams),
                new ResponseParser<User>() {
                    @Override
                    public User parseResponse(ObjectMapper objectMapper, JsonNode rootNode) throws IOException {
                        return null;
                    }
                });
    }
    @Override
    public Observable<Void> updateUserEmail(String email) {
        // The new address goes out as the single positional argument and is always marked
        // verified=false, so it starts unverified until the server changes that.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("address", email);
        params.put("verified", false);
        List<Object> objectList = new ArrayList<>();
        objectList.add(params);
        return api.sendRequest(
                new ApiRequest("updateUserEmailData", objectList.toArray()),
                new ResponseParser<Void>() {
                    @Override
                    public Void parseResponse(ObjectMapper objectMapper, JsonNode rootNode) throws IOException {
                        return null;
                    }
                });
    }

    @Override
    public Observable<String> changePassword(String userId, String password, String newPassword) {
        // One map holding the user id and both passwords is sent as the only positional argument;
        // the parser ignores the reply and yields null.
        List<Object> paramsList = new ArrayList<>();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("_id", userId);
        params.put("oldPassword", password);
        params.put("newPassword", newPassword);
        paramsList.add(params);
        return api.sendRequest(
                new ApiRequest("updateUserPassword", paramsList.toArray()),
                new ResponseParser<String>() {
                    @Override
                    public String parseResponse(ObjectMapper objectMapper, JsonNode rootNode) throws IOException {
                        return null;
                    }
                });
    }

    @Override
    public Observable<Void> resetForgottenPassword(String email) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(params);
        return api.sendRequest(new ApiRequest("forgotPassword", paramsList.toArray()), new ResponseParser<Void>() {
            @Override
            public Void parseResponse(ObjectMapper objectMapper, JsonNode rootNode) throws IOException {
                return null;
            }
        });
    }

    @Override
    public Completable sendGCMTokenToServer(String token) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("param", token);
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(token);
        // The raw token string is the only positional argument; toCompletable keeps just
        // completion or error and drops any value.
        return api.sendRequest(new ApiRequest("setClientMobileDeviseToken", paramsList.toArray()), new ResponseParser<Void>() {
            @Override
            public Void parseResponse(ObjectMapper objectMapper, JsonNode rootNode) throws IOException {
                return null;
            }
        }).toCompletable();
    }

    /**
     * Only drops the cached reference; the next "users" add event, or a change event with readable
     * fields, rebuilds it.
     */
    @Override
    public void removeLocalUser() {
        user = null;
    }

    @Override
    public void clearCachedUser() {
        user = null;
    }

    @Override
    public Subscription subscribeOnUserChanges(Subscriber<User> userSubscriber) {
        // Each call builds a new Observable from userChangesListener, so each subscription
        // registers its own Meteor callback.
        return userChangesListener().subscribe(userSubscriber);
    }

    @Override
    public Observable<User> userChangesListener() {

        // The callback lives only while a subscriber does: cancellation removes it on unsubscribe,
        // and BUFFER keeps emitted users queued when the subscriber is slower than the events.
        return Observable.create(userEmitter -> {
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
                    // Events from other collections are ignored; an unreadable document gives a
                    // null user and nothing is emitted.
                    if (collectionName.equals("users")) {
                        ObjectMapper objectMapper = getObjectMapper();

                        User newUser = parseUser(documentID, newValuesJson, objectMapper);
                        if (newUser != null) {
                            user = newUser;
                            userEmitter.onNext(newUser);
                            api.getMeteor().subscribe("recommendations");
                            // Every stored consultation subscription is dropped before the new
                            // list is subscribed. The map is not cleared, so an entry is only
                            // replaced when the same consultation id comes again.
                            for (String id : consultationSubscriptionIdsHashMap.values()){
                                api.getMeteor().unsubscribe(id);
                            }
                            List<String> consultationIdList = newUser.getConsultationIdList();
                            if (consultationIdList != null && !consultationIdList.isEmpty()) {
                                // For a list [a, b] this makes two "consultationById"
                                // subscriptions, stored under a and b, plus two "client.ratings"
                                // subscriptions whose ids are not kept and so are not unsubscribed
                                // here.
                                for (int i = 0; i < consultationIdList.size(); i++) {
                                    String subscriptionId=api.getMeteor().subscribe("consultationById", consultationIdList.get(i));
                                    consultationSubscriptionIdsHashMap.put(consultationIdList.get(i),subscriptionId);
                                    api.getMeteor().subscribe("client.ratings",consultationIdList.get(i));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    if (collectionName.equals("users")) {
                        try {
                            ObjectMapper objectMapper = getObjectMapper();
                            // A change can arrive before any add event. In that case the cached
                            // user is first built from the changed fields alone, and the
                            // field-by-field update below is then applied on top. When those
                            // fields hold no readable client profile, the change is dropped, as
                            // an unreadable add is.
                            if (user == null) {
                                user=parseUser(documentID,updatedValuesJson,objectMapper);
                                if (user == null) {
                                    return;
                                }
                            }
                            //TODO split to different method of parsing and updating model
                            JsonNode userMainJsonNode = objectMapper.readTree(updatedValuesJson);
                            // The change carries only the fields that changed, so each section is
                            // applied only when its node is present; absent sections leave the
                            // cached values untouched.
                            JsonNode emailsJsonNode = userMainJsonNode.path("emails");
                            if (!emailsJsonNode.isMissingNode()) {
                                // Only the first address is read; on a non-array node path(0) is
                                // missing, so Jackson yields an empty address and false for
                                // verified.
                                JsonNode firstEmailJsonNode = emailsJsonNode.path(0);
                                user.setEmail(firstEmailJsonNode.path("address").asText());
                                user.setEmailVerified(firstEmailJsonNode.path("verified").asBoolean());
                            }
                            JsonNode profileJsonNode = userMainJsonNode.path("profile");
                            if (!profileJsonNode.isMissingNode()) {
                                JsonNode clientJsonNode = profileJsonNode.path("client");

                                //firstName
                                user.setFirstName(clientJsonNode.path("firstName").asText());
                                //lastName
                                JsonNode lastNameJsonNode = clientJsonNode.path("lastName");
                                // An explicit JSON null clears the last name; a missing field
                                // falls to asText and becomes an empty string.
                                if (lastNameJsonNode.isNull())
                                    user.setLastName(null);
                                else user.setLastName(clientJsonNode.path("lastName").asText());
                                //childName
                                JsonNode childNameJsonNode=clientJsonNode.path("childName");
                                JsonNode childBirthJsonNode=clientJsonNode.path("childBirth");
                                // The child fields are treated as a pair: if either is null or
                                // missing, both are cleared. For example, a change holding
                                // childName but no childBirth clears both.
                                if(childNameJsonNode.isNull() || childBirthJsonNode.isNull() || childNameJsonNode.isMissingNode() || childBirthJsonNode.isMissingNode()){
                                    user.setChildName(null);
                                    user.setChildBirthDate(null);
                                }
                                else {
                                    user.setChildName(childNameJsonNode.asText());
                                user.setChildBirthDate(childBirthJsonNode.asLong());}
                                //user phone
                                JsonNode phoneJsonNode=clientJsonNode.path("phone");
                                // Same rule as lastName: null clears, while a missing field
                                // becomes an empty string.
                                if(phoneJsonNode.isNull()) user.setPhone(null);
                                else{
                                    user.setPhone(phoneJsonNode.asText());
                                }
                                //user birthday
                                JsonNode userBirthJsonNode=clientJsonNode.path("userBirth");
                                // Unlike phone, a missing birth date also clears the value,
                                // because asLong on a missing node would give 0.
                                if (userBirthJsonNode.isNull() || userBirthJsonNode.isMissingNode()) user.setUserBirthDate(null);
                                else {user.setUserBirthDate(userBirthJsonNode.asLong());}
                                // The QuickBlox data sits under profile, not profile.client, and
                                // all three values are replaced together when the node is present.
                                JsonNode quickbloxPathNode=profileJsonNode.path("quickblox");
                                if(!quickbloxPathNode.isMissingNode()) {
                                    user.setQuickBloxId(quickbloxPathNode.path("id").asInt());
                                    user.setQuickBloxLogin(quickbloxPathNode.path("login").asText());
                                    user.setQuickBloxPassword(quickbloxPathNode.path("password").asText());
                                }
                                JsonNode subscriptionsJsonNode = clientJsonNode.path("subscriptions");
                                if (!subscriptionsJsonNode.isMissingNode()) {
                                    // The whole subscription history is replaced with the list in
                                    // the change, not merged with the cached one.
                                    List<Package> subscriptionPackageList = objectMapper.readValue(clientJsonNode.path("subscriptions").toString(), new TypeReference<List<Package>>() {
                                    });
                                    user.setSubscriptionHistoryList(subscriptionPackageList);
                                }
                            }
                            // Emitted even when neither emails nor profile was in the change, so
                            // subscribers may get an unchanged user.
                            userEmitter.onNext(user);
                        } catch (IOException e) {
                            // A parse failure is only logged; nothing is emitted and the cached
                            // user keeps whatever fields were set before the failure.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("users")) {
                        // Removal of the user document triggers a full logout, which also wipes
                        // local data, the cached user included. After that, the user object held
                        // before it is emitted with its id cleared so that observers can react to
                        // the sign-out.
                        User removedUser = user;
                        logout().subscribe(aBoolean-> {removedUser.setId(null);userEmitter.onNext(removedUser);}, throwable -> throwable.printStackTrace());
                    }
                }
            };
            // Cancellation is set before the callback is added, so an unsubscribe that happens
            // right after registration still removes it.
            userEmitter.setCancellation(
                    () -> api.getMeteor().removeCallback(meteorCallback));
            api.getMeteor().addCallback(meteorCallback);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * The User is built from profile.client through Jackson, and the document id, email,
     * consultation ids, QuickBlox data, package and subscriptions are then set on it from the
     * other nodes. An IOException is logged and the method returns what it has so far: null if the
     * client node could not be read, or a partly filled User if a later read failed.
     */
    final User parseUser(String documentID, String userJson, ObjectMapper objectMapper) {
        User user = null;
        try {
            JsonNode userMainJsonNode = objectMapper.readTree(userJson);
            JsonNode clientJsonNode = userMainJsonNode.path("profile").path("client");

            user = objectMapper.readValue(clientJsonNode.toString(), new TypeReference<User>() {
            });
            user.setId(documentID);

            JsonNode emailsJsonNode = userMainJsonNode
                    .path("emails");
            // The email is taken only when "emails" is an array, and then only the first entry's
            // address.
            if (emailsJsonNode.isArray()) {
                user.setEmail(emailsJsonNode.path(0).path("address").asText());
            }
            JsonNode consultationJsonNode = userMainJsonNode
                    .path("profile")
                    .path("consultations");
            // Consultation ids come from profile.consultations, not from profile.client, and are
            // converted to a plain ArrayList.
            user.setConsultationIdList(objectMapper.convertValue(consultationJsonNode, ArrayList.class));
            JsonNode quickbloxJsonNode=userMainJsonNode.path("profile").path("quickblox");
            if(!quickbloxJsonNode.isMissingNode()) {
                user.setQuickBloxId(quickbloxJsonNode.path("id").asInt());
                user.setQuickBloxLogin(quickbloxJsonNode.path("login").asText());
                user.setQuickBloxPassword(quickbloxJsonNode.path("password").asText());
            }
            JsonNode packageJsonNode = clientJsonNode.path("package");
            // An explicit null package is skipped as well as a missing one, so the User keeps
            // whatever the client-node mapping set.
            if (!packageJsonNode.isMissingNode() && !packageJsonNode.isNull()) {
                Package consultationPackage = objectMapper.readValue(clientJsonNode.path("package").toString(), new TypeReference<Package>() {
                });
                user.setConsultationPackage(consultationPackage);
            }
            JsonNode subscriptionsJsonNode = clientJsonNode.path("subscriptions");
            // Unlike package, only a missing node is skipped here; a null value is still passed to
            // readValue.
            if (!subscriptionsJsonNode.isMissingNode()) {
                List<Package> subscriptionPackageList = objectMapper.readValue(clientJsonNode.path("subscriptions").toString(), new TypeReference<List<Package>>() {
                });
                user.setSubscriptionHistoryList(subscriptionPackageList);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return user;
    }


}
