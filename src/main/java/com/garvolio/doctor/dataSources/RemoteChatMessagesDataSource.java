/*
 * Sends text and image chat messages as API method calls, and keeps a cache of messages received
 * from Meteor "messages" added events. The cache list and its id set are shared by every
 * subscriber of an instance. Each accepted event adds the message once and then emits the whole
 * list. Image messages first resolve their image through a second API call, so they join the list
 * when that call returns, not in event order. clearCachedChatMessageList empties both collections
 * together.
 */
package com.garvolio.doctor.dataSources;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteChatMessagesDataSource;
import com.garvolio.doctor.helpers.FileHelper;
import com.garvolio.doctor.models.ChatMessage;

import im.delight.android.ddp.MeteorCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * DataSource that working with API
 */

public class RemoteChatMessagesDataSource extends BaseRemoteDataSource implements IRemoteChatMessagesDataSource {
    private static RemoteChatMessagesDataSource instance = null;
    private API api;
    /**
     * Emitted by reference, so subscribers hold the same mutable list, and it keeps growing after
     * they receive it.
     */
    List<ChatMessage> chatMessageList = new ArrayList<>();
    /**
     * Ids of the messages in chatMessageList, so a message every subscriber's callback receives is
     * added once.
     */
    Set<String> chatMessageIdSet = new HashSet<>();

    /**
     * Public, so an instance made here has its own cache, separate from the shared one.
     */
    public RemoteChatMessagesDataSource(API api) {
        this.api = api;
    }

    /**
     * The first call creates the instance; later calls return it and ignore their argument.
     */
    public static RemoteChatMessagesDataSource getInstance(API api) {
        if (instance == null) {
            instance = new RemoteChatMessagesDataSource(api);
        }
        return instance;
    }

    @Override
    public Completable sendTextMessageToChat(String chatID, String message) {
        List<Object> paramsList = new ArrayList<>();
        // The three named fields go into one ordered map, which is sent as the single argument of
        // the call.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", message);
        params.put("type", "text");
        params.put("chatId", chatID);
        paramsList.add(params);
        // The parser returns nothing, and toCompletable keeps only success or failure.
        return api.sendRequest(new ApiRequest("newMessage", paramsList.toArray()),
                new ResponseParser<String>() {
                    @Override
                    public String parseResponse(ObjectMapper objectMapper, JsonNode result) throws IOException {
                        return null;
                    }
                }).toCompletable();
    }

    @Override
    public Observable<String> getUploadedChatImage(String messageId) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add(messageId);
        // The result is read as text, either a link or an inline base64 data string, which the
        // image handling below tells apart.
        return api.sendRequest(new ApiRequest("getUploadedConsultationsPhotos", paramsList.toArray()),
                (objectMapper, result) -> result.asText());
    }

    @Override
    public Completable sendImageToChat(String imageBase64, String chatID, String userID) {
        List<String> paramsList = new ArrayList<>();
        // The three values are sent by position in this order: image data, chat id, user id.
        paramsList.add(imageBase64);
        paramsList.add(chatID);
        paramsList.add(userID);
        return api.sendRequest(new ApiRequest("uploadConsultationsPhotos", paramsList.toArray()),
                new ResponseParser<Void>() {
                    @Override
                    public Void parseResponse(ObjectMapper objectMapper, JsonNode result) throws IOException {
                        return null;
                    }
                }).toCompletable();
    }

    @Override
    public void clearCachedChatMessageList() {
        // Both are cleared together; clearing only the list would leave ids in the set, so those
        // messages could never be cached again.
        chatMessageList.clear();
        chatMessageIdSet.clear();
    }

    @Override
    public Subscription subscribeOnChatMessagesChanges(Subscriber<List<ChatMessage>> subscriber) {
        return chatMessagesChangesListener().subscribe(subscriber);
    }

    @Override
    public Observable<List<ChatMessage>> chatMessagesChangesListener() {
        // Every subscriber adds its own callback, so each event reaches each callback, but all of
        // them write into the same cached list.
        return Observable.create((Emitter<List<ChatMessage>> emitter) -> {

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
                    if (collectionName.equals("messages")) {
                        try {
                            ChatMessage chatMessage = getObjectMapper().
                                    readValue(newValuesJson, new TypeReference<ChatMessage>() {
                                    });
                            if (chatMessage.getType().equals("image")) {
                                // The message is cached only after the image call succeeds; if
                                // that call fails, the error is printed and the message is never
                                // added.
                                getUploadedChatImage(documentID).subscribe((uri) -> {
                                    // Inline base64 images are saved to a local file
                                    if (uri.startsWith("data:image/jpeg;base64, ")) {
                                        // The data string is saved to a local file, and that
                                        // file's URI replaces it as the image address.
                                        File imageFile = FileHelper.convertBase64ToImageFile(AppContext.getInstance(), uri);
                                        Uri imageUri = Uri.fromFile(imageFile);
                                        uri = imageUri.toString();
                                    }
                                    chatMessage.setImageUrl(uri);
                                    // add returns false for an id already present, so the message
                                    // is not added twice, but the list is still emitted.
                                    if (chatMessageIdSet.add(documentID)) {
                                        chatMessageList.add(chatMessage);
                                    }
                                    emitter.onNext(chatMessageList);
                                }, throwable -> {
                                    throwable.printStackTrace();
                                });
                            } else {
                                // Non-image messages are cached and emitted at once, in the same
                                // call.
                                if (chatMessageIdSet.add(documentID)) {
                                    chatMessageList.add(chatMessage);
                                }
                                emitter.onNext(chatMessageList);
                            }
                        } catch (IOException e) {
                            // A message that fails to parse is dropped without ending the stream.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
                    if (collectionName.equals("messages")) {
                    }
                }

                @Override
                public void onDataRemoved(String collectionName, String documentID) {
                    if (collectionName.equals("messages")) {
                    }
                }
            };
            // Unsubscribing removes this callback; the shared cache keeps its contents until
            // cleared.
            emitter.setCancellation(() -> api.getMeteor().removeCallback(meteorCallback));
            api.getMeteor().addCallback(meteorCallback);

        }, Emitter.BackpressureMode.BUFFER);
    }

}
