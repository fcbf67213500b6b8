/*
 * Turns Meteor DDP events for the "chats" collection into a stream of Chat objects. Each
 * subscription registers its own callback on the shared Meteor client and removes it when
 * unsubscribed. For every chat that is added, the code also subscribes the client to the
 * "messages" publication for that chat id, so that chat's messages start to arrive. Connection and
 * exception events are not forwarded, so the stream neither errors nor completes by itself.
 */
package com.garvolio.doctor.dataSources;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteChatDataSource;
import com.garvolio.doctor.models.Chat;

import im.delight.android.ddp.MeteorCallback;

import java.io.IOException;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * DataSource that working with API
 */

public class RemoteChatDataSource extends BaseRemoteDataSource implements IRemoteChatDataSource {
    private static RemoteChatDataSource instance = null;
    private API api;

    /**
     * The first call creates the instance; later calls return it and ignore their argument.
     */
    public static RemoteChatDataSource getInstance(API api) {
        if (instance == null) {
            instance = new RemoteChatDataSource(api);
        }
        return instance;
    }

    public RemoteChatDataSource(API api) {
        this.api = api;
    }

    @Override
    public Subscription subscribeOnChatChanges(Subscriber<Chat> subscriber) {
        return chatChangesListener().subscribe(subscriber);
    }

    @Override
    public Observable<Chat> chatChangesListener() {
        // Each subscriber gets its own callback; BUFFER mode queues chats when the subscriber
        // falls behind.
        return Observable.create((Emitter<Chat> emitter) -> {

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
                    // Events from other collections arrive at the same callback and are ignored
                    // here.
                    if (collectionName.equals("chats")) {
                        try {
                            Chat chat = getObjectMapper().
                                    readValue(newValuesJson, new TypeReference<Chat>() {
                                    });
                            // The id is not read from the JSON body; it comes from the DDP
                            // document id and is set after parsing.
                            chat.setId(documentID);
                            // This runs for each added chat event, so receiving the same chat
                            // again subscribes again.
                            api.getMeteor().subscribe("messages", new String[]{chat.getId()});
                            emitter.onNext(chat);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    if (collectionName.equals("chats")) {
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("chats")) {
                    }
                }
            };
            // Unsubscribing removes the callback from the Meteor client, so it stops receiving
            // events after the subscriber has gone.
            emitter.setCancellation(() -> api.getMeteor().removeCallback(meteorCallback));
            api.getMeteor().addCallback(meteorCallback);

        }, Emitter.BackpressureMode.BUFFER);
    }

}
